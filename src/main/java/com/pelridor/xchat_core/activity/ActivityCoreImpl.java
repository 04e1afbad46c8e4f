/*
 * The constructor registers the core with CoreManager so that its @CoreClient handler can take
 * part in IM message dispatch. For each incoming private message batch, the handler picks out
 * custom messages whose attachment reports a first value of 13. It reads the lottery info from
 * each one and notifies IActivityCoreClient listeners by method name. It then asks ICommonClient
 * listeners to refresh their web views.
 */
package com.pelridor.xchat_core.activity;

import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.pelridor.xchat_core.activity.bean.LotteryInfo;
import com.pelridor.xchat_core.common.ICommonClient;
import com.pelridor.xchat_core.im.custom.bean.CustomAttachment;
import com.pelridor.xchat_core.im.custom.bean.nim.LotteryAttachment;
import com.pelridor.xchat_core.im.message.IIMMessageCoreClient;
import com.pelridor.xchat_framework.coremanager.BaseCoreManager;
import com.pelridor.xchat_framework.coremanager.CoreClient;
import com.pelridor.xchat_framework.coremanager.CoreManager;

import java.util.List;

public class ActivityCoreImpl extends BaseCoreManager implements IActivityCore {

    public ActivityCoreImpl(){
        CoreManager.addClient(this);
    }

    @Override
    public void requestLotteryActivity() {

    }

    /**收到私聊消息时，转发其中的抽奖活动通知*/
    @CoreClient(coreClientClass = IIMMessageCoreClient.class)
    public void onReceivePersonalMessages(List<IMMessage> message) {
        // A null or empty list ends the handler without any notification.
        if(message != null && message.size() > 0){
            for (IMMessage msg : message) {
                if (msg.getMsgType() == MsgTypeEnum.custom) {
                    CustomAttachment customAttachment = (CustomAttachment) msg.getAttachment();
                    // The cast on the next line assumes that attachments with a first value of 13
                    // are LotteryAttachment instances.
                    if(customAttachment.getFirst()== 13){
                        LotteryAttachment lotteryAttachment = (LotteryAttachment) msg.getAttachment();
                        LotteryInfo lotteryInfo = lotteryAttachment.getLotteryInfo();
                        // Both notifications fire once for every matching message, so a batch of
                        // two lottery messages refreshes web views twice.
                        notifyClients(IActivityCoreClient.class,IActivityCoreClient.METHOD_ON_RECEIVE_LOTTERY_ACTIVITY,lotteryInfo);
                        //通知webview 更新界面状态
                        notifyClients(ICommonClient.class,"onRecieveNeedRefreshWebView");
                    }
                }
            }
        }
    }
}
