/*
 * Inflates or wraps the red packet skin layout and exposes its six required child views. Both
 * inflate overloads end in bind, which looks up the children one by one and throws at the first
 * missing one, so a returned binding has every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.juxiao.library_ui.widget.AppToolBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lorlarel.momi.R;

public final class RedPacketSkinBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button useButton;

    @NonNull
    public final ImageView tipsIcon;

    @NonNull
    public final RecyclerView itemsList;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final AppToolBar titleBar;

    @NonNull
    public final View contentView;

    private RedPacketSkinBinding(@NonNull ConstraintLayout rootView, @NonNull Button useButton,
            @NonNull ImageView tipsIcon, @NonNull RecyclerView itemsList,
            @NonNull SmartRefreshLayout refreshLayout, @NonNull AppToolBar titleBar,
            @NonNull View contentView) {
        this.rootView = rootView;
        this.useButton = useButton;
        this.tipsIcon = tipsIcon;
        this.itemsList = itemsList;
        this.refreshLayout = refreshLayout;
        this.titleBar = titleBar;
        this.contentView = contentView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RedPacketSkinBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout parameters from a container and is
        // not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RedPacketSkinBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here, and the view is added afterwards only when asked. A given
        // parent still supplies layout parameters for the root. With attachToParent true the
        // parent must be non-null, since addView is called on it.
        View root = inflater.inflate(R.layout.layout_hongbaoskin, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RedPacketSkinBinding bind(@NonNull View rootView) {
        // Breaks out at the first required child view that is missing.
        int id;
        // Checks run in this order: use button, tips icon, list, refresh layout, title bar,
        // content view. If both the list and the title bar are missing, only the list's id is
        // reported.
        missingId: {
            id = R.id.btn_use;
            Button useButton = ViewBindings.findChildViewById(rootView, id);
            if (useButton == null) {
                break missingId;
            }

            id = R.id.iv_tips;
            ImageView tipsIcon = ViewBindings.findChildViewById(rootView, id);
            if (tipsIcon == null) {
                break missingId;
            }

            id = R.id.recyclerview;
            RecyclerView itemsList = ViewBindings.findChildViewById(rootView, id);
            if (itemsList == null) {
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

            id = R.id.view;
            View contentView = ViewBindings.findChildViewById(rootView, id);
            if (contentView == null) {
                break missingId;
            }

            // The root is cast only here, after every child was found, so a root that is not a
            // ConstraintLayout fails with ClassCastException instead of the missing-view error.
            return new RedPacketSkinBinding((ConstraintLayout) rootView, useButton, tipsIcon, itemsList,
                    refreshLayout, titleBar, contentView);
        }
        // Reached only through a break; getResourceName turns the numeric id into its resource
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
