/*
 * Chat message view holder that inflates a one-TextView layout and shows the same fixed
 * promotional text for every message, whatever the message holds.
 */
package com.lorlarel.xbd.im.holder;

import android.widget.TextView;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.lorlarel.momi.R;

public class MoCricleInteractionMsg extends MsgViewHolderBase {
    private TextView tv;

    public MoCricleInteractionMsg(BaseMultiItemFetchLoadAdapter adapter){
        super(adapter);
    }

    @Override
    protected int getContentResId(){
        return R.layout.nim_messahe_mocricleinteraction;
    }

    @Override
    protected void inflateContentView(){
        tv = findViewById(R.id.tv);
    }

    @Override
    protected void bindContentView() {

        // The text is hard-coded rather than read from the message, so every message of this type
        // looks identical.
        tv.setText("來MOMI排雷贏金幣禮物獎勵哦～");
    }
}
