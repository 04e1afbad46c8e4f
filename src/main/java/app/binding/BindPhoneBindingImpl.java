/*
 * Concrete binding for the form declared in BindPhoneBinding. It locates the views once in the
 * constructor and keeps a dirty mask of which parts need reapplying. setClickListener and
 * invalidateAll set a bit and request a rebind. executeBindings then takes a snapshot of the mask,
 * clears it under the object lock, and installs the current listener on the send-code and submit
 * views if either bit was set. The setters and the binding pass share the mask, hence the
 * synchronized blocks.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BindPhoneBindingImpl extends BindPhoneBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view resource ids to their slot in the bindings array. Slots 0 to 2 are not listed,
        // so those views are found by their binding tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.lorlarel.momi.R.id.toolbar, 3);
        sViewsWithIds.put(com.lorlarel.momi.R.id.et_phone, 4);
        sViewsWithIds.put(com.lorlarel.momi.R.id.code_layout, 5);
        sViewsWithIds.put(com.lorlarel.momi.R.id.et_code, 6);
        sViewsWithIds.put(com.lorlarel.momi.R.id.et_password, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public BindPhoneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: 0 for the root, 1 and 2 for the tagged views, and 3 to 7 for the ids mapped
        // above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private BindPhoneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.juxiao.library_ui.widget.DrawableTextView) bindings[1]
            , (com.juxiao.library_ui.widget.DrawableTextView) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[4]
            , (com.juxiao.library_ui.widget.AppToolBar) bindings[3]
            );
        // Clears the tags used for lookup so they do not stay on the views.
        this.sendCodeView.setTag(null);
        this.submitView.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the listener, still null at this point, is applied on the
        // first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        if (3 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = this.clickListener;
        // 0x3 covers both bits. After construction the mask is 0x2, so 0x2 & 0x3 != 0 and the null
        // listener is set. After setClickListener bit 0x1 is set, so the new listener goes onto
        // both views.
        if ((dirtyFlags & 0x3L) != 0) {
            this.sendCodeView.setOnClickListener(clickListener);
            this.submitView.setOnClickListener(clickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): null
    flag mapping end*/
}
