/*
 * Gives typed access to the toolbar, list and refresh container of the activity_all_topic layout.
 * Both inflate overloads inflate that layout detached and pass its root to bind. bind can also
 * take a tree inflated elsewhere. It resolves each required child by id in a fixed order and
 * throws on the first one absent; only when all are found does the private constructor store them
 * in final fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.juxiao.library_ui.widget.AppToolBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lorlarel.momi.R;

public final class AllTopicBinding implements ViewBinding {
    
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final AppToolBar toolBar;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    
    private AllTopicBinding(@NonNull LinearLayout rootLayout, @NonNull AppToolBar toolBar, @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout) {
        this.rootLayout = rootLayout;
        this.toolBar = toolBar;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }
    
    
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }
    
    @NonNull
    public static AllTopicBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no parent layout params, and the caller must
        // attach getRoot() itself.
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static AllTopicBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false returns the layout's own root rather than the
        // parent, which is what bind needs. The manual addView then attaches it, and throws
        // NullPointerException if attachToParent is true while parent is null.
        View root = inflater.inflate(R.layout.activity_all_topic, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static AllTopicBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so the error can name the missing view.
        int id;
        // Each failed lookup breaks out of this block with id still naming that view, so reaching
        // the return means all three views were found.
        missingId: {
            id = R.id.app_tool_bar;
            AppToolBar toolBar = ViewBindings.findChildViewById(rootView, id);
            if (toolBar == null) {
                break missingId;
            }
            
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            
            id = R.id.swipe_refresh;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }
            
            // The cast requires the layout root to be a LinearLayout; any other root type throws
            // ClassCastException here.
            return new AllTopicBinding((LinearLayout) rootView, toolBar, recyclerView,
                    refreshLayout);
        }
        // getResourceName turns the numeric id into its package:type/name form, so the message
        // names the view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
