/*
 * Wraps the layout_bestfriend view tree in an object holding typed references to its
 * NestedScrollView root and eight named children, one of them the nested LikeCardBinding of
 * cp_view. inflate builds the tree and hands it to bind, which looks each child up once, so
 * callers then read the public final fields instead of searching again. A missing child ends bind
 * with an exception naming that id, so dropping or renaming one of these ids in the layout fails
 * on the first bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.view.NestedRecyclerView;

public final class BestFriendBinding implements ViewBinding {

    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final LikeCardBinding cpView;

    @NonNull
    public final ImageView iv1;

    @NonNull
    public final ImageView iv2;

    @NonNull
    public final ImageView ivCp;

    @NonNull
    public final NestedRecyclerView nestedRecyclerView;

    @NonNull
    public final TextView tv;

    @NonNull
    public final TextView tv1;

    @NonNull
    public final TextView tvMore;

    private BestFriendBinding(@NonNull NestedScrollView rootView, @NonNull LikeCardBinding cpView,
            @NonNull ImageView iv1, @NonNull ImageView iv2, @NonNull ImageView ivCp,
            @NonNull NestedRecyclerView nestedRecyclerView, @NonNull TextView tv,
            @NonNull TextView tv1, @NonNull TextView tvMore) {
        this.rootView = rootView;
        this.cpView = cpView;
        this.iv1 = iv1;
        this.iv2 = iv2;
        this.ivCp = ivCp;
        this.nestedRecyclerView = nestedRecyclerView;
        this.tv = tv;
        this.tv1 = tv1;
        this.tvMore = tvMore;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static BestFriendBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater size the root with the parent's layout
        // params without adding it; the add happens below only on request, so attachToParent true
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_bestfriend, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BestFriendBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup records its id before searching, so the first null breaks out of this block
        // with id still naming the missing view; reaching the return means all eight were found.
        missingId: {
            id = R.id.cp_view;
            View cpView = ViewBindings.findChildViewById(rootView, id);
            if (cpView == null) {
                break missingId;
            }
            // The cp_view child is bound as its own LikeCardBinding, so a view missing inside it
            // raises that binding's exception before the checks below run.
            LikeCardBinding cpViewBinding = LikeCardBinding.bind(cpView);

            id = R.id.iv1;
            ImageView iv1 = ViewBindings.findChildViewById(rootView, id);
            if (iv1 == null) {
                break missingId;
            }

            id = R.id.iv2;
            ImageView iv2 = ViewBindings.findChildViewById(rootView, id);
            if (iv2 == null) {
                break missingId;
            }

            id = R.id.iv_cp;
            ImageView ivCp = ViewBindings.findChildViewById(rootView, id);
            if (ivCp == null) {
                break missingId;
            }

            id = R.id.nested_recycler_view;
            NestedRecyclerView nestedRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (nestedRecyclerView == null) {
                break missingId;
            }

            id = R.id.tv;
            TextView tv = ViewBindings.findChildViewById(rootView, id);
            if (tv == null) {
                break missingId;
            }

            id = R.id.tv1;
            TextView tv1 = ViewBindings.findChildViewById(rootView, id);
            if (tv1 == null) {
                break missingId;
            }

            id = R.id.tv_more;
            TextView tvMore = ViewBindings.findChildViewById(rootView, id);
            if (tvMore == null) {
                break missingId;
            }

            // The root is cast to NestedScrollView, so bind only works on a tree whose top view is
            // that type.
            return new BestFriendBinding((NestedScrollView) rootView, cpViewBinding, iv1, iv2, ivCp,
                    nestedRecyclerView, tv, tv1, tvMore);
        }
        // getResourceName turns the numeric id into its full resource name so the message names
        // the view rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
