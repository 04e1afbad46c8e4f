/*
 * Abstract data-binding base for one layout. It holds final references to thirteen child views,
 * which a subclass constructor hands in, and a bindable click listener that the subclass's
 * setClickListener handles.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.juxiao.library_ui.widget.AppToolBar;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;
import com.lorlarel.xbd.ui.widget.ShadowViewCard;

public abstract class ClickableDataBinding extends ViewDataBinding {

    @NonNull
    public final CircleImageView avatarImage;

    @NonNull
    public final EditText inputEdit;

    @NonNull
    public final ImageView leftImage;

    @NonNull
    public final ImageView rightImage;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final FrameLayout firstContainer;

    @NonNull
    public final FrameLayout secondContainer;

    @NonNull
    public final FrameLayout thirdContainer;

    @NonNull
    public final ShadowViewCard shadowCard;

    @NonNull
    public final AppToolBar toolBar;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final TextView thirdText;

    @Bindable
    protected View.OnClickListener clickListener;

    /**
     * The first three arguments pass unchanged to ViewDataBinding, where _localFieldCount is the
     * number of observable local fields the binding tracks; the rest are stored as the public view
     * fields.
     */
    protected ClickableDataBinding(Object _bindingComponent, View _root, int _localFieldCount, CircleImageView avatarImage, EditText inputEdit, ImageView leftImage, ImageView rightImage, TextView titleText, FrameLayout firstContainer, FrameLayout secondContainer, FrameLayout thirdContainer, ShadowViewCard shadowCard, AppToolBar toolBar, TextView firstText, TextView secondText, TextView thirdText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImage = avatarImage;
        this.inputEdit = inputEdit;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.titleText = titleText;
        this.firstContainer = firstContainer;
        this.secondContainer = secondContainer;
        this.thirdContainer = thirdContainer;
        this.shadowCard = shadowCard;
        this.toolBar = toolBar;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    /**
     * The concrete binding implements this; the listener may be null.
     */
    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

}
