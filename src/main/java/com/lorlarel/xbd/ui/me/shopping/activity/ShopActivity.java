/*
 * Extends MyKnapsackActivity and adds a give button to its toolbar. start puts the two extras that
 * open the shop for oneself or for a target uid. onItemSelected remembers the last non-null item
 * and its type. give then uses the type to pick the matching name and id, and passes them with
 * price data to GiveGoodsActivity.
 */
package com.lorlarel.xbd.ui.me.shopping.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.juxiao.library_ui.widget.AppToolBar;
import com.lorlarel.momi.R;
import com.pelridor.xchat_core.user.bean.SyviNexBean;

/**
 * Dress-up shop: the knapsack screen with its purchase bar, opened for the current user or, with
 * a target uid, to buy for someone else. The toolbar's give button sends the selected item to a
 * friend through GiveGoodsActivity.
 */
public class ShopActivity extends MyKnapsackActivity {

    public static final String EXTRA_IS_MINE = "isMine";
    public static final String EXTRA_TARGET_UID = "targetUid";

    /**
     * Holds the last non-null selection; a null selection keeps the previous one, so give can
     * still send it.
     */
    private SyviNexBean selected;
    /**
     * An index from 0 to 5 into the name and id arrays in give.
     */
    private int selectedType;

    public static void start(Context context, boolean isMine, long targetUid) {
        Intent intent = new Intent(context, ShopActivity.class);
        intent.putExtra(EXTRA_IS_MINE, isMine);
        intent.putExtra(EXTRA_TARGET_UID, targetUid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppToolBar toolBar = findViewById(R.id.app_tool_bar);
        toolBar.setRightBtnTitle(getString(R.string.p8_give));
        toolBar.setOnRightTitleClickListener(this::give);
    }

    @Override
    public void onItemSelected(SyviNexBean bean, int type, int position) {
        // The base screen handles the selection first; this class only records it.
        super.onItemSelected(bean, type, position);
        if (bean != null) {
            selected = bean;
            selectedType = type;
        }
    }

    private void give() {
        // Without a selection, a toast asks the user to pick an item and nothing is sent.
        if (selected == null) {
            toast(R.string.p8_select_goods);
            return;
        }
        // The array order maps the type: 0 headwear, 1 car, 2 bubble, 3 taillight, 4 sonic, 5
        // card. For example, type 1 sends getCarName() and getCarId(). A type outside 0..5 throws
        // ArrayIndexOutOfBoundsException.
        String[] names = {selected.getHeadwearName(), selected.getCarName(), selected.getBubbleName(),
                selected.getTaillightName(), selected.getSonicName(), selected.getCardName()};
        int[] ids = {selected.getHeadwearId(), selected.getCarId(), selected.getBubbleId(),
                selected.getTaillightId(), selected.getSonicId(), selected.getCardId()};
        Intent intent = new Intent(this, GiveGoodsActivity.class);
        // The name goes under "carName" for every type, and the id is sent as a String.
        intent.putExtra("carName", names[selectedType]);
        intent.putExtra("goodsId", String.valueOf(ids[selectedType]));
        intent.putExtra("type", selectedType);
        intent.putExtra("buyType", selected.getBuyType());
        intent.putExtra("goldPrice", selected.getGoldPrice());
        intent.putExtra("day", selected.getEffectiveTime());
        startActivity(intent);
    }
}
