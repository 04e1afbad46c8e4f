/*
 * Shows the room's public chat in a vertical RecyclerView inside an inflated layout. It is seeded
 * from the history in IMNetEaseManager's messages, then extended while attached by a message
 * flowable and by room events of code 3. Every message list passes through filterMessages, which
 * drops entries whose attachment codes match a fixed set, and live event messages are also checked
 * by isFilteredMessage first. appendMessages keeps the list pinned to the bottom when the reader
 * was already there. Otherwise it shows a new-message tip, which a tap or scrolling back to the
 * bottom hides.
 */
package com.lorlarel.xbd.ui.room.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.logging.AppLog;
import app.util.ListUtils;
import com.pelridor.xchat_core.bean.ChatRoomMessage;
import com.pelridor.xchat_core.im.custom.bean.IMCustomAttachment;
import com.pelridor.xchat_core.manager.IMNetEaseManager;
import com.pelridor.xchat_core.manager.RoomEvent;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.room.avroom.adapter.RoomMsgAdapter;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PublicChatView extends ConstraintLayout {
    private RecyclerView messageList;
    private LinearLayoutManager layoutManager;
    /**
     * Holds both subscriptions made on attach; it is nulled on detach and recreated on the next
     * attach.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private RoomMsgAdapter msgAdapter;
    private TextView newMessageTips;
    /**
     * Reused one-element list for each event message. appendMessages copies it through
     * filterMessages, so clearing it later does not touch adapter data.
     */
    private List<ChatRoomMessage> pendingMessages = new ArrayList<>();
    /**
     * Set when messages arrive while the reader is away from the bottom. Cleared when they drag,
     * or when a new message lands while the list is at the bottom.
     */
    private boolean hasNewMessages = false;
    /**
     * Static, so one value is shared by every PublicChatView instance. It is set true on history
     * load and on any scroll-state change, and set false on reaching the bottom or on detach.
     */
    public static boolean userScrolled = false; // 初始为 false
    public PublicChatView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Applies only to messages whose route equals "sendMessageReport", ignoring case; for those
     * the attachment is read without a null check. Unlike checkAttachment, second code 26 is not
     * tested here.
     */
    private boolean isFilteredMessage(ChatRoomMessage message) {
        return "sendMessageReport".equalsIgnoreCase(message.getRoute())
                && (message.getAttachment().getFirst() == 15
                || message.getAttachment().getFirst() == 92
                || message.getAttachment().getFirst() == 93
                || message.getAttachment().getSecond() == 1053
                || message.getAttachment().getSecond() == 1073);
    }
    private void initViews() {
        // The layout must supply R.id.recyclerview and R.id.tv_tips, which the rest of the class
        // uses without null checks.
        inflate(getContext(), R.layout.layout_publicchat, this);
        messageList = findViewById(R.id.recyclerview);
        newMessageTips = findViewById(R.id.tv_tips);
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        messageList.setLayoutManager(layoutManager);
        msgAdapter = new RoomMsgAdapter(new ArrayList<>());
        messageList.setAdapter(msgAdapter);

        // 初始化数据
        loadHistory();

        // 设置监听器
        setListeners();
    }

    /**
     * Replaces the adapter data with an empty list, then adds the filtered history with duplicates
     * removed. It scrolls to the last item through post, after the view has handled the new data.
     */
    private void loadHistory() {
        userScrolled = true;
        List<ChatRoomMessage> temp = IMNetEaseManager.get().messages;
        // 创建一个新的 List
        List<ChatRoomMessage> messageHistory =
                new CopyOnWriteArrayList<>(); // CopyOnWriteArrayList 确保线程安全
        msgAdapter.setNewData(new CopyOnWriteArrayList<>());
        if (!ListUtils.isEmpty(temp)) {
            List<ChatRoomMessage> list = filterMessages(temp); // 过滤消息
            if (!ListUtils.isEmpty(list)) {
                if (list.size() > 0) {
                    // 遍历过滤后的消息，避免重复添加
                    for (ChatRoomMessage msg : list) {
                        // contains compares with ChatRoomMessage.equals, so duplicates are judged
                        // by that method; n messages cost about n squared comparisons.
                        if (!messageHistory.contains(msg)) { // 确保消息不重复
                            messageHistory.add(msg);
                        }
                    }
                    msgAdapter.addData(messageHistory);
                    messageList.post(this::scrollToBottom); // 切换到主线程更新 UI
                }
            }
        }
    }

    /**
     * Does nothing on an empty adapter, where position -1 would be out of range.
     */
    private void scrollToBottom() {
        if (msgAdapter.getItemCount() > 0) {
            messageList.scrollToPosition(msgAdapter.getItemCount() - 1);
        }
    }

    /**
     * Only event code 3 is handled. Its single message is checked by isFilteredMessage, then
     * appended through the same path as flowable messages.
     */
    private void onRoomEvent(RoomEvent roomEvent) throws Throwable {
        if (roomEvent == null) {
            return;
        }
        if (roomEvent.getEvent() == 3) {
            ChatRoomMessage chatRoomMessage = roomEvent.getChatRoomMessage();
            if (isFilteredMessage(chatRoomMessage)) return;

            if (pendingMessages == null) {
                pendingMessages = new ArrayList<>();
            } else if (pendingMessages.size() > 0) {
                pendingMessages.clear();
            }

            pendingMessages.add(chatRoomMessage);
            addMessages(pendingMessages);

        }
    }

    /**
     * Hides the tip and aligns the last message's top with the top of the list; hasNewMessages is
     * left as it is.
     */
    private void onTipsClick(View v) {
        newMessageTips.setVisibility(View.GONE);
        if (msgAdapter != null) {
            if (msgAdapter.getItemCount() > 0) {
                try {
                    layoutManager.scrollToPositionWithOffset(msgAdapter.getItemCount() - 1, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                    AppLog.error(e.getStackTrace());
                }
            }
        }
    }

    /**
     * Returns a new list without the messages that checkAttachment matches, leaving the input
     * unchanged. Null entries and messages without an attachment are kept.
     */
    private List<ChatRoomMessage> filterMessages(List<ChatRoomMessage> messages) {
        List<ChatRoomMessage> temp = new CopyOnWriteArrayList<>();
        for (ChatRoomMessage bean : messages) {
            // 首先检查 bean 是否为 null
            if (bean != null && bean.getAttachment() != null) {
                if (checkAttachment(bean.getAttachment())) {
                    continue; // 跳过被过滤的消息
                }
            }
            temp.add(bean); // 将未被过滤的消息添加到结果列表中
        }
        return temp;
    }

    /**
     * Used for the history and for every appended list, whatever the message route.
     */
    private boolean checkAttachment(IMCustomAttachment attachment) {
        // 检查附件是否需要过滤
        return attachment.getFirst() == 15
                || attachment.getFirst() == 92
                || attachment.getFirst() == 93
                || attachment.getSecond() == 1053
                || attachment.getSecond() == 1073
                || attachment.getSecond() == 26;
    }

    private void setListeners() {
        // 监听新消息提示框的点击事件
        newMessageTips.setOnClickListener(this::onTipsClick);

        // 监听RecyclerView滑动事件
        messageList.addOnScrollListener(
                new RecyclerView.OnScrollListener() {

                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        // Any scroll-state change marks the user as having scrolled.
                        userScrolled = true;
                        if (hasNewMessages) {
                            // 如果检测到新消息
                            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                                // 用户拖动 RecyclerView 时重置新消息标记
                                hasNewMessages = false;
                                if (msgAdapter != null) {
                                    msgAdapter.notifyDataSetChanged();
                                }// 更新 RecyclerView
                            }
                        }
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            // 检查是否到达底部
                            if (msgAdapter != null && msgAdapter.getItemCount() > 0) {
                                int lastVisibleItemPosition =
                                        layoutManager.findLastCompletelyVisibleItemPosition();
                                // Only a completely visible last item counts as the bottom, so a
                                // partly visible final message leaves the tip showing.
                                if (lastVisibleItemPosition == msgAdapter.getItemCount() - 1) {
                                    // 到达底部时隐藏提示框
                                    userScrolled = false;
                                    newMessageTips.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                });
    }
    /**
     * Whether to scroll depends on where the reader was before the new items are added, so the
     * position is read first.
     */
    private void appendMessages(List<ChatRoomMessage> messages) {
        AppLog.log("视频日志--公屏消息");
        int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();

        // Both an empty adapter and a list whose only visible item is taller than the viewport
        // give -1. In either case the messages are added and the view jumps to the end without a
        // tip.
        if (lastVisibleItem == -1) {
            // no item is completely visible
            newMessageTips.setVisibility(GONE);

            List<ChatRoomMessage> list = filterMessages(messages);
            msgAdapter.addData(list);

            try {
                layoutManager.scrollToPositionWithOffset(msgAdapter.getItemCount() - 1, 0);
            } catch (Exception e) {
                e.printStackTrace();
                AppLog.error(e.getMessage());
            }

            return;
        }

        // Compared against the old item count. Example: with 20 items and the last fully visible
        // at index 19, needToBottom is true, and after one message arrives the list scrolls to
        // index 20. With index 15 as the last fully visible, the tip shows instead.
        boolean needToBottom = lastVisibleItem == msgAdapter.getItemCount() - 1;

        List<ChatRoomMessage> list = filterMessages(messages);
        msgAdapter.addData(list);

        if (needToBottom) {
            hasNewMessages = false;
            newMessageTips.setVisibility(View.GONE);
            if (msgAdapter != null) {
                if (msgAdapter.getItemCount() > 0) {
                    try {
                        layoutManager.scrollToPositionWithOffset(msgAdapter.getItemCount() - 1, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppLog.error(e.getStackTrace());
                    }
                }
            }
        } else {
            hasNewMessages = true;
            newMessageTips.setVisibility(View.VISIBLE);
            if (list != null && list.size() > 0) {
                ChatRoomMessage message = list.get(list.size() - 1);
                IMCustomAttachment attachment = message.getAttachment();
                // When the newest added message has second code 154, the tip is hidden again,
                // though hasNewMessages stays true.
                if (attachment != null && attachment.getSecond() == 154) {
                    newMessageTips.setVisibility(GONE);
                }
            }
        }
    }

    // 暴露方法以添加消息到适配器
    public void addMessages(List<ChatRoomMessage> messages) {

        // Null and empty lists are ignored.
        if (!ListUtils.isEmpty(messages)) {
            appendMessages(messages);
        }
    }

    /**
     * Clears the adapter's backing list in place, then rebinds every item.
     */
    public void clearMessages() {
        if (msgAdapter != null) {
            msgAdapter.getData().clear();
            msgAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 已释放则重新创建
        if (disposables == null) {
            // disposables is nulled on detach, so a view that is reattached gets a new one.
            disposables = new CompositeDisposable();
        }

        // 订阅消息
        disposables.add(
                IMNetEaseManager.get()
                        .getChatRoomMsgFlowable()
                        .subscribe(
                                this::addMessages
                        ));
        // Both subscriptions are made on every attach and end together on detach.
        disposables.add(
                IMNetEaseManager.get()
                        .getChatRoomEventObservable()
                        .subscribe(roomEvent -> onRoomEvent(roomEvent)));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 解除订阅
        if (disposables != null) {
            // A disposed CompositeDisposable disposes anything added later, so it is dropped and
            // onAttachedToWindow creates a new one.
            disposables.dispose();
            disposables.clear(); // 清空
            disposables = null;
            // Because the flag is static, detaching any one instance resets it for all of them.
            userScrolled = false; // 重置状态
        }
    }
}
