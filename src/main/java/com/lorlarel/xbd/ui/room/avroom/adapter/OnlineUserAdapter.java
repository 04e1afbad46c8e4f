/*
 * Shows chat-room online members with a gender icon, role and mic badges, an avatar, a nick color
 * and levels, and relays chat-room events to an OnlineUserListener. The adapter subscribes to the
 * IM event stream when attached to a RecyclerView and disposes of the subscription when detached.
 * Events 2, 8 and 35 remove members from the adapter's own list, while the other handled events
 * are only passed on. The listener always gets the adapter's live mData list, not a copy, so the
 * listener is where additions and role changes are applied.
 */
package com.lorlarel.xbd.ui.room.avroom.adapter;

import app.common.ImageLoader;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.bean.ChatRoomMessage;
import com.pelridor.xchat_core.bean.IMChatRoomMember;
import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_core.manager.IMNetEaseManager;
import com.pelridor.xchat_core.manager.RoomEvent;
import com.pelridor.xchat_core.room.bean.OnlineChatMember;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.widget.LevelView;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;
import java.util.ListIterator;
import java.util.Objects;

import app.util.ListUtils;
public class OnlineUserAdapter extends BaseQuickAdapter<OnlineChatMember, BaseViewHolder> {

    /**
     * The live event subscription, or null when none is active. subscribeRoomEvents and
     * unsubscribeRoomEvents keep at most one at a time.
     */
    private Disposable eventDisposable;

    private OnlineUserListener listener;

    public OnlineUserAdapter() {
        super(R.layout.list_item_online_user);
    }

    @Override
    protected void convert(BaseViewHolder helper, OnlineChatMember onlineChatMember) {
        // Rows without a member are skipped entirely, so a recycled view keeps its previous
        // content.
        if (onlineChatMember == null || onlineChatMember.chatRoomMember == null) return;
        //性别
        ImageView sex = helper.getView(R.id.sex);
        IMChatRoomMember chatRoomMember = onlineChatMember.chatRoomMember;
        // Gender is compared against the NIM GenderEnum values. Any other value hides the icon so
        // that no stale icon remains.
        if (chatRoomMember.getGender() == GenderEnum.MALE.getValue()) {
            sex.setVisibility(View.VISIBLE);
            sex.setImageResource(R.drawable.msg_boy);
        } else if (chatRoomMember.getGender() == GenderEnum.FEMALE.getValue()) {
            sex.setVisibility(View.VISIBLE);
            sex.setImageResource(R.drawable.icon_female);
        } else {
            sex.setVisibility(View.GONE);
        }
        ImageView roomOwnerLogo = helper.getView(R.id.room_owner_logo);
        ImageView managerLogo = helper.getView(R.id.manager_logo);
        // Both badges are hidden first so a recycled row never keeps a badge from the member it
        // showed before.
        roomOwnerLogo.setVisibility(View.GONE);
        managerLogo.setVisibility(View.GONE);
        // On the mic, the owner gets an owner badge plus a mic badge in the second slot, an admin
        // gets an admin badge plus a mic badge, and anyone else gets the mic icon in the first
        // slot only. Off the mic, only the owner or admin badge shows. The owner is checked before
        // admin, so an owner also flagged as admin shows the owner badge.
        if (onlineChatMember.isOnMic) {
            //在麦上
            if (onlineChatMember.isRoomOwer) {
                //房主和在麦上
                roomOwnerLogo.setImageResource(R.drawable.icon_user_list_room_owner);
                roomOwnerLogo.setVisibility(View.VISIBLE);
                managerLogo.setImageResource(R.drawable.icon_user_list_up_mic);
                managerLogo.setVisibility(View.VISIBLE);
            } else if (onlineChatMember.isAdmin) {
                //管理和在麦上
                roomOwnerLogo.setImageResource(R.drawable.icon_admin_logo);
                roomOwnerLogo.setVisibility(View.VISIBLE);
                managerLogo.setImageResource(R.drawable.icon_user_list_up_mic);
                managerLogo.setVisibility(View.VISIBLE);
            } else {
                //麦上
                roomOwnerLogo.setImageResource(R.drawable.icon_user_list_up_mic);
                roomOwnerLogo.setVisibility(View.VISIBLE);
            }
        } else {
            //非麦上
            if (onlineChatMember.isRoomOwer) {
                //房主
                roomOwnerLogo.setImageResource(R.drawable.icon_user_list_room_owner);
                roomOwnerLogo.setVisibility(View.VISIBLE);
            } else if (onlineChatMember.isAdmin) {
                //管理
                roomOwnerLogo.setImageResource(R.drawable.icon_admin_logo);
                roomOwnerLogo.setVisibility(View.VISIBLE);
            }
        }
        //头像
        ImageView avatar = helper.getView(R.id.avatar);
        String url = chatRoomMember.getAvatar();
        ImageLoader.displayAvatar(mContext, url, avatar);
        //昵称
        TextView nick = helper.getView(R.id.nick);
        // Both branches set a color, so recycled rows are reset. Members with a pretty number get
        // color_f5b938 and all others get white.
        if (chatRoomMember.isHasPrettyErbanNo()) {
            //是靓号
            nick.setTextColor(mContext.getResources().getColor(R.color.color_f5b938));
        } else {
            nick.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        }
        String nickName = chatRoomMember.getNick();
        nick.setText("" + nickName);
        //等级
        LevelView levelView = helper.getView(R.id.level_view);
        levelView.setCharmLevel(chatRoomMember.getCharmLevel());
        levelView.setExperLevel(chatRoomMember.getExperLevel());
    }

