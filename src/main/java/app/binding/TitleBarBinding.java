/*
 * Holds typed references to a title bar's back icon, search icon, add text, title text and divider
 * view. bind looks each view up by id in order and either builds the holder or throws, naming the
 * first id it could not find. There is no inflate method, so callers inflate the layout themselves
 * and pass its root.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorlarel.momi.R;

public final class TitleBarBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView backIcon;

    @NonNull
    public final ImageView searchIcon;

    @NonNull
    public final TextView addText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final View divider;

    private TitleBarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backIcon,
        @NonNull ImageView searchIcon, @NonNull TextView addText, @NonNull TextView titleText,
        @NonNull View divider) {
        this.rootView = rootView;
        this.backIcon = backIcon;
        this.searchIcon = searchIcon;
        this.addText = addText;
        this.titleText = titleText;
        this.divider = divider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TitleBarBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its id.
        int id;
        // The id is set before each lookup, so the break carries the id of the view that was not
        // found. iv_return is checked first.
        missingId: {
            id = R.id.iv_return;
            ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
            if (backIcon == null) {
                break missingId;
            }

            id = R.id.iv_search;
            ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
            if (searchIcon == null) {
                break missingId;
            }

            id = R.id.tv_add;
            TextView addText = ViewBindings.findChildViewById(rootView, id);
            if (addText == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.view1;
            // The divider is held as a plain View, so a view of any type with this id satisfies
            // the lookup.
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException after
            // all five lookups have passed.
            return new TitleBarBinding((ConstraintLayout) rootView, backIcon, searchIcon, addText,
                titleText, divider);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as a NullPointerException carrying its full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
