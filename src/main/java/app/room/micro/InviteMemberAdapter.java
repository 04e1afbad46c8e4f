/*
 * Lists chat-room members who can be invited, showing an admin badge, a gender icon, the avatar
 * and the nickname, and reports taps through MemberClickListener. While attached to a RecyclerView
 * it subscribes to the chat-room event stream. Kick, mic-down, exit and kick-out events remove the
 * event's account from the list. Member-in events look the member up in the room data manager and
 * append it unless that account is already listed. After each event-driven change, the
 * CountListener gets the new size. Callers fill the list through setNewData, addMembers or
 * updateMembers, and must call release to dispose the subscription.
 */
package app.room.micro;

import app.common.ImageLoader;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.pelridor.xchat_core.bean.IMChatRoomMember;
import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_core.manager.IMNetEaseManager;
import com.pelridor.xchat_core.manager.RoomEvent;
import com.lorlarel.momi.R;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;

import app.room.MemberDiffCallback;
import io.reactivex.rxjava3.functions.Consumer;
import app.util.ListUtils;
import io.reactivex.rxjava3.disposables.Disposable;

public class InviteMemberAdapter extends RecyclerView.Adapter<InviteMemberAdapter.MemberViewHolder> {
    private Context context;
    /**
     * Backing list. updateMembers and setNewData can make it the very list object the caller
     * passed in, so later appends here also change that caller's list.
     */
    private List<IMChatRoomMember> items;
    /**
     * Subscription to chat-room events, created in onAttachedToRecyclerView and disposed by
     * release.
     */
    private Disposable disposable;
    private CountListener countListener;
    private MemberClickListener memberClickListener;
    private LayoutInflater inflater;

