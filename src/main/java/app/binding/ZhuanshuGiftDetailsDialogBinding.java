/*
 * Inflates or wraps the gift details dialog layout. It exposes the gift image, a list, three text
 * views and one more view found under the id view. inflate always routes through bind, which
 * checks the six required children in order and throws at the first absent one, so a returned
 * object has every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorlarel.momi.R;

public final class ZhuanshuGiftDetailsDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView giftImage;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView giftGoldText;

    @NonNull
    public final TextView giftNameText;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final View divider;

    private ZhuanshuGiftDetailsDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView giftImage,
            @NonNull RecyclerView recyclerView, @NonNull TextView giftGoldText, @NonNull TextView giftNameText,
            @NonNull TextView messageText, @NonNull View divider) {
        this.rootView = rootView;
        this.giftImage = giftImage;
        this.recyclerView = recyclerView;
        this.giftGoldText = giftGoldText;
        this.giftNameText = giftNameText;
        this.messageText = messageText;
        this.divider = divider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ZhuanshuGiftDetailsDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent: the root is inflated without container layout parameters and left
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ZhuanshuGiftDetailsDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflation never attaches here; the optional parent only supplies layout parameters.
        // addView runs only when attachToParent is true, which requires a non-null parent.
        View root = inflater.inflate(R.layout.layout_zhuanshu_giftdetails_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ZhuanshuGiftDetailsDialogBinding bind(@NonNull View rootView) {
        // Breaks out at the first required child view that is missing.
        int id;
        // Lookup order is gift image, list, gold text, name text, message text, then the view with
        // id view. id is updated before each lookup, so the exception names the first missing
        // child: for example, the gold text's id when it and every later child are absent.
        missingId: {
            id = R.id.iv_gift_img;
            ImageView giftImage = ViewBindings.findChildViewById(rootView, id);
            if (giftImage == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.tv_gift_gold;
            TextView giftGoldText = ViewBindings.findChildViewById(rootView, id);
            if (giftGoldText == null) {
                break missingId;
            }

            id = R.id.tv_gift_name;
            TextView giftNameText = ViewBindings.findChildViewById(rootView, id);
            if (giftNameText == null) {
                break missingId;
            }

            id = R.id.tv_txt;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = R.id.view;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // The root is cast only after all lookups, so a root of the wrong type surfaces as
            // ClassCastException, not as the missing-view error.
            return new ZhuanshuGiftDetailsDialogBinding((ConstraintLayout) rootView, giftImage, recyclerView,
                    giftGoldText, giftNameText, messageText, divider);
        }
        // Reached only through a break; getResourceName converts the numeric id to its resource
        // name so the message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
