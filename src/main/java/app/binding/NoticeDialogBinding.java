/*
 * Gives typed access to the arrow icon, inner notice layout and two texts of the dialog_notice
 * layout. The one inflate overload inflates the layout detached and passes its root to bind. bind
 * resolves the four ids in a fixed order and throws naming the first one missing. Only when all
 * four are found are they stored by the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorlarel.momi.R;

public final class NoticeDialogBinding implements ViewBinding {
    
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final ImageView arrowIcon;
    /**
     * A separate RelativeLayout found at rl_notice beneath the root. It is never the root itself,
     * because the lookup does not check the root.
     */
    @NonNull
    public final RelativeLayout noticeLayout;
    @NonNull
    public final TextView contentText;
    @NonNull
    public final TextView tipText;
    
    private NoticeDialogBinding(@NonNull RelativeLayout rootLayout, @NonNull ImageView arrowIcon, @NonNull RelativeLayout noticeLayout, @NonNull TextView contentText, @NonNull TextView tipText) {
        this.rootLayout = rootLayout;
        this.arrowIcon = arrowIcon;
        this.noticeLayout = noticeLayout;
        this.contentText = contentText;
        this.tipText = tipText;
    }
    
    
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }
    
    @NonNull
    public static NoticeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent false, inflate returns the dialog's own root, which bind needs. The
        // manual addView then throws NullPointerException if attachToParent is true while parent
        // is null.
        View root = inflater.inflate(R.layout.dialog_notice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static NoticeDialogBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so the error can name the missing view.
        int id;
        // Each failed lookup breaks out with id still naming that view, so the error reports
        // exactly which one was missing.
        missingId: {
            id = R.id.iv_jiantou;
            ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
            if (arrowIcon == null) {
                break missingId;
            }
            
            id = R.id.rl_notice;
            RelativeLayout noticeLayout = ViewBindings.findChildViewById(rootView, id);
            if (noticeLayout == null) {
                break missingId;
            }
            
            id = R.id.tv_notice_content;
            TextView contentText = ViewBindings.findChildViewById(rootView, id);
            if (contentText == null) {
                break missingId;
            }
            
            id = R.id.tv_tip;
            TextView tipText = ViewBindings.findChildViewById(rootView, id);
            if (tipText == null) {
                break missingId;
            }
            
            // The cast requires the layout root to be a RelativeLayout.
            return new NoticeDialogBinding((RelativeLayout) rootView, arrowIcon, noticeLayout,
                    contentText, tipText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
