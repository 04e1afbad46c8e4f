/*
 * Wraps the inflated circle dialog layout and holds direct references to its nine named child
 * views, so callers can reach them without repeated ID lookups. Callers use either inflate, which
 * builds the view tree from the layout and optionally adds it to a parent, or bind, which takes an
 * existing root view. Both paths end in bind, which resolves every child by ID and builds the
 * instance only when all of them are present. If any child is missing, it throws instead of
 * returning a partial binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorlarel.momi.R;

public final class CircleDialogBinding implements ViewBinding {
    /**
     * Top-level view of the layout, exposed through getRoot; every public field below refers to a
     * view found beneath it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout bgLayout;

    @NonNull
    public final ImageView ivImg;

    @NonNull
    public final ConstraintLayout layout;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvProgress;

    @NonNull
    public final TextView tvTitle;

    private CircleDialogBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout bgLayout,
            @NonNull ImageView ivImg,
            @NonNull ConstraintLayout layout,
            @NonNull ProgressBar progress,
            @NonNull TextView tvCancel,
            @NonNull TextView tvConfirm,
            @NonNull TextView tvContent,
            @NonNull TextView tvProgress,
            @NonNull TextView tvTitle
    ) {
        this.rootView = rootView;
        this.bgLayout = bgLayout;
        this.ivImg = ivImg;
        this.layout = layout;
        this.progress = progress;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.tvContent = tvContent;
        this.tvProgress = tvProgress;
        this.tvTitle = tvTitle;
    }

    /**
     * Returns the concrete ConstraintLayout type, so callers can use layout-specific APIs without
     * casting.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CircleDialogBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The parent is passed so the root's layout parameters are resolved against it, but
        // attaching stays false because an attaching inflate would return the parent instead of
        // the new root, and bind needs the root.
        var view = inflater.inflate(R.layout.layout_circle_dialog, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    @NonNull
    public static CircleDialogBinding bind(@NonNull View view) {
        // The id variable is reassigned only after the previous lookup succeeds, so on failure it
        // names the first missing view; for example, if bg and iv_img exist but layout does not,
        // id is R.id.layout when the exception is built.
        var id = R.id.bg;
        // findChildViewById searches the children of view rather than view itself, so each of
        // these IDs must sit on a descendant of the root.
        var bgLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
        if (bgLayout != null) {
            id = R.id.iv_img;
            var ivImg = (ImageView) ViewBindings.findChildViewById(view, id);
            if (ivImg != null) {
                id = R.id.layout;
                var layout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                if (layout != null) {
                    id = R.id.progress;
                    var progress = (ProgressBar) ViewBindings.findChildViewById(view, id);
                    if (progress != null) {
                        id = R.id.tv_cancel;
                        var tvCancel = (TextView) ViewBindings.findChildViewById(view, id);
                        if (tvCancel != null) {
                            id = R.id.tv_confirm;
                            var tvConfirm = (TextView) ViewBindings.findChildViewById(view, id);
                            if (tvConfirm != null) {
                                id = R.id.tv_content;
                                var tvContent = (TextView) ViewBindings.findChildViewById(view, id);
                                if (tvContent != null) {
                                    id = R.id.tv_progress;
                                    var tvProgress = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (tvProgress != null) {
                                        id = R.id.tv_title;
                                        var tvTitle = (TextView) ViewBindings.findChildViewById(view, id);
                                        if (tvTitle != null) {
                                            // The root itself must be a ConstraintLayout or this
                                            // cast throws ClassCastException; every other argument
                                            // has already passed its null check.
                                            return new CircleDialogBinding(
                                                    (ConstraintLayout) view,
                                                    bgLayout,
                                                    ivImg,
                                                    layout,
                                                    progress,
                                                    tvCancel,
                                                    tvConfirm,
                                                    tvContent,
                                                    tvProgress,
                                                    tvTitle
                                            );
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached as soon as any lookup returns null; getResourceName turns the integer ID into
        // its readable resource name for the message.
        throw new NullPointerException(
                "Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
