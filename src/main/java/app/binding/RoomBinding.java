/*
 * Declares the views and bindable variables shared by the room screen's data-binding classes. A
 * concrete subclass maps the inflated layout and passes the views, in the constructor's parameter
 * order, to this class, which stores each one in a public final field. The three @Bindable fields
 * are protected, so subclass setters and binding code can read them. setClickListener is left
 * abstract for the subclass to implement.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import androidx.databinding.ViewStubProxy;

import com.pelridor.xchat_core.bean.ChatRoomMessage;
import com.pelridor.xchat_core.im.custom.bean.IMCustomAttachment;
import com.lorlarel.xbd.ui.common.widget.CircleImageView;
import com.lorlarel.xbd.ui.room.avroom.widget.BottomView;
import com.lorlarel.xbd.ui.room.avroom.widget.MessageView;
import com.lorlarel.xbd.ui.room.avroom.widget.MicroView;
import com.lorlarel.xbd.ui.room.avroom.widget.RoomTitleView;
import com.lorlarel.xbd.ui.widget.Banner;
import com.lorlarel.xbd.ui.widget.LevelView;

public abstract class RoomBinding extends ViewDataBinding {

    @Bindable
    protected View.OnClickListener clickListener;

    @NonNull
    public final BottomView bottomView;

    @NonNull
    public final Banner banner;

    @NonNull
    public final FrameLayout bottomLeftFrame;

    @NonNull
    public final ImageView badgeImage;

    /**
     * No setter is declared here for customAttachment or chatRoomMessage. Because they are
     * protected, only code in this package or in a subclass can assign them.
     */
    @Bindable
    protected IMCustomAttachment customAttachment;
    @Bindable
    protected ChatRoomMessage chatRoomMessage;

    /**
     * The three numbered CircleImageView avatars, userAvatar and guestAvatar are separate fields.
     * The constructor's parameter order, not this declaration order, decides which view each field
     * receives.
     */
    @NonNull
    public final CircleImageView avatarOne;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final Button button;

    @NonNull
    public final EditText messageInput;

    @NonNull
    public final FrameLayout bottomRightFrame;

    @NonNull
    public final CircleImageView avatarTwo;

    @NonNull
    public final LinearLayout leftPanel;

    @NonNull
    public final FrameLayout overlayFrame;

    /**
     * micIcon1 to micIcon13 all have the type ImageView. Swapping two of them in a subclass's
     * constructor call therefore still compiles but binds the wrong icon.
     */
    @NonNull
    public final ImageView micIcon1;

    @NonNull
    public final FrameLayout leftFrame;

    @NonNull
    public final ImageView micIcon2;

    @NonNull
    public final CircleImageView avatarThree;

    @NonNull
    public final LinearLayout rightPanel;

    @NonNull
    public final CircleImageView guestAvatar;

    @NonNull
    public final FrameLayout centerFrame;

    @NonNull
    public final ImageView micIcon3;

    @NonNull
    public final ImageView closeIcon;

    @NonNull
    public final ImageView micIcon4;

    @NonNull
    public final FrameLayout rightFrame;

    @NonNull
    public final ImageView micIcon5;

    @NonNull
    public final ImageView micIcon6;

    @NonNull
    public final ImageView micIcon7;

    @NonNull
    public final ImageView micIcon8;

    @NonNull
    public final ImageView micIcon9;

    @NonNull
    public final ImageView micIcon10;

    @NonNull
    public final ImageView micIcon11;

    @NonNull
    public final ImageView micIcon12;

    @NonNull
    public final ImageView micIcon13;

    @NonNull
    public final CircleImageView userAvatar;

    /**
     * ViewStubProxy wraps a ViewStub whose layout is created only when the stub is inflated. The
     * view inside it exists only after that inflation.
     */
    @NonNull
    public final ViewStubProxy stubProxy;

    @NonNull
    public final ConstraintLayout topConstraint;

    @NonNull
    public final LevelView levelView;

    @NonNull
    public final LinearLayout infoLayout;

    @NonNull
    public final ConstraintLayout bottomConstraint;

    @NonNull
    public final RelativeLayout giftLayout;

    /**
     * MessageView, MicroView and RoomTitleView are the room's own widgets. This class only holds
     * references to them and does not configure them.
     */
    @NonNull
    public final MessageView messageView;

    @NonNull
    public final MicroView microView;

    @NonNull
    public final RelativeLayout headerLayout;

    @NonNull
    public final RoomTitleView titleView;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView idText;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView hotText;

    @NonNull
    public final TextView countText;

    @NonNull
    public final TextView noticeText;

    @NonNull
    public final TextView timeText;

    /**
     * _localFieldCount sizes ViewDataBinding's table of observed fields. The other parameters are
     * taken by position, and their order differs from the field declarations above, so a subclass
     * has to pass its views in exactly this order.
     */
    protected RoomBinding(Object _bindingComponent, View _root, int _localFieldCount
            , com.lorlarel.xbd.ui.widget.Banner banner, com.lorlarel.xbd.ui.room.avroom.widget.BottomView bottomView, android.widget.Button button
            , com.lorlarel.xbd.ui.common.widget.CircleImageView avatarOne
            , com.lorlarel.xbd.ui.common.widget.CircleImageView avatarTwo
            , com.lorlarel.xbd.ui.common.widget.CircleImageView avatarThree
            , android.widget.FrameLayout leftFrame, android.widget.FrameLayout rightFrame
            , android.widget.FrameLayout centerFrame, android.widget.FrameLayout bottomLeftFrame
            , android.widget.FrameLayout bottomRightFrame, android.widget.ImageView coverImage
            , android.widget.EditText messageInput, android.widget.LinearLayout leftPanel
            , android.widget.LinearLayout rightPanel, android.widget.ImageView badgeImage
            , com.lorlarel.xbd.ui.common.widget.CircleImageView userAvatar
            , com.lorlarel.xbd.ui.common.widget.CircleImageView guestAvatar
            , android.widget.ImageView micIcon1, android.widget.ImageView micIcon2
            , android.widget.ImageView micIcon3, android.widget.ImageView micIcon4
            , android.widget.ImageView micIcon5, android.widget.ImageView micIcon6
            , android.widget.ImageView micIcon7, android.widget.ImageView micIcon8
            , android.widget.ImageView micIcon9, android.widget.ImageView micIcon10
            , android.widget.ImageView micIcon11, android.widget.ImageView micIcon12
            , android.widget.ImageView micIcon13
            , androidx.constraintlayout.widget.ConstraintLayout topConstraint
            , androidx.constraintlayout.widget.ConstraintLayout bottomConstraint
            , com.lorlarel.xbd.ui.widget.LevelView levelView
            , android.widget.LinearLayout infoLayout, android.widget.RelativeLayout giftLayout
            , com.lorlarel.xbd.ui.room.avroom.widget.MessageView messageView
            , com.lorlarel.xbd.ui.room.avroom.widget.MicroView microView
            , android.widget.ImageView closeIcon, android.widget.RelativeLayout headerLayout
            , com.lorlarel.xbd.ui.room.avroom.widget.RoomTitleView titleView
            , android.widget.TextView nameText, android.widget.TextView idText
            , android.widget.TextView statusText, android.widget.TextView hotText
            , android.widget.TextView countText, android.widget.TextView noticeText
            , android.widget.TextView timeText, android.widget.FrameLayout overlayFrame
            , androidx.databinding.ViewStubProxy stubProxy
    ) {
        // The superclass constructor runs first and records the binding component and root before
        // any view field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.banner = banner;
        this.bottomView = bottomView;
        this.button = button;
        this.avatarOne = avatarOne;
        this.avatarTwo = avatarTwo;
        this.avatarThree = avatarThree;
        this.leftFrame = leftFrame;
        this.rightFrame = rightFrame;
        this.centerFrame = centerFrame;
        this.bottomLeftFrame = bottomLeftFrame;
        this.bottomRightFrame = bottomRightFrame;
        this.coverImage = coverImage;
        this.messageInput = messageInput;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.badgeImage = badgeImage;
        this.userAvatar = userAvatar;
        this.guestAvatar = guestAvatar;
        this.micIcon1 = micIcon1;
        this.micIcon2 = micIcon2;
        this.micIcon3 = micIcon3;
        this.micIcon4 = micIcon4;
        this.micIcon5 = micIcon5;
        this.micIcon6 = micIcon6;
        this.micIcon7 = micIcon7;
        this.micIcon8 = micIcon8;
        this.micIcon9 = micIcon9;
        this.micIcon10 = micIcon10;
        this.micIcon11 = micIcon11;
        this.micIcon12 = micIcon12;
        this.micIcon13 = micIcon13;
        this.topConstraint = topConstraint;
        this.bottomConstraint = bottomConstraint;
        this.levelView = levelView;
        this.infoLayout = infoLayout;
        this.giftLayout = giftLayout;
        this.messageView = messageView;
        this.microView = microView;
        this.closeIcon = closeIcon;
        this.headerLayout = headerLayout;
        this.titleView = titleView;
        this.nameText = nameText;
        this.idText = idText;
        this.statusText = statusText;
        this.hotText = hotText;
        this.countText = countText;
        this.noticeText = noticeText;
        this.timeText = timeText;
        // overlayFrame and stubProxy come last in the parameter list, although they are declared
        // early among the fields.
        this.overlayFrame = overlayFrame;
        this.stubProxy = stubProxy;
    }

    /**
     * Only the protected clickListener field is declared here. Each subclass decides how a new
     * listener reaches its views.
     */
    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
}
