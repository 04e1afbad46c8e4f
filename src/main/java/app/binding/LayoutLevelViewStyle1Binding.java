/*
 * Typed holder for a ConstraintLayout of level badges: charm, fans picture, rookie, vip and wealth
 * images plus a fans nickname text. bind walks the six ids in a fixed order and returns the holder
 * only when all are present. Otherwise it throws with the resource name of the first absent id.
 * inflate gives bind a freshly inflated tree, optionally adding it to a parent first.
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

public final class LayoutLevelViewStyle1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView charmImage;

  @NonNull
  public final ImageView fansPicImage;

  @NonNull
  public final ImageView rookieImage;

  @NonNull
  public final ImageView vipImage;

  @NonNull
  public final ImageView wealthImage;

  @NonNull
  public final TextView fansNickText;

  private LayoutLevelViewStyle1Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView charmImage, @NonNull ImageView fansPicImage,
      @NonNull ImageView rookieImage, @NonNull ImageView vipImage, @NonNull ImageView wealthImage,
      @NonNull TextView fansNickText) {
    this.rootView = rootView;
    this.charmImage = charmImage;
    this.fansPicImage = fansPicImage;
    this.rookieImage = rookieImage;
    this.vipImage = vipImage;
    this.wealthImage = wealthImage;
    this.fansNickText = fansNickText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLevelViewStyle1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root itself, which bind must cast to
    // ConstraintLayout. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_leve_view_style1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLevelViewStyle1Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup writes id first, so the value read after the block is always the failed one. For
    // example, a tree lacking both iv_vip and tv_fans_nick reports iv_vip.
    missingId: {
      id = R.id.iv_charm;
      ImageView charmImage = ViewBindings.findChildViewById(rootView, id);
      if (charmImage == null) {
        break missingId;
      }

      id = R.id.iv_fans_pic;
      ImageView fansPicImage = ViewBindings.findChildViewById(rootView, id);
      if (fansPicImage == null) {
        break missingId;
      }

      id = R.id.iv_rookie;
      ImageView rookieImage = ViewBindings.findChildViewById(rootView, id);
      if (rookieImage == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView vipImage = ViewBindings.findChildViewById(rootView, id);
      if (vipImage == null) {
        break missingId;
      }

      id = R.id.iv_wealth;
      ImageView wealthImage = ViewBindings.findChildViewById(rootView, id);
      if (wealthImage == null) {
        break missingId;
      }

      id = R.id.tv_fans_nick;
      TextView fansNickText = ViewBindings.findChildViewById(rootView, id);
      if (fansNickText == null) {
        break missingId;
      }

      // All six views are stored in final fields, so the same holder cannot be pointed at another
      // tree; call bind again for that.
      return new LayoutLevelViewStyle1Binding((ConstraintLayout) rootView, charmImage, fansPicImage,
          rookieImage, vipImage, wealthImage, fansNickText);
    }
    // Builds the message from the id that broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
