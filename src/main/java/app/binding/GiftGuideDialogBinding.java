/*
 * Binds the gift-guide dialog layout, whose root is a ConstraintLayout, to typed references for a
 * gift image, three text views and a background view. inflate builds the tree and passes it to
 * bind, which resolves each child by id and throws on the first missing one.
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

public final class GiftGuideDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Holds the same object as the private root, because bind passes the cast rootView for both.
   * getRoot() and contentLayout are therefore interchangeable.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView ivGift;

  @NonNull
  public final TextView tvCreateTime;

  @NonNull
  public final TextView tvGold;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final View viewBg;

  private GiftGuideDialogBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageView ivGift, @NonNull ConstraintLayout contentLayout,
      @NonNull TextView tvCreateTime, @NonNull TextView tvGold, @NonNull TextView tvName,
      @NonNull View viewBg) {
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.ivGift = ivGift;
    this.tvCreateTime = tvCreateTime;
    this.tvGold = tvGold;
    this.tvName = tvName;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static GiftGuideDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attachment is done separately, so bind gets the
    // inflated root rather than the parent.
    View root = inflater.inflate(R.layout.layout_giftguide_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiftGuideDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // If a lookup fails, control leaves the block with id set to that view's id. For example, a
    // layout lacking tv_gold leaves id at R.id.tv_gold, and tv_name and view_bg are never looked
    // up.
    missingId: {
      id = R.id.iv_gift;
      ImageView ivGift = ViewBindings.findChildViewById(rootView, id);
      if (ivGift == null) {
        break missingId;
      }

      // No lookup happens here because the root doubles as the content layout. This cast throws
      // ClassCastException if rootView is not a ConstraintLayout, after iv_gift has already been
      // searched.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.tv_createtime;
      TextView tvCreateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateTime == null) {
        break missingId;
      }

      id = R.id.tv_gold;
      TextView tvGold = ViewBindings.findChildViewById(rootView, id);
      if (tvGold == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      return new GiftGuideDialogBinding((ConstraintLayout) rootView, ivGift, constraintLayout,
          tvCreateTime, tvGold, tvName, viewBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
