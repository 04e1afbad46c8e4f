package common;

import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_core.room.bean.RoomInfo;

/**
 * 记录进房：进入的房间与次数
 */
public enum RoomTracker {
    INSTANCE;

    private long lastRoomUid;
    private long enterTime;
    private int enterCount;

    public void track() {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) {
            return;
        }
        if (roomInfo.getUid() != lastRoomUid) {
            lastRoomUid = roomInfo.getUid();
            enterTime = System.currentTimeMillis();
        }
        enterCount++;
    }

    public long getLastRoomUid() {
        return lastRoomUid;
    }

    public long getEnterTime() {
        return enterTime;
    }

    public int getEnterCount() {
        return enterCount;
    }
}
