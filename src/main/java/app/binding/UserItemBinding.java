/*
 * Abstract data-binding base for a user item layout. It declares one bindable value, the click
 * listener in mClickHandler, and holds final references to the layout's avatar, name, level badge,
 * image, text, container and SVGA animation views. The protected constructor assigns all of them
 * once. A concrete binding passes the views in constructor order and implements setClickHandler,
 * so callers holding this base type can set the listener without knowing the concrete class.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.opensource.svgaplayer.SVGAImageView;
import com.lorlarel.xbd.ui.common.widget.CircleImageView;
import com.lorlarel.xbd.ui.widget.LevelBrandStyle1View;
import com.lorlarel.xbd.ui.widget.NameTextView;

public abstract class UserItemBinding extends ViewDataBinding {

    @Bindable
    protected View.OnClickListener mClickHandler;

    @NonNull
    public final CircleImageView avatarView;

    @NonNull
    public final LevelBrandStyle1View levelBrandStyle1;

    @NonNull
    public final NameTextView nameView;

    @NonNull
    public final FrameLayout frameContainer;

    @NonNull
    public final ImageView imageBadge;

    @NonNull
    public final ImageView imageBanner;

    @NonNull
    public final ImageView imageBorder;

    @NonNull
    public final ImageView imageCorner;

    @NonNull
    public final ImageView imageCrown;

    @NonNull
    public final ImageView imageEffect;

    @NonNull
    public final ImageView imageFrame;

    @NonNull
    public final ImageView imageGlow;

    @NonNull
    public final ImageView imageHat;

    @NonNull
    public final ImageView imageIcon;

    @NonNull
    public final ImageView imageLabel;

    @NonNull
    public final ImageView imageMedal;

    @NonNull
    public final ImageView imageRank;

    @NonNull
    public final ImageView imageSeat;

    @NonNull
    public final ImageView imageStar;

    @NonNull
    public final ImageView imageTag;

    @NonNull
    public final ImageView imageTop;

    @NonNull
    public final ImageView imageWing;

    @NonNull
    public final RelativeLayout layoutBadge;

    @NonNull
    public final LinearLayout layoutBottom;

    @NonNull
    public final RelativeLayout layoutCharm;

    @NonNull
    public final RelativeLayout layoutExtra;

    @NonNull
    public final LinearLayout layoutFooter;

    @NonNull
    public final RelativeLayout layoutGift;

    @NonNull
    public final RelativeLayout layoutHeader;

    @NonNull
    public final LinearLayout layoutLeft;

    @NonNull
    public final LinearLayout layoutLevel;

    @NonNull
    public final LinearLayout layoutName;

    @NonNull
    public final RelativeLayout layoutNotice;

    @NonNull
    public final LinearLayout layoutRibbon;

    @NonNull
    public final LinearLayout layoutRight;

    @NonNull
    public final RelativeLayout layoutSide;

    @NonNull
    public final RelativeLayout layoutStatus;

    @NonNull
    public final RelativeLayout layoutSvga;

    @NonNull
    public final RelativeLayout layoutTag;

    @NonNull
    public final RelativeLayout layoutWealth;

    /**
     * Views from the SVGA player library that play SVGA animation files; svgaOverlay below is a
     * second, independent instance.
     */
    @NonNull
    public final SVGAImageView svgaEffect;

    @NonNull
    public final SVGAImageView svgaOverlay;

    @NonNull
    public final TextView textAge;

    @NonNull
    public final TextView textCount;

    @NonNull
    public final TextView textDesc;

    @NonNull
    public final TextView textHint;

    @NonNull
    public final TextView textLevel;

    @NonNull
    public final TextView textNote;

    @NonNull
    public final TextView textRoom;

    @NonNull
    public final TextView textSign;

    @NonNull
    public final TextView textSub;

    @NonNull
    public final TextView textTime;

    @NonNull
    public final TextView textTitle;

    /**
     * This ConstraintLayout is a constructor argument stored apart from _root, which goes to
     * ViewDataBinding; nothing here checks that the two are the same view.
     */
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Arguments are matched by position, and many share a type, so swapping two ImageView or
     * TextView arguments still compiles but binds the wrong views. The parameter order also
     * differs from the field order above, so a subclass must follow this list. The references are
     * stored without null checks.
     */
    protected UserItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView imageBadge, TextView textAge, LinearLayout layoutBottom, LinearLayout layoutFooter,
            LinearLayout layoutLeft, ImageView imageBanner, ImageView imageBorder, ImageView imageCorner,
            ImageView imageCrown, ImageView imageEffect, ImageView imageFrame, ImageView imageGlow,
            ImageView imageHat, ImageView imageIcon, ImageView imageLabel, ImageView imageMedal,
            ImageView imageRank, ImageView imageSeat, ImageView imageStar, ImageView imageTag,
            ImageView imageTop, ImageView imageWing, CircleImageView avatarView, TextView textCount,
            LevelBrandStyle1View levelBrandStyle1, LinearLayout layoutLevel, LinearLayout layoutName,
            TextView textDesc, RelativeLayout layoutBadge, RelativeLayout layoutCharm, TextView textHint,
            LinearLayout layoutRight, RelativeLayout layoutExtra, FrameLayout frameContainer,
            RelativeLayout layoutGift, RelativeLayout layoutHeader, RelativeLayout layoutNotice,
            LinearLayout layoutRibbon, RelativeLayout layoutSide, RelativeLayout layoutStatus,
            RelativeLayout layoutSvga, RelativeLayout layoutTag, SVGAImageView svgaEffect,
            SVGAImageView svgaOverlay, TextView textLevel, TextView textNote, TextView textRoom,
            TextView textSign, RelativeLayout layoutWealth, TextView textSub, TextView textTime,
            TextView textTitle, NameTextView nameView, ConstraintLayout rootView) {
        // The superclass receives the binding component, the root view and the number of
        // observable local fields the subclass watches.
        super(_bindingComponent, _root, _localFieldCount);
        this.imageBadge = imageBadge;
        this.textAge = textAge;
        this.layoutBottom = layoutBottom;
        this.layoutFooter = layoutFooter;
        this.layoutLeft = layoutLeft;
        this.imageBanner = imageBanner;
        this.imageBorder = imageBorder;
        this.imageCorner = imageCorner;
        this.imageCrown = imageCrown;
        this.imageEffect = imageEffect;
        this.imageFrame = imageFrame;
        this.imageGlow = imageGlow;
        this.imageHat = imageHat;
        this.imageIcon = imageIcon;
        this.imageLabel = imageLabel;
        this.imageMedal = imageMedal;
        this.imageRank = imageRank;
        this.imageSeat = imageSeat;
        this.imageStar = imageStar;
        this.imageTag = imageTag;
        this.imageTop = imageTop;
        this.imageWing = imageWing;
        this.avatarView = avatarView;
        this.textCount = textCount;
        this.levelBrandStyle1 = levelBrandStyle1;
        this.layoutLevel = layoutLevel;
        this.layoutName = layoutName;
        this.textDesc = textDesc;
        this.layoutBadge = layoutBadge;
        this.layoutCharm = layoutCharm;
        this.textHint = textHint;
        this.layoutRight = layoutRight;
        this.layoutExtra = layoutExtra;
        this.frameContainer = frameContainer;
        this.layoutGift = layoutGift;
        this.layoutHeader = layoutHeader;
        this.layoutNotice = layoutNotice;
        this.layoutRibbon = layoutRibbon;
        this.layoutSide = layoutSide;
        this.layoutStatus = layoutStatus;
        this.layoutSvga = layoutSvga;
        this.layoutTag = layoutTag;
        this.svgaEffect = svgaEffect;
        this.svgaOverlay = svgaOverlay;
        this.textLevel = textLevel;
        this.textNote = textNote;
        this.textRoom = textRoom;
        this.textSign = textSign;
        this.layoutWealth = layoutWealth;
        this.textSub = textSub;
        this.textTime = textTime;
        this.textTitle = textTitle;
        this.nameView = nameView;
        this.rootView = rootView;
    }

    /**
     * Declared abstract so callers can set the listener on any concrete user item binding through
     * this base type.
     */
    public abstract void setClickHandler(@Nullable View.OnClickListener ClickHandler);
}
