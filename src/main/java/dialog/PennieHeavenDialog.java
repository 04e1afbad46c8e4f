/*
 * Shows a result dialog for a PennieInfo passed in the arguments under "data". onCreateView
 * inflates a fixed layout, binds its views and sizes the window to a transparent 280 by 335 dp
 * box. It then picks one of three result layouts by winning type: 0 for the empty result, 1 for a
 * count and 2 for a named gift with a picture. The cancel and confirm views both close the dialog,
 * and the fragment registers itself with CoreManager when its view is created.
 */
package dialog;

import app.common.ImageLoader;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelridor.xchat_framework.util.util.DensityUtil;
import com.pelridor.xchat_core.gift.PennieInfo;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.fragment.BaseDialogFragment;

import java.util.Locale;

public class PennieHeavenDialog extends BaseDialogFragment {

    /**
     * The three layouts are alternatives: onCreateView switches their visibility by winning type.
     */
    private LinearLayout patchLayout, emptyLayout, giftLayout;
    private View cancelView, confirmView;

    private TextView countTV;
    private ImageView regretIV, luckyDogIV;

    private TextView nameTV;
    private ImageView giftIV;

    /**
     * Every field here is null until this runs; onCreateView calls it straight after inflating,
     * before any field is used.
     */
    private void bindViews(View root) {
        giftLayout = root.findViewById(R.id.ll_gift);
        patchLayout = root.findViewById(R.id.ll_patch);
        emptyLayout = root.findViewById(R.id.ll_empty);
        countTV = root.findViewById(R.id.tv_count);
        nameTV = root.findViewById(R.id.tv_name);
        giftIV = root.findViewById(R.id.iv_gift);
        luckyDogIV = root.findViewById(R.id.iv_lucky_dog);
        regretIV = root.findViewById(R.id.iv_regret);
        cancelView = root.findViewById(R.id.iv_cancel);
        confirmView = root.findViewById(R.id.btn_confirm);
        cancelView.setOnClickListener(this::onCancelClick);
        confirmView.setOnClickListener(this::onConfirmClick);
    }

    private void onCancelClick(View v) {
        handleClick(v);
    }

    private void onConfirmClick(View v) {
        handleClick(v);
    }

    /**
     * Both known ids dismiss; a click from any other view does nothing.
     */
    private void handleClick(View v) {
        switch (v.getId()) {
            case R.id.iv_cancel: {
                dismiss();
                break;
            }
            case R.id.btn_confirm: {
                dismiss();
                break;
            }
        }
    }

    /**
     * Checks the country of the configuration locale, not its language: a zh_TW locale gives "TW"
     * and so returns false.
     */
    public boolean isChinese() {
        Locale locale = getResources().getConfiguration().locale;
        String language = locale.getCountry();
        if (language.equals("CN")) {
            return true;
        }
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        CoreManager.register(this);
        Window window = getDialog().getWindow();
        // The window's content view only supplies layout params; with attachToRoot false the view
        // is returned for the fragment to attach.
        View contentView = inflater.inflate(R.layout.dialog_room_pennis_heaven, (ViewGroup) window.findViewById(android.R.id.content), false);
        bindViews(contentView);
        setCancelable(true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Fixed size in dp, converted to pixels for the current screen density.
        window.setLayout(DensityUtil.dpToPx(280f), DensityUtil.dpToPx(335f));
        // A missing or null "data" argument skips the whole visibility switch and leaves the
        // layouts as the layout file set them.
        PennieInfo pennieInfo = (PennieInfo) getArguments().get("data");
        if (isChinese()) {
            regretIV.setImageResource(R.mipmap.dxb_yh);
            luckyDogIV.setImageResource(R.mipmap.dxb_zazhong);
        } else {
            regretIV.setImageResource(R.mipmap.dxb_yh);
            luckyDogIV.setImageResource(R.mipmap.dxb_zazhong);
        }

        if (pennieInfo != null) {
            // Type 0 only shows the empty layout and does not hide the other two; types other than
            // 0, 1 or 2 change nothing.
            if (pennieInfo.getWinningType() == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
            } else if (pennieInfo.getWinningType() == 1) {
                patchLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                giftLayout.setVisibility(View.GONE);
                // For a count of 5 the label reads "X5".
                countTV.setText("X" + pennieInfo.getCount());
            } else if (pennieInfo.getWinningType() == 2) {
                giftLayout.setVisibility(View.VISIBLE);
                patchLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                // Concatenating "" makes a null gift name show as the text "null" rather than
                // throw.
                nameTV.setText(pennieInfo.getGiftName() + "");
                ImageLoader.displayUrl(getContext(), pennieInfo.getPicUrl(), giftIV);
            }
        }
        return contentView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
