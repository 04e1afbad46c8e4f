/*
 * Implements an Android data binding for a single root view with three bindable variables.
 * setVariable maps generated variable ids onto setters that only store the value, while dirtyFlags
 * records pending work: invalidateAll sets it and requests a rebind, executeBindings clears it,
 * and hasPendingBindings reports whether it is nonzero.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import model.DataModel;

public class DataBindingImpl extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    private static final android.util.SparseIntArray VIEW_IDS = null;
    // views
    @NonNull
    private final android.view.View root;

    // variables
    @Nullable
    private DataModel dataModel;
    @Nullable
    private Object presenter;

    @Nullable
    private Object viewModel;

    /**
     * Starts at -1 so that every bit is set and hasPendingBindings reports true before the
     * constructor's invalidateAll runs.
     */
    private long dirtyFlags = -1L;

    public DataBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Asks the base class for one bound view; with no includes and no id table, slot 0 holds
        // the root.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, INCLUDES, VIEW_IDS);
        this.root = (View) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on it.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setPresenter(@Nullable Object presenter) {
        this.presenter = presenter;
    }

    public void setViewModel(@Nullable Object viewModel) {
        this.viewModel = viewModel;
    }

    public void setDataModel(@Nullable DataModel dataModel) {
        this.dataModel = dataModel;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Resets the flags so hasPendingBindings becomes false; no view is written from the
            // stored variables.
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
            // Replaces any earlier flags with the single bit 0x8 under the lock, then schedules
            // executeBindings through requestRebind.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true only for the three ids handled below; an id-14 variable that is not a
        // DataModel throws ClassCastException from the cast.
        boolean variableSet = true;
        // variable ids as generated in the BR class
        if (12 == variableId) {
            setViewModel(variable);
        } else if (10 == variableId) {
            setPresenter(variable);
        } else if (14 == variableId) {
            setDataModel((DataModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
