/*
 * Gives typed access to a sort dialog layout with two sort option texts, an indicator view and a
 * background view. inflate creates the layout and hands it to bind. bind resolves the children by
 * id in order and throws on the first one that is absent.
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

public final class PostsTagSortBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView likeSortText;

  @NonNull
  public final TextView commentSortText;

  @NonNull
  public final View sortIndicator;

  @NonNull
  public final View sortBackground;

  /**
   * Field names differ from the layout ids. likeSortText comes from tv_dianzan_sort,
   * commentSortText from tv_pinlun_sort, sortIndicator from view and sortBackground from view_bg.
   */
  private PostsTagSortBinding(@NonNull ConstraintLayout rootView, @NonNull TextView likeSortText,
      @NonNull TextView commentSortText, @NonNull View sortIndicator,
      @NonNull View sortBackground) {
    this.rootView = rootView;
    this.likeSortText = likeSortText;
    this.commentSortText = commentSortText;
    this.sortIndicator = sortIndicator;
    this.sortBackground = sortBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostsTagSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent without attaching, which keeps the parent's layout params. With
    // attachToParent true, the parent must be non-null.
    View root = inflater.inflate(R.layout.layout_postslist_tagsort_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostsTagSortBinding bind(@NonNull View rootView) {
    int id;
    // A miss breaks out of this block, leaving id at the failing view for the message below.
    missingId: {
      id = R.id.tv_dianzan_sort;
      TextView tvDianzanSort = ViewBindings.findChildViewById(rootView, id);
      if (tvDianzanSort == null) {
        break missingId;
      }

      id = R.id.tv_pinlun_sort;
      TextView tvPinlunSort = ViewBindings.findChildViewById(rootView, id);
      if (tvPinlunSort == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout.
      return new PostsTagSortBinding((ConstraintLayout) rootView, tvDianzanSort, tvPinlunSort, view,
          viewBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
