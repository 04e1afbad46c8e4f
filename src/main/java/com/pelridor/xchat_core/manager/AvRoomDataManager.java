/*
 * Lazily created process-wide singleton that holds the in-memory state of the room the user is in:
 * the room info, a seat queue keyed from -1 (owner seat) to 7, the admin list, FIFO queues of
 * member-entry and CP-up-mic notices, charm data and video-room flags. Other managers write the
 * public fields directly; entering a room, for example, sets mCurrentRoomInfo and resets the
 * seats. Queries find a member by scanning the seats by account. release() returns everything to
 * its start state, and identity checks compare against the signed-in uid, fetched from IAuthCore
 * on each call.
 */
package com.pelridor.xchat_core.manager;

import android.graphics.Point;
import android.text.TextUtils;
import android.util.SparseArray;

import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.bean.IMChatRoomMember;
import com.pelridor.xchat_core.bean.RoomCharmInfo;
import com.pelridor.xchat_core.bean.RoomCpUpMicInfo;
import com.pelridor.xchat_core.bean.RoomMemberComeInfo;
import com.pelridor.xchat_core.bean.RoomMicInfo;
import com.pelridor.xchat_core.bean.RoomQueueInfo;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.room.bean.VideoInfo;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.util.util.JsonWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 当前房间的内存数据：房间信息、麦位队列、管理员、进房提示队列与视频房状态
 */
public final class AvRoomDataManager {

    /**
     * 房主麦位为 -1，其余麦位 0..7
     */
    public static final int MIC_POSITION_OWNER = -1;
    /**
     * MIC_COUNT is an exclusive upper bound, so seats run from MIC_POSITION_OWNER up to 7
     * inclusive, which is nine entries in total.
     */
    public static final int MIC_COUNT = 8;

    /**
     * volatile so that the double-checked locking in get() cannot hand a half-built instance to
     * another thread.
     */
    private static volatile AvRoomDataManager sInstance;

    public RoomInfo mCurrentRoomInfo;
    public IMChatRoomMember mOwnerMember;
    /**
     * Keyed by seat number. After resetMicMembers each seat holds a RoomQueueInfo whose
     * mChatRoomMember is null while the seat is empty.
     */
    public SparseArray<RoomQueueInfo> mMicQueueMemberMap = new SparseArray<>();
    public Map<String, JsonWrapper> mMicInListMap = new HashMap<>();
    public SparseArray<Point> mMicPointMap;
    public List<IMChatRoomMember> mRoomManagerList = new ArrayList<>();
    public boolean mIsNeedOpenMic = true;
    public boolean isAttentionRoomMaster;

    private final LinkedList<RoomMemberComeInfo> mMemberComeInfos = new LinkedList<>();
    private final LinkedList<RoomCpUpMicInfo> mRoomCpUpMicInfos = new LinkedList<>();
    private Map<String, RoomCharmInfo> mMicCharmInfo = new HashMap<>();
    private String roomRule;
    private VideoInfo videoInfo;
    private List<VideoInfo> videoInfos;
    private boolean minimize;
    private boolean startPlayFull;
    private boolean videoFullScreen;
    private boolean controllerLayout;
    private boolean isMuteVideoRoom;
    private boolean videoInPictureInPictureMode;
    private long timestamp;

    /**
     * Filling the seats here means lookups by position return a seat for -1..7 from the first call
     * on.
     */
    private AvRoomDataManager() {
        resetMicMembers();
    }

    public static AvRoomDataManager get() {
        if (sInstance == null) {
            synchronized (AvRoomDataManager.class) {
                if (sInstance == null) {
                    sInstance = new AvRoomDataManager();
                }
            }
        }
        return sInstance;
    }

    public RoomInfo getCurrentRoomInfo() {
        return mCurrentRoomInfo;
    }

    /**
     * 退房时清除所有房间数据
     */
    public void release() {
        mCurrentRoomInfo = null;
        mOwnerMember = null;
        mMicInListMap.clear();
        mMicPointMap = null;
        // The admin list and charm map get new instances instead of clear(), so a list that a
        // caller obtained earlier keeps its old contents.
        mRoomManagerList = new ArrayList<>();
        mIsNeedOpenMic = true;
        isAttentionRoomMaster = false;
        mMemberComeInfos.clear();
        mRoomCpUpMicInfos.clear();
        mMicCharmInfo = new HashMap<>();
        roomRule = null;
        videoInfo = null;
        videoInfos = null;
        minimize = false;
        startPlayFull = false;
        videoFullScreen = false;
        controllerLayout = false;
        isMuteVideoRoom = false;
        videoInPictureInPictureMode = false;
        timestamp = 0;
        // Seats are rebuilt last, so the manager ends with nine empty seats and all flags at their
        // defaults.
        resetMicMembers();
    }