    public InviteMemberAdapter(Context context, MemberClickListener clickListener) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.memberClickListener = clickListener;
        // Starts the adapter with an empty list rather than null, so getItemCount and the append
        // paths work before any data arrives.
        if (items == null) {
            items = new ArrayList<>();
        }
    }

    private void onItemClick(IMChatRoomMember item, View view) {
        if (memberClickListener != null) {
            memberClickListener.onMemberSelected(item);
        }
    }

    /**
     * Handles a member joining. It returns if the room data manager has no member for the event's
     * account, or if that account is already listed, so each account appears once. Otherwise it
     * appends the one member and reports the new count.
     */
    private void onRoomEvent(com.pelridor.xchat_core.manager.RoomEvent event) {
        IMChatRoomMember member = AvRoomDataManager.get().getChatRoomMember(event.getAccount());
        if (member == null) {
            return;
        }
        if (!ListUtils.isEmpty(items)) {
            for (IMChatRoomMember itr : items) {
                if (Objects.equals(itr.getAccount(),member.getAccount())) {
                    return;
                }
            }
        }
        // Wraps the member in a one-element list so a single join goes through the same diffing
        // append as a batch.
        List<IMChatRoomMember> list = new ArrayList<>(1);
        list.add(member);
        updateMembers(list);
        if (countListener != null) {
            countListener.onCountChanged(getItemCount());
        }
    }

    /**
     * Appends members. If the current list is empty, it adopts the given list object as is and
     * notifies a range changed over its size. Otherwise it copies the old contents, appends, and
     * lets DiffUtil, with move detection, turn old versus new into notifications via
     * MemberDiffCallback.
     */
    public void updateMembers(List<IMChatRoomMember> members) {
        if (ListUtils.isEmpty(items)) {
            items = members;
            notifyItemRangeChanged(0,members.size());
        }else {
            // The copy must be taken before addAll so the diff has the pre-append contents to
            // compare against; for example, 3 listed members plus 1 new one gives an old size of 3
            // and a new size of 4.
            List<IMChatRoomMember> oldItems = new ArrayList<>(items);
            items.addAll(members);
            DiffUtil.DiffResult result = DiffUtil.calculateDiff(new MemberDiffCallback(oldItems, items), true);
            result.dispatchUpdatesTo(this);
        }
    }


    /**
     * Appends a non-empty batch and redraws every row; null or empty input is ignored.
     */
    public void addMembers(List<IMChatRoomMember> members) {
        if (ListUtils.isEmpty(members)) {
            return;
        }
        if (items == null) {
            items = new ArrayList<>();
        }
        items.addAll(members);
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, so changes made to it bypass adapter notifications.
     */
    public List<IMChatRoomMember> getMemberList(){
        return items;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull MemberViewHolder holder, int position) {
        // A position holding null is left unbound.
        IMChatRoomMember member = items.get(position);
        if (member == null) {
            return;
        }
        // Admin members get the manager badge. Every other member type hides it, which also clears
        // a badge left over on a recycled row.
        if (member.getMemberType() == MemberType.ADMIN) {
            holder.managerIcon.setVisibility(View.VISIBLE);
        } else {
            holder.managerIcon.setVisibility(View.GONE);
        }
        // Gender comes from the NIM user cache. On a cache miss it is fetched remotely, and the
        // icon is set when the result arrives.
        NimUserInfo userInfo = NimUserInfoCache.getInstance().getUserInfo(member.getAccount());

        // Kept in a local so the asynchronous callback below can update this row's icon.
        ImageView sexIcon = holder.sexIcon;

        if (userInfo == null) {
            NimUserInfoCache.getInstance().getUserInfoFromRemote(member.getAccount(), new RequestCallbackWrapper<NimUserInfo>() {
                @Override
                public void onResult(int i, NimUserInfo nimUserInfo, Throwable throwable) {
                    // A null result leaves the icon as it was.
                    if (nimUserInfo != null) {
                        if (nimUserInfo.getGenderEnum() == GenderEnum.MALE) {
                            sexIcon.setVisibility(View.VISIBLE);
                            sexIcon.setImageResource(R.drawable.icon_home_page_male);
                        } else if (nimUserInfo.getGenderEnum() == GenderEnum.FEMALE) {
                            sexIcon.setVisibility(View.VISIBLE);
                            sexIcon.setImageResource(R.drawable.icon_home_page_female);
                        } else {
                            sexIcon.setVisibility(View.GONE);
                        }
                    }
                }
            });
        } else {
            // Male and female show their own icons; any other gender hides the icon.
            if (userInfo.getGenderEnum() == GenderEnum.MALE) {
                sexIcon.setVisibility(View.VISIBLE);
                sexIcon.setImageResource(R.drawable.icon_home_page_male);
            } else if (userInfo.getGenderEnum() == GenderEnum.FEMALE) {
                sexIcon.setVisibility(View.VISIBLE);
                sexIcon.setImageResource(R.drawable.icon_home_page_female);
            } else {
                sexIcon.setVisibility(View.GONE);
            }
        }
        ImageLoader.displayAvatar(context,member.getAvatar(),holder.avatarView);
        holder.nameView.setText(member.getNick());
        // The listener is replaced on every bind, so it always refers to the member now at this
        // row.
        holder.itemView.setOnClickListener(view -> onItemClick(member, view));
    }

    @NonNull
    @Override
    public MemberViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.room_invite_list_item_layout, parent, false);
        return new MemberViewHolder(view);
    }



    /**
     * Disposes the event subscription. A second call does nothing because the field is cleared.
     */
    public void release() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    /**
     * Replaces the list and redraws everything. Null or empty input is ignored, so this cannot
     * clear the adapter.
     */
    public void setNewData(List<IMChatRoomMember> list) {
        if (ListUtils.isEmpty(list)) {
            return;
        }
        this.items = list;
        notifyDataSetChanged();
    }



    public void setCountListener(CountListener countListener) {
        this.countListener = countListener;
    }
    /**
     * Receives the item count after each event-driven add or removal.
     */
    public interface CountListener{
        void onCountChanged(int count);
    }
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Each attach stores a new subscription in disposable; release must be called to stop it.
        disposable = IMNetEaseManager.get().getChatRoomEventObservable().subscribe(new Consumer<RoomEvent>() {
            @Override
            public void accept(RoomEvent roomEvent) throws Exception {
                if (roomEvent == null) {
                    return;
                }
                int event = roomEvent.getEvent();
                // these four events drop the event's account from the list; ROOM_MEMBER_IN adds it
                if (roomEvent.getEvent() == RoomEvent.KICK_MEMBER || roomEvent.getEvent() == RoomEvent.DOWN_MIC || event == RoomEvent.ROOM_MEMBER_EXIT || roomEvent.getEvent() == RoomEvent.KICK_OUT_ROOM) {
                    if (ListUtils.isEmpty(items)) {
                        return;
                    }
                    // Deletes through the list iterator, so entries can be removed during the walk
                    // without a ConcurrentModificationException. Every entry with the event's
                    // account is removed, and null entries are skipped.
                    ListIterator<IMChatRoomMember> iterator = items.listIterator();
                    while (iterator.hasNext()) {
                        IMChatRoomMember member = iterator.next();
                        if (member == null) {
                            continue;
                        }
                        if (Objects.equals(member.getAccount(),roomEvent.getAccount())) {
                            iterator.remove();
                        }
                    }
                    // Redraws every row because the positions of the removed entries are not
                    // tracked.
                    notifyDataSetChanged();
                    if (countListener != null) {
                        countListener.onCountChanged(getItemCount());
                    }
                }else if (event == RoomEvent.ROOM_MEMBER_IN) {
                    onRoomEvent(roomEvent);
                }
            }
        });
    }

    /**
     * Receives the member whose row was tapped.
     */
    public interface MemberClickListener {
        void onMemberSelected(IMChatRoomMember member);
    }

    /**
     * Holds the badge, avatar, gender and name views found in room_invite_list_item_layout.
     */
    static class MemberViewHolder extends RecyclerView.ViewHolder {
        private ImageView managerIcon;
        private ImageView avatarView;
        private ImageView sexIcon;
        private TextView nameView;

        MemberViewHolder(View view) {
            super(view);
            managerIcon = (ImageView) view.findViewById(R.id.iv_room_manager);
            avatarView = (ImageView) view.findViewById(R.id.iv_avatar);
            sexIcon = (ImageView) view.findViewById(R.id.sex);
            nameView = (TextView) view.findViewById(R.id.tv_member_name);
        }
    }

}
