/*
 * Binds the room type screen to a single click listener. setClickHandler stores the listener, sets
 * bit 0 under the lock and requests a rebind. executeBindings then takes and clears the flags, and
 * if bit 0 or the full-rebind bit is set, it attaches the same listener to eleven views at once.
 * No text or image is bound here; the other views are only captured as references.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorlarel.momi.R;

public class RoomTypeBindingImpl extends RoomTypeBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Views with no bound expression take slots 12 to 16 of the mapped array. The root scroll
        // view is slot 0, and the remaining tagged views take slots 1 to 11.
        viewsWithIds.put(R.id.toolbar, 12);
        viewsWithIds.put(R.id.tv_room_type, 13);
        viewsWithIds.put(R.id.tv_type, 14);
        viewsWithIds.put(R.id.iv_select, 15);
        viewsWithIds.put(R.id.versions, 16);
    }

    // bit 0: clickHandler, bit 1: rebind everything
    private long dirtyFlags = -1L;
    @NonNull
    private final ScrollView scrollView;

    public RoomTypeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns a 17-slot array covering slots 0 to 16, and the private constructor
        // casts each slot to the view type the superclass expects.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, includedLayouts, viewsWithIds));
    }

    private RoomTypeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[11]
                , (android.widget.ImageView) bindings[15]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
                , (android.widget.TextView) bindings[1]
                , (android.widget.RelativeLayout) bindings[7]
                , (android.widget.RelativeLayout) bindings[8]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[6]
                , (com.juxiao.library_ui.widget.AppToolBar) bindings[12]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[16]
        );
        // Clearing the tags drops the binding markers once each tagged view is held; invalidateAll
        // below then schedules the first bind.
        this.contentLayout.setTag(null);
        this.labelText.setTag(null);
        this.scrollView = (android.widget.ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.secondButton.setTag(null);
        this.subText.setTag(null);
        this.firstButton.setTag(null);
        this.valueText.setTag(null);
        this.typeLabel.setTag(null);
        this.moreText.setTag(null);
        this.noteText.setTag(null);
        this.hintText.setTag(null);
        this.countText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 replaces the starting -1 and is included in the 0x3 mask. The next pass
            // therefore attaches the listener even if no handler was ever set, in which case null
            // is applied.
            dirtyFlags = 0x2L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 3 is handled. Any other id returns false with no state changed, and a value that
        // is not a listener throws ClassCastException.
        if (3 == variableId) {
            setClickHandler((android.view.View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setClickHandler(@Nullable android.view.View.OnClickListener ClickHandler) {
        this.mClickHandler = ClickHandler;
        // Setting the bit under the same lock that executeBindings uses keeps a concurrent pass
        // from clearing it unseen.
        synchronized (this) {
            dirtyFlags |= 0x1L;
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
        // The flags are copied and zeroed together, so a setter that runs during this pass
        // schedules another one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        android.view.View.OnClickListener clickHandler = mClickHandler;
        // With a null handler, each of these views has its listener cleared.
        if ((dirtyFlags & 0x3L) != 0) {
            this.contentLayout.setOnClickListener(clickHandler);
            this.labelText.setOnClickListener(clickHandler);
            this.secondButton.setOnClickListener(clickHandler);
            this.subText.setOnClickListener(clickHandler);
            this.firstButton.setOnClickListener(clickHandler);
            this.valueText.setOnClickListener(clickHandler);
            this.typeLabel.setOnClickListener(clickHandler);
            this.moreText.setOnClickListener(clickHandler);
            this.noteText.setOnClickListener(clickHandler);
            this.hintText.setOnClickListener(clickHandler);
            this.countText.setOnClickListener(clickHandler);
        }
    }
}
