/*
 * Shows the details of one gift-wall entry read from the fragment arguments: the time it was
 * received, its name, its price, a currency icon and the gift picture. The name colour depends on
 * the gift type and the price. The dialog is 250dp wide, dims what lies behind it by half, and
 * closes only through its close button or the dialog's own cancel handling.
 */
package gift.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelridor.xchat_core.user.bean.SpaceInfoBean;
import com.pelridor.xchat_framework.util.util.DateFormatter;
import com.pelridor.xchat_framework.util.util.DensityUtil;
import com.lorlarel.momi.R;

import app.binding.GiftDetailsDialogBinding;

import app.common.ImageLoader;

import app.base.BaseBindingDialog;

public class GiftWallDialog extends BaseBindingDialog<GiftDetailsDialogBinding> {
    SpaceInfoBean.GiftWalllistBean giftWall;

    @Override
    public void initView() {
        // The entry must be stored as a Serializable under the key "date". If that key is missing,
        // giftWall is null, every field keeps its layout default and only the close button is
        // wired.
        giftWall = (SpaceInfoBean.GiftWalllistBean) getArguments().getSerializable("date");
        getDialog().getWindow().setDimAmount(0.5f);
        if (giftWall != null) {
            // createTime is held as a string and passed through Long.parseLong. A value that is
            // not a decimal integer throws NumberFormatException, and initView then stops before
            // the close button is bound.
            binding.timeText.setText(getString(R.string.dianliangyu) + ":" + DateFormatter.formatDate(Long.parseLong(giftWall.getCreateTime())));
            binding.giftNameText.setText(giftWall.getGiftName());
            binding.priceText.setText(String.valueOf(giftWall.getGoldPrice()));
            // Type 5 always gets the sign-in coin icon and the plain dark name colour, whatever
            // its price. Every other type gets the gold icon and the price-band colours below.
            if (giftWall.getGiftType() == 5) {
                binding.giftTypeImage.setImageResource(R.drawable.ic_sign_in_coin);
                binding.giftNameText.setTextColor(getResources().getColor(R.color.color_333333));
            } else {
                binding.giftTypeImage.setImageResource(R.drawable.ic_shop_gold);
                // Three price bands pick the name colour: below 52000, 52000 to 334399, and 334400
                // or more. A negative price matches no band and keeps the layout's colour.
                // SyviNexDialog uses the same thresholds.
                if (giftWall.getGoldPrice() >= 0 && giftWall.getGoldPrice() < 52000) {
                    binding.giftNameText.setTextColor(getResources().getColor(R.color.color_333333));
                } else if (giftWall.getGoldPrice() >= 52000 && giftWall.getGoldPrice() < 334400) {
                    binding.giftNameText.setTextColor(getResources().getColor(R.color.color_9d61f1));
                } else if (giftWall.getGoldPrice() >= 334400) {
                    binding.giftNameText.setTextColor(getResources().getColor(R.color.color_ff7ab2));
                }
            }
            ImageLoader.displayUrl(getContext(), giftWall.getPicUrl(), binding.giftImage);
        }
        // Bound after all the content, so it is wired even when giftWall is null.
        binding.closeButton.setOnClickListener(v -> onCloseClick(v));
    }
    @Override
    protected int getDialogWidth() {
        return DensityUtil.dip2px(getActivity(), 250.0f);
    }

    @Override
    public GiftDetailsDialogBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return GiftDetailsDialogBinding.inflate(inflater, container, false);
    }
    private void onCloseClick(View v) {
        dismiss();
    }
}
