/*
 * Declares the record dialog's views as public final fields, plus a bindable click listener, and
 * leaves listener wiring to a concrete data-binding subclass. The subclass maps the inflated tree
 * and passes each view into the protected constructor. It also implements setClickListener to
 * store the listener and schedule a rebind.
 */
package app.binding;

import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.juxiao.library_ui.widget.AppToolBar;

public abstract class RecordDialogBaseBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final FrameLayout flRecord;

  @NonNull
  public final ImageView ivActionOne;

  @NonNull
  public final ImageView ivActionThree;

  @NonNull
  public final ImageView ivActionTwo;

  @NonNull
  public final ImageView ivRetryRecord;

  @NonNull
  public final ImageView ivTryListen;

  @NonNull
  public final LinearLayout llActionOne;

  @NonNull
  public final LinearLayout llActionTwo;

  @NonNull
  public final LinearLayout llRecord;

  /**
   * The subclass's executeBindings reads this and applies it to the action views. A null value is
   * passed through as is.
   */
  @Bindable
  protected View.OnClickListener mClickListener;

  @NonNull
  public final Chronometer tvChronometer;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvTryListen;

  @NonNull
  public final AppToolBar toolbar;

  /**
   * Parameters arrive in a different order from the field declarations: ivActionTwo comes before
   * ivActionThree, and toolbar sits between llActionOne and llActionTwo. Subclasses must therefore
   * pass views positionally in exactly this order.
   */
  protected RecordDialogBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout container, FrameLayout flRecord, ImageView ivActionOne, ImageView ivActionTwo,
      ImageView ivActionThree, ImageView ivRetryRecord, ImageView ivTryListen,
      LinearLayout llRecord, LinearLayout llActionOne, AppToolBar toolbar,
      LinearLayout llActionTwo, Chronometer tvChronometer, TextView tvState, TextView tvTryListen) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.flRecord = flRecord;
    this.ivActionOne = ivActionOne;
    this.ivActionTwo = ivActionTwo;
    this.ivActionThree = ivActionThree;
    this.ivRetryRecord = ivRetryRecord;
    this.ivTryListen = ivTryListen;
    this.llRecord = llRecord;
    this.llActionOne = llActionOne;
    this.toolbar = toolbar;
    this.llActionTwo = llActionTwo;
    this.tvChronometer = tvChronometer;
    this.tvState = tvState;
    this.tvTryListen = tvTryListen;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
}
