/*
 * Short-lived activity for a NIM notification tap: it reads the messages attached to the launching
 * intent, and when the newest is a custom OpenRoomNotiAttachment with a positive uid it enters
 * that room, then finishes in every case.
 */
package com.lorlarel.xbd.ui.launch.activity;

import app.common.RoomNavigator;

import android.os.Bundle;
import android.util.Log;

import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.pelridor.xchat_core.im.custom.bean.CustomAttachment;
import com.pelridor.xchat_core.im.custom.bean.OpenRoomNotiAttachment;
import com.lorlarel.xbd.base.activity.BaseActivity;

import java.util.ArrayList;

public class NimMiddleActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent() != null) {
            ArrayList<IMMessage> imMessageList = (ArrayList<IMMessage>)
                    getIntent().getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
            if (null != imMessageList && imMessageList.size() > 0) {

                // Only the last message in the list is used; earlier ones are ignored.
                IMMessage message = imMessageList.get(imMessageList.size() - 1);
                if (message.getMsgType() == MsgTypeEnum.custom) {
                    CustomAttachment attachment = (CustomAttachment) message.getAttachment();
                    // The code 6 from getFirst selects the attachment kind that the cast below
                    // relies on.
                    if (attachment.getFirst() == 6) {
                        OpenRoomNotiAttachment notiAttachment = (OpenRoomNotiAttachment) attachment;
                        Log.i("OpenRoomNotiAttachment",String.valueOf(notiAttachment.getNick()));
                        // A uid of zero or less finishes the activity without navigating.
                        if (notiAttachment.getUid() > 0)
                            RoomNavigator.enterRoom(NimMiddleActivity.this, notiAttachment.getUid(),0);
                    }
                }
            }
        }
        // Runs on every path, so this activity never stays on screen.
        finish();
    }
}
