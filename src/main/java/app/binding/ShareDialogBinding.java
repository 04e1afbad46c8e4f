/*
 * Gives typed access to the icons and containers of the layout_share_dialog layout. inflate
 * inflates that layout detached and passes its root to bind. bind resolves seven ids in a fixed
 * order and throws on the first one missing. bind then takes the root itself as shareLayout, and
 * the private constructor stores everything in final fields.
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

public final class ShareDialogBinding implements ViewBinding {
    
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView imageView1;
    @NonNull
    public final ImageView imgIcon;
    @NonNull
    public final ImageView linkIcon;
    @NonNull
    public final ImageView momiIcon;
    @NonNull
    public final ImageView momentsIcon;
    @NonNull
    public final ImageView wechatIcon;
    @NonNull
    public final ConstraintLayout shareContainer;
    /**
     * Always the same object as rootLayout, since bind passes the root for both.
     */
    @NonNull
    public final ConstraintLayout shareLayout;
    
    private ShareDialogBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView imageView1, @NonNull ImageView imgIcon, @NonNull ImageView linkIcon, @NonNull ImageView momiIcon, @NonNull ImageView momentsIcon, @NonNull ImageView wechatIcon, @NonNull ConstraintLayout shareContainer, @NonNull ConstraintLayout shareLayout) {
        this.rootLayout = rootLayout;
        this.imageView1 = imageView1;
        this.imgIcon = imgIcon;
        this.linkIcon = linkIcon;
        this.momiIcon = momiIcon;
        this.momentsIcon = momentsIcon;
        this.wechatIcon = wechatIcon;
        this.shareContainer = shareContainer;
        this.shareLayout = shareLayout;
    }
    
    
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
    
    @NonNull
    public static ShareDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_share_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static ShareDialogBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so the error can name the missing view.
        int id;
        missingId: {
            // Lookups run in this order, so when several ids are missing the error names
            // imageview1 if it is among them.
            id = R.id.imageview1;
            ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
            if (imageView1 == null) {
                break missingId;
            }
            
            id = R.id.iv_img;
            ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
            if (imgIcon == null) {
                break missingId;
            }
            
            id = R.id.iv_lianjie;
            ImageView linkIcon = ViewBindings.findChildViewById(rootView, id);
            if (linkIcon == null) {
                break missingId;
            }
            
            id = R.id.iv_momi;
            ImageView momiIcon = ViewBindings.findChildViewById(rootView, id);
            if (momiIcon == null) {
                break missingId;
            }
            
            id = R.id.iv_pengyouquan;
            ImageView momentsIcon = ViewBindings.findChildViewById(rootView, id);
            if (momentsIcon == null) {
                break missingId;
            }
            
            id = R.id.iv_wechat;
            ImageView wechatIcon = ViewBindings.findChildViewById(rootView, id);
            if (wechatIcon == null) {
                break missingId;
            }
            
            // Resolved from R.id.layout, which other bindings also use. The lookup is limited to
            // this rootView.
            id = R.id.layout;
            ConstraintLayout shareContainer = ViewBindings.findChildViewById(rootView, id);
            if (shareContainer == null) {
                break missingId;
            }
            
            // Taken from the root directly rather than looked up, because findChildViewById
            // searches only beneath the root. A cast failure here throws ClassCastException, not
            // the missing-view error.
            ConstraintLayout shareLayout = (ConstraintLayout) rootView;
            
            // rootView is cast again for rootLayout, which makes it the same instance as
            // shareLayout.
            return new ShareDialogBinding((ConstraintLayout) rootView, imageView1, imgIcon, linkIcon,
                    momiIcon, momentsIcon, wechatIcon, shareContainer, shareLayout);
        }
        // Reached only through a break. The message names the resource of the first absent id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
