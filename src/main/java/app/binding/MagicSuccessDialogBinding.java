/*
 * Wraps the dialog_magic_success layout. inflate inflates it and may attach it to a parent, then
 * bind resolves six required children by ID (OK button, background, close and gift images, the
 * gift container and the gift name text) and keeps them with the root RelativeLayout. The first
 * child that is absent, in the order checked, stops binding with a NullPointerException that names
 * it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorlarel.momi.R;

public final class MagicSuccessDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button okButton;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ImageView giftImage;

  @NonNull
  public final RelativeLayout giftLayout;

  @NonNull
  public final TextView giftNameText;

  private MagicSuccessDialogBinding(@NonNull RelativeLayout rootView, @NonNull Button okButton,
      @NonNull ImageView backgroundImage, @NonNull ImageView closeImage,
      @NonNull ImageView giftImage, @NonNull RelativeLayout giftLayout,
      @NonNull TextView giftNameText) {
    this.rootView = rootView;
    this.okButton = okButton;
    this.backgroundImage = backgroundImage;
    this.closeImage = closeImage;
    this.giftImage = giftImage;
    this.giftLayout = giftLayout;
    this.giftNameText = giftNameText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MagicSuccessDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params during inflation; the root is added to it explicitly
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_magic_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MagicSuccessDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported by name.
    int id;
    missingId: {
      // The checks run in a fixed order, and a break leaves the labelled block with id still set
      // to the lookup that returned null.
      id = R.id.btn_ok;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.iv_gift;
      ImageView giftImage = ViewBindings.findChildViewById(rootView, id);
      if (giftImage == null) {
        break missingId;
      }

      id = R.id.rl_gift;
      RelativeLayout giftLayout = ViewBindings.findChildViewById(rootView, id);
      if (giftLayout == null) {
        break missingId;
      }

      id = R.id.tv_giftName;
      TextView giftNameText = ViewBindings.findChildViewById(rootView, id);
      if (giftNameText == null) {
        break missingId;
      }

      // Every child was found; the cast requires the root to be a RelativeLayout.
      return new MagicSuccessDialogBinding((RelativeLayout) rootView, okButton, backgroundImage,
          closeImage, giftImage, giftLayout, giftNameText);
    }
    // Converts the failing ID into its full resource name so the exception shows which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
