/*
 * Binds the game match dialog layout, with a RelativeLayout root, to typed references for a
 * RecyclerView, a background RelativeLayout and two text views. inflate creates the view tree from
 * the layout, adds it to a parent only on request, and passes the root to bind. bind resolves each
 * child by ID in sequence and constructs the binding only when all four are found. A missing child
 * produces an exception naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorlarel.momi.R;

public final class GameMatchDialogBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final RelativeLayout rlQdBg;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvTurnon;

    private GameMatchDialogBinding(
            @NonNull RelativeLayout rootView,
            @NonNull RecyclerView recyclerView,
            @NonNull RelativeLayout rlQdBg,
            @NonNull TextView tvCancel,
            @NonNull TextView tvTurnon
    ) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.rlQdBg = rlQdBg;
        this.tvCancel = tvCancel;
        this.tvTurnon = tvTurnon;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GameMatchDialogBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The parent supplies layout parameters, while the false flag keeps the returned view as
        // the new root rather than the parent.
        var view = inflater.inflate(R.layout.dialog_game_match, parent, false);
        // The caller must supply a non-null parent whenever this flag is true.
        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    @NonNull
    public static GameMatchDialogBinding bind(@NonNull View view) {
        // Each nested step records its ID in id before searching, so if recycler_view and rl_qd_bg
        // are found but tv_cancel is not, the error names tv_cancel.
        var id = R.id.recycler_view;
        var recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
        if (recyclerView != null) {
            id = R.id.rl_qd_bg;
            var rlQdBg = (RelativeLayout) ViewBindings.findChildViewById(view, id);
            if (rlQdBg != null) {
                id = R.id.tv_cancel;
                var tvCancel = (TextView) ViewBindings.findChildViewById(view, id);
                if (tvCancel != null) {
                    id = R.id.tv_turnon;
                    var tvTurnon = (TextView) ViewBindings.findChildViewById(view, id);
                    if (tvTurnon != null) {
                        // The root view must be a RelativeLayout for this cast to succeed.
                        return new GameMatchDialogBinding(
                                (RelativeLayout) view,
                                recyclerView,
                                rlQdBg,
                                tvCancel,
                                tvTurnon
                        );
                    }
                }
            }
        }
        // Thrown on the first null lookup, with getResourceName converting the numeric ID into a
        // name.
        throw new NullPointerException(
                "Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
