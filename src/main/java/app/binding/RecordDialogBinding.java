/*
 * Implements the record dialog binding. The constructor maps the inflated tree into a 15-slot
 * array, hands the views to the base class, and calls invalidateAll so the first executeBindings
 * pass applies the click listener. setClickListener and setVariable mark the listener bit dirty
 * and request a rebind. executeBindings then copies the listener onto the three action images and
 * the two action layouts. Dirty bits are read and cleared while holding this object's lock.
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

public class RecordDialogBinding extends RecordDialogBaseBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  static {
    // Maps ids to array slots 6 to 14 for views that are found by id. Slots 0 to 5 are not listed
    // here; the constructor takes the root from slot 0 and the five listener targets from slots 1
    // to 5.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.container, 6);
    sViewsWithIds.put(R.id.toolbar, 7);
    sViewsWithIds.put(R.id.tv_chronometer, 8);
    sViewsWithIds.put(R.id.ll_record, 9);
    sViewsWithIds.put(R.id.fl_record, 10);
    sViewsWithIds.put(R.id.iv_try_listen, 11);
    sViewsWithIds.put(R.id.tv_try_listen, 12);
    sViewsWithIds.put(R.id.iv_retry_record, 13);
    sViewsWithIds.put(R.id.tv_state, 14);
  }

  // views
  @NonNull
  private final RelativeLayout rootLayout;

  public RecordDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }
  private RecordDialogBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
      , (android.widget.RelativeLayout) bindings[6]
      , (android.widget.FrameLayout) bindings[10]
      , (android.widget.ImageView) bindings[1]
      , (android.widget.ImageView) bindings[3]
      , (android.widget.ImageView) bindings[2]
      , (android.widget.ImageView) bindings[13]
      , (android.widget.ImageView) bindings[11]
      , (android.widget.LinearLayout) bindings[9]
      , (android.widget.LinearLayout) bindings[5]
      , (com.juxiao.library_ui.widget.AppToolBar) bindings[7]
      , (android.widget.LinearLayout) bindings[4]
      , (android.widget.Chronometer) bindings[8]
      , (android.widget.TextView) bindings[14]
      , (android.widget.TextView) bindings[12]
      );
    // Only the root and the five views that receive the listener have their tags cleared. The
    // views reached through the id table are left as they are.
    this.ivActionOne.setTag(null);
    this.ivActionTwo.setTag(null);
    this.ivActionThree.setTag(null);
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.llActionOne.setTag(null);
    this.llActionTwo.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns the full-rebind bit instead of OR-ing it in, so any pending listener bit is
        // replaced. Nothing is lost, because executeBindings treats 0x2 and 0x1 alike.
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
    // Only variable id 3 is routed, to setClickListener. A value of another type would fail the
    // cast, and any other id returns false.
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
    this.mClickListener = ClickListener;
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
    android.view.View.OnClickListener clickListener = mClickListener;
    // For example, after setClickListener alone, dirtyFlags is 0x1 and 0x1 & 0x3 is nonzero, so
    // the listener is applied to all five views. With no change pending, dirtyFlags is 0 and no
    // view is touched.
    if ((dirtyFlags & 0x3L) != 0) {
      this.ivActionOne.setOnClickListener(clickListener);
      this.ivActionTwo.setOnClickListener(clickListener);
      this.ivActionThree.setOnClickListener(clickListener);
      this.llActionOne.setOnClickListener(clickListener);
      this.llActionTwo.setOnClickListener(clickListener);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
