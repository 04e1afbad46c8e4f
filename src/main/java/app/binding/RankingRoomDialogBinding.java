/*
 * Holds typed references to the ConstraintLayout root of layout_ranking_room_dialog and its three
 * children: a MagicIndicator, an ImageView and a ViewPager. inflate creates the tree and passes it
 * to bind, which resolves each child once and throws on the first missing id.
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
import androidx.viewpager.widget.ViewPager;

import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.widget.magicindicator.MagicIndicator;

public final class RankingRoomDialogBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MagicIndicator indicatorView;

    @NonNull
    public final ImageView ivBg;

    @NonNull
    public final ViewPager viewPager;

    private RankingRoomDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull MagicIndicator indicatorView, @NonNull ImageView ivBg,
            @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.indicatorView = indicatorView;
        this.ivBg = ivBg;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RankingRoomDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only provides layout params; the root is attached below only when requested,
        // and attaching requires a non-null parent.
        View root = inflater.inflate(R.layout.layout_ranking_room_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RankingRoomDialogBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id before searching, so breaking out on the first null leaves id naming
        // the view that was not found; indicator_view is checked first, then iv_bg, then
        // view_pager.
        missingId: {
            id = R.id.indicator_view;
            MagicIndicator indicatorView = ViewBindings.findChildViewById(rootView, id);
            if (indicatorView == null) {
                break missingId;
            }

            id = R.id.iv_bg;
            ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
            if (ivBg == null) {
                break missingId;
            }

            id = R.id.view_pager;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The cast requires the inflated top view to be a ConstraintLayout.
            return new RankingRoomDialogBinding((ConstraintLayout) rootView, indicatorView, ivBg,
                    viewPager);
        }
        // The id is resolved to its resource name so the exception message identifies the missing
        // view by name rather than number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