    /**
     * 麦位全部置空（保留锁麦/闭麦状态以外的数据均清除）
     */
    public void resetMicMembers() {
        // Clearing first drops any extra positions that addRoomQueueInfo put outside -1..7 before
        // the default seats are recreated.
        mMicQueueMemberMap.clear();
        // Example: positions -1, 0, …, 7 give nine puts, each with a fresh RoomMicInfo for that
        // position and no member.
        for (int position = MIC_POSITION_OWNER; position < MIC_COUNT; position++) {
            mMicQueueMemberMap.put(position, new RoomQueueInfo(new RoomMicInfo(position), null));
        }
    }

    public void addRoomQueueInfo(String micPosition, RoomQueueInfo roomQueueInfo) {
        // Empty position strings and null info are ignored. A non-numeric string still reaches
        // parseInt and throws NumberFormatException.
        if (TextUtils.isEmpty(micPosition) || roomQueueInfo == null) {
            return;
        }
        int position = Integer.parseInt(micPosition);
        // A missing RoomMicInfo is filled in so that later lock and mute checks on the seat find
        // an object for the right position.
        if (roomQueueInfo.mRoomMicInfo == null) {
            roomQueueInfo.mRoomMicInfo = new RoomMicInfo(position);
        }
        // put replaces whatever was at that position, including a default empty seat.
        mMicQueueMemberMap.put(position, roomQueueInfo);
    }

    public void addMicInListInfo(String key, JsonWrapper jsonWrapper) {
        if (key != null) {
            mMicInListMap.put(key, jsonWrapper);
        }
    }

    public RoomQueueInfo getRoomQueueMemberInfoByMicPosition(int micPosition) {
        return mMicQueueMemberMap.get(micPosition);
    }

    /**
     * Linear scan that returns the first seat whose member account equals the given one. It
     * returns null for an empty account or when nothing matches.
     */
    public RoomQueueInfo getRoomQueueMemberInfoByAccount(String account) {
        if (TextUtils.isEmpty(account)) {
            return null;
        }
        for (int i = 0; i < mMicQueueMemberMap.size(); i++) {
            RoomQueueInfo queueInfo = mMicQueueMemberMap.valueAt(i);
            if (queueInfo != null && queueInfo.mChatRoomMember != null
                    && Objects.equals(account, queueInfo.mChatRoomMember.getAccount())) {
                return queueInfo;
            }
        }
        return null;
    }

    /**
     * @return 麦位，不在麦上时为 Integer.MIN_VALUE
     */
    public int getMicPosition(long uid) {
        return getMicPosition(String.valueOf(uid));
    }

    /**
     * Same scan as getRoomQueueMemberInfoByAccount, but it returns the seat key. For example,
     * account "42" on seat 3 gives 3. The miss value is Integer.MIN_VALUE because -1 is a real
     * seat, the owner's.
     */
    public int getMicPosition(String account) {
        for (int i = 0; i < mMicQueueMemberMap.size(); i++) {
            RoomQueueInfo queueInfo = mMicQueueMemberMap.valueAt(i);
            if (queueInfo != null && queueInfo.mChatRoomMember != null
                    && Objects.equals(account, queueInfo.mChatRoomMember.getAccount())) {
                return mMicQueueMemberMap.keyAt(i);
            }
        }
        return Integer.MIN_VALUE;
    }

    public boolean isOnMic(long uid) {
        return isOnMic(String.valueOf(uid));
    }

    public boolean isOnMic(String account) {
        return getRoomQueueMemberInfoByAccount(account) != null;
    }

    /**
     * 自己是否在麦上
     */
    public boolean isOwnerOnMic() {
        // "Owner" in these methods means the signed-in user, not the room owner. With no IAuthCore
        // registered the uid is 0, so the check looks for account "0".
        return isOnMic(currentUid());
    }

    /**
     * 是否是自己
     */
    public boolean isOwner(String account) {
        return Objects.equals(account, String.valueOf(currentUid()));
    }

    public boolean isOwner(long uid) {
        return uid == currentUid();
    }

    /**
     * 自己是否是当前房间的房主
     */
    public boolean isRoomOwner() {
        return isRoomOwner(currentUid());
    }

    public boolean isRoomOwner(String account) {
        // Compares as strings, so a null account gives false. Having no current room also gives
        // false.
        return mCurrentRoomInfo != null && Objects.equals(account, String.valueOf(mCurrentRoomInfo.getUid()));
    }

    public boolean isRoomOwner(long uid) {
        return mCurrentRoomInfo != null && mCurrentRoomInfo.getUid() == uid;
    }

    /**
     * 自己是否是当前房间的管理员
     */
    public boolean isRoomAdmin() {
        return isRoomAdmin(currentUid());
    }

    public boolean isRoomAdmin(long uid) {
        return isRoomAdmin(String.valueOf(uid));
    }

