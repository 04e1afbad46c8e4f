/*
 * Typed holder for a ConstraintLayout with three glory images. bind looks them up in the order
 * glory1, glory2, glory3 and throws a NullPointerException naming the first one missing. inflate
 * inflates the layout, optionally attaches it, then calls bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorlarel.momi.R;

public final class LayoutLevelViewStyle2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView glory1Image;

  @NonNull
  public final ImageView glory2Image;

  @NonNull
  public final ImageView glory3Image;

  private LayoutLevelViewStyle2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView glory1Image, @NonNull ImageView glory2Image,
      @NonNull ImageView glory3Image) {
    this.rootView = rootView;
    this.glory1Image = glory1Image;
    this.glory2Image = glory2Image;
    this.glory3Image = glory3Image;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLevelViewStyle2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied after inflation by addView, so passing true with a null parent
    // throws there.
    View root = inflater.inflate(R.layout.layout_leve_view_style2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLevelViewStyle2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Labelled block: each failed lookup breaks out with id still set to that lookup. For example,
    // a tree with only iv_glory1 reports iv_glory2.
    missingId: {
      id = R.id.iv_glory1;
      ImageView glory1Image = ViewBindings.findChildViewById(rootView, id);
      if (glory1Image == null) {
        break missingId;
      }

      id = R.id.iv_glory2;
      ImageView glory2Image = ViewBindings.findChildViewById(rootView, id);
      if (glory2Image == null) {
        break missingId;
      }

      id = R.id.iv_glory3;
      ImageView glory3Image = ViewBindings.findChildViewById(rootView, id);
      if (glory3Image == null) {
        break missingId;
      }

      // Reaching this line means all three lookups returned non-null; the cast still requires a
      // ConstraintLayout root.
      return new LayoutLevelViewStyle2Binding((ConstraintLayout) rootView, glory1Image, glory2Image,
          glory3Image);
    }
    // getResourceName gives the full name of the failed id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
