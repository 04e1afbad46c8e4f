/*
 * Wraps a tip dialog layout whose root is a RelativeLayout and which exposes no child views.
 * Binding therefore comes down to checking and casting the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorlarel.momi.R;

public final class ShopTipBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  private ShopTipBinding(@NonNull RelativeLayout rootLayout) {
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ShopTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_shop_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopTipBinding bind(@NonNull View rootView) {
    // An explicit null check despite the annotation. Without it, a null root would pass the cast,
    // be stored, and later be returned by getRoot.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ShopTipBinding((RelativeLayout) rootView);
  }
}
