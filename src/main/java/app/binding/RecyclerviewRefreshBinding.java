/*
 * Binds layout_recyclerview_refresh. bind finds the iv_default image, the recyclerview list and
 * the smartrefreshlayout view under a ConstraintLayout root. inflateInto creates that root from
 * the resource before binding it, and inflate is a shortcut that uses no parent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lorlarel.momi.R;

/**
 * View binding for R.layout.layout_recyclerview_refresh; the root layout is also exposed as contentLayout.
 */
public final class RecyclerviewRefreshBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final ImageView defaultImage;
    /**
     * Same object as rootView, so layout changes made through contentLayout apply to the view
     * getRoot returns.
     */
    @NonNull public final ConstraintLayout contentLayout;
    @NonNull public final RecyclerView recyclerView;
    @NonNull public final SmartRefreshLayout refreshLayout;

    private RecyclerviewRefreshBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView defaultImage, @NonNull ConstraintLayout contentLayout, @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.defaultImage = defaultImage;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    @NonNull
    public static RecyclerviewRefreshBinding bind(@NonNull View rootView) {
        int id = R.id.iv_default;
        ImageView defaultImage = ViewBindings.findChildViewById(rootView, id);
        if (defaultImage == null) throw missingId(rootView, id);
        // No lookup happens here: the root itself is cast to ConstraintLayout, so a root of
        // another type fails between the iv_default and recyclerview checks.
        ConstraintLayout contentLayout = (ConstraintLayout) rootView;
        id = R.id.recyclerview;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) throw missingId(rootView, id);
        id = R.id.smartrefreshlayout;
        SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
        if (refreshLayout == null) throw missingId(rootView, id);
        // contentLayout is passed twice, once as the root and once as contentLayout, which is why
        // both fields refer to one view.
        return new RecyclerviewRefreshBinding(contentLayout, defaultImage, contentLayout, recyclerView, refreshLayout);
    }

    /**
     * With a null parent the inflater creates no LayoutParams for the root, and attachToParent
     * false keeps inflateInto from calling addView on null.
     */
    @NonNull public static RecyclerviewRefreshBinding inflate(@NonNull LayoutInflater inflater) { return inflateInto(inflater, null, false); }
    @NonNull public static RecyclerviewRefreshBinding inflateInto(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here. Attaching is done by the explicit addView below when
        // attachToParent is true, which then needs a non-null parent.
        View view = inflater.inflate(R.layout.layout_recyclerview_refresh, parent, false);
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
