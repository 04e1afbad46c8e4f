/*
 * Binds the layout_bestfrienddetails_dialog layout to typed fields. bind looks up sixteen child
 * views of a given root by resource ID, stops at the first one that is absent, and hands them all
 * to the private constructor. inflate first builds the view tree from the layout resource,
 * optionally adds it to a parent, and then calls bind. A binding holds only these final
 * references, so it stays tied to the one view tree it was made from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.common.widget.CircleImageView;

/**
 * View binding for R.layout.layout_bestfrienddetails_dialog.
 */
public final class BestFriendDetailsDialogBinding implements ViewBinding {

    /**
     * Returned by getRoot. bind casts the view it was given to ConstraintLayout only after every
     * child lookup has succeeded, so a root of another type fails with ClassCastException at that
     * point.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Each public view field is assigned once, in a constructor that only bind calls and only
     * after a null check, so none of these fields is null on a binding this class returns.
     */
    @NonNull public final RoundedImageView avatar;
    @NonNull public final CircleImageView background;
    @NonNull public final ImageView thirdIcon;
    /**
     * Typed as ConstraintLayout, so the view with ID iv_bg must be one or the cast in bind fails.
     */
    @NonNull public final ConstraintLayout ivBgContainer;
    @NonNull public final ImageView editIcon;
    @NonNull public final ImageView closeIcon;
    @NonNull public final ImageView unbindIcon;
    @NonNull public final ProgressBar progressBar;
    @NonNull public final TextView primaryText;
    @NonNull public final TextView secondaryText;
    @NonNull public final TextView accompanyTimeText;
    @NonNull public final TextView dayText;
    @NonNull public final TextView levelNumText;
    @NonNull public final TextView levelTitleText;
    @NonNull public final TextView progressText;
    @NonNull public final TextView usernameText;

    /**
     * Only stores the references and performs no checks of its own; it relies on bind having
     * rejected every missing view.
     */
    private BestFriendDetailsDialogBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull RoundedImageView avatar,
            @NonNull CircleImageView background,
            @NonNull ImageView thirdIcon,
            @NonNull ConstraintLayout ivBgContainer,
            @NonNull ImageView editIcon,
            @NonNull ImageView closeIcon,
            @NonNull ImageView unbindIcon,
            @NonNull ProgressBar progressBar,
            @NonNull TextView primaryText,
            @NonNull TextView secondaryText,
            @NonNull TextView accompanyTimeText,
            @NonNull TextView dayText,
            @NonNull TextView levelNumText,
            @NonNull TextView levelTitleText,
            @NonNull TextView progressText,
            @NonNull TextView usernameText
    ) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.background = background;
        this.thirdIcon = thirdIcon;
        this.ivBgContainer = ivBgContainer;
        this.editIcon = editIcon;
        this.closeIcon = closeIcon;
        this.unbindIcon = unbindIcon;
        this.progressBar = progressBar;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.accompanyTimeText = accompanyTimeText;
        this.dayText = dayText;
        this.levelNumText = levelNumText;
        this.levelTitleText = levelTitleText;
        this.progressText = progressText;
        this.usernameText = usernameText;
    }

    /**
     * Looks up each child in a fixed order and reuses id so the failing ID can be reported. The
     * first lookup that returns null throws, and later views are never searched. For example, if
     * the layout has avatar but lacks bg, the exception is raised at the second step and names
     * bg's resource.
     */
    @NonNull
    public static BestFriendDetailsDialogBinding bind(@NonNull View rootView) {
        int id;

        id = R.id.avatar;
        // findChildViewById searches below the root. The explicit cast throws ClassCastException,
        // rather than yielding null, if the view with this ID is of another type.
        RoundedImageView avatar = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
        if (avatar == null) {
            throw missingId(rootView, id);
        }

        id = R.id.bg;
        CircleImageView background = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
        if (background == null) {
            throw missingId(rootView, id);
        }

        id = R.id.iv3;
        ImageView thirdIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (thirdIcon == null) {
            throw missingId(rootView, id);
        }

        id = R.id.iv_bg;
        ConstraintLayout ivBgContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (ivBgContainer == null) {
            throw missingId(rootView, id);
        }

        id = R.id.iv_bianji;
        ImageView editIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (editIcon == null) {
            throw missingId(rootView, id);
        }

        id = R.id.iv_close;
        ImageView closeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (closeIcon == null) {
            throw missingId(rootView, id);
        }

        id = R.id.iv_unbind;
        ImageView unbindIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (unbindIcon == null) {
            throw missingId(rootView, id);
        }

        id = R.id.progress;
        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
        if (progressBar == null) {
            throw missingId(rootView, id);
        }

        id = R.id.tv1;
        TextView primaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (primaryText == null) {
            throw missingId(rootView, id);
        }

        id = R.id.tv2;
        TextView secondaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (secondaryText == null) {
            throw missingId(rootView, id);
        }

        id = R.id.tv_accompanytime;
        TextView accompanyTimeText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (accompanyTimeText == null) {
            throw missingId(rootView, id);
        }

        id = R.id.tv_day;
        TextView dayText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (dayText == null) {
            throw missingId(rootView, id);
        }

        id = R.id.tv_level_num;
        TextView levelNumText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (levelNumText == null) {
            throw missingId(rootView, id);
        }

        id = R.id.tv_level_title;
        TextView levelTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (levelTitleText == null) {
            throw missingId(rootView, id);
        }

        id = R.id.tv_progress;
        TextView progressText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (progressText == null) {
            throw missingId(rootView, id);
        }

        // usernameText is bound under the ID tv_uername, so renaming either side of that pair
        // breaks this lookup.
        id = R.id.tv_uername;
        TextView usernameText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (usernameText == null) {
            throw missingId(rootView, id);
        }

        return new BestFriendDetailsDialogBinding(
                (ConstraintLayout) rootView,
                avatar,
                background,
                thirdIcon,
                ivBgContainer,
                editIcon,
                closeIcon,
                unbindIcon,
                progressBar,
                primaryText,
                secondaryText,
                accompanyTimeText,
                dayText,
                levelNumText,
                levelTitleText,
                progressText,
                usernameText
        );
    }

    /**
     * Passes parent as the LayoutInflater root with attachToRoot false, so parent only supplies
     * LayoutParams for the new root. The view is then added by hand when attachToParent is true,
     * so parent may be null only when attachToParent is false.
     */
    @NonNull
    public static BestFriendDetailsDialogBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        View view = inflater.inflate(R.layout.layout_bestfrienddetails_dialog, parent, false);
        if (attachToParent) {
            // The view is added before bind runs, so it is already attached to parent even if bind
            // then throws for a missing child.
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Returns the exception instead of throwing it, so each caller writes throw and the branch
     * visibly ends there. getResourceName turns the int ID into its package:id/name form for the
     * message, and itself throws Resources.NotFoundException if the resources do not know the ID.
     */
    private static RuntimeException missingId(@NonNull View rootView, int viewId) {
        String resourceName = rootView.getResources().getResourceName(viewId);
        return new NullPointerException("Missing required view with ID: " + resourceName);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
