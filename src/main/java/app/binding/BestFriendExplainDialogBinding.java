/*
 * Binds layout_bestfriendexplain_dialog. bind finds the iv1 and iv_close children of a root and
 * wraps them together with the root, and inflate builds the tree from the layout resource before
 * calling bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorlarel.momi.R;

/**
 * View binding for R.layout.layout_bestfriendexplain_dialog.
 */
public final class BestFriendExplainDialogBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final ImageView firstIcon;
    @NonNull public final ImageView closeIcon;

    /**
     * Only bind calls this, and only after both children were found, so neither field is null.
     */
    private BestFriendExplainDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView firstIcon, @NonNull ImageView closeIcon) {
        this.rootView = rootView;
        this.firstIcon = firstIcon;
        this.closeIcon = closeIcon;
    }

    @NonNull
    public static BestFriendExplainDialogBinding bind(@NonNull View rootView) {
        // iv1 is looked up first. If it is missing, iv_close is never searched and the error names
        // iv1.
        int id = R.id.iv1;
        // The ImageView type is inferred from the local variable, so a view of another type under
        // this ID fails with ClassCastException at this assignment.
        ImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
        if (firstIcon == null) throw missingId(rootView, id);
        id = R.id.iv_close;
        ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
        if (closeIcon == null) throw missingId(rootView, id);
        return new BestFriendExplainDialogBinding((ConstraintLayout) rootView, firstIcon, closeIcon);
    }

    @NonNull
    public static BestFriendExplainDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here, so parent only shapes the LayoutParams; attaching is left to
        // the attachToParent check below.
        View view = inflater.inflate(R.layout.layout_bestfriendexplain_dialog, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    private static RuntimeException missingId(@NonNull View rootView, int viewId) {
        String resourceName = rootView.getResources().getResourceName(viewId);
        return new NullPointerException("Missing required view with ID: " + resourceName);
    }

    @Override @NonNull public ConstraintLayout getRoot() { return rootView; }
}