    private void subscribeRoomEvents() {
        // Disposing first means attaching again never leaves two subscriptions that would each
        // handle every event.
        unsubscribeRoomEvents();
        eventDisposable = IMNetEaseManager.get()
                .getChatRoomEventObservable().subscribe(this::handleRoomEvent);
    }

    private void handleRoomEvent(RoomEvent roomEvent) throws Throwable {
        if (roomEvent == null) {
            return;
        }
        switch (roomEvent.getEvent()) {
            case 8:
            case 6:
            case 35:
            case 2:
                // For events 8 and 2, a user who is not the room owner with a listener set gets
                // onRoomClosed and the list is left untouched. The owner, or a case with no
                // listener, falls through to the list handling below.
                if ((roomEvent.getEvent() == 8 || roomEvent.getEvent() == 2)
                        && listener != null && !AvRoomDataManager.get().isOwner(CoreManager.getCore(IAuthCore.class).getCurrentUid())) {
                    listener.onRoomClosed();
                    return;
                }
                // With no members loaded there is nothing to remove or report, so event 6 is also
                // not forwarded in this case.
                if (ListUtils.isEmpty(mData)) {
                    return;
                }
                // Event 6 is only reported as a removal (isAdd false) and leaves the list as it
                // is. Events 2, 8 and 35 remove every entry whose account equals the event
                // account.
                if (roomEvent.getEvent() == 6) {
                    notifyMemberChanged(roomEvent.getAccount(), false);
                } else {
                    for (ListIterator<OnlineChatMember> iterator = mData.listIterator(); iterator.hasNext(); ) {
                        OnlineChatMember onlineChatMember = iterator.next();
                        IMChatRoomMember chatRoomMember = onlineChatMember.chatRoomMember;
                        if (chatRoomMember != null && Objects.equals(chatRoomMember.getAccount(), roomEvent.getAccount())) {
                            // Removing through the iterator avoids a
                            // ConcurrentModificationException while walking mData. All matching
                            // duplicates are removed, not only the first.
                            iterator.remove();
                        }
                    }
                    notifyDataSetChanged();
                }
                break;

            // Event 9 is reported as an addition, but the list is not changed here. The listener
            // receives mData and is expected to update it.
            case 9:
                notifyMemberChanged(roomEvent.getAccount(), true);
                break;
            // Both events go to onAdminChanged, with isAdd true only for event 12.
            case 11:
            case 12:
                notifyAdminChanged(roomEvent);

                break;
            case 34:
                notifyMessageReceived(roomEvent);
                break;
            default:
        }
    }


    /**
     * Public so an owner can stop events before detach. The field is cleared, so a second call
     * does nothing.
     */
    public void unsubscribeRoomEvents() {
        if (eventDisposable != null) {
            eventDisposable.dispose();
            eventDisposable = null;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Tying the subscription to attachment means events are handled only while the adapter is
        // shown in a RecyclerView.
        subscribeRoomEvents();
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        unsubscribeRoomEvents();
    }

    /**
     * May be null. Every callback path checks for null before calling it.
     */
    public void setListener(OnlineUserListener listener) {
        this.listener = listener;
    }

    private void notifyMemberChanged(String account, boolean isAdd) {
        if (listener != null) {
            listener.onMemberChanged(account, isAdd, mData);
        }
    }

    private void notifyAdminChanged(RoomEvent roomEvent) {
        if (listener != null) {
            listener.onAdminChanged(roomEvent.getAccount(), roomEvent.getEvent() == 12, mData);
        }
    }

    private void notifyMessageReceived(RoomEvent roomEvent) {
        if (listener != null) {
            listener.onMessageReceived(roomEvent.getAccount(), mData, roomEvent.getChatRoomMessage());
        }
    }

    /**
     * Each list argument is the adapter's own mData. A change made to it shows on screen only
     * after the adapter is notified.
     */
    public interface OnlineUserListener {
        void onMemberChanged(String account, boolean isAdd, List<OnlineChatMember> memberList);

        void onAdminChanged(String account, boolean isAdd, List<OnlineChatMember> memberList);

        void onMessageReceived(String account, List<OnlineChatMember> memberList, ChatRoomMessage chatRoomMessage);

        void onRoomClosed();
    }
}
