/*
 * Binds charge products to list rows, filling name, description, mcoin bonus and price. The price
 * starts from the item's formatted price, or the charge label plus the raw amount when that is
 * empty, and is then overwritten when GooglePayManager delivers product details to a callback.
 * Tapping the price reports the item's position to the listener set through setSelectedListener.
 */
package com.lorlarel.xbd.ui.me.wallet.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.pelridor.xchat_core.pay.bean.ChargeBean;
import com.pelridor.xchat_core.user.VersionsCore;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.widget.google.GooglePayManager;
import com.lorlarel.xbd.ui.widget.google.ProductDetailCache;
import com.lorlarel.xbd.ui.widget.google.ProductDetailCacheCallback;

import java.util.Objects;

import app.ui.presenter.ThrottledClickListener;
public class ChargeAdapter extends BaseQuickAdapter<ChargeBean, BaseViewHolder> {
    private String tag = "ChargeAdapter";
    private OnChargeSelectedListener listener;


    public ChargeAdapter() {
        super(R.layout.list_item_charge);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChargeBean item) {
        if (item == null) {
            return;
        }
        helper.setText(R.id.item_charge_gold, item.prodName)
                .setText(R.id.item_charge_warning, item.prodDesc)
                .setText(R.id.item_charge_dd_money,"+" + item.mcoinNum)
                .setVisible(R.id.item_charge_warning, !Objects.equals(item.prodDesc, ""));

        TextView charge_tv = (TextView) helper.getView(R.id.item_charge_money);
        // Example: empty formatted price and money 6 shows the charge_number text, a space, then
        // 6.
        if (StringUtil.isEmpty(item.getFormattedPrice())) {
            charge_tv.setText(mContext.getString(R.string.charge_number) + " " + item.money);
        } else {
            charge_tv.setText(" " + item.getFormattedPrice());
        }

        // google play 本地商品金额查询回调
        ProductDetailCacheCallback callback = new ProductDetailCacheCallback() {
            @Override
            public void onProductDetailLoaded(@Nullable ProductDetailCache cache) {
                if (cache == null || StringUtil.isEmpty(cache.getFormatPriceGP())) {
                    charge_tv.setText(mContext.getString(R.string.charge_number) + " " + item.money);
                } else {
                    charge_tv.setText(" " + cache.getFormatPriceGP());
                }
            }
        };
        // The callback replaces the first price text; a null cache or empty store price falls back
        // to the label plus money.
        GooglePayManager.INSTANCE.getProductDetail(item, callback);

        charge_tv.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                if (listener != null) {
                    // The position is looked up at click time with indexOf, so it follows the
                    // current data; it is -1 if the item is no longer in the list.
                    listener.onChargeSelected(getData().indexOf(item));
                }
            }
        });

        TextView dd_money = (TextView) helper.getView(R.id.item_charge_dd_money);
        // The bonus is hidden but keeps its space when it is "0", null or empty, or when the
        // charge mcoin switch is off.
        if ("0".equals(item.mcoinNum) || TextUtils.isEmpty(item.mcoinNum) ||
                !CoreManager.getCore(VersionsCore.class).getSchargeMcoinSwitch()) {
            dd_money.setVisibility(View.INVISIBLE);
        } else {
            dd_money.setVisibility(View.VISIBLE);
        }
    }

    public interface OnChargeSelectedListener {
        public void onChargeSelected(int position);

    }

    public void setSelectedListener(OnChargeSelectedListener listener) {
        this.listener = listener;
    }
}
