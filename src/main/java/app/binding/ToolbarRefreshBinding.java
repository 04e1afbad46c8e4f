/*
 * Declares the toolbar, swipe-refresh layout and list view shared by refreshable list screens,
 * plus a bindable refreshing value. A data-binding subclass maps the layout and passes these views
 * up through the constructor.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.juxiao.library_ui.widget.AppToolBar;

public abstract class ToolbarRefreshBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    /**
     * Declared as Boolean rather than boolean, so it can be null before any value is set.
     */
    @Bindable
    protected Boolean refreshing;

    @NonNull
    public final AppToolBar toolbar;

    protected ToolbarRefreshBinding(Object _bindingComponent, View _root, int _localFieldCount
            , androidx.recyclerview.widget.RecyclerView recyclerView
            , androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout
            , com.juxiao.library_ui.widget.AppToolBar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.toolbar = toolbar;
    }
}
