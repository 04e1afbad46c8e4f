/*
 * Holds typed references to the views of layout_mo_friends: an app bar, two radio tabs in a radio
 * group, a swipe-refresh list and a view pager. inflate creates the layout and passes its root to
 * bind. bind looks each view up by id and either builds the holder or throws, naming the first
 * view it could not find. No data is bound here; callers set up the views through the public
 * fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.lorlarel.momi.R;

public final class MoFriendsBinding implements ViewBinding {

    /**
     * Returned by getRoot and kept private, so the root is reached only through that method.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final RadioButton tabHot;

    @NonNull
    public final RadioButton tabLatest;

    @NonNull
    public final RecyclerView friendsRecycler;

    @NonNull
    public final RadioGroup tabGroup;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final ViewPager viewPager;

    private MoFriendsBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
        @NonNull RadioButton tabHot, @NonNull RadioButton tabLatest,
        @NonNull RecyclerView friendsRecycler, @NonNull RadioGroup tabGroup,
        @NonNull SwipeRefreshLayout swipeRefresh, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.tabHot = tabHot;
        this.tabLatest = tabLatest;
        this.friendsRecycler = friendsRecycler;
        this.tabGroup = tabGroup;
        this.swipeRefresh = swipeRefresh;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MoFriendsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false still uses parent for layout params. The view is added
        // by hand below, so passing attachToParent true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.layout_mo_friends, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind casts the root to ConstraintLayout, so the layout's root must be that type.
        return bind(root);
    }

    @NonNull
    public static MoFriendsBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        // Each step stores its id before the lookup, so a break leaves the id of the first missing
        // view. The lookups run in this order, so if both tabs are missing, rb_tab_hot is the one
        // reported.
        missingId: {
            id = R.id.abl_square;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.rb_tab_hot;
            RadioButton tabHot = ViewBindings.findChildViewById(rootView, id);
            if (tabHot == null) {
                break missingId;
            }

            id = R.id.rb_tab_latest;
            RadioButton tabLatest = ViewBindings.findChildViewById(rootView, id);
            if (tabLatest == null) {
                break missingId;
            }

            id = R.id.recycler_mo_friends_view;
            RecyclerView friendsRecycler = ViewBindings.findChildViewById(rootView, id);
            if (friendsRecycler == null) {
                break missingId;
            }

            id = R.id.rg_tab;
            RadioGroup tabGroup = ViewBindings.findChildViewById(rootView, id);
            if (tabGroup == null) {
                break missingId;
            }

            id = R.id.swipe_refresh;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }

            id = R.id.view_pager_view;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // Reached only when all seven lookups succeed. The cast throws ClassCastException if
            // rootView is not a ConstraintLayout.
            return new MoFriendsBinding((ConstraintLayout) rootView, appBar, tabHot, tabLatest,
                friendsRecycler, tabGroup, swipeRefresh, viewPager);
        }
        // getResourceName gives the full package:type/name form used in the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
