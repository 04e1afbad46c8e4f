/*
 * Wraps an already inflated title row. bind checks that the more and title text views exist under
 * the root and returns an object holding them, or throws with the first missing id. The root is
 * cast to ConstraintLayout and returned both by getRoot and as contentLayout, so the two refer to
 * the same view.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorlarel.momi.R;

public final class MoreTitleBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextView moreText;

    @NonNull
    public final TextView titleText;

    private MoreTitleBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout contentLayout, @NonNull TextView moreText,
            @NonNull TextView titleText) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.moreText = moreText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MoreTitleBinding bind(@NonNull View rootView) {
        // Breaks out at the first required child view that is missing.
        int id;
        // id is set before each lookup, so after a break it names exactly the view that was
        // missing. The more text is checked before the title text.
        missingId: {
            // This cast runs before any lookup, so a root of another type fails with
            // ClassCastException rather than with the missing-view error.
            ConstraintLayout layout = (ConstraintLayout) rootView;

            id = R.id.tv_more;
            TextView moreText = ViewBindings.findChildViewById(rootView, id);
            if (moreText == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            return new MoreTitleBinding((ConstraintLayout) rootView, layout, moreText, titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
