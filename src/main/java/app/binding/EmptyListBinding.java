/*
 * Binds one click listener to three image views of a list screen through the data-binding
 * dirty-flag cycle. The constructor maps the inflated views into an array and hands them to
 * FragmentUserListBinding. It then calls invalidateAll so the first frame binds everything.
 * setClickListener, or setVariable with id 3, sets a dirty bit and requests a rebind.
 * executeBindings then reads and clears the bits under the instance lock and applies the listener.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorlarel.momi.R;

public class EmptyListBinding extends FragmentUserListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * Slots 4 to 8 are found by these resource ids. Slots 0 to 3 come from binding tags in the
     * layout, which gives the 9 slots passed to mapBindings.
     */
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.image_bg, 4);
        viewIdMap.put(R.id.transparent_view, 5);
        viewIdMap.put(R.id.title_layout, 6);
        viewIdMap.put(R.id.empty_bg, 7);
        viewIdMap.put(R.id.recycler_view, 8);
    }

    @NonNull
    private final RelativeLayout rootLayout2;

    /**
     * Bit 0x1 marks that clickListener changed and bit 0x2 marks a full invalidation. The initial
     * -1 holds only until the constructor's invalidateAll replaces it with 0x2.
     */
    private long dirtyFlags = -1;

    public EmptyListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View roots) {
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 9, includedLayouts, viewIdMap));
    }

    private EmptyListBinding(DataBindingComponent bindingComponent, View roots, Object[] bindings) {
        super(bindingComponent, roots, 0
                , (android.widget.ImageView) bindings[1]
                , (android.widget.LinearLayout) bindings[7]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.ImageView) bindings[4]
                , (androidx.recyclerview.widget.RecyclerView) bindings[8]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.RelativeLayout) bindings[6]
                , (android.view.View) bindings[5]
        );
        // Clears the binding tags that mapBindings used to place these views.
        this.avatarImage.setTag(null);
        this.iconImage.setTag(null);
        this.rootLayout2 = (RelativeLayout) bindings[0];
        this.rootLayout2.setTag(null);
        this.arrowImage.setTag(null);

        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        View.OnClickListener clickListener = this.clickListener;
        // Mask 0x3 covers both bits. After setClickListener the flags are 0x1 and after
        // invalidateAll they are 0x2, and either value passes this test. A null listener removes
        // the click handlers from all three views.
        if ((dirtyFlags & 0x3L) != 0) {
            this.avatarImage.setOnClickListener(clickListener);
            this.iconImage.setOnClickListener(clickListener);
            this.arrowImage.setOnClickListener(clickListener);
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
        if (3 == variableId) {
            setClickListener((View.OnClickListener) variable);

        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
