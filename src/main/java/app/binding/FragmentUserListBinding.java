/*
 * Base binding for a list screen with a row of images, a divider and a RecyclerView, plus a
 * bindable click listener. It stores the views passed by a subclass, which also implements
 * setClickListener and decides where the listener is applied.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentUserListBinding extends ViewDataBinding {

    /**
     * Kept protected and bindable so the subclass reads it during rebinding instead of callers
     * setting it directly.
     */
    @Bindable
    protected View.OnClickListener clickListener;

    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final ImageView levelImage;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ImageView arrowImage;

    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final View divider;

    /**
     * The argument order must match the subclass's call. Swapping two ImageView arguments still
     * compiles but binds the wrong views.
     */
    protected FragmentUserListBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView avatarImage, LinearLayout container, ImageView iconImage, ImageView levelImage,
        RecyclerView recyclerView, ImageView arrowImage, RelativeLayout rootLayout, View divider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImage = avatarImage;
        this.container = container;
        this.iconImage = iconImage;
        this.levelImage = levelImage;
        this.recyclerView = recyclerView;
        this.arrowImage = arrowImage;
        this.rootLayout = rootLayout;
        this.divider = divider;
    }

    public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);

}
