/*
 * Holds typed references to a ConstraintLayout root and ten of its children, among them a
 * CircleImageView, a LeveBrandView and a NameTextView. Only bind is offered, with no inflate, so
 * the caller inflates or obtains the view tree itself and passes its root in. bind resolves every
 * child once and throws, naming the id, at the first one it cannot find, so the layout used must
 * contain all ten ids.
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
import com.lorlarel.xbd.ui.common.widget.CircleImageView;
import com.lorlarel.xbd.ui.widget.LeveBrandView;
import com.lorlarel.xbd.ui.widget.NameTextView;

public final class UserInfoItemBinding implements ViewBinding {

    /**
     * Kept private and returned through getRoot, so the root is reached only as the ViewBinding
     * root.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CircleImageView avatar;

    @NonNull
    public final ImageView ivAvatarWear;

    @NonNull
    public final ImageView ivBg;

    @NonNull
    public final ImageView ivSex;

    @NonNull
    public final LeveBrandView leveBrandView;

    @NonNull
    public final TextView tvCharmNum;

    @NonNull
    public final NameTextView tvName;

    @NonNull
    public final TextView tvNoList;

    @NonNull
    public final TextView tvNum;

    @NonNull
    public final TextView tvWealthNum;

    private UserInfoItemBinding(@NonNull ConstraintLayout rootView, @NonNull CircleImageView avatar,
            @NonNull ImageView ivAvatarWear, @NonNull ImageView ivBg, @NonNull ImageView ivSex,
            @NonNull LeveBrandView leveBrandView, @NonNull TextView tvCharmNum,
            @NonNull NameTextView tvName, @NonNull TextView tvNoList, @NonNull TextView tvNum,
            @NonNull TextView tvWealthNum) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.ivAvatarWear = ivAvatarWear;
        this.ivBg = ivBg;
        this.ivSex = ivSex;
        this.leveBrandView = leveBrandView;
        this.tvCharmNum = tvCharmNum;
        this.tvName = tvName;
        this.tvNoList = tvNoList;
        this.tvNum = tvNum;
        this.tvWealthNum = tvWealthNum;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UserInfoItemBinding bind(@NonNull View rootView) {
        int id;
        // The ten lookups run in field order, each storing its id first; the first null breaks out
        // of the block with id naming that view.
        missingId: {
            id = R.id.avatar;
            CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.iv_avatar_wear;
            ImageView ivAvatarWear = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatarWear == null) {
                break missingId;
            }

            // iv_bg is searched only among the children of the root passed in, so an id shared
            // with other layouts still resolves within this tree.
            id = R.id.iv_bg;
            ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
            if (ivBg == null) {
                break missingId;
            }

            id = R.id.iv_sex;
            ImageView ivSex = ViewBindings.findChildViewById(rootView, id);
            if (ivSex == null) {
                break missingId;
            }

            id = R.id.leve_brand_view;
            LeveBrandView leveBrandView = ViewBindings.findChildViewById(rootView, id);
            if (leveBrandView == null) {
                break missingId;
            }

            id = R.id.tv_charm_num;
            TextView tvCharmNum = ViewBindings.findChildViewById(rootView, id);
            if (tvCharmNum == null) {
                break missingId;
            }

            id = R.id.tv_name;
            // tv_name must be a NameTextView in the layout; the generic lookup returns it as that
            // type, and a different view type would fail with ClassCastException at this
            // assignment.
            NameTextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_no_list;
            TextView tvNoList = ViewBindings.findChildViewById(rootView, id);
            if (tvNoList == null) {
                break missingId;
            }

            id = R.id.tv_num;
            TextView tvNum = ViewBindings.findChildViewById(rootView, id);
            if (tvNum == null) {
                break missingId;
            }

            id = R.id.tv_wealth_num;
            TextView tvWealthNum = ViewBindings.findChildViewById(rootView, id);
            if (tvWealthNum == null) {
                break missingId;
            }

            // The root must itself be a ConstraintLayout; a successful return means all ten
            // children were present.
            return new UserInfoItemBinding((ConstraintLayout) rootView, avatar, ivAvatarWear, ivBg,
                    ivSex, leveBrandView, tvCharmNum, tvName, tvNoList, tvNum, tvWealthNum);
        }
        // For example, a tree lacking tv_no_list gets past the first seven checks, then the
        // message carries that id's resource name and tv_num and tv_wealth_num are never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
