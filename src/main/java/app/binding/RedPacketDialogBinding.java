/*
 * Binds the red-packet dialog layout to typed references: two background views, three text inputs,
 * three images and a confirm text view. Either inflate overload builds the tree and passes its
 * root to bind. bind looks up nine children by id in a fixed order and constructs the binding only
 * when all of them are present.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorlarel.momi.R;

public final class RedPacketDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Looked up by the id bg1 and held as a plain View, so type-specific methods need a cast.
   */
  @NonNull
  public final View background1;

  @NonNull
  public final View background2;

  @NonNull
  public final EditText editGold;

  @NonNull
  public final EditText editHongbao;

  @NonNull
  public final EditText editHorn;

  @NonNull
  public final ImageView ivRecord;

  @NonNull
  public final ImageView ivRule;

  @NonNull
  public final ImageView ivSkin;

  @NonNull
  public final TextView tvConfirm;

  /**
   * Private, so an instance exists only once bind has found every child. The stored root is the
   * same view that was passed to bind.
   */
  private RedPacketDialogBinding(@NonNull ConstraintLayout rootLayout, @NonNull View background1,
      @NonNull View background2, @NonNull EditText editGold, @NonNull EditText editHongbao,
      @NonNull EditText editHorn, @NonNull ImageView ivRecord, @NonNull ImageView ivRule,
      @NonNull ImageView ivSkin, @NonNull TextView tvConfirm) {
    this.rootLayout = rootLayout;
    this.background1 = background1;
    this.background2 = background2;
    this.editGold = editGold;
    this.editHongbao = editHongbao;
    this.editHorn = editHorn;
    this.ivRecord = ivRecord;
    this.ivRule = ivRule;
    this.ivSkin = ivSkin;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static RedPacketDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // For callers with no container: no parent supplies layout params, and the caller must attach
    // the result where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RedPacketDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_fahongbao_dialog, parent, false);
    // addView runs before bind, so if a required child is missing, the root stays attached to
    // parent even though bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RedPacketDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Lookups run top to bottom and stop at the first null. If edit_horn is absent, id ends as
    // R.id.edit_horn, and the three image lookups and tv_confirm are skipped.
    missingId: {
      id = R.id.bg1;
      View background1 = ViewBindings.findChildViewById(rootView, id);
      if (background1 == null) {
        break missingId;
      }

      id = R.id.bg2;
      View background2 = ViewBindings.findChildViewById(rootView, id);
      if (background2 == null) {
        break missingId;
      }

      id = R.id.edit_gold;
      EditText editGold = ViewBindings.findChildViewById(rootView, id);
      if (editGold == null) {
        break missingId;
      }

      id = R.id.edit_hongbao;
      EditText editHongbao = ViewBindings.findChildViewById(rootView, id);
      if (editHongbao == null) {
        break missingId;
      }

      id = R.id.edit_horn;
      EditText editHorn = ViewBindings.findChildViewById(rootView, id);
      if (editHorn == null) {
        break missingId;
      }

      id = R.id.iv_record;
      ImageView ivRecord = ViewBindings.findChildViewById(rootView, id);
      if (ivRecord == null) {
        break missingId;
      }

      id = R.id.iv_rule;
      ImageView ivRule = ViewBindings.findChildViewById(rootView, id);
      if (ivRule == null) {
        break missingId;
      }

      id = R.id.iv_skin;
      ImageView ivSkin = ViewBindings.findChildViewById(rootView, id);
      if (ivSkin == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      return new RedPacketDialogBinding((ConstraintLayout) rootView, background1, background2,
          editGold, editHongbao, editHorn, ivRecord, ivRule, ivSkin, tvConfirm);
    }
    // Reached only through a break. The message carries the resource name of the single id that
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
