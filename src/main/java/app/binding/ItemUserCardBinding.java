/*
 * Binds one user-card item layout. bind looks up each required child view by resource id under the
 * given root. Only when every one is found does it wrap them, with the root, in a holder whose
 * final public fields give direct access. The first id that cannot be found stops the lookup and
 * is reported in a NullPointerException, so bind never returns a partly filled binding.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.common.widget.CircleImageView;

public final class ItemUserCardBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final RoundedImageView ivAvatar;

  @NonNull
  public final CircleImageView ivUserAvatar1;

  @NonNull
  public final CircleImageView ivUserAvatar2;

  @NonNull
  public final CircleImageView ivUserAvatar3;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvAdd3;

  @NonNull
  public final TextView tvDengji;

  @NonNull
  public final TextView tvIntroduction;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvSendNum;

  @NonNull
  public final View divider;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private ItemUserCardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivArrow,
      @NonNull RoundedImageView ivAvatar, @NonNull CircleImageView ivUserAvatar1,
      @NonNull CircleImageView ivUserAvatar2, @NonNull CircleImageView ivUserAvatar3,
      @NonNull ProgressBar progressBar, @NonNull TextView tvAdd3, @NonNull TextView tvDengji,
      @NonNull TextView tvIntroduction, @NonNull TextView tvName, @NonNull TextView tvNumber,
      @NonNull TextView tvSendNum, @NonNull View divider) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivAvatar = ivAvatar;
    this.ivUserAvatar1 = ivUserAvatar1;
    this.ivUserAvatar2 = ivUserAvatar2;
    this.ivUserAvatar3 = ivUserAvatar3;
    this.progressBar = progressBar;
    this.tvAdd3 = tvAdd3;
    this.tvDengji = tvDengji;
    this.tvIntroduction = tvIntroduction;
    this.tvName = tvName;
    this.tvNumber = tvNumber;
    this.tvSendNum = tvSendNum;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserCardBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so after a break it names the view that
    // was missing.
    int id;
    // Labeled block: any failed lookup breaks out past the return, skips construction and falls
    // through to the exception below.
    missingId: {
      id = R.id.iv_arrow;
      // findChildViewById searches the root's descendants, not the root itself; a root that is not
      // a ViewGroup yields null here, so this first check fails.
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      RoundedImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_useravatar1;
      CircleImageView ivUserAvatar1 = ViewBindings.findChildViewById(rootView, id);
      if (ivUserAvatar1 == null) {
        break missingId;
      }

      id = R.id.iv_useravatar2;
      CircleImageView ivUserAvatar2 = ViewBindings.findChildViewById(rootView, id);
      if (ivUserAvatar2 == null) {
        break missingId;
      }

      id = R.id.iv_useravatar3;
      CircleImageView ivUserAvatar3 = ViewBindings.findChildViewById(rootView, id);
      if (ivUserAvatar3 == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_add3;
      TextView tvAdd3 = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd3 == null) {
        break missingId;
      }

      id = R.id.tv_dengji;
      TextView tvDengji = ViewBindings.findChildViewById(rootView, id);
      if (tvDengji == null) {
        break missingId;
      }

      id = R.id.tv_introduction;
      TextView tvIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (tvIntroduction == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tv_sendNum;
      TextView tvSendNum = ViewBindings.findChildViewById(rootView, id);
      if (tvSendNum == null) {
        break missingId;
      }

      // The view with id view2 is exposed as the divider field; field names need not match id
      // names, as with progress and progressBar above.
      id = R.id.view2;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a ConstraintLayout throws
      // ClassCastException even after every child was found.
      return new ItemUserCardBinding((ConstraintLayout) rootView, ivArrow, ivAvatar, ivUserAvatar1,
          ivUserAvatar2, ivUserAvatar3, progressBar, tvAdd3, tvDengji, tvIntroduction, tvName,
          tvNumber, tvSendNum, divider);
    }
    // getResourceName turns the numeric id into its package:type/name form. For example, a missing
    // tv_name gives a message ending in id/tv_name, which is more useful in a crash log than the
    // raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
