/*
 * Binding for a user list item that only locates its views: eleven slots are filled, handed to the
 * superclass constructor, and nothing else is bound. Its dirty mask has a single bit.
 * invalidateAll sets it and executeBindings clears it without touching any view, so
 * hasPendingBindings is true only between those two calls.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemNewUserListBindingImpl extends GiftItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 10 come from this map; slot 0, the root layout, is not listed and is filled
        // separately.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.lorlarel.momi.R.id.imageView, 1);
        sViewsWithIds.put(com.lorlarel.momi.R.id.tv_item_name, 2);
        sViewsWithIds.put(com.lorlarel.momi.R.id.iv_gender, 3);
        sViewsWithIds.put(com.lorlarel.momi.R.id.level_view_new_user_list, 4);
        sViewsWithIds.put(com.lorlarel.momi.R.id.tv_id, 5);
        sViewsWithIds.put(com.lorlarel.momi.R.id.iv_new_user_item_sex, 6);
        sViewsWithIds.put(com.lorlarel.momi.R.id.tv_new_user_item_age, 7);
        sViewsWithIds.put(com.lorlarel.momi.R.id.top_line, 8);
        sViewsWithIds.put(com.lorlarel.momi.R.id.bu_invite, 9);
        sViewsWithIds.put(com.lorlarel.momi.R.id.iv_share_fans_option, 10);
    }

    public ItemNewUserListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: the root at 0 plus the ten mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ItemNewUserListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the order the superclass constructor expects, not in slot order; for
        // example, slot 9 comes first and slot 0 second.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[9]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[10]
            , (com.lorlarel.xbd.ui.widget.LevelView) bindings[4]
            , (android.view.View) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            );
        // Clears the root layout's tag once the lookup is done.
        this.itemLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag this binding uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    /**
     * No observable fields are registered (local field count 0), so no field change ever triggers
     * a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing under the lock keeps the mask consistent with invalidateAll running on another
        // thread.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
