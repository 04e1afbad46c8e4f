/*
 * Holds view references for a user information layout, including a nested binding for an included
 * header, together with one bindable UserInfo. A concrete subclass finds the views and hands them
 * to the constructor once, then binds the user's name into nicknameText whenever the UserInfo
 * changes.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.juxiao.library_ui.widget.DrawableTextView;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.lorlarel.xbd.ui.common.widget.CircleImageView;
import com.lorlarel.xbd.ui.widget.LevelView;
import com.lorlarel.xbd.ui.widget.MarqueeTextView;

public abstract class UserInfoBaseBinding extends ViewDataBinding {
  /**
   * A nested binding for an included layout rather than a plain view; its child views are reached
   * through this object.
   */
  @NonNull
  public final ViewRootBinding includedHeader;

  @NonNull
  public final RelativeLayout infoContainer;

  @NonNull
  public final DrawableTextView followButton;

  @NonNull
  public final FrameLayout avatarFrame;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final ImageView genderIcon;

  @NonNull
  public final LevelView levelView;

  @NonNull
  public final LinearLayout tagLayout;

  @NonNull
  public final MarqueeTextView nicknameText;

  @NonNull
  public final TextView userIdText;

  /**
   * Written by the subclass setter and read on each rebind; it may be null, in which case the
   * bound name is null.
   */
  @Bindable
  protected UserInfo mUserInfo;

  /**
   * Arguments are assigned in the order given, so a caller must match this order exactly.
   */
  protected UserInfoBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewRootBinding includedHeader, RelativeLayout infoContainer, DrawableTextView followButton,
      FrameLayout avatarFrame, CircleImageView avatar, ImageView genderIcon, LevelView levelView,
      LinearLayout tagLayout, MarqueeTextView nicknameText, TextView userIdText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includedHeader = includedHeader;
    this.infoContainer = infoContainer;
    this.followButton = followButton;
    this.avatarFrame = avatarFrame;
    this.avatar = avatar;
    this.genderIcon = genderIcon;
    this.levelView = levelView;
    this.tagLayout = tagLayout;
    this.nicknameText = nicknameText;
    this.userIdText = userIdText;
  }
}
