/*
 * Binds layout_ranking_tag_list, which nests a second binding. bind finds the child with ID
 * layout_ranking_me and binds it through UserInfoItemBinding.bind, then finds the recycler view.
 * The constructor stores both together with the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorlarel.momi.R;

/**
 * View binding for R.layout.layout_ranking_tag_list.
 */
public final class RankingTagListBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;
    /**
     * rankingMe holds the UserInfoItemBinding built from the view under layout_ranking_me, not
     * that View itself.
     */
    @NonNull public final UserInfoItemBinding rankingMe;
    @NonNull public final RecyclerView recyclerView;

    private RankingTagListBinding(@NonNull ConstraintLayout rootView, @NonNull UserInfoItemBinding rankingMe, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.rankingMe = rankingMe;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static RankingTagListBinding bind(@NonNull View rootView) {
        int id = R.id.layout_ranking_me;
        // Found as a plain View, so only its presence is checked here before it is handed to
        // UserInfoItemBinding.bind.
        View rankingMeView = ViewBindings.findChildViewById(rootView, id);
        if (rankingMeView == null) throw missingId(rootView, id);
        // The recycler_view lookup below runs only after this nested bind returns, so a missing
        // layout_ranking_me is reported before any problem with recycler_view.
        UserInfoItemBinding rankingMe = UserInfoItemBinding.bind(rankingMeView);
        id = R.id.recycler_view;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) throw missingId(rootView, id);
        return new RankingTagListBinding((ConstraintLayout) rootView, rankingMe, recyclerView);
    }

    @NonNull
    public static RankingTagListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, so parent only supplies LayoutParams; attaching, if requested,
        // happens on the next lines before binding.
        View view = inflater.inflate(R.layout.layout_ranking_tag_list, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    private static RuntimeException missingId(@NonNull View rootView, int viewId) {
        String resourceName = rootView.getResources().getResourceName(viewId);
        return new NullPointerException("Missing required view with ID: " + resourceName);
    }

    @Override @NonNull public ConstraintLayout getRoot() { return rootView; }
}
