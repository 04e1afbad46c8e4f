/*
 * Binds one UserInfo to a user information layout. setUserInfo stores it, sets dirty bit 0x1 and
 * requests a rebind; executeBindings later writes the user's name into nicknameText. invalidateAll
 * sets bit 0x2 instead, so the single update block tests 0x3 and runs for either cause.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lorlarel.momi.R;

public class UserInfoBinding extends UserInfoBaseBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags = -1;

  static {
    sIncludes = null;
    // Eight views are located by resource id into slots 2 through 9. Slot 0, the root, and slot 1,
    // the nickname text, are filled by mapBindings through their binding tags, which the
    // constructor then clears.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.bottom_line, 2);
    sViewsWithIds.put(R.id.fl_user, 3);
    sViewsWithIds.put(R.id.imageView, 4);
    sViewsWithIds.put(R.id.find_him_layout, 5);
    sViewsWithIds.put(R.id.ll, 6);
    sViewsWithIds.put(R.id.iv_gender, 7);
    sViewsWithIds.put(R.id.level_info, 8);
    sViewsWithIds.put(R.id.tv_user_id, 9);
  }

  public UserInfoBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private UserInfoBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 2 holds the root of an included layout, which is wrapped in its own binding; if that
    // slot is empty after mapping, the field gets null.
    super(bindingComponent, root, 0
        , bindings[2] != null ? ViewRootBinding.bind((View) bindings[2]) : null
        , (android.widget.RelativeLayout) bindings[0]
        , (com.juxiao.library_ui.widget.DrawableTextView) bindings[5]
        , (android.widget.FrameLayout) bindings[3]
        , (com.lorlarel.xbd.ui.common.widget.CircleImageView) bindings[4]
        , (android.widget.ImageView) bindings[7]
        , (com.lorlarel.xbd.ui.widget.LevelView) bindings[8]
        , (android.widget.LinearLayout) bindings[6]
        , (com.lorlarel.xbd.ui.widget.MarqueeTextView) bindings[1]
        , (android.widget.TextView) bindings[9]
        );
    this.infoContainer.setTag(null);
    this.nicknameText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Overwrites any pending bits with 0x2 alone, which the 0x3 mask in executeBindings still
      // accepts.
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
    // Only id 13 is accepted; any other id returns false and changes nothing.
    if (13 == variableId) {
      setUserInfo((com.netease.nimlib.sdk.uinfo.model.UserInfo) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setUserInfo(@Nullable com.netease.nimlib.sdk.uinfo.model.UserInfo userInfo) {
    this.mUserInfo = userInfo;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(13);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Bits are read and cleared together under the lock, so a setUserInfo call made during this
    // pass is applied in the next one.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.netease.nimlib.sdk.uinfo.model.UserInfo userInfo = mUserInfo;
    java.lang.String userInfoName = null;

    // With userInfo null the name becomes null and nicknameText receives null text; otherwise the
    // result of getName is shown as is.
    if ((dirtyFlags & 0x3L) != 0) {



      // read userInfo != null ? userInfo.name :null
      userInfoName = ((userInfo) != (null)) ? (userInfo).getName() : null;
    }
    if ((dirtyFlags & 0x3L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nicknameText, userInfoName);
    }
  }
}
