/*
 * Wraps the ranking layout: inflate builds it, and bind finds the indicator, three image views and
 * the view pager by id and keeps them with the root in final fields. The lookups stop at the first
 * missing child and throw a NullPointerException naming it, so a returned binding always holds all
 * five views.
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

public final class RankingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MagicIndicator indicatorView;

    @NonNull
    public final ImageView imageArrow;

    @NonNull
    public final ImageView imageBg;

    @NonNull
    public final ImageView imageRydt;

    @NonNull
    public final ViewPager viewPager;

    private RankingBinding(@NonNull ConstraintLayout rootView, @NonNull MagicIndicator indicatorView,
                           @NonNull ImageView imageArrow, @NonNull ImageView imageBg,
                           @NonNull ImageView imageRydt, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.indicatorView = indicatorView;
        this.imageArrow = imageArrow;
        this.imageBg = imageBg;
        this.imageRydt = imageRydt;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RankingBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent: the root gets no layout parameters from a parent
        // and is not added anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RankingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here, so adding happens only through the flag below. Passing
        // attachToParent true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.layout_ranking, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RankingBinding bind(@NonNull View rootView) {
        // a missing child leaves the block with its id set
        int id;
        // A null lookup breaks to the throw after this block, leaving id at the failing view; the
        // return is reached only when every lookup succeeds.
        missingId:
        {
            id = R.id.indicator_view;
            MagicIndicator indicatorView = ViewBindings.findChildViewById(rootView, id);
            if (indicatorView == null) {
                break missingId;
            }

            id = R.id.iv_ranking_arrow;
            ImageView imageArrow = ViewBindings.findChildViewById(rootView, id);
            if (imageArrow == null) {
                break missingId;
            }

            id = R.id.iv_ranking_bg;
            ImageView imageBg = ViewBindings.findChildViewById(rootView, id);
            if (imageBg == null) {
                break missingId;
            }

            id = R.id.iv_ranking_rydt;
            ImageView imageRydt = ViewBindings.findChildViewById(rootView, id);
            if (imageRydt == null) {
                break missingId;
            }

            id = R.id.view_pager;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout, which throws ClassCastException for any other
            // root type.
            return new RankingBinding((ConstraintLayout) rootView, indicatorView, imageArrow, imageBg,
                    imageRydt, viewPager);
        }
        // The message carries the resource name rather than the number, so the missing view can be
        // found in the layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
