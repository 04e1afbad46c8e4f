/*
 * Binds the room-setting tips dialog layout to two nested ConstraintLayouts and four text views.
 * inflate creates the tree, and bind resolves each child by id, throwing with the resource name of
 * the first one that is absent.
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

import com.lorlarel.momi.R;

public final class RoomSettingTipsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Found by the id bg, and separate from the root, which is held privately and returned by
   * getRoot.
   */
  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTxt;

  @NonNull
  public final TextView tvWechatNumber;

  private RoomSettingTipsBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout background, @NonNull ConstraintLayout contentLayout,
      @NonNull TextView tvConfirm, @NonNull TextView tvTitle, @NonNull TextView tvTxt,
      @NonNull TextView tvWechatNumber) {
    this.rootLayout = rootLayout;
    this.background = background;
    this.contentLayout = contentLayout;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
    this.tvTxt = tvTxt;
    this.tvWechatNumber = tvWechatNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static RoomSettingTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root correct layout params while
    // keeping bind's input the inflated root itself.
    View root = inflater.inflate(R.layout.dialog_roomsettingtips_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomSettingTipsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out with id left at that view. For example, if tv_title is missing,
    // the message names its resource, and tv_txt and tv_wechatnumber are not searched.
    missingId: {
      id = R.id.bg;
      ConstraintLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      // The id layout must resolve to a ConstraintLayout. A view of another type under that id
      // makes this assignment throw ClassCastException instead of breaking out.
      id = R.id.layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_txt;
      TextView tvTxt = ViewBindings.findChildViewById(rootView, id);
      if (tvTxt == null) {
        break missingId;
      }

      id = R.id.tv_wechatnumber;
      TextView tvWechatNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvWechatNumber == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout for this cast to succeed.
      return new RoomSettingTipsBinding((ConstraintLayout) rootView, background, contentLayout,
          tvConfirm, tvTitle, tvTxt, tvWechatNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
