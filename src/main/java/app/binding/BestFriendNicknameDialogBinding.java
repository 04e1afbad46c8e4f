/*
 * Binds layout_bestfriendnickname_dialog to six typed child views plus its ConstraintLayout root.
 * bind searches for them in turn and stops at the first missing one. inflate builds the tree from
 * the resource, optionally adds it to a parent, and then binds it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorlarel.momi.R;

/**
 * View binding for R.layout.layout_bestfriendnickname_dialog.
 */
public final class BestFriendNicknameDialogBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final EditText editText;
    /**
     * contentLayout is found by the ID layout, while rootView is the view passed to bind; both are
     * ConstraintLayouts.
     */
    @NonNull public final ConstraintLayout contentLayout;
    @NonNull public final TextView primaryText;
    @NonNull public final TextView cancelText;
    @NonNull public final TextView confirmText;
    @NonNull public final TextView rankText;

    /**
     * Stores references only. bind is its single caller and has already rejected nulls.
     */
    private BestFriendNicknameDialogBinding(@NonNull ConstraintLayout rootView, @NonNull EditText editText, @NonNull ConstraintLayout contentLayout, @NonNull TextView primaryText, @NonNull TextView cancelText, @NonNull TextView confirmText, @NonNull TextView rankText) {
        this.rootView = rootView;
        this.editText = editText;
        this.contentLayout = contentLayout;
        this.primaryText = primaryText;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.rankText = rankText;
    }

    @NonNull
    public static BestFriendNicknameDialogBinding bind(@NonNull View rootView) {
        // Lookups run editview, layout, tv1, tv_cancel, tv_confirm, tv_rank. For example, a layout
        // lacking tv_confirm throws after the first four succeed, names tv_confirm, and never
        // checks tv_rank.
        int id = R.id.editview;
        // The target type is inferred from the local variable, so a view under editview that is
        // not an EditText fails with ClassCastException.
        EditText editText = ViewBindings.findChildViewById(rootView, id);
        if (editText == null) throw missingId(rootView, id);
        id = R.id.layout;
        ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
        if (contentLayout == null) throw missingId(rootView, id);
        id = R.id.tv1;
        TextView primaryText = ViewBindings.findChildViewById(rootView, id);
        if (primaryText == null) throw missingId(rootView, id);
        id = R.id.tv_cancel;
        TextView cancelText = ViewBindings.findChildViewById(rootView, id);
        if (cancelText == null) throw missingId(rootView, id);
        id = R.id.tv_confirm;
        TextView confirmText = ViewBindings.findChildViewById(rootView, id);
        if (confirmText == null) throw missingId(rootView, id);
        id = R.id.tv_rank;
        TextView rankText = ViewBindings.findChildViewById(rootView, id);
        if (rankText == null) throw missingId(rootView, id);
        // The root is cast last, so a root that is not a ConstraintLayout is only detected after
        // all six children were found.
        return new BestFriendNicknameDialogBinding((ConstraintLayout) rootView, editText, contentLayout, primaryText, cancelText, confirmText, rankText);
    }

    @NonNull
    public static BestFriendNicknameDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed with attachToRoot false, so its LayoutParams apply without attaching.
        // If attachToParent is true, parent must be non-null.
        View view = inflater.inflate(R.layout.layout_bestfriendnickname_dialog, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Builds a NullPointerException whose message carries the full resource name from
     * getResourceName; the caller throws it.
     */
    private static RuntimeException missingId(@NonNull View rootView, int viewId) {
        String resourceName = rootView.getResources().getResourceName(viewId);
        return new NullPointerException("Missing required view with ID: " + resourceName);
    }

    @Override @NonNull public ConstraintLayout getRoot() { return rootView; }
}
