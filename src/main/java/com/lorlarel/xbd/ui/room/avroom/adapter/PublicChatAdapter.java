/*
 * A multi-type adapter for ChatRoomMessage items that starts with no data list, registers no item
 * layouts, and whose convert binds nothing.
 */
package com.lorlarel.xbd.ui.room.avroom.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelridor.xchat_core.bean.ChatRoomMessage;

public class PublicChatAdapter extends BaseMultiItemQuickAdapter<ChatRoomMessage, BaseViewHolder> {

    protected PublicChatAdapter() {
        super(null);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatRoomMessage item) {

    }
}
