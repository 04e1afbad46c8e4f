/*
 * Wraps the public message item layout: inflate builds it under an optional parent, and bind looks
 * up the avatar, the two level brand views and the name text by id. The result holds those
 * references alongside the root. The first id that is not found stops the lookup and ends in a
 * NullPointerException naming that id, so no binding is returned with a missing child.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.common.widget.CircleImageView;
import com.lorlarel.xbd.ui.widget.LevelBrandStyle1View;
import com.lorlarel.xbd.ui.widget.LevelBrandStyle2View;
import com.lorlarel.xbd.ui.widget.NameTextView;

public final class PublicMessageItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CircleImageView avatar;

    @NonNull
    public final LevelBrandStyle1View levelBrandStyle1;

    @NonNull
    public final LevelBrandStyle2View levelBrandStyle2;

    @NonNull
    public final NameTextView nameText;

    private PublicMessageItemBinding(@NonNull ConstraintLayout rootView, @NonNull CircleImageView avatar,
                                     @NonNull LevelBrandStyle1View levelBrandStyle1,
                                     @NonNull LevelBrandStyle2View levelBrandStyle2,
                                     @NonNull NameTextView nameText) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.levelBrandStyle1 = levelBrandStyle1;
        this.levelBrandStyle2 = levelBrandStyle2;
        this.nameText = nameText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PublicMessageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false still lets parent supply layout parameters, while
        // adding the view is left to the flag. With attachToParent true, parent must not be null
        // or addView throws.
        View root = inflater.inflate(R.layout.layout_public_message_item_user, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PublicMessageItemBinding bind(@NonNull View rootView) {
        // a missing child leaves the block with its id set
        int id;
        // Each failed lookup breaks out of this block to the throw below, with id still holding
        // the id just tried; only a complete set of children reaches the return.
        missingId:
        {
            id = R.id.avatar;
            CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.level_brand_style1_view;
            LevelBrandStyle1View levelBrandStyle1 = ViewBindings.findChildViewById(rootView, id);
            if (levelBrandStyle1 == null) {
                break missingId;
            }

            id = R.id.level_brand_style2_view;
            LevelBrandStyle2View levelBrandStyle2 = ViewBindings.findChildViewById(rootView, id);
            if (levelBrandStyle2 == null) {
                break missingId;
            }

            id = R.id.tv_name;
            NameTextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new PublicMessageItemBinding((ConstraintLayout) rootView, avatar, levelBrandStyle1,
                    levelBrandStyle2, nameText);
        }
        // getResourceName turns the numeric id into its resource name, so the message shows which
        // view was absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
