/*
 * Auction rooms reuse the parent settings screen, and additionally hide the background and record
 * items after the parent's own hiding runs.
 */
package com.lorlarel.xbd.ui.room.avroom.activity;

import android.view.View;

public class AuctionRoomSettingActivity extends RoomSettingActivity {
    @Override
    protected void hideUnusedViews() {
        super.hideUnusedViews();
        roomBackgroundItem.setVisibility(View.GONE);
        roomRecordItem.setVisibility(View.GONE);
    }
}
