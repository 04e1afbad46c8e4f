package com.netease.nim.uikit.recent;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorlarel.momi.R;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Conversation list: last message, time and unread count of each contact, newest first.
 */
public class RecentContactsFragment extends Fragment {
    private RecentContactsCallback callback;
    private final List<RecentContact> items = new ArrayList<>();
    private final Set<String> fetching = new HashSet<>();
    private RecyclerView recyclerView;
    private TextView emptyView;
    private final Adapter adapter = new Adapter();

    private final Observer<List<RecentContact>> recentObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> recentContacts) {
            show(recentContacts);
        }
    };

    public void setCallback(RecentContactsCallback callback) {
        this.callback = callback;
    }

    public List<RecentContact> getItems() {
        return items;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.nim_recent_contacts, container, false);
        recyclerView = view.findViewById(R.id.recycler_view);
        emptyView = view.findViewById(R.id.emptyBg);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, true);
        requestMessages(true);
    }

    @Override
    public void onDestroyView() {
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, false);
        super.onDestroyView();
    }

    public void requestMessages(boolean delay) {
        List<RecentContact> list = NIMClient.syncRequest(NIMClient.getService(MsgService.class).queryRecentContacts()).data;
        show(list);
        if (callback != null) {
            callback.onRecentContactsLoaded();
        }
    }

    private void show(List<RecentContact> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        int unread = 0;
        for (RecentContact r : items) {
            unread += r.getUnreadCount();
        }
        if (recyclerView != null) {
            adapter.notifyDataSetChanged();
            emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        }
        if (callback != null) {
            callback.onUnreadCountChange(unread);
        }
    }

    private String digest(RecentContact recent) {
        String d = null;
        if (callback != null) {
            if (recent.getMsgType() == MsgTypeEnum.tip) {
                d = callback.getDigestOfTipMsg(recent);
            } else if (recent.getAttachment() != null) {
                d = callback.getDigestOfAttachment(recent, recent.getAttachment());
            }
        }
        if (d != null) {
            return d;
        }
        if (recent.getMsgType() == MsgTypeEnum.image) {
            return getString(R.string.nim_digest_picture);
        }
        if (recent.getMsgType() == MsgTypeEnum.audio) {
            return getString(R.string.nim_digest_audio);
        }
        return recent.getContent() == null ? "" : recent.getContent();
    }

    private String name(String account) {
        NimUserInfo user = NimUserInfoCache.getInstance().getUserInfo(account);
        if (user == null && fetching.add(account)) {
            NimUserInfoCache.getInstance().getUserInfoFromRemote(account, new RequestCallbackWrapper<NimUserInfo>() {
                @Override
                public void onResult(int code, NimUserInfo result, Throwable exception) {
                    if (result != null && recyclerView != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }
        return user == null ? account : user.getName();
    }

    private class Adapter extends RecyclerView.Adapter<Holder> {
        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.nim_recent_contact_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder h, int position) {
            RecentContact recent = items.get(position);
            h.name.setText(name(recent.getContactId()));
            h.message.setText(digest(recent));
            h.time.setText(DateUtils.getRelativeTimeSpanString(recent.getTime()));
            int unread = recent.getUnreadCount();
            h.unread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
            h.unread.setText(unread > 99 ? "99+" : String.valueOf(unread));
            NimUserInfo user = NimUserInfoCache.getInstance().getUserInfo(recent.getContactId());
            Glide.with(h.avatar).load(user == null ? null : user.getAvatar())
                    .placeholder(R.drawable.nim_avatar_default).error(R.drawable.nim_avatar_default).into(h.avatar);
            h.itemView.setOnClickListener(v -> {
                if (callback != null) {
                    callback.onItemClick(recent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    private static class Holder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView name;
        final TextView message;
        final TextView time;
        final TextView unread;

        Holder(View v) {
            super(v);
            avatar = v.findViewById(R.id.img_head);
            name = v.findViewById(R.id.tv_nickname);
            message = v.findViewById(R.id.tv_message);
            time = v.findViewById(R.id.tv_date_time);
            unread = v.findViewById(R.id.unread_number_tip);
        }
    }
}
