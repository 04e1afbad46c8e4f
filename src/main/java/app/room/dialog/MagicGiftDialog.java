/*
 * Shows the result dialog for a magic gift: setGift supplies the bean, and setupView fills in the
 * gift picture and a two-colour name with an X1 count, picks a background by the device's region
 * and makes both buttons dismiss. The size is fixed at 272 by 310 dp. With no gift set, only the
 * background and buttons are set up.
 */
package app.room.dialog;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelridor.xchat_core.room.bean.MagicAgeRoomBean;
import com.pelridor.xchat_framework.util.util.DensityUtil;
import com.lorlarel.momi.R;

import app.binding.MagicSuccessDialogBinding;

import app.common.ImageLoader;

import app.base.BaseBindingDialog;

public class MagicGiftDialog extends BaseBindingDialog<MagicSuccessDialogBinding> {
    private MagicAgeRoomBean gift;

    @Override
    public void setupView() {

        if (gift != null) {
            ImageLoader.displayUrl(getContext(), gift.getGiftPic(), binding.giftImage);
            String name = gift.getGiftName();
            // A null name becomes empty so the span ranges below stay within the text, which then
            // reads just "X1".
            if (name == null) name = "";
            String total = name + "X1";
            SpannableStringBuilder giftNameBuilder = new SpannableStringBuilder(total);
            ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(getResources().getColor(R.color.color_D170F2));
            ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(getResources().getColor(R.color.color_FFA337));
            // Name and count get separate colours: for a name of "Rose" the text is "RoseX1", with
            // positions 0 to 4 in the first colour and 4 to 6 in the second.
            giftNameBuilder.setSpan(colorSpan1, 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            giftNameBuilder.setSpan(colorSpan2, name.length(), giftNameBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding.giftNameText.setText(giftNameBuilder);

        }

        if (isChineseLocale()) {
            binding.backgroundImage.setImageResource(R.mipmap.bg_mofashuiping_window);
        } else {
            binding.backgroundImage.setImageResource(R.mipmap.bg_mofashuiping_window_tw);
        }

        binding.closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        binding.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public MagicSuccessDialogBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return MagicSuccessDialogBinding.inflate(inflater, container, false);
    }

    public boolean isChineseLocale() {
        // Compares only the country part of the configuration locale: "CN" returns true, while for
        // example "TW" or an empty country returns false and selects the _tw background.
        String country = getResources().getConfiguration().locale.getCountry();
        if (country.equals("CN")) {
            return true;
        }
        return false;
    }


    public MagicGiftDialog setGift(MagicAgeRoomBean gift) {
        this.gift = gift;
        return this;
    }

    @Override
    protected int getDialogHeight() {
        return DensityUtil.dp2px(getActivity(), 310);
    }

    @Override
    protected int getDialogWidth() {
        return DensityUtil.dp2px(getActivity(), 272);
    }
}
