/*
 * Shows the user's IM friends and lets them send each one a custom P2P message inviting them to
 * the current room. loadFriends turns each NimUserInfo into an AttentionInfo row for the adapter,
 * both at start and on pull-to-refresh. An invite click stores the row position in selectedIndex
 * and calls sendShareMessage. That method builds the message from AvRoomDataManager's current room
 * and sends it through the NIM MsgService. On success the row's item is marked clicked and a share
 * statistic is announced. With no current room no message is built and nothing is sent.
 */
package com.lorlarel.xbd.ui.room.avroom.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelridor.xchat_core.UriProvider;
import com.pelridor.xchat_core.im.coreclient.StateMsgCoreClient;
import com.pelridor.xchat_core.im.custom.bean.ShareFansAttachment;
import com.pelridor.xchat_core.im.friend.IIMFriendCore;
import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.AttentionInfo;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.util.util.JsonWrapper;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.activity.BaseActivity;
import com.lorlarel.xbd.base.view.TitleBar;
import com.lorlarel.xbd.ui.room.avroom.adapter.ShareFollowFriendListAdapter;

import java.util.ArrayList;
import java.util.List;

import refresh.RefreshKernel;

public class ShareFollowFriendList extends BaseActivity {
    private TitleBar titleBar;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ImageView noDataIcon;
    private TextView noDataText;
    /**
     * The adapter exists from field initialisation with an empty list, so initListeners can attach
     * its listener before init sets it on the RecyclerView.
     */
    private ShareFollowFriendListAdapter adapter = new ShareFollowFriendListAdapter(new ArrayList<>(), this);
    /**
     * This is the row of the most recent invite click. sendShareMessage reads its item when the
     * send starts, and onSuccess marks that item.
     */
    private int selectedIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sharefollowfriendlist);
        initViews();
        // Order matters here. initViews must come first because the other two use the views. The
        // invite listener is set before init attaches the adapter and loads rows.
        initListeners();
        init();

    }

    private void initViews(){
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smartrefreshlayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        noDataIcon = (ImageView) findViewById(R.id.no_data_icon);
        noDataText = (TextView) findViewById(R.id.no_data_text);
    }

    private void initListeners(){
        refreshLayout.setOnRefreshListener(this::onRefresh);
        adapter.setListener(new ShareFollowFriendListAdapter.OnInviteClickListener() {
            @Override
            public void onInviteClick(String uid, int position) {
                selectedIndex = position;
                // The uid string is parsed with Integer.valueOf. A non-numeric uid throws
                // NumberFormatException before anything is sent.
                sendShareMessage(Integer.valueOf(uid));
            }
        });
    }

    private void init(){
        initTitleBar(getString(R.string.invite_friends));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        loadFriends();
    }


    /**
     * Pull-to-refresh just runs loadFriends again; the kernel argument is not used.
     */
    private void onRefresh(RefreshKernel refreshKernel) {
        loadFriends();
    }

    private void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    /**
     * load my friend list
     */
    private void loadFriends() {
        List<NimUserInfo> myFriends = CoreManager.getCore(IIMFriendCore.class).getMyFriends();
        // The refresh indicator is stopped before the list is processed. A null list and an empty
        // list both show the no-data icon and text.
        finishRefresh();
        if (myFriends != null) {
            if (myFriends.size() > 0) {
                List<AttentionInfo> userList = new ArrayList<>();
                for (int i = 0; i < myFriends.size(); i++) {
                    AttentionInfo temp = new AttentionInfo();
                    temp.setAvatar(myFriends.get(i).getAvatar());
                    temp.setNick(myFriends.get(i).getName());
                    // The account string is parsed as an Integer, so a non-numeric account throws
                    // here.
                    temp.setUid(Integer.valueOf(myFriends.get(i).getAccount()));
                    // MALE maps to 1, and every other gender value maps to 2.
                    if (myFriends.get(i).getGenderEnum() == GenderEnum.MALE){
                        temp.setGender(1);
                    }else{
                        temp.setGender(2);
                    }
                    userList.add(temp);
                }
                showFriends(userList);
            } else {
                noDataIcon.setVisibility(View.VISIBLE);
                noDataText.setVisibility(View.VISIBLE);
                noDataText.setText(getString(R.string.no_friend));
            }
        } else {
            noDataIcon.setVisibility(View.VISIBLE);
            noDataText.setVisibility(View.VISIBLE);
            noDataText.setText(getString(R.string.no_friend));
        }
    }

    private void showFriends(List<AttentionInfo> userInfoList) {
        noDataIcon.setVisibility(View.GONE);
        noDataText.setVisibility(View.GONE);
        // setNewData replaces the whole list, and notifyDataSetChanged redraws every row.
        adapter.setNewData(userInfoList);
        adapter.notifyDataSetChanged();
    }

    private void sendShareMessage(long uid) {
        // The item is captured when the send starts. onSuccess then marks the row that was
        // clicked, even if a later click changes selectedIndex before the callback runs. The null
        // check in onSuccess covers a missing item.
        final AttentionInfo invitedItem = adapter.getItem(selectedIndex);
        IMMessage message = buildShareMessage(uid);
        if (message == null) {
            return;
        }
        // The false argument sends this as a new message, not a resend.
        NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                toast(getString(R.string.send_suceess));
                if (invitedItem != null) {
                    invitedItem.setClick(true);
                }
                // Redraws the rows so the item's clicked state shows.
                adapter.notifyDataSetChanged();
                //分享成功统计上报
                CoreManager.notifyClients(StateMsgCoreClient.class, "onShareSuccessStatistics", 3);
            }

            @Override
            public void onFailed(int code) {
                // Failures only toast. The item is not marked, so the user can try the invite
                // again.
                toast(getString(R.string.send_fail));
            }

            @Override
            public void onException(Throwable exception) {
                toast(getString(R.string.send_fail));
            }
        });
    }

    /**
     * 构造分享房间消息
     *
     * @param uid 发送目标的id
     * @return 消息体
     */
    protected IMMessage buildShareMessage(long uid) {
        ShareFansAttachment attachment = new ShareFansAttachment(20,20);
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) {
            return null;
        }
        JsonWrapper jsonObject = new JsonWrapper();
        UserInfo userInfo = CoreManager.getCore(IUserCore.class).getCacheUserInfoByUid(roomInfo.getUid());
        // The avatar starts as a logo URL under JAVA_WEB_URL. It is replaced by the cached avatar
        // of the room's uid, or, if that user is not cached, by the logged-in user's cached
        // avatar. The logo stays only when neither is cached.
        String roomAvatar = UriProvider.JAVA_WEB_URL+"/home/images/logo.png";

        if (userInfo == null) {
            UserInfo userInfoSelf = CoreManager.getCore(IUserCore.class).getCacheLoginUserInfo();
            if (userInfoSelf != null) {
                roomAvatar = userInfoSelf.getAvatar();
            }

        } else {
            roomAvatar = userInfo.getAvatar();
        }

        // Appending "" turns a null title into the text "null". Titles over 10 characters are cut.
        // For example, "Friday Night Party" (18 characters) becomes "Friday Nig...", while a
        // 10-character title is kept whole.
        String roomTitle = roomInfo.getTitle() + "";
        roomTitle = roomTitle.length() > 10 ? roomTitle.substring(0, 10) + "..." : roomTitle;

        jsonObject.putString("title", getString(R.string.i_invite_youto_attend)+"【" + roomTitle + "】 " + getString(R.string.room_come_on));
        jsonObject.putString("avatar", roomAvatar);
        jsonObject.putLong("uid", roomInfo.getUid());
        // "bg" carries the same avatar URL as "avatar".
        jsonObject.putString("bg", roomAvatar);
        jsonObject.putInt("sudGameType", roomInfo.getSudGameType());
        // The JSON string goes both into the attachment's params and into the message content.
        attachment.setParams(jsonObject + "");

        // The numeric target uid becomes the string account id of the P2P session.
        IMMessage message = MessageBuilder.createCustomMessage(uid + "", SessionTypeEnum.P2P, attachment);
        message.setContent(jsonObject.toString());
        return message;
    }




}
