/*
 * Wraps the dialog_getgift_details layout for a dialog. inflate builds the tree and may add it to
 * a parent, then bind looks up seven required children by ID: the close button, two images, the
 * number row and three text views. It keeps them with the root RelativeLayout. A child that is
 * missing ends binding with a NullPointerException whose message carries that child's resource
 * name. Only bind does the lookup, so a view tree built some other way can be wrapped with bind
 * alone.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorlarel.momi.R;

public final class GiftDetailsDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final ImageView giftImage;

  @NonNull
  public final ImageView giftTypeImage;

  @NonNull
  public final LinearLayout numberLayout;

  @NonNull
  public final TextView giftNameText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView timeText;

  private GiftDetailsDialogBinding(@NonNull RelativeLayout rootView, @NonNull Button closeButton,
      @NonNull ImageView giftImage, @NonNull ImageView giftTypeImage,
      @NonNull LinearLayout numberLayout, @NonNull TextView giftNameText,
      @NonNull TextView priceText, @NonNull TextView timeText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.giftImage = giftImage;
    this.giftTypeImage = giftTypeImage;
    this.numberLayout = numberLayout;
    this.giftNameText = giftNameText;
    this.priceText = priceText;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GiftDetailsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that a non-null parent only supplies layout params; when
    // attachToParent is set, the root is added afterwards, and bind still gets the inflated root.
    View root = inflater.inflate(R.layout.dialog_getgift_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiftDetailsDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported by name.
    int id;
    missingId: {
      // id is set before each lookup so that it names the failing view if the chain breaks here or
      // later.
      id = R.id.btn_close;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.iv_gift;
      ImageView giftImage = ViewBindings.findChildViewById(rootView, id);
      if (giftImage == null) {
        break missingId;
      }

      id = R.id.iv_gift_type;
      ImageView giftTypeImage = ViewBindings.findChildViewById(rootView, id);
      if (giftTypeImage == null) {
        break missingId;
      }

      id = R.id.ly_num;
      LinearLayout numberLayout = ViewBindings.findChildViewById(rootView, id);
      if (numberLayout == null) {
        break missingId;
      }

      id = R.id.tv_gift_name;
      TextView giftNameText = ViewBindings.findChildViewById(rootView, id);
      if (giftNameText == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the root must be a RelativeLayout or the
      // cast throws.
      return new GiftDetailsDialogBinding((RelativeLayout) rootView, closeButton, giftImage,
          giftTypeImage, numberLayout, giftNameText, priceText, timeText);
    }
    // Resolves the ID of the first child that was not found, for example the number row if only it
    // is absent, into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
