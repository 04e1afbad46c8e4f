/*
 * Fills a family edit form from a FamilyInfo object and a Boolean flag. Each setter stores its
 * value, sets a dirty bit (0x1 for the info, 0x2 for the flag) and requests a rebind.
 * executeBindings later takes a copy of the bits, clears them and updates only the views those
 * bits cover. The info drives the logo image and three texts, and the flag decides which of the
 * input field and the submit text is shown. setVariable routes ids 4 and 6 to these setters and
 * returns false for any other id.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lorlarel.momi.R;

public class ModifyFamilyInfoBindingImpl extends ModifyFamilyInfoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Only the toolbar is found by id, into slot 5. Slots 1 to 4 are found through their
        // layout tags, and slot 0 is the root LinearLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 5);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ModifyFamilyInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ModifyFamilyInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.EditText) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (com.juxiao.library_ui.widget.AppToolBar) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        // Tag-found views have their binding tags cleared once they have been mapped.
        this.ivHead.setTag(null);
        this.etInput.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvNotice.setTag(null);
        this.tvSubmit.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit. The masks 0x5 and 0x6 in executeBindings both
                // contain it, so the first pass sets every view.
                mDirtyFlags = 0x4L;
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
        if (4 == variableId) {
            setFamilyInfo((com.pelridor.xchat_core.find.family.FamilyInfo) variable);
        }
        else if (6 == variableId) {
            setExpanded((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFamilyInfo(@Nullable com.pelridor.xchat_core.find.family.FamilyInfo FamilyInfo) {
        this.familyInfo = FamilyInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public void setExpanded(@Nullable java.lang.Boolean Expanded) {
        // The flag is kept in the field named loading, which is the field executeBindings reads.
        this.loading = Expanded;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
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
            // Copies and clears the bits under the lock. A setter called during this pass
            // therefore sets a fresh bit and triggers another rebind, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pelridor.xchat_core.find.family.FamilyInfo familyInfo = this.familyInfo;
        java.lang.String familyInfoGetFamilyName = null;
        java.lang.String familyInfoGetFamilyLogo = null;
        boolean loading = false;
        java.lang.String familyInfoGetFamilyNotice = null;

        java.lang.Boolean loading1 = this.loading;
        int etInputVisibility = 0;
        int tvSubmitVisibility = 0;

        // 0x5 means the info changed (0x1) or a full refresh is pending (0x4).
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null FamilyInfo all three strings stay null, so the texts and the image
                // adapter receive null.
                if (familyInfo != null) {
                    // read familyInfo.familyNotice
                    familyInfoGetFamilyNotice = familyInfo.getFamilyNotice();
                    // read familyInfo.familyName
                    familyInfoGetFamilyName = familyInfo.getFamilyName();
                    // read familyInfo.familyLogo
                    familyInfoGetFamilyLogo = familyInfo.getFamilyLogo();
                }
        }
        // 0x6 means the flag changed (0x2) or a full refresh is pending. safeUnbox turns a null
        // flag into false.
        if ((dirtyFlags & 0x6L) != 0) {



                // read loading
                loading = androidx.databinding.ViewDataBinding.safeUnbox(loading1);
            if((dirtyFlags & 0x6L) != 0) {
                if(loading) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }


            // Example: a true flag makes the submit text GONE and the input VISIBLE. False or null
            // does the reverse, so exactly one of the two is visible.
            tvSubmitVisibility = (loading) ? android.view.View.GONE : android.view.View.VISIBLE;
            etInputVisibility = (loading) ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // The logo goes through ViewAdapter.setRoundImage. The notice string fills both the
            // input field and the submit text, and the name fills tvNotice.
            com.lorlarel.xbd.base.bindadapter.ViewAdapter.setRoundImage(this.ivHead, familyInfoGetFamilyLogo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etInput, familyInfoGetFamilyNotice);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNotice, familyInfoGetFamilyName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubmit, familyInfoGetFamilyNotice);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Visibility changes only when the flag or a full refresh is pending, so an info-only
            // update leaves it as it was.
            this.etInput.setVisibility(etInputVisibility);
            this.tvSubmit.setVisibility(tvSubmitVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
