/*
 * Chat message view holder that uses the same layout as MoCricleInteractionMsg but looks up no
 * views and binds no message data, so the layout shows exactly as inflated.
 */
package com.lorlarel.xbd.im.holder;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.lorlarel.momi.R;

public class SudGameMatchingMsg extends MsgViewHolderBase {
    public SudGameMatchingMsg(BaseMultiItemFetchLoadAdapter adapter){
        super(adapter);
    }

    @Override
    protected int getContentResId(){
        return R.layout.nim_messahe_mocricleinteraction;
    }

    @Override
    protected void inflateContentView(){
    }

    @Override
    protected void bindContentView() {
    }
}
