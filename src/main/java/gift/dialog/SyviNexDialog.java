/*
 * Fills a guide dialog from a SyviNexBean2 set beforehand: the time it was received, its name, its
 * price with an inline currency icon, its picture, and a background chosen by type and price.
 * Whether or not data is present, initView then starts two 500ms animations on the content layout:
 * one scales both axes, the other turns it a full 360 degrees about the Y axis. The dialog is
 * 340dp wide and dims what lies behind it by half.
 */
package gift.dialog;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelridor.xchat_core.user.bean.SyviNexBean2;
import com.pelridor.xchat_framework.util.util.DateFormatter;
import com.pelridor.xchat_framework.util.util.DensityUtil;
import com.lorlarel.momi.R;

import animation.AnimatorSetBuilder;
import animation.PropertyAnimator;
import app.binding.GiftGuideDialogBinding;

import app.common.ImageLoader;

import app.base.BaseBindingDialog;

/**
 * Shows one dress-up item with a scale-and-spin entrance. setSyviNex must be called before the
 * dialog is shown, or only the animation runs.
 */
public class SyviNexDialog extends BaseBindingDialog<GiftGuideDialogBinding> {
    /**
     * Assigned only by setSyviNex; initView reads it once.
     */
    SyviNexBean2 syviNex;

    @Override
    public void initView() {
        getDialog().getWindow().setDimAmount(0.5f);
        if (syviNex != null) {
            // Unlike the gift-wall dialog, createTime goes straight to formatDateTime without
            // string parsing, and the label uses a full-width colon.
            binding.tvCreateTime.setText(getString(R.string.dianliangyu) + "：" + DateFormatter.formatDateTime(syviNex.getCreateTime()));
            binding.tvName.setText(syviNex.getGiftName());
            binding.tvGold.setText(String.valueOf(syviNex.getGoldPrice()));
            if (syviNex.getGiftType() == 5) {
                Drawable drawable = getContext().getResources().getDrawable(R.drawable.ic_sign_in_coin);
                // setCompoundDrawables draws with the bounds the drawable already has, so they are
                // set to its minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                binding.tvGold.setCompoundDrawables(drawable, null, null, null);
                // Type 5 always gets the base background, whatever its price.
                binding.viewBg.setBackgroundResource(R.mipmap.bg_giftguide);
            } else {
                Drawable drawable = getContext().getResources().getDrawable(R.drawable.ic_shop_gold);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                binding.tvGold.setCompoundDrawables(drawable, null, null, null);
                // For example, a price of 60000 selects bg_giftguide1 and 400000 selects
                // bg_giftguide2. A negative price matches no band and keeps the layout's
                // background.
                if (syviNex.getGoldPrice() >= 0 && syviNex.getGoldPrice() < 52000) {
                    binding.viewBg.setBackgroundResource(R.mipmap.bg_giftguide);
                } else if (syviNex.getGoldPrice() >= 52000 && syviNex.getGoldPrice() < 334400) {
                    binding.viewBg.setBackgroundResource(R.mipmap.bg_giftguide1);
                } else if (syviNex.getGoldPrice() >= 334400) {
                    binding.viewBg.setBackgroundResource(R.mipmap.bg_giftguide2);
                }
            }
            ImageLoader.displayUrl(getContext(), syviNex.getPicUrl(), binding.ivGift);
        }
        // Both axes use the same keyframes 0.5, 0.5 and 1.0, so the layout grows evenly from half
        // size to full size.
        PropertyAnimator animatorScaleY = PropertyAnimator.create(binding.contentLayout, "scaleY", 0.5f, 0.5f, 1.0f);
        PropertyAnimator animatorScaleX = PropertyAnimator.create(binding.contentLayout, "scaleX", 0.5f, 0.5f, 1.0f);
        AnimatorSetBuilder setBuilder = new AnimatorSetBuilder();
        setBuilder.play(animatorScaleY, animatorScaleX);
        setBuilder.setDuration(500L);
        setBuilder.start();
        // This set is started right after the scale set and lasts just as long, so the turn
        // overlaps the growth.
        PropertyAnimator animatorRotationY = PropertyAnimator.create(binding.contentLayout, "rotationY", 0.0f, 360.0f);
        AnimatorSetBuilder setBuilder1 = new AnimatorSetBuilder();
        setBuilder1.play(animatorRotationY);
        setBuilder1.setDuration(500L);
        setBuilder1.start();
    }

    @Override
    public GiftGuideDialogBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return GiftGuideDialogBinding.inflate(inflater, container, false);
    }

    public SyviNexDialog setSyviNex(SyviNexBean2 syviNex) {
        this.syviNex = syviNex;
        return this;
    }

    @Override
    protected int getDialogWidth() {
        // Wider than the gift-wall dialog's 250dp.
        return DensityUtil.dip2px(getActivity(), 340.0f);
    }
}
