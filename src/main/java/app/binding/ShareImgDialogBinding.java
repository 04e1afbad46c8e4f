/*
 * Binds the image-share dialog layout to a cancel button, five image views, a nested
 * ConstraintLayout and a text view. inflate builds the tree, and bind resolves the eight children
 * by id in declaration order. The binding is constructed only when every lookup succeeds;
 * otherwise bind throws with the resource name of the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorlarel.momi.R;

public final class ShareImgDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final ImageView ivFriends;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final ImageView ivPengyouquan;

  @NonNull
  public final ImageView ivPreservation;

  @NonNull
  public final ImageView ivWechat;

  /**
   * A child found by the id layout, not the root. The root is the private field returned by
   * getRoot.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView tvFriends;

  /**
   * Arguments follow the same order as bind's lookups. Adding a view means extending the field
   * list, this signature and bind together.
   */
  private ShareImgDialogBinding(@NonNull ConstraintLayout rootLayout, @NonNull Button btnCancel,
      @NonNull ImageView ivFriends, @NonNull ImageView ivImg, @NonNull ImageView ivPengyouquan,
      @NonNull ImageView ivPreservation, @NonNull ImageView ivWechat,
      @NonNull ConstraintLayout layout, @NonNull TextView tvFriends) {
    this.rootLayout = rootLayout;
    this.btnCancel = btnCancel;
    this.ivFriends = ivFriends;
    this.ivImg = ivImg;
    this.ivPengyouquan = ivPengyouquan;
    this.ivPreservation = ivPreservation;
    this.ivWechat = ivWechat;
    this.layout = layout;
    this.tvFriends = tvFriends;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ShareImgDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, while attachment waits until after inflation so that bind
    // receives the dialog's own root.
    View root = inflater.inflate(R.layout.layout_shareimg_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareImgDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A null lookup breaks out here to the throw. With iv_pengyouquan missing, id equals
    // R.id.iv_pengyouquan and the four later lookups never run.
    missingId: {
      id = R.id.btn_cancel;
      // findChildViewById searches below rootView, so btn_cancel must be a descendant. It must
      // also be a Button, or the assignment fails with ClassCastException.
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.iv_friends;
      ImageView ivFriends = ViewBindings.findChildViewById(rootView, id);
      if (ivFriends == null) {
        break missingId;
      }

      id = R.id.iv_img;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.iv_pengyouquan;
      ImageView ivPengyouquan = ViewBindings.findChildViewById(rootView, id);
      if (ivPengyouquan == null) {
        break missingId;
      }

      id = R.id.iv_preservation;
      ImageView ivPreservation = ViewBindings.findChildViewById(rootView, id);
      if (ivPreservation == null) {
        break missingId;
      }

      id = R.id.iv_wechat;
      ImageView ivWechat = ViewBindings.findChildViewById(rootView, id);
      if (ivWechat == null) {
        break missingId;
      }

      id = R.id.layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.tv_friends;
      TextView tvFriends = ViewBindings.findChildViewById(rootView, id);
      if (tvFriends == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout is the last check. A root of another type throws
      // here, after all eight children were found.
      return new ShareImgDialogBinding((ConstraintLayout) rootView, btnCancel, ivFriends, ivImg,
          ivPengyouquan, ivPreservation, ivWechat, layout, tvFriends);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
