package com.netease.nim.uikit.session.viewholder;

import com.lorlarel.momi.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

/**
 * A message type this screen has no row for: shows its text, or a notice.
 */
public class MsgViewHolderUnknown extends MsgViewHolderText {

    public MsgViewHolderUnknown(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected String getDisplayText() {
        String content = message.getContent();
        return content == null || content.isEmpty() ? context.getString(R.string.nim_unknown_message) : content;
    }
}
