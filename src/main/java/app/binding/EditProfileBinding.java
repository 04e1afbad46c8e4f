/*
 * Wires one click listener into six views of the edit-profile layout through the data binding
 * framework. The constructor maps the layout into a view array and hands its slots to the
 * superclass and to three own fields. setClickListener or invalidateAll set dirty bits and request
 * a rebind. executeBindings then takes and clears the bits under the object's lock and applies the
 * listener.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.juxiao.library_ui.widget.AppToolBar;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.widget.ShadowViewCard;

public class EditProfileBinding extends ClickableDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;
    private long dirtyFlags;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final RadioButton maleRadio;
    @NonNull
    private final RadioButton femaleRadio;

    /**
     * The array has 16 slots. Index 0 is the root, 1 to 6 are the views carrying binding
     * expressions, and 7 to 15 come from the id map built below.
     */
    public EditProfileBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, includedLayouts, viewIdMap));
    }

    @Override
    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            // Bit value 1 marks a new listener. It is set under the same lock executeBindings uses
            // to read and clear the flags.
            dirtyFlags |= 1L;
        }
        // Property id 3 is the same id setVariable accepts, so observers of that property are told
        // before the rebind is scheduled.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshots and clears under the lock, so a change arriving during this pass sets
            // fresh bits and gets its own pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        View.OnClickListener clickListener = this.clickListener;
        // Mask 3 matches both the listener bit 1 and the invalidate bit 2. For example, after
        // invalidateAll the flags are 2, and 2 & 3 = 2, so all six views receive the current
        // listener, even when it is null.
        if ((dirtyFlags & 3L) != 0L) {
            this.maleRadio.setOnClickListener(clickListener);
            this.femaleRadio.setOnClickListener(clickListener);
            this.titleText.setOnClickListener(clickListener);
            this.firstContainer.setOnClickListener(clickListener);
            this.secondContainer.setOnClickListener(clickListener);
            this.thirdContainer.setOnClickListener(clickListener);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }

            return false;
        }

    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment rather than OR replaces any pending bits with bit 2, which the mask in
            // executeBindings still matches.
            dirtyFlags = 2L;
        }

        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean handled = true;
        if (3 == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else {
            // Any other id is reported as unhandled. A value for id 3 that is not an
            // OnClickListener throws ClassCastException.
            handled = false;
        }

        return handled;
    }

    static {
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.toolbar, 7);
        viewIdMap.put(R.id.civ_avatar, 8);
        viewIdMap.put(R.id.svc_pwd, 9);
        viewIdMap.put(R.id.et_nick, 10);
        viewIdMap.put(R.id.tv_birth, 11);
        viewIdMap.put(R.id.tv_time, 12);
        viewIdMap.put(R.id.tv_selectgender, 13);
        viewIdMap.put(R.id.iv_female, 14);
        viewIdMap.put(R.id.iv_man, 15);
    }

    private EditProfileBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot indices must agree with the id map and the layout tags. For example, et_nick maps
        // to slot 10, which is cast here to EditText.
        super(bindingComponent, root, 0, (CircleImageView) bindings[8], (EditText) bindings[10], (ImageView) bindings[14], (ImageView) bindings[15], (TextView) bindings[6], (FrameLayout) bindings[2], (FrameLayout) bindings[3], (FrameLayout) bindings[1], (ShadowViewCard) bindings[9], (AppToolBar) bindings[7], (TextView) bindings[11], (TextView) bindings[13], (TextView) bindings[12]);
        this.dirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.maleRadio = (RadioButton) bindings[4];
        this.maleRadio.setTag(null);
        this.femaleRadio = (RadioButton) bindings[5];
        this.femaleRadio.setTag(null);
        this.titleText.setTag(null);
        this.firstContainer.setTag(null);
        this.secondContainer.setTag(null);
        this.thirdContainer.setTag(null);
        this.setRootTag(root);
        // Schedules a first binding pass, so the six views are wired even if setClickListener is
        // never called.
        this.invalidateAll();
    }
}