    public boolean isRoomAdmin(String account) {
        // mRoomManagerList is a public field that callers can set to null, hence the guard.
        if (account == null || mRoomManagerList == null) {
            return false;
        }
        for (IMChatRoomMember member : mRoomManagerList) {
            if (member != null && Objects.equals(account, member.getAccount())) {
                return true;
            }
        }
        return false;
    }

    public IMChatRoomMember getChatRoomMember(String account) {
        // Looks in the seats first, then the admin list, then mOwnerMember, which enterRoom sets
        // to the self member. The first match wins, so a seated member hides the same account in
        // the admin list.
        RoomQueueInfo queueInfo = getRoomQueueMemberInfoByAccount(account);
        if (queueInfo != null) {
            return queueInfo.mChatRoomMember;
        }
        if (mRoomManagerList != null) {
            for (IMChatRoomMember member : mRoomManagerList) {
                if (member != null && Objects.equals(account, member.getAccount())) {
                    return member;
                }
            }
        }
        if (mOwnerMember != null && Objects.equals(account, mOwnerMember.getAccount())) {
            return mOwnerMember;
        }
        return null;
    }

    /**
     * 没有房间或要进入的不是当前房间时为 true
     */
    public boolean isFirstEnterRoomOrChangeOtherRoom(long roomUid) {
        // Example: with the current room uid at 100, passing 100 gives false (re-entering the same
        // room). Passing 200, or having no current room, gives true.
        return mCurrentRoomInfo == null || mCurrentRoomInfo.getUid() != roomUid;
    }

    public void addMemberComeInfo(RoomMemberComeInfo memberComeInfo) {
        if (memberComeInfo != null) {
            mMemberComeInfos.add(memberComeInfo);
        }
    }

    public RoomMemberComeInfo getAndRemoveFirstMemberComeInfo() {
        // Entry notices are consumed first-in first-out, and an empty queue gives null instead of
        // an exception.
        return mMemberComeInfos.isEmpty() ? null : mMemberComeInfos.removeFirst();
    }

    public int getMemberComeSize() {
        return mMemberComeInfos.size();
    }

    public void addRoomCpUpMicInfo(RoomCpUpMicInfo roomCpUpMicInfo) {
        if (roomCpUpMicInfo != null) {
            mRoomCpUpMicInfos.add(roomCpUpMicInfo);
        }
    }

    public RoomCpUpMicInfo getRoomCpUpMicInfo() {
        // Consumed first-in first-out like the entry notices, with null when empty.
        return mRoomCpUpMicInfos.isEmpty() ? null : mRoomCpUpMicInfos.removeFirst();
    }

    public int getRoomCpUpMicSize() {
        return mRoomCpUpMicInfos.size();
    }

    public Map<String, RoomCharmInfo> getmMicCharmInfo() {
        return mMicCharmInfo;
    }

    /**
     * Gives false for both a null map and an empty one.
     */
    public boolean isHasCharm() {
        return mMicCharmInfo != null && !mMicCharmInfo.isEmpty();
    }

    public String getRoomRule() {
        // Falls back to the room's play info while no explicit rule is set, and setting null
        // brings the fallback back.
        if (roomRule == null && mCurrentRoomInfo != null) {
            return mCurrentRoomInfo.getPlayInfo();
        }
        return roomRule;
    }

    public void setRoomRule(String roomRule) {
        this.roomRule = roomRule;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public void setVideoInfo(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    public List<VideoInfo> getVideoInfos() {
        return videoInfos;
    }

    public void setVideoInfos(List<VideoInfo> videoInfos) {
        this.videoInfos = videoInfos;
    }

    public boolean isMinimize() {
        return minimize;
    }

    public void setMinimize(boolean minimize) {
        this.minimize = minimize;
    }

    public boolean isStartPlayFull() {
        return startPlayFull;
    }

    public void setStartPlayFull(boolean startPlayFull) {
        this.startPlayFull = startPlayFull;
    }

    public boolean isVideoFullScreen() {
        return videoFullScreen;
    }

    public void setVideoFullScreen(boolean videoFullScreen) {
        this.videoFullScreen = videoFullScreen;
    }

    public boolean isControllerLayout() {
        return controllerLayout;
    }

    public void setControllerLayout(boolean controllerLayout) {
        this.controllerLayout = controllerLayout;
    }

    public boolean getIsMuteVideoRoom() {
        return isMuteVideoRoom;
    }

    public void setIsMuteVideoRoom(boolean isMuteVideoRoom) {
        this.isMuteVideoRoom = isMuteVideoRoom;
    }

    public void setVideoInPictureInPictureMode(boolean videoInPictureInPictureMode) {
        this.videoInPictureInPictureMode = videoInPictureInPictureMode;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    private static long currentUid() {
        IAuthCore authCore = CoreManager.getCore(IAuthCore.class);
        // Gives 0 when IAuthCore is not registered, so identity checks then compare against uid 0.
        return authCore == null ? 0 : authCore.getCurrentUid();
    }
}
