/*
 * Typed holder for a dialog layout with two checkboxes, a close image, a row container, a list, a
 * background container and three texts. bind checks nine child ids one after another against the
 * given root. The first null lookup stops the chain, and its id goes into the NullPointerException
 * message. Otherwise all nine views and the root are stored in final fields that callers read
 * directly. inflate inflates the layout, optionally attaches it, and hands it to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorlarel.momi.R;

public final class DialogWhoIsUndercoverBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox checkBoxOne;

  @NonNull
  public final CheckBox checkBoxTwo;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final LinearLayout oneLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout qdBackgroundLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView turnOnText;

  private DialogWhoIsUndercoverBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox checkBoxOne, @NonNull CheckBox checkBoxTwo, @NonNull ImageView closeImage,
      @NonNull LinearLayout oneLayout, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout qdBackgroundLayout, @NonNull TextView titleText,
      @NonNull TextView cancelText, @NonNull TextView turnOnText) {
    this.rootView = rootView;
    this.checkBoxOne = checkBoxOne;
    this.checkBoxTwo = checkBoxTwo;
    this.closeImage = closeImage;
    this.oneLayout = oneLayout;
    this.recyclerView = recyclerView;
    this.qdBackgroundLayout = qdBackgroundLayout;
    this.titleText = titleText;
    this.cancelText = cancelText;
    this.turnOnText = turnOnText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWhoIsUndercoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so the returned root is the inflated view itself and
    // bind can cast it. If attaching is requested, it follows through addView and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_whoisunderconver, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWhoIsUndercoverBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is updated before each lookup, so after a break it still holds the id that failed. For
    // example, a root with cb_1 and cb_2 but no iv_close reports iv_close.
    missingId: {
      id = R.id.cb_1;
      CheckBox checkBoxOne = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxOne == null) {
        break missingId;
      }

      id = R.id.cb_2;
      CheckBox checkBoxTwo = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxTwo == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.ly_one;
      LinearLayout oneLayout = ViewBindings.findChildViewById(rootView, id);
      if (oneLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      // The RecyclerView is only located here; its adapter and layout manager are not set by this
      // holder.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rl_qd_bg;
      RelativeLayout qdBackgroundLayout = ViewBindings.findChildViewById(rootView, id);
      if (qdBackgroundLayout == null) {
        break missingId;
      }

      id = R.id.tv_1;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.tv_turnon;
      TextView turnOnText = ViewBindings.findChildViewById(rootView, id);
      if (turnOnText == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a RelativeLayout.
      return new DialogWhoIsUndercoverBinding((RelativeLayout) rootView, checkBoxOne, checkBoxTwo,
          closeImage, oneLayout, recyclerView, qdBackgroundLayout, titleText, cancelText,
          turnOnText);
    }
    // Only reached after a break; if every view is found, the method has already returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
