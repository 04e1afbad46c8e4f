/*
 * Connects a layout whose root is a ConstraintLayout to typed fields for a toolbar, a PAG image
 * view, seven text views and an animation view. The inflate overloads build the view tree and pass
 * it to bind. bind looks each child up by id and either constructs the binding or throws, naming
 * the first id it could not find. getRoot returns the same view that bind received.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.juxiao.library_ui.widget.AppToolBar;
import com.tencent.qgame.animplayer.AnimView;
import com.lorlarel.momi.R;

import org.libpag.PAGImageView;

public final class AnimationEffectsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final PAGImageView pagImageView;

  @NonNull
  public final TextView tvFive;

  @NonNull
  public final TextView tvFour;

  @NonNull
  public final TextView tvOne;

  @NonNull
  public final TextView tvSeven;

  @NonNull
  public final TextView tvSix;

  @NonNull
  public final TextView tvThree;

  @NonNull
  public final TextView tvTwo;

  @NonNull
  public final AppToolBar toolBar;

  @NonNull
  public final AnimView vapAnimView;

  /**
   * Private, so instances exist only once bind has found every view. The parameters are in a
   * different order from the fields, so match them by name rather than by position.
   */
  private AnimationEffectsBinding(@NonNull ConstraintLayout rootLayout, @NonNull AppToolBar toolBar,
      @NonNull PAGImageView pagImageView, @NonNull TextView tvOne, @NonNull TextView tvTwo,
      @NonNull TextView tvThree, @NonNull TextView tvFour, @NonNull TextView tvFive,
      @NonNull TextView tvSix, @NonNull TextView tvSeven, @NonNull AnimView vapAnimView) {
    this.rootLayout = rootLayout;
    this.toolBar = toolBar;
    this.pagImageView = pagImageView;
    this.tvOne = tvOne;
    this.tvTwo = tvTwo;
    this.tvThree = tvThree;
    this.tvFour = tvFour;
    this.tvFive = tvFive;
    this.tvSix = tvSix;
    this.tvSeven = tvSeven;
    this.vapAnimView = vapAnimView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static AnimationEffectsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, nothing is attached and no container resolves the root's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnimationEffectsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so inflate returns the new root instead of
    // parent. A non-null parent still supplies layout params, and the root is added by hand below.
    View root = inflater.inflate(R.layout.layout_test_animation_effects, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnimationEffectsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A break here skips the return and lands on the throw, with id holding the lookup that
    // failed. For example, if tv_4 is missing, id is R.id.tv_4 and tv_5 onward are never searched.
    missingId: {
      id = R.id.app_tool_bar;
      AppToolBar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.pag_image_view;
      PAGImageView pagImageView = ViewBindings.findChildViewById(rootView, id);
      if (pagImageView == null) {
        break missingId;
      }

      id = R.id.tv_1;
      TextView tvOne = ViewBindings.findChildViewById(rootView, id);
      if (tvOne == null) {
        break missingId;
      }

      id = R.id.tv_2;
      TextView tvTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvTwo == null) {
        break missingId;
      }

      id = R.id.tv_3;
      TextView tvThree = ViewBindings.findChildViewById(rootView, id);
      if (tvThree == null) {
        break missingId;
      }

      id = R.id.tv_4;
      TextView tvFour = ViewBindings.findChildViewById(rootView, id);
      if (tvFour == null) {
        break missingId;
      }

      id = R.id.tv_5;
      TextView tvFive = ViewBindings.findChildViewById(rootView, id);
      if (tvFive == null) {
        break missingId;
      }

      id = R.id.tv_6;
      TextView tvSix = ViewBindings.findChildViewById(rootView, id);
      if (tvSix == null) {
        break missingId;
      }

      id = R.id.tv_7;
      TextView tvSeven = ViewBindings.findChildViewById(rootView, id);
      if (tvSeven == null) {
        break missingId;
      }

      id = R.id.vap_anim_view;
      AnimView vapAnimView = ViewBindings.findChildViewById(rootView, id);
      if (vapAnimView == null) {
        break missingId;
      }

      // The cast requires rootView itself to be a ConstraintLayout. Any other root type throws
      // ClassCastException, even though every child was found.
      return new AnimationEffectsBinding((ConstraintLayout) rootView, toolBar, pagImageView, tvOne,
          tvTwo, tvThree, tvFour, tvFive, tvSix, tvSeven, vapAnimView);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message shows
    // the layout entry rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
