/*
 * Typed holder for a layout whose ConstraintLayout root contains two custom level-brand views, one
 * per style. inflate creates that tree and passes it to bind. bind fetches both children by id and
 * throws a NullPointerException naming the first id not found. The holder only exposes the views;
 * showing or hiding either style is left to callers.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.widget.LevelBrandStyle1View;
import com.lorlarel.xbd.ui.widget.LevelBrandStyle2View;

public final class LayoutLevelBrandBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LevelBrandStyle1View levelBrandStyle1View;

  @NonNull
  public final LevelBrandStyle2View levelBrandStyle2View;

  private LayoutLevelBrandBinding(@NonNull ConstraintLayout rootView,
      @NonNull LevelBrandStyle1View levelBrandStyle1View,
      @NonNull LevelBrandStyle2View levelBrandStyle2View) {
    this.rootView = rootView;
    this.levelBrandStyle1View = levelBrandStyle1View;
    this.levelBrandStyle2View = levelBrandStyle2View;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLevelBrandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params without attaching. attachToParent then calls addView on
    // parent, which must not be null in that case.
    View root = inflater.inflate(R.layout.layout_leve_brand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLevelBrandBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.level_brand_style1_view;
      // The result is assigned to the custom type, so if the id belongs to a view of another
      // class, the lookup fails with ClassCastException instead of the missing-view error.
      LevelBrandStyle1View levelBrandStyle1View = ViewBindings.findChildViewById(rootView, id);
      if (levelBrandStyle1View == null) {
        break missingId;
      }

      id = R.id.level_brand_style2_view;
      LevelBrandStyle2View levelBrandStyle2View = ViewBindings.findChildViewById(rootView, id);
      if (levelBrandStyle2View == null) {
        break missingId;
      }

      return new LayoutLevelBrandBinding((ConstraintLayout) rootView, levelBrandStyle1View,
          levelBrandStyle2View);
    }
    // Runs only after a break, using the id of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
