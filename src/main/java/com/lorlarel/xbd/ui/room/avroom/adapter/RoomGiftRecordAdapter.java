/*
 * Renders rows of gift-send history: gift image, sender nickname, recipient text, a "name x count"
 * label, and the send time split into clock time and date. All values come from the GiftRecordInfo
 * passed to convert. The Context given to the constructor supplies the strings and drives image
 * loading.
 */
package com.lorlarel.xbd.ui.room.avroom.adapter;

import app.common.ImageLoader;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.xchat_core.gift.GiftRecordInfo;
import com.lorlarel.momi.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RoomGiftRecordAdapter extends BaseQuickAdapter<GiftRecordInfo, BaseViewHolder> {
    private Context context;

    public RoomGiftRecordAdapter(Context context, @Nullable List<GiftRecordInfo> data) {
        super(R.layout.list_item_gift_record, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftRecordInfo item) {
        ImageView giftImageView = helper.getView(R.id.iv_gift_record);
        ImageLoader.displayUrl(this.context, item.getGiftPic(), giftImageView);
        TextView senderNickTextView = helper.getView(R.id.tv_gift_record_nick);
        senderNickTextView.setText(item.getNick());
        // When targetUids holds at least one uid, the recipient text uses a fixed string resource
        // instead of targetNick. A null or empty list falls back to targetNick.
        if (item.getTargetUids() != null && item.getTargetUids().size() > 0) {
            TextView targetNickTextView = helper.getView(R.id.tv_gift_record_target);
            targetNickTextView.setText(this.context.getString(R.string.gift_to_text) + this.context.getString(R.string.whole_wheat_o));
        } else {
            TextView targetNickTextView = helper.getView(R.id.tv_gift_record_target);
            targetNickTextView.setText(this.context.getString(R.string.gift_to_text) + item.getTargetNick());
        }
        // A gift named "Rose" sent 3 times gives "Rosex3".
        String giftInfoText = String.format("%1$sx%2$s", new Object[]{item.getGiftName(), String.valueOf(item.getGiftNum())});
        TextView giftInfoTextView = helper.getView(R.id.tv_gift_record_name);
        giftInfoTextView.setText(giftInfoText);
        // The send time is read as epoch milliseconds. Both patterns use the device's default time
        // zone and locale, so one timestamp yields e.g. "14:05" here and "yyyy/MM/dd" form in the
        // date view below.
        String giftTime = new SimpleDateFormat("HH:mm").format(new Date(item.getGiftSendTime()));
        TextView giftTimeText = helper.getView(R.id.tv_time_hm);
        giftTimeText.setText(giftTime);
        String giftDateTime = new SimpleDateFormat("yyyy/MM/dd").format(new Date(item.getGiftSendTime()));
        TextView giftDateText = helper.getView(R.id.tv_gift_record_time);
        giftDateText.setText(giftDateTime);
    }
}
