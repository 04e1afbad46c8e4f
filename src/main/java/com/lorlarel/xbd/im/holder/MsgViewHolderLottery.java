/*
 * Chat message view holder for a static lottery card. Tapping its content view opens the lottery
 * activity web page from UriProvider, and binding does nothing for each message.
 */
package com.lorlarel.xbd.im.holder;

import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.pelridor.xchat_core.UriProvider;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.web.CommonWebViewActivity;

public class MsgViewHolderLottery extends MsgViewHolderBase implements View.OnClickListener {

    private TextView content;

    public MsgViewHolderLottery(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.layout_msg_view_holder_lottery;
    }

    @Override
    protected void inflateContentView() {
        content = findViewById(com.appsflyer.R.id.content);
        // The listener is set once at inflation, so it stays attached across rebinds of this
        // holder.
        content.setOnClickListener(this);
    }

    @Override
    protected void bindContentView() {

    }

    @Override
    public void onClick(View v) {
        // Every message opens the same page; no message data is used.
        CommonWebViewActivity.start(context, UriProvider.getLotteryActivityPage());
    }
}
