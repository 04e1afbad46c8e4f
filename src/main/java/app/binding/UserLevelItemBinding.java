/*
 * Declares the views of a user level row: an avatar, two buttons, title and subtitle texts, a
 * level view and a seek bar. It also declares three bindable variables that subclasses store and
 * apply: an expanded flag, a UserLevelInfo and a click handler.
 */
package app.binding;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.juxiao.library_ui.widget.DrawableTextView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pelridor.xchat_core.bean.UserLevelInfo;
import com.lorlarel.xbd.ui.widget.LevelView;

public abstract class UserLevelItemBinding extends ViewDataBinding {
      @NonNull
      public final RoundedImageView avatar;
      @NonNull
      public final DrawableTextView primaryButton;
      @NonNull
      public final TextView titleText;
      @NonNull
      public final LevelView levelView;
      @NonNull
      public final TextView subtitleText;
      @NonNull
      public final SeekBar levelSeekBar;
      @NonNull
      public final DrawableTextView secondaryButton;
      /**
       * A Boolean rather than a boolean, so it is null until a value is set.
       */
      @Bindable
      protected Boolean mExpanded;
      @Bindable
      protected UserLevelInfo mUserLevel;
      @Bindable
      protected View.OnClickListener mClickHandler;

  protected UserLevelItemBinding(Object _bindingComponent, View _root, int _localFieldCount
      , RoundedImageView avatar, DrawableTextView primaryButton, TextView titleText
      , LevelView levelView, TextView subtitleText, SeekBar levelSeekBar
      , DrawableTextView secondaryButton) {
    super(_bindingComponent, _root, _localFieldCount);
      this.avatar = avatar;
      this.primaryButton = primaryButton;
      this.titleText = titleText;
      this.levelView = levelView;
      this.subtitleText = subtitleText;
      this.levelSeekBar = levelSeekBar;
      this.secondaryButton = secondaryButton;
  }

  /**
   * Each setter is abstract: the implementing class decides how the value is stored, marked dirty
   * and pushed to the views.
   */
  public abstract void setExpanded(@Nullable java.lang.Boolean Expanded);

  public abstract void setUserLevel(@Nullable com.pelridor.xchat_core.bean.UserLevelInfo UserLevel);

  public abstract void setClickHandler(@Nullable android.view.View.OnClickListener ClickHandler);

}
