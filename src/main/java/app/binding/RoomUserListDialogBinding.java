/*
 * Binds the room user list dialog layout to typed references for its recycler lists, counters,
 * marker views and the two car animation views. inflate builds the tree, optionally attaches it,
 * and delegates to bind. bind resolves each child by ID in a fixed order and throws on the first
 * one that is absent. Unlike the other children, the layout field is not looked up at all: it is
 * the root view itself.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorlarel.momi.R;
import com.lorlarel.xbd.svga.SvgaImageViews;
import com.yy.yyeva.view.EvaAnimViewV3;

public final class RoomUserListDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Kept as a plain View with no cast, so any view type in the layout satisfies it.
     */
    @NonNull
    public final View bgView;

    @NonNull
    public final EvaAnimViewV3 evaCarView;

    /**
     * Refers to the same object as rootView, because bind assigns the root to both fields.
     */
    @NonNull
    public final ConstraintLayout layout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final RecyclerView recyclerView2;

    @NonNull
    public final SvgaImageViews svgaCarView;

    @NonNull
    public final TextView tvAdminNum;

    @NonNull
    public final TextView tvOnlineNum;

    /**
     * viewAdmin and viewOnline are also plain Views taken without a cast.
     */
    @NonNull
    public final View viewAdmin;

    @NonNull
    public final View viewOnline;

    private RoomUserListDialogBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull View bgView,
            @NonNull EvaAnimViewV3 evaCarView,
            @NonNull ConstraintLayout layout,
            @NonNull RecyclerView recyclerView,
            @NonNull RecyclerView recyclerView2,
            @NonNull SvgaImageViews svgaCarView,
            @NonNull TextView tvAdminNum,
            @NonNull TextView tvOnlineNum,
            @NonNull View viewAdmin,
            @NonNull View viewOnline
    ) {
        this.rootView = rootView;
        this.bgView = bgView;
        this.evaCarView = evaCarView;
        this.layout = layout;
        this.recyclerView = recyclerView;
        this.recyclerView2 = recyclerView2;
        this.svgaCarView = svgaCarView;
        this.tvAdminNum = tvAdminNum;
        this.tvOnlineNum = tvOnlineNum;
        this.viewAdmin = viewAdmin;
        this.viewOnline = viewOnline;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RoomUserListDialogBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The parent is used for layout parameters only; attaching is done separately so that bind
        // receives the root and not the parent.
        var view = inflater.inflate(R.layout.layout_room_user_list_dialog, parent, false);
        // Requires a non-null parent when attachToParent is true.
        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    @NonNull
    public static RoomUserListDialogBinding bind(@NonNull View view) {
        var id = R.id.bg;
        // Only children of view are searched, and id is updated before each search, so a failure
        // message always names the lookup that returned null.
        var bgView = ViewBindings.findChildViewById(view, id);
        if (bgView != null) {
            id = R.id.eva_car_view;
            var evaCarView = (EvaAnimViewV3) ViewBindings.findChildViewById(view, id);
            if (evaCarView != null) {
                // No search and no ID change happen here, so the layout field can never be the
                // cause of the missing-view error; a root that is not a ConstraintLayout throws
                // ClassCastException instead.
                var layout = (ConstraintLayout) view;
                id = R.id.recycler_view;
                var recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
                if (recyclerView != null) {
                    id = R.id.recycler_view2;
                    var recyclerView2 = (RecyclerView) ViewBindings.findChildViewById(view, id);
                    if (recyclerView2 != null) {
                        id = R.id.svga_car_view;
                        // This cast and the EvaAnimViewV3 cast require the views in the layout to
                        // be of exactly those classes or their subclasses.
                        var svgaCarView = (SvgaImageViews) ViewBindings.findChildViewById(view, id);
                        if (svgaCarView != null) {
                            id = R.id.tv_admin_num;
                            var tvAdminNum = (TextView) ViewBindings.findChildViewById(view, id);
                            if (tvAdminNum != null) {
                                id = R.id.tv_online_num;
                                var tvOnlineNum = (TextView) ViewBindings.findChildViewById(view, id);
                                if (tvOnlineNum != null) {
                                    id = R.id.view_admin;
                                    var viewAdmin = ViewBindings.findChildViewById(view, id);
                                    if (viewAdmin != null) {
                                        id = R.id.view_online;
                                        var viewOnline = ViewBindings.findChildViewById(view, id);
                                        if (viewOnline != null) {
                                            // The root is cast again for rootView, so rootView and
                                            // layout end up as the same instance.
                                            return new RoomUserListDialogBinding(
                                                    (ConstraintLayout) view,
                                                    bgView,
                                                    evaCarView,
                                                    layout,
                                                    recyclerView,
                                                    recyclerView2,
                                                    svgaCarView,
                                                    tvAdminNum,
                                                    tvOnlineNum,
                                                    viewAdmin,
                                                    viewOnline
                                            );
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any of the nine searched children is missing; the message gives the
        // resource name of the last ID tried.
        throw new NullPointerException(
                "Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
