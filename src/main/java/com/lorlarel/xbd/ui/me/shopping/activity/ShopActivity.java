package com.lorlarel.xbd.ui.me.shopping.activity;

import android.content.Context;
import android.content.Intent;

/**
 * Dress-up shop: the knapsack screen with its purchase bar, opened for the current user or, with
 * a target uid, to buy for someone else.
 */
public class ShopActivity extends MyKnapsackActivity {

    public static final String EXTRA_IS_MINE = "isMine";
    public static final String EXTRA_TARGET_UID = "targetUid";

    public static void start(Context context, boolean isMine, long targetUid) {
        Intent intent = new Intent(context, ShopActivity.class);
        intent.putExtra(EXTRA_IS_MINE, isMine);
        intent.putExtra(EXTRA_TARGET_UID, targetUid);
        context.startActivity(intent);
    }
}
