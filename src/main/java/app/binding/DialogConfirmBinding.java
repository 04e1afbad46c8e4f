/*
 * Binds dialog_confirm. bind collects five children of a ConstraintLayout root by ID and keeps
 * them in final fields, and inflate creates that root from the layout resource, optionally adds it
 * to a parent, and then binds it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorlarel.momi.R;

/**
 * View binding for R.layout.dialog_confirm.
 */
public final class DialogConfirmBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;
    /**
     * background is the child with ID bg and is typed ConstraintLayout here, so the layout must
     * declare bg as one.
     */
    @NonNull public final ConstraintLayout background;
    @NonNull public final ImageView imageView;
    /**
     * contentLayout maps to the ID layout; like background, it is a ConstraintLayout found inside
     * the root.
     */
    @NonNull public final ConstraintLayout contentLayout;
    @NonNull public final TextView confirmText;
    @NonNull public final TextView titleText;

    private DialogConfirmBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout background, @NonNull ImageView imageView, @NonNull ConstraintLayout contentLayout, @NonNull TextView confirmText, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.background = background;
        this.imageView = imageView;
        this.contentLayout = contentLayout;
        this.confirmText = confirmText;
        this.titleText = titleText;
    }

    @NonNull
    public static DialogConfirmBinding bind(@NonNull View rootView) {
        // Checks run bg, iv_img, layout, tv_confirm, tv_title in that order. The first absent ID
        // aborts bind, with its name in the message.
        int id = R.id.bg;
        ConstraintLayout background = ViewBindings.findChildViewById(rootView, id);
        if (background == null) throw missingId(rootView, id);
        id = R.id.iv_img;
        ImageView imageView = ViewBindings.findChildViewById(rootView, id);
        if (imageView == null) throw missingId(rootView, id);
        id = R.id.layout;
        ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
        if (contentLayout == null) throw missingId(rootView, id);
        id = R.id.tv_confirm;
        TextView confirmText = ViewBindings.findChildViewById(rootView, id);
        if (confirmText == null) throw missingId(rootView, id);
        id = R.id.tv_title;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) throw missingId(rootView, id);
        // Every field is non-null by this point, because each lookup above throws on null.
        return new DialogConfirmBinding((ConstraintLayout) rootView, background, imageView, contentLayout, confirmText, titleText);
    }

    @NonNull
    public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build matching LayoutParams for the root, while
        // attachToRoot false keeps it unattached until the check below.
        View view = inflater.inflate(R.layout.dialog_confirm, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Resolves the ID to its package:id/name string for the message. If the resources do not know
     * the ID, getResourceName throws Resources.NotFoundException instead.
     */
    private static RuntimeException missingId(@NonNull View rootView, int viewId) {
        String resourceName = rootView.getResources().getResourceName(viewId);
        return new NullPointerException("Missing required view with ID: " + resourceName);
    }

    @Override @NonNull public ConstraintLayout getRoot() { return rootView; }
}
