/*
 * Gives typed access to nine required children of the layout_dianzhanbu screen: an avatar, a
 * group, a refreshable list, a title bar, three texts and a background view. Both inflate
 * overloads inflate that layout detached and pass its root to bind, which can also take a tree
 * inflated elsewhere. bind checks the ids one after another and throws naming the first one
 * absent. Only a complete set reaches the private constructor, which fills the final fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.juxiao.library_ui.widget.AppToolBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.common.widget.CircleImageView;

public final class LikeBoardBinding implements ViewBinding {
    
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final CircleImageView avatar;
    /**
     * A ConstraintLayout Group is a helper that refers to other views. Changing its visibility
     * applies to every view it references.
     */
    @NonNull
    public final Group group;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final AppToolBar titleBar;
    @NonNull
    public final TextView nickText;
    @NonNull
    public final TextView numberText;
    @NonNull
    public final TextView timeText;
    /**
     * Typed as a plain View, so any view class at view_bg satisfies the lookup.
     */
    @NonNull
    public final View viewBg;
    
    private  LikeBoardBinding(@NonNull ConstraintLayout rootLayout, @NonNull CircleImageView avatar, @NonNull Group group, @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout, @NonNull AppToolBar titleBar, @NonNull TextView nickText, @NonNull TextView numberText, @NonNull TextView timeText, @NonNull View viewBg) {
        this.rootLayout = rootLayout;
        this.avatar = avatar;
        this.group = group;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.titleBar = titleBar;
        this.nickText = nickText;
        this.numberText = numberText;
        this.timeText = timeText;
        this.viewBg = viewBg;
    }
    
    
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
    
    @NonNull
    public static LikeBoardBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so no parent layout params are applied, and the caller must
        // attach getRoot() itself.
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static LikeBoardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent false, inflate returns this layout's own root, which bind needs. The
        // later addView attaches it and throws NullPointerException if attachToParent is true
        // while parent is null.
        View root = inflater.inflate(R.layout.layout_dianzhanbu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static LikeBoardBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so the error can name the missing view.
        int id;
        // Lookups run in the order shown, so the error names the first missing id. If tv_nick and
        // tv_time are both absent, the message names tv_nick.
        missingId: {
            id = R.id.avatar;
            // findChildViewById searches beneath the root, not the root itself. It returns null
            // for a root that is not a ViewGroup, which sends this first lookup straight to the
            // error path.
            CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }
            
            id = R.id.group1;
            Group group = ViewBindings.findChildViewById(rootView, id);
            if (group == null) {
                break missingId;
            }
            
            id = R.id.recyclerview;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            
            id = R.id.smartrefreshlayout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }
            
            id = R.id.titleview;
            AppToolBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }
            
            id = R.id.tv_nick;
            TextView nickText = ViewBindings.findChildViewById(rootView, id);
            if (nickText == null) {
                break missingId;
            }
            
            id = R.id.tv_number;
            TextView numberText = ViewBindings.findChildViewById(rootView, id);
            if (numberText == null) {
                break missingId;
            }
            
            id = R.id.tv_time;
            TextView timeText = ViewBindings.findChildViewById(rootView, id);
            if (timeText == null) {
                break missingId;
            }
            
            id = R.id.view_bg;
            View viewBg = ViewBindings.findChildViewById(rootView, id);
            if (viewBg == null) {
                break missingId;
            }
            
            // The cast requires the layout root to be a ConstraintLayout; any other root type
            // throws ClassCastException.
            return new  LikeBoardBinding((ConstraintLayout) rootView, avatar, group, recyclerView,
                    refreshLayout, titleBar, nickText, numberText, timeText, viewBg);
        }
        // getResourceName converts the id that caused the break into its full resource name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
