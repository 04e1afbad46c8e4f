/*
 * Chat message view holder for a couple sign-in card. Tapping the card opens a couple-zone web
 * page whose query is built from the current user's uid and the message's session id.
 */
package com.lorlarel.xbd.im.holder;

import android.view.View;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.pelridor.xchat_core.WebUrl;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.web.CommonWebViewActivity;

public class MsgViewHolderCpSignIn extends MsgViewHolderBase {


    private View ly_to_cplove;


    public MsgViewHolderCpSignIn(BaseMultiItemFetchLoadAdapter adapter){
        super(adapter);
    }

    @Override
    protected int getContentResId(){
        return R.layout.nim_message_cpsignin;
    }

    @Override
    protected void inflateContentView(){
        ly_to_cplove = findViewById(R.id.ly_to_cplove);

    }

    /**
     * Both sides return 0 instead of a drawable resource id for the bubble background.
     */
    @Override
    protected int leftBackground(){
        return 0;
    }

    @Override
    protected int rightBackground(){
        return 0;
    }

    @Override
    protected void bindContentView() {

        // A new listener is set on every bind so it reads the message currently bound, and the
        // current uid is read at tap time.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // E.g. current uid 100 and session id "200" give CP_LOVE_ZONE +
                // "?queryUid=100&coupleUid=200".
                String url = WebUrl.CP_LOVE_ZONE + "?queryUid="
                        + CoreManager.getCore(IAuthCore.class).getCurrentUid()
                        + "&coupleUid="
                        + message.getSessionId();
                CommonWebViewActivity.start(context, url);
            }
        };
        ly_to_cplove.setOnClickListener(clickListener);

    }

}
