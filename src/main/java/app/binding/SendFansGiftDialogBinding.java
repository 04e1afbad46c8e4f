/*
 * Wraps the layout_sendfansgift_dialog layout. inflate inflates it and may attach it to a parent,
 * then bind finds five required children by ID, a gift image and four text views for cancel,
 * confirm, the gold amount and a message. It stores them with the root ConstraintLayout. A missing
 * child stops binding with a NullPointerException that names its resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorlarel.momi.R;

public final class SendFansGiftDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView giftImage;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final TextView goldNumText;

  @NonNull
  public final TextView messageText;

  private SendFansGiftDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView giftImage, @NonNull TextView cancelText, @NonNull TextView confirmText,
      @NonNull TextView goldNumText, @NonNull TextView messageText) {
    this.rootView = rootView;
    this.giftImage = giftImage;
    this.cancelText = cancelText;
    this.confirmText = confirmText;
    this.goldNumText = goldNumText;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SendFansGiftDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent supplies only layout params; the root is added by hand
    // when attachToParent is true, and bind always sees the inflated root.
    View root = inflater.inflate(R.layout.layout_sendfansgift_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SendFansGiftDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported by name.
    int id;
    missingId: {
      // Each step assigns id before the lookup, so after a break id identifies the view that could
      // not be found.
      id = R.id.iv_gift;
      ImageView giftImage = ViewBindings.findChildViewById(rootView, id);
      if (giftImage == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView confirmText = ViewBindings.findChildViewById(rootView, id);
      if (confirmText == null) {
        break missingId;
      }

      id = R.id.tv_goldnum;
      TextView goldNumText = ViewBindings.findChildViewById(rootView, id);
      if (goldNumText == null) {
        break missingId;
      }

      id = R.id.tv_txt;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // Reached only when all five lookups returned views; the root must be a ConstraintLayout.
      return new SendFansGiftDialogBinding((ConstraintLayout) rootView, giftImage, cancelText,
          confirmText, goldNumText, messageText);
    }
    // getResourceName gives the missing ID's package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
