/*
 * Keeps a process-wide record of room entries. Each track() call reads the current room from
 * AvRoomDataManager, remembers its uid, bumps the count and logs both.
 */
package common;

import android.util.Log;

import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_core.room.bean.RoomInfo;

/**
 * 记录进房：进入的房间与本次运行的进房次数
 */
public enum RoomTracker {
    INSTANCE;

    private long lastRoomUid;
    private int enterCount;

    public void track() {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        // With no current room nothing is recorded, so the count only grows for real entries.
        if (roomInfo == null) {
            return;
        }
        lastRoomUid = roomInfo.getUid();
        enterCount++;
        Log.i("RoomTracker", "enter room " + lastRoomUid + " (" + enterCount + ")");
    }
}
