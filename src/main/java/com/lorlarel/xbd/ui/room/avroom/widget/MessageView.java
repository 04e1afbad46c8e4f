package com.lorlarel.xbd.ui.room.avroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.pelridor.xchat_core.bean.ChatRoomMessage;
import com.pelridor.xchat_core.im.custom.bean.IMCustomAttachment;
import com.pelridor.xchat_core.manager.IMNetEaseManager;
import com.pelridor.xchat_core.manager.RoomEvent;
import com.pelridor.xchat_core.room.IRoomCoreClient;
import com.pelridor.xchat_framework.coremanager.CoreClient;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.util.config.BasicConfig;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.room.avroom.adapter.RoomMsgAdapter;
import com.lorlarel.xbd.ui.room.avroom.other.ScrollSpeedLinearLayoutManger;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import app.logging.AppLog;
import decoration.LinearDividerDecoration;
import app.util.ListUtils;
import com.pelridor.xchat_framework.util.util.DensityUtil;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MessageView extends FrameLayout {
    public static boolean online;
    private RecyclerView recyclerView;
    private TextView bottomTipView;
    private RoomMsgAdapter adapter;
    private List<ChatRoomMessage> eventMessages;
    private ScrollSpeedLinearLayoutManger layoutManager;
    private CompositeDisposable disposables = new CompositeDisposable();
    private boolean isUnread = false;

    public MessageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(final Context context) {
        CoreManager.addClient(this);
        layoutManager = new ScrollSpeedLinearLayoutManger(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.rightMargin = DensityUtil.dip2px(context, 60F);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutParams(params);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setHorizontalScrollBarEnabled(false);
        addView(recyclerView);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new decoration.LinearDividerDecoration(context, layoutManager.getOrientation(), 3, R.color.transparent));
        adapter = new RoomMsgAdapter(null);
        recyclerView.setAdapter(adapter);
        bottomTipView = new TextView(context);
        params = new FrameLayout.LayoutParams(DensityUtil.dip2px(context, 120F),
                DensityUtil.dip2px(context, 25F));
        params.gravity = Gravity.START | Gravity.BOTTOM;
        params.bottomMargin = DensityUtil.dip2px(context, 0F);
        params.leftMargin = DensityUtil.dip2px(context, 15F);

        bottomTipView.setBackgroundResource(R.drawable.shape_13dp_fff3cd);
        bottomTipView.setGravity(Gravity.CENTER);
        bottomTipView.setTextSize(10);
        bottomTipView.setText(context.getString(R.string.message_view_bottom_tip));
        bottomTipView.setPadding(DensityUtil.dip2px(context, 15), 5, DensityUtil.dip2px(context,15), 5);
        bottomTipView.setTextColor(BasicConfig.INSTANCE.getAppContext().getResources().getColor(R.color.color_262626));
        bottomTipView.setLayoutParams(params);
        bottomTipView.setVisibility(GONE);
        bottomTipView.setOnClickListener(v -> onBottomTipClick(v));
        addView(bottomTipView);
        eventMessages = new CopyOnWriteArrayList<>();
        loadHistory();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                online = true;
                if (isUnread && newState == 1) {
                    isUnread = false;
                    if (adapter != null) adapter.notifyDataSetChanged();
                }
                if (newState == 0 && adapter != null && adapter.getItemCount() > 0) {
                    if (layoutManager.findLastCompletelyVisibleItemPosition() == adapter.getItemCount() - 1) {
                        online = false;
                        bottomTipView.setVisibility(GONE);
                    }
                }
            }
        });
    }

    private void loadHistory() {
        online = true;
        List<ChatRoomMessage> chatSource = IMNetEaseManager.get().messages;
        List<ChatRoomMessage> msgList = new CopyOnWriteArrayList<>();
        adapter.setNewData(new CopyOnWriteArrayList<>());
        if (!ListUtils.isEmpty(chatSource)) {
            List<ChatRoomMessage> msgArray = filterMessages(chatSource);
            if (!ListUtils.isEmpty(msgArray) && msgArray.size() > 0) {
                for (ChatRoomMessage message : msgArray) {
                    if (!msgList.contains(message)) {
                        msgList.add(message);
                    }
                }
                adapter.addData(msgList);
                recyclerView.post(() -> scrollToBottom());
            }
        }
    }

    private void onBottomTipClick(View view) {
        bottomTipView.setVisibility(GONE);
        if (adapter != null && adapter.getItemCount() > 0) {
            try {
                layoutManager.scrollToPositionWithOffset(adapter.getItemCount() - 1, 0);
            } catch (Exception e1) {
                e1.printStackTrace();
                AppLog.error(e1.getStackTrace());
            }
        }
    }

    private void scrollToBottom() {
        if (adapter.getItemCount() > 0) {
            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    private void onChatMessages(@NonNull List<ChatRoomMessage> chatRoomMessages) throws Throwable {
        if (chatRoomMessages.size() == 0) {
            return;
        }
        addMessages(chatRoomMessages);
    }

    private void onRoomEvent(RoomEvent roomEvent) throws Throwable {
        if (roomEvent == null || roomEvent.getEvent() != 3) {
            return;
        }
        ChatRoomMessage msg = roomEvent.getChatRoomMessage();
        if (shouldFilter(msg)) {
            return;
        }
        eventMessages.clear();
        eventMessages.add(msg);
        addMessages(eventMessages);
    }

    private boolean shouldFilter(ChatRoomMessage msg) {
        if ("sendMessageReport".equalsIgnoreCase(msg.getRoute())) {
            IMCustomAttachment attachment = msg.getAttachment();
            return attachment.getFirst() == 15
                    || attachment.getFirst() == 92
                    || attachment.getFirst() == 93
                    || attachment.getSecond() == 1053
                    || attachment.getSecond() == 1073;
        }

        return false;
    }

    // Skips messages whose attachment type is in the excluded set
    private List<ChatRoomMessage> filterMessages(List<ChatRoomMessage> chatSource) {
        List<ChatRoomMessage> msgArray = new CopyOnWriteArrayList<>();
        for (ChatRoomMessage r : chatSource) {
            if (r != null && r.getAttachment() != null && (r.getAttachment().getFirst() == 15
                    || r.getAttachment().getFirst() == 92
                    || r.getAttachment().getFirst() == 93
                    || r.getAttachment().getSecond() == 1053
                    || r.getAttachment().getSecond() == 1073
                    || r.getAttachment().getSecond() == 26)) {
                continue;
            }
            msgArray.add(r);
        }
        return msgArray;
    }

    private void appendMessages(List<ChatRoomMessage> msgArray) {
        int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
        if (lastVisibleItemPosition == RecyclerView.NO_POSITION) {
            bottomTipView.setVisibility(GONE);
            msgArray = filterMessages(msgArray);
            adapter.addData(msgArray);
            try {
                layoutManager.scrollToPositionWithOffset(adapter.getItemCount() - 1, 0);
            } catch (Exception e1) {
                e1.printStackTrace();
                AppLog.error(e1.getMessage());
            }
        } else {
            boolean isOnLastItem = lastVisibleItemPosition == adapter.getItemCount() - 1;
            msgArray = filterMessages(msgArray);
            adapter.addData(msgArray);

            if (isOnLastItem) {
                isUnread = false;
                bottomTipView.setVisibility(GONE);
                if (adapter != null && adapter.getItemCount() > 0) {
                    try {
                        layoutManager.scrollToPositionWithOffset(adapter.getItemCount() - 1, 0);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        AppLog.error(e1.getStackTrace());
                    }
                }
            } else {
                isUnread = true;
                bottomTipView.setVisibility(VISIBLE);
                if (msgArray != null && msgArray.size() > 0) {
                    ChatRoomMessage entity = msgArray.get(msgArray.size() - 1);
                    IMCustomAttachment attachment1 = entity.getAttachment();
                    if (attachment1 != null) {
                        if (attachment1.getSecond() == 154){
                            bottomTipView.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    public void clearMessages() {
        if (adapter != null) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(IMNetEaseManager.get().getChatRoomMsgFlowable()
                .subscribe(chatRoomMessages -> onChatMessages(chatRoomMessages))
        );
        disposables.add(IMNetEaseManager.get().getChatRoomEventObservable()
                .subscribe(roomEvent -> onRoomEvent(roomEvent))
        );
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (disposables != null) {
            disposables.dispose();
            disposables = null;
            online = false;
        }
    }

    @CoreClient(coreClientClass = IRoomCoreClient.class)
    public void onIsOnLine(boolean isOnline) {
        online = isOnline;
    }

    public void addMessages(final List<ChatRoomMessage> msgArray) {
        if (ListUtils.isEmpty(msgArray)) {
            return;
        }
        appendMessages(msgArray);
    }

    public void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
