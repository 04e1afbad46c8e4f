/*
 * Top bar of the room screen: it inflates the back, share, operate and follow buttons plus the
 * room info block, and forwards taps on them to a HeaderViewCallback. updateRoomInfo takes the
 * current room from AvRoomDataManager and the owner's cached profile to fill in the title, lock
 * icon, ID and online count. setID and setIdOnlineData can also be called directly for partial
 * updates. Nothing refreshes by itself, so the room screen calls updateRoomInfo after room data
 * changes.
 */
package com.lorlarel.xbd.ui.room.avroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nim.uikit.common.util.string.StringUtil;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_core.praise.IPraiseCore;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.lorlarel.momi.R;

public class HeaderView extends RelativeLayout implements View.OnClickListener {

    private ImageView backBtn;
    private TextView onlineNumView;
    private ImageView operateBtn;
    private ImageView shareBtn;
    private ImageView attentionBtn;
    private HeaderViewCallback callback;
    private ImageView lockIcon;
    private LinearLayout infoLayout;
    private TextView titleView;//房间名称
    private TextView roomIdView;

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    private void initView() {
        View view = View.inflate(getContext(), R.layout.layout_header_view, this);
        lockIcon = view.findViewById(R.id.iv_room_lock);
        roomIdView = view.findViewById(R.id.room_id);
        onlineNumView = view.findViewById(R.id.tv_online_num);
        operateBtn = view.findViewById(R.id.iv_room_operate);
        shareBtn = view.findViewById(R.id.iv_room_share);
        attentionBtn = view.findViewById(R.id.tv_room_master_attention);
        titleView = view.findViewById(R.id.room_title);
        backBtn = view.findViewById(R.id.iv_go_back);
        infoLayout = view.findViewById(R.id.ll_one);
        backBtn.setOnClickListener(this);
        shareBtn.setOnClickListener(this);
        operateBtn.setOnClickListener(this);
        attentionBtn.setOnClickListener(this);
        infoLayout.setOnClickListener(this);
    }

    /**
     * Does nothing when no room is current. The owner's ID is written only if their profile is
     * already cached; a cache miss leaves the previous ID text in place.
     */
    public void updateRoomInfo() {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo != null) {
            UserInfo userInfo = CoreManager.getCore(IUserCore.class).getCacheUserInfoByUid(roomInfo.getUid());
            CoreManager.getCore(IPraiseCore.class).isPraised(CoreManager.getCore(IAuthCore.class).getCurrentUid(), roomInfo.getUid());
            titleView.setText(roomInfo.getTitle());
            // A non-empty room password shows the lock icon; an empty one hides it.
            if (!StringUtil.isEmpty(roomInfo.getRoomPwd())) {
                lockIcon.setVisibility(VISIBLE);
            } else {
                lockIcon.setVisibility(GONE);
            }
            if (userInfo != null) {
                setID(String.valueOf(userInfo.getErbanNo()));
            }
            setIdOnlineData(roomInfo.onlineNum);
        }
    }

    /**
     * Hands out the follow button so the room screen can change its image or visibility. Its taps
     * still go through onClick.
     */
    public ImageView getTvRoomMasterAttention() {
        return attentionBtn;
    }

    @Override
    public void onClick(View v) {
        // Each tap maps to one callback and is dropped when no callback has been set. A tap on the
        // info block (ll_one) is reported as onInfoClick.
        switch (v.getId()) {
            case R.id.iv_go_back:
                if (callback != null) {
                    callback.onBackClick();
                }
                break;
            case R.id.ll_one:
                if (callback != null) {
                    callback.onInfoClick();
                }
                break;
            case R.id.iv_room_share:
                if (callback != null) {
                    callback.onShareClick();
                }
                break;
            case R.id.iv_room_operate:
                if (callback != null) {
                    callback.onOperateClick();
                }
                break;
            case R.id.tv_room_master_attention:
                if (callback != null) {
                    callback.onMasterAttentionClick();
                }
                break;
        }
    }

    public void setHeaderViewCallback(HeaderViewCallback callback) {
        this.callback = callback;
    }

    /**
     * An ID of "0" is ignored and the old text stays; 12345 is shown as "ID:12345".
     */
    public void setID(String id) {
        if (roomIdView != null && !id.equals("0"))
            roomIdView.setText("ID:"+id);
    }

    public void setIdOnlineData(int online) {
        // A count of 0 is displayed as 1; every other value, including negatives, is shown
        // unchanged, so 0 renders as "1人在线".
        if (online == 0)
            online = 1;
        if (onlineNumView != null) {
            onlineNumView.setText(online + "人在线");
        }
    }

    public interface HeaderViewCallback {
        void onBackClick();

        void onMasterAttentionClick();
        void onOperateClick();
        void onShareClick();
        void onInfoClick();
    }
}
