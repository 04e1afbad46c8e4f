/*
 * Binds a FamilyInfo, a click listener and a show-button flag to a family information layout. Each
 * setter stores its value, sets one dirty bit and requests a rebind. executeBindings later takes
 * and clears the bits under the lock and updates only the views whose inputs changed. Bit 0x1
 * marks the family info, 0x2 the listener, 0x4 the flag and 0x8 a full refresh from invalidateAll,
 * so each update block tests its own bit together with 0x8.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lorlarel.momi.R;

public class FamilyInfoBinding extends FamilyInfoBaseBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final LinearLayout mboundView0;

  /**
   * Starts with every bit set; the constructor's call to invalidateAll then replaces it with
   * exactly 0x8.
   */
  private long mDirtyFlags = -1;

  static {
    sIncludes = null;
    // Only the toolbar is located by resource id, into slot 10. mapBindings fills the other slots
    // from the binding tags on the layout's views.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 10);
  }

  public FamilyInfoBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings returns an 11-slot array of views, which the private constructor casts into the
    // base-class fields.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private FamilyInfoBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[2]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.FrameLayout) bindings[6]
        , (android.widget.LinearLayout) bindings[1]
        , (com.juxiao.library_ui.widget.AppToolBar) bindings[10]
        , (android.widget.LinearLayout) bindings[5]
        , (android.widget.ImageView) bindings[9]
        , (android.widget.FrameLayout) bindings[8]
        , (android.widget.TextView) bindings[3]
        );
    // These views were matched through their tags, so each tag is cleared once the reference is
    // held; the toolbar, found by id, needs no reset.
    this.textPrimary.setTag(null);
    this.textSecondary.setTag(null);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.imageAvatar.setTag(null);
    this.frameContainer.setTag(null);
    this.layoutTop.setTag(null);
    this.layoutBottom.setTag(null);
    this.imageIcon.setTag(null);
    this.frameOverlay.setTag(null);
    this.textAction.setTag(null);
    setRootTag(root);
    // Marks everything dirty so the first pass applies all three inputs, even those still null.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs: any pending bits are replaced by the single full-refresh bit,
      // which every block in executeBindings accepts.
      mDirtyFlags = 0x8L;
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
    // An unknown id leaves all state untouched and returns false. A value of the wrong type for a
    // known id fails with a ClassCastException at the cast.
    if (4 == variableId) {
      setFamilyInfo((com.pelridor.xchat_core.find.family.FamilyInfo) variable);
    }
    else if (3 == variableId) {
      setClickListener((android.view.View.OnClickListener) variable);
    }
    else if (9 == variableId) {
      setShowButton((java.lang.Boolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setFamilyInfo(@Nullable com.pelridor.xchat_core.find.family.FamilyInfo familyInfo) {
    this.mFamilyInfo = familyInfo;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Property observers are notified first; the views themselves change only when the scheduled
    // executeBindings runs.
    notifyPropertyChanged(4);
    super.requestRebind();
  }
  public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
    this.mClickListener = ClickListener;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }
  public void setShowButton(@Nullable java.lang.Boolean ShowButton) {
    this.mShowButton = ShowButton;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(9);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The bits are read and cleared together under the lock, so a setter that runs during this
    // pass leaves its bit for the next pass instead of losing it.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int familyInfoRoleStatus1Int0 = 0;
    com.pelridor.xchat_core.find.family.FamilyInfo familyInfo = mFamilyInfo;
    int familyInfoRoleStatus = 0;
    int verification = 0;
    boolean androidxDatabindingViewDataBindingSafeUnboxShowButton = false;
    int familyInfoVerification1Int1 = 0;
    android.view.View.OnClickListener clickListener = mClickListener;
    java.lang.Boolean showButton = mShowButton;

    boolean familyInfoVerification1 = false;
    boolean familyInfoVerification0 = false;
    boolean familyInfoRoleStatus1 = false;
    int familyInfoVerification0Int0 = 0;
    int androidxDatabindingViewDataBindingSafeUnboxShowButtonInt1 = 0;
    int androidxDatabindingViewDataBindingSafeUnboxShowButtonInt0 = 0;

    // With null family info, role status and verification both read as 0. textPrimary and
    // textAction then get 8 (GONE), imageAvatar gets 0 (VISIBLE) and imageIcon gets 4 (INVISIBLE).
    // With verification 1, imageIcon is visible and imageAvatar invisible; with any other value,
    // such as 2, both are invisible.
    if ((dirtyFlags & 0x9L) != 0) {

      if (familyInfo != null) {
        // read familyInfo.roleStatus
        familyInfoRoleStatus = familyInfo.getRoleStatus();
        // read familyInfo.verification
        verification = familyInfo.getVerification();
      }


      // read familyInfo.roleStatus == 1
      familyInfoRoleStatus1 = (familyInfoRoleStatus) == (1);
      // read familyInfo.verification == 1
      familyInfoVerification1 = (verification) == (1);
      // read familyInfo.verification == 0
      familyInfoVerification0 = (verification) == (0);
      if((dirtyFlags & 0x9L) != 0) {
        if(familyInfoRoleStatus1) {
            dirtyFlags |= 0x100L;
        }
        else {
            dirtyFlags |= 0x200L;
        }
      }
      if((dirtyFlags & 0x9L) != 0) {
        if(familyInfoVerification1) {
            dirtyFlags |= 0x80L;
        }
        else {
            dirtyFlags |= 0x40L;
        }
      }
      if((dirtyFlags & 0x9L) != 0) {
        if(familyInfoVerification0) {
            dirtyFlags |= 0x2000L;
        }
        else {
            dirtyFlags |= 0x1000L;
        }
      }
      // read (familyInfo.roleStatus == 1) ? 0 : 8
      familyInfoRoleStatus1Int0 = ((familyInfoRoleStatus1) ? (0) : (8));
      // read (familyInfo.verification == 1) ? 0 : 4
      familyInfoVerification1Int1 = ((familyInfoVerification1) ? (0) : (4));
      // read (familyInfo.verification == 0) ? 0 : 4
      familyInfoVerification0Int0 = ((familyInfoVerification0) ? (0) : (4));
    }
    // safeUnbox turns a null Boolean into false, so with no flag set layoutTop is shown (0) and
    // layoutBottom hidden (8); a value of true swaps them.
    if ((dirtyFlags & 0xcL) != 0) {



      // read ViewDataBinding.safeUnbox(showButton)
      androidxDatabindingViewDataBindingSafeUnboxShowButton = ViewDataBinding.safeUnbox(showButton);
      if((dirtyFlags & 0xcL) != 0) {
        if(androidxDatabindingViewDataBindingSafeUnboxShowButton) {
            dirtyFlags |= 0x20L;
            dirtyFlags |= 0x800L;
        }
        else {
            dirtyFlags |= 0x10L;
            dirtyFlags |= 0x400L;
        }
      }
      // read (androidxDatabindingViewDataBindingSafeUnboxShowButton) ? 8 : 0
      androidxDatabindingViewDataBindingSafeUnboxShowButtonInt1 = ((androidxDatabindingViewDataBindingSafeUnboxShowButton) ? (8) : (0));
      // read (androidxDatabindingViewDataBindingSafeUnboxShowButton) ? 0 : 8
      androidxDatabindingViewDataBindingSafeUnboxShowButtonInt0 = ((androidxDatabindingViewDataBindingSafeUnboxShowButton) ? (0) : (8));
    }
    // The same listener, possibly null, goes to all five clickable views; passing null removes
    // their click handling.
    if ((dirtyFlags & 0xaL) != 0) {

      this.textPrimary.setOnClickListener(clickListener);
      this.textSecondary.setOnClickListener(clickListener);
      this.frameContainer.setOnClickListener(clickListener);
      this.frameOverlay.setOnClickListener(clickListener);
      this.textAction.setOnClickListener(clickListener);
    }
    // textPrimary and textAction share one computed value, so they are shown or hidden together.
    if ((dirtyFlags & 0x9L) != 0) {

      this.textPrimary.setVisibility(familyInfoRoleStatus1Int0);
      this.imageAvatar.setVisibility(familyInfoVerification0Int0);
      this.imageIcon.setVisibility(familyInfoVerification1Int1);
      this.textAction.setVisibility(familyInfoRoleStatus1Int0);
    }
    if ((dirtyFlags & 0xcL) != 0) {

      this.layoutTop.setVisibility(androidxDatabindingViewDataBindingSafeUnboxShowButtonInt1);
      this.layoutBottom.setVisibility(androidxDatabindingViewDataBindingSafeUnboxShowButtonInt0);
    }
  }
}
