/*
 * Inflates or binds a layout with an app bar, swipe-to-refresh, a view pager and a nested title
 * bar. inflate builds the view tree and hands it to bind. bind resolves each required child by id
 * in a fixed order and stops at the first missing one with a NullPointerException naming it. On
 * success, every reference, including a nested binding for the title bar, is held in final fields.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.lorlarel.momi.R;

public final class ThemePostsListBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivCreate;

  @NonNull
  public final ImageView ivPull;

  @NonNull
  public final View lin1;

  @NonNull
  public final View lin2;

  @NonNull
  public final View lin3;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final ConstraintLayout tagLayout;

  @NonNull
  public final TitleBarBinding titleView;

  @NonNull
  public final TextView tvHot;

  @NonNull
  public final TextView tvLatest;

  @NonNull
  public final TextView tvTuijian;

  @NonNull
  public final ViewPager viewPager;

  private ThemePostsListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull CoordinatorLayout coordinator,
      @NonNull ImageView ivBg, @NonNull ImageView ivCreate, @NonNull ImageView ivPull,
      @NonNull View lin1, @NonNull View lin2, @NonNull View lin3,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull ConstraintLayout tagLayout,
      @NonNull TitleBarBinding titleView, @NonNull TextView tvHot, @NonNull TextView tvLatest,
      @NonNull TextView tvTuijian, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.coordinator = coordinator;
    this.ivBg = ivBg;
    this.ivCreate = ivCreate;
    this.ivPull = ivPull;
    this.lin1 = lin1;
    this.lin2 = lin2;
    this.lin3 = lin3;
    this.swipeRefresh = swipeRefresh;
    this.tagLayout = tagLayout;
    this.titleView = titleView;
    this.tvHot = tvHot;
    this.tvLatest = tvLatest;
    this.tvTuijian = tvTuijian;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemePostsListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout parameters are not resolved against a
    // container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThemePostsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent still supplies layout
    // parameters; the view is then added by hand before binding.
    View root = inflater.inflate(R.layout.layout_mocirclethemepostslist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThemePostsListBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out with id still holding the id just tried, which
    // the code after the block reports.
    missingId: {
      // The id abl_square feeds the appBarLayout field; lookups go by id, not by field name, as
      // with view_pager_view below.
      id = R.id.abl_square;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.coordinator;
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_create;
      ImageView ivCreate = ViewBindings.findChildViewById(rootView, id);
      if (ivCreate == null) {
        break missingId;
      }

      id = R.id.iv_pull;
      ImageView ivPull = ViewBindings.findChildViewById(rootView, id);
      if (ivPull == null) {
        break missingId;
      }

      id = R.id.lin1;
      // lin1 to lin3 are found as plain Views, so a view of any class under these ids satisfies
      // the lookup.
      View lin1 = ViewBindings.findChildViewById(rootView, id);
      if (lin1 == null) {
        break missingId;
      }

      id = R.id.lin2;
      View lin2 = ViewBindings.findChildViewById(rootView, id);
      if (lin2 == null) {
        break missingId;
      }

      id = R.id.lin3;
      View lin3 = ViewBindings.findChildViewById(rootView, id);
      if (lin3 == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tag_layout;
      ConstraintLayout tagLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagLayout == null) {
        break missingId;
      }

      id = R.id.title_view;
      // The title bar is fetched as a plain View and then passed to TitleBarBinding.bind; the
      // field keeps that nested binding, not the view.
      View titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }
      TitleBarBinding binding_titleView = TitleBarBinding.bind(titleView);

      id = R.id.tv_hot;
      TextView tvHot = ViewBindings.findChildViewById(rootView, id);
      if (tvHot == null) {
        break missingId;
      }

      id = R.id.tv_latest;
      TextView tvLatest = ViewBindings.findChildViewById(rootView, id);
      if (tvLatest == null) {
        break missingId;
      }

      id = R.id.tv_tuijian;
      TextView tvTuijian = ViewBindings.findChildViewById(rootView, id);
      if (tvTuijian == null) {
        break missingId;
      }

      id = R.id.view_pager_view;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a ConstraintLayout throws
      // ClassCastException after all lookups have passed.
      return new ThemePostsListBinding((ConstraintLayout) rootView, appBarLayout, coordinator,
          ivBg, ivCreate, ivPull, lin1, lin2, lin3, swipeRefresh, tagLayout, binding_titleView,
          tvHot, tvLatest, tvTuijian, viewPager);
    }
    // Reached only through a break; converts the numeric id to its resource name. For example, a
    // missing tv_hot gives a message ending in id/tv_hot.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
