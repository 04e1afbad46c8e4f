/*
 * Binds one row of the finger-guessing game record list: the user's avatar and the gift image as
 * circles with a default-avatar fallback, the nickname, the formatted time, the subject, and the
 * gift name with its count.
 */
package com.lorlarel.xbd.ui.room.avroom.adapter;

import app.common.ImageLoader;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.xchat_core.room.bean.FingerGuessingGameRecordInfo;
import com.pelridor.xchat_framework.util.util.DateFormatter;
import com.lorlarel.momi.R;

/**
 * Describe:猜拳游戏详细记录的适配器
 */
public class FingerGuessingGameRecordAdapter extends BaseQuickAdapter<FingerGuessingGameRecordInfo, BaseViewHolder> {

    /**
     * The record row layout is passed to the base adapter.
     */
    protected FingerGuessingGameRecordAdapter() {
        // The constructor is protected, so only subclasses or classes in this package can create
        // the adapter.
        super(R.layout.item_finger_guessing_game_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, FingerGuessingGameRecordInfo item) {
        ImageLoader.displayCircleWithFallback(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.iv_user_head), R.drawable.ic_default_avatar);
        ImageLoader.displayCircleWithFallback(mContext, item.getGiftUrl(), (ImageView) helper.getView(R.id.iv_gift), R.drawable.ic_default_avatar);
        helper.setText(R.id.tv_name, item.getNick());
        // createTime is formatted with a full date and seconds pattern.
        helper.setText(R.id.tv_time, DateFormatter.format(item.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
        helper.setText(R.id.tv_desc, item.getSubject());
        // A gift name "Rose" with num 3 shows "RoseX3".
        helper.setText(R.id.tv_gift_name_and_number, item.getGiftName() + "X" + item.getNum());
    }
}
