/*
 * Binds a status layout whose root contains a swipe-refresh view, which in turn includes a family
 * info content layout. The constructor maps the view tree into a three-slot array, passes the
 * swipe view and the included binding up, and watches the included binding so its changes reach
 * onFieldChange as local field 0. There are no variables of its own. Invalidating, checking for
 * pending work and executing bindings all forward to the included binding, and the dirty flags
 * only record that this forwarding is due.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorlarel.momi.R;

public class FamilyStatusBinding extends FamilyStatusBaseBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Three slots: the root at 0, the swipe-refresh view at 1 and the included layout at 2.
        // The include sits inside the view at index 1, and its binding lands in slot 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(1, 
            new String[] {"family_info_content"},
            new int[] {2},
            new int[] {R.layout.family_info_content});
        sViewsWithIds = null;
    }
    @NonNull
    private final com.lorlarel.xbd.ui.common.widget.StatusLayout mboundView0;

    public FamilyStatusBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FamilyStatusBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (FamilyInfoContentBaseBinding) bindings[2]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
            );
        // Registers the included binding as watched local field 0, so any property change in it
        // marks this binding dirty through onIncludedChanged.
        setContainedBinding(this.includedContent);
        this.mboundView0 = (com.lorlarel.xbd.ui.common.widget.StatusLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.swipeRefresh.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the full-refresh bit. Any nonzero value keeps hasPendingBindings true
                // until executeBindings clears it.
                mDirtyFlags = 0x2L;
        }
        includedContent.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includedContent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includedContent.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onIncludedChanged((FamilyInfoContentBaseBinding) object, fieldId);
        }
        return false;
    }
    private boolean onIncludedChanged(FamilyInfoContentBaseBinding includedContent, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Field id 0 is the data binding catch-all for any property. Only that id
                        // marks this binding dirty; every other id is ignored here.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the included binding's pending work now, instead of waiting for its own scheduled
        // rebind.
        androidx.databinding.ViewDataBinding.executeBindingsOn(includedContent);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
