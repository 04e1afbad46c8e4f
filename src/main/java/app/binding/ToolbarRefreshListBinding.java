/*
 * Concrete binding for a layout with an AppToolBar, a SwipeRefreshLayout and a RecyclerView under
 * a LinearLayout root. The constructor maps four slots, with slot 0 as the root and slots 1 to 3
 * found by id, and then calls invalidateAll. executeBindings only clears the pending bits.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorlarel.momi.R;

public class ToolbarRefreshListBinding extends ToolbarRefreshBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.toolbar, 1);
        viewIdMap.put(R.id.refresh_layout, 2);
        viewIdMap.put(R.id.recycler_view, 3);
    }

    @NonNull
    private final LinearLayout rootLayout;

    /**
     * The initial -1 lasts only until the constructor's invalidateAll sets 0x2.
     */
    private long dirtyFlags = -1;

    public ToolbarRefreshListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View roots) {
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 4, includedLayouts, viewIdMap));
    }

    private ToolbarRefreshListBinding(DataBindingComponent bindingComponent, View roots, Object[] bindings) {
        // The arguments follow ToolbarRefreshBinding's parameter order: list, refresh layout,
        // toolbar. That is the reverse of their slot numbers.
        super(bindingComponent, roots, 0
                , (androidx.recyclerview.widget.RecyclerView) bindings[3]
                , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2]
                , (com.juxiao.library_ui.widget.AppToolBar) bindings[1]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        // Registers this binding on the root view so it can be looked up later.
        setRootTag(roots);
        invalidateAll();
    }

    /**
     * Stores the value in the inherited bindable field.
     */
    public void setRefreshing(@Nullable Boolean refreshing) {
        this.refreshing = refreshing;
    }

    @Override
    protected void executeBindings() {
        // There are no view updates to apply, so one pass after invalidateAll leaves
        // hasPendingBindings returning false.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 7 is accepted, and it is routed to setRefreshing. Any other id returns false.
        if (7 == variableId) {
            setRefreshing((java.lang.Boolean) variable);

        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
