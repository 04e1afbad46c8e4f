package com.lorlarel.xbd.reciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorlarel.xbd.ui.EmptyActivity;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.manager.AvRoomDataManager;

/**
 * Tap on the in-room notification: back to the current room, or to the main screen when the user
 * has left it.
 */
public class NotificationClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent open = new Intent(context, EmptyActivity.class);
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        RoomInfo roomInfo = AvRoomDataManager.get().getCurrentRoomInfo();
        if (roomInfo != null) {
            open.putExtra("TYPE", EmptyActivity.TYPE_ROOM);
            open.putExtra("ROOM_UID", roomInfo.getUid());
        }
        context.startActivity(open);
    }
}
