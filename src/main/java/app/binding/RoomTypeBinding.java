/*
 * Holds references to the views of a room-type screen, plus one bindable click listener. Each view
 * is passed into the protected constructor and kept in a final field. The click listener is the
 * only changeable state: getClickHandler reads it, and it is changed through the abstract
 * setClickHandler, which setClick also reaches. Two fields are not separate views, because
 * networkLayout and checkVersionView reuse the objects given as subText and secondButton.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.juxiao.library_ui.widget.AppToolBar;

public abstract class RoomTypeBinding extends ViewDataBinding {
    @NonNull
    public final TextView countText;
    @NonNull
    public final ImageView selectIcon;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final RelativeLayout firstButton;
    @NonNull
    public final RelativeLayout secondButton;
    @NonNull
    public final TextView subText;
    @NonNull
    public final TextView valueText;
    @NonNull
    public final TextView typeLabel;
    @NonNull
    public final AppToolBar titleBar;
    @NonNull
    public final TextView moreText;
    @NonNull
    public final TextView noteText;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final TextView roomTypeText;
    @NonNull
    public final TextView typeText;
    @NonNull
    public final TextView versionText;
    @NonNull
    public final View networkLayout;
    @NonNull
    public final RelativeLayout checkVersionView;

    /**
     * Starts null and this class never writes it, so getClickHandler returns null until a subclass
     * assigns it.
     */
    @Bindable
    protected View.OnClickListener mClickHandler;

    /**
     * There are no parameters for networkLayout or checkVersionView, so those two fields are
     * filled from other arguments further down.
     */
    protected RoomTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView countText, ImageView selectIcon, ConstraintLayout contentLayout, TextView labelText,
            RelativeLayout firstButton, RelativeLayout secondButton, TextView subText, TextView valueText,
            TextView typeLabel, AppToolBar titleBar, TextView moreText, TextView noteText, TextView hintText,
            TextView roomTypeText, TextView typeText, TextView versionText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.countText = countText;
        this.selectIcon = selectIcon;
        this.contentLayout = contentLayout;
        this.labelText = labelText;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.subText = subText;
        this.valueText = valueText;
        this.typeLabel = typeLabel;
        this.titleBar = titleBar;
        this.moreText = moreText;
        this.noteText = noteText;
        this.hintText = hintText;
        this.roomTypeText = roomTypeText;
        this.typeText = typeText;
        this.versionText = versionText;
        // networkLayout is the same TextView object as subText, and checkVersionView is the same
        // RelativeLayout as secondButton, so a change made through either name affects one view.
        this.networkLayout = subText;
        this.checkVersionView = secondButton;
    }

    public abstract void setClickHandler(@Nullable View.OnClickListener clickHandler);

    /**
     * Forwards to setClickHandler, so both setter names end in the subclass's implementation.
     */
    public void setClick(@Nullable View.OnClickListener clickHandler) {
        setClickHandler(clickHandler);
    }

    @Nullable
    public View.OnClickListener getClickHandler() {
        return mClickHandler;
    }
}
