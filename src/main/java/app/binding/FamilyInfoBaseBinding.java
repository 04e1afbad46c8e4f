/*
 * Holds the fixed view references and the three bindable inputs for a family information screen. A
 * concrete subclass looks up the views and passes them to the constructor once, then turns later
 * changes to the inputs into visibility and click-listener updates on those views. The view fields
 * are final and set only here; the protected inputs are written by the subclass setters.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.juxiao.library_ui.widget.AppToolBar;
import com.pelridor.xchat_core.find.family.FamilyInfo;

public abstract class FamilyInfoBaseBinding extends ViewDataBinding {
  @NonNull
  public final TextView textPrimary;

  @NonNull
  public final TextView textSecondary;

  @NonNull
  public final ImageView imageAvatar;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final LinearLayout layoutTop;

  @NonNull
  public final AppToolBar toolbar;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final FrameLayout frameOverlay;

  @NonNull
  public final TextView textAction;

  /**
   * Read by the subclass on each rebind; its role status and verification values decide the
   * visibility of several views.
   */
  @Bindable
  protected FamilyInfo mFamilyInfo;

  @Bindable
  protected View.OnClickListener mClickListener;

  @Bindable
  protected Boolean mShowButton;

  /**
   * The trailing view arguments are stored in the order given, so a caller must pass them in
   * exactly this order.
   */
  protected FamilyInfoBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textPrimary, TextView textSecondary, ImageView imageAvatar,
      FrameLayout frameContainer, LinearLayout layoutTop, AppToolBar toolbar,
      LinearLayout layoutBottom, ImageView imageIcon, FrameLayout frameOverlay, TextView textAction) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textPrimary = textPrimary;
    this.textSecondary = textSecondary;
    this.imageAvatar = imageAvatar;
    this.frameContainer = frameContainer;
    this.layoutTop = layoutTop;
    this.toolbar = toolbar;
    this.layoutBottom = layoutBottom;
    this.imageIcon = imageIcon;
    this.frameOverlay = frameOverlay;
    this.textAction = textAction;
  }
}
