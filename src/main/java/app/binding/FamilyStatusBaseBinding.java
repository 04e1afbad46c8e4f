/*
 * Holds the two views that a family status layout's data binding exposes: the binding of an
 * included content layout and a swipe-to-refresh container. Subclasses find both in the inflated
 * root and pass them to this constructor, which keeps them as final, non-null fields.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Base class for derived Binding classes.
 */
public abstract class FamilyStatusBaseBinding extends ViewDataBinding {
      @NonNull
      public final FamilyInfoContentBaseBinding includedContent;
      @NonNull
      public final SwipeRefreshLayout swipeRefresh;


  protected FamilyStatusBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
      , FamilyInfoContentBaseBinding includedContent, SwipeRefreshLayout swipeRefresh
      ) {
    super(_bindingComponent, _root, _localFieldCount);
      this.includedContent = includedContent;
      this.swipeRefresh = swipeRefresh;
  }

}
