/*
 * Gives typed access to seven required children of the dialog_ok_cancel layout: two inner
 * ConstraintLayouts, an icon and four texts. Callers either inflate the layout through inflate or
 * pass an existing root to bind; both paths end in bind. bind resolves the ids in a fixed order
 * and throws on the first one absent. A complete set is stored by the private constructor in final
 * fields.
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

public final class OkCancelDialogBinding implements ViewBinding {
    
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Distinct from rootLayout: bg is found beneath the root, so it can never be the root view
     * itself.
     */
    @NonNull
    public final ConstraintLayout bgLayout;
    @NonNull
    public final ImageView imgIcon;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final TextView cancelText;
    @NonNull
    public final TextView confirmText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView titleTopText;
    
    private OkCancelDialogBinding(@NonNull ConstraintLayout rootLayout, @NonNull ConstraintLayout bgLayout, @NonNull ImageView imgIcon, @NonNull ConstraintLayout contentLayout, @NonNull TextView cancelText, @NonNull TextView confirmText, @NonNull TextView titleText, @NonNull TextView titleTopText) {
        this.rootLayout = rootLayout;
        this.bgLayout = bgLayout;
        this.imgIcon = imgIcon;
        this.contentLayout = contentLayout;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.titleText = titleText;
        this.titleTopText = titleTopText;
    }
    
    
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
    
    @NonNull
    public static OkCancelDialogBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so the error can name the missing view.
        int id;
        // A failed lookup breaks to the error path with id still naming that view. Reaching the
        // return means all seven lookups succeeded.
        missingId: {
            id = R.id.bg;
            ConstraintLayout bgLayout = ViewBindings.findChildViewById(rootView, id);
            if (bgLayout == null) {
                break missingId;
            }
            
            id = R.id.iv_img;
            ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
            if (imgIcon == null) {
                break missingId;
            }
            
            // R.id.layout is also used by ShareDialogBinding. The search is limited to this
            // rootView, so the two layouts do not clash.
            id = R.id.layout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }
            
            id = R.id.tv_cancel;
            TextView cancelText = ViewBindings.findChildViewById(rootView, id);
            if (cancelText == null) {
                break missingId;
            }
            
            id = R.id.tv_confirm;
            TextView confirmText = ViewBindings.findChildViewById(rootView, id);
            if (confirmText == null) {
                break missingId;
            }
            
            id = R.id.tv_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            
            // Checked last, so if several ids are missing the error names an earlier one, not this
            // one.
            id = R.id.tv_titletop;
            TextView titleTopText = ViewBindings.findChildViewById(rootView, id);
            if (titleTopText == null) {
                break missingId;
            }
            
            // The cast requires the dialog root to be a ConstraintLayout.
            return new OkCancelDialogBinding((ConstraintLayout) rootView, bgLayout, imgIcon,
                    contentLayout, cancelText, confirmText, titleText, titleTopText);
        }
        // getResourceName expands the id that caused the break into its full resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    
    @NonNull
    public static OkCancelDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent false, inflate returns this dialog's own root, which bind needs.
        // Attaching afterwards with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.dialog_ok_cancel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
