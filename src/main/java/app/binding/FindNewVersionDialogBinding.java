/*
 * Binds the new-version dialog layout, whose root is a LinearLayout, to typed references for its
 * two buttons and two text views. The inflate method builds the tree, optionally adds it to a
 * parent, and then hands the root to bind. bind looks up the four children one after another and
 * fails fast on the first one that is absent. The root reference is private and reached only
 * through getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorlarel.momi.R;

public final class FindNewVersionDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnCancel;

    @NonNull
    public final TextView btnConfirm;

    @NonNull
    public final TextView tvUpdateContent;

    @NonNull
    public final TextView tvVersionCode;

    private FindNewVersionDialogBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView btnCancel,
            @NonNull TextView btnConfirm,
            @NonNull TextView tvUpdateContent,
            @NonNull TextView tvVersionCode
    ) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
        this.tvUpdateContent = tvUpdateContent;
        this.tvVersionCode = tvVersionCode;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FindNewVersionDialogBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflating with the parent but without attaching keeps the parent's layout parameters
        // while still returning the new root, which bind requires.
        var view = inflater.inflate(R.layout.dialog_find_new_version, parent, false);
        // A null parent with attachToParent set to true fails at addView.
        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    @NonNull
    public static FindNewVersionDialogBinding bind(@NonNull View view) {
        // The lookups run in a fixed order, and id always holds the ID being tried, so the
        // exception reports exactly the first child that is missing.
        var id = R.id.btn_cancel;
        var btnCancel = (TextView) ViewBindings.findChildViewById(view, id);
        if (btnCancel != null) {
            id = R.id.btn_confirm;
            var btnConfirm = (TextView) ViewBindings.findChildViewById(view, id);
            if (btnConfirm != null) {
                id = R.id.tv_update_content;
                var tvUpdateContent = (TextView) ViewBindings.findChildViewById(view, id);
                if (tvUpdateContent != null) {
                    id = R.id.tv_version_code;
                    var tvVersionCode = (TextView) ViewBindings.findChildViewById(view, id);
                    if (tvVersionCode != null) {
                        // The root is cast to LinearLayout, so a layout with a different root type
                        // throws ClassCastException here.
                        return new FindNewVersionDialogBinding(
                                (LinearLayout) view,
                                btnCancel,
                                btnConfirm,
                                tvUpdateContent,
                                tvVersionCode
                        );
                    }
                }
            }
        }
        // Any absent child ends here with a NullPointerException whose message names that child's
        // resource.
        throw new NullPointerException(
                "Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
