/*
 * Shows the room's public chat in a RecyclerView, starting from messages cached in
 * IMNetEaseManager and appending live messages while the view is attached to a window. On attach
 * it subscribes to the chat room event stream and routes each event with code -2 through the
 * chatMessages buffer to refreshMessageList; on detach the subscription is cleared. New messages
 * make the list follow only when it is already at the bottom; otherwise the tips view appears.
 * Tapping the tips view, or scrolling to the bottom, hides it again. In full-screen video with the
 * controller hidden, each new message also notifies RoomCoreClient listeners.
 */
package com.lorlarel.xbd.ui.room.customview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.logging.AppLog
import app.ui.presenter.ThrottledClickListener700
import com.pelridor.xchat_core.bean.ChatRoomMessage
import com.pelridor.xchat_core.manager.AvRoomDataManager
import com.pelridor.xchat_core.manager.IMNetEaseManager
import com.pelridor.xchat_core.manager.RoomEvent
import com.pelridor.xchat_core.room.RoomCoreClient
import com.pelridor.xchat_framework.coremanager.CoreManager
import com.lorlarel.momi.R
import com.lorlarel.xbd.ui.room.avroom.adapter.PublicMessageAdapter
import com.lorlarel.xbd.ui.room.avroom.other.ScrollSpeedLinearLayoutManger
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.util.ListUtils
import io.reactivex.rxjava3.functions.Consumer

/**
 * 房间页 ----- 聊天列表控件
 */
class PublicMessageView @JvmOverloads constructor(private val context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {
    /**
     * Both views are bound from the inflated layout in initViews, which runs from init, so they
     * are set before any listener or subscription uses them.
     */
    private lateinit var recyclerView: RecyclerView
    private lateinit var tvTips: TextView


    /**
     * 是否拖拽状态
     */
    private var userDragging = false

    /**
     * 视频直播间公屏显示的消息列表
     */
    private val chatMessages: MutableList<ChatRoomMessage> = ArrayList()

    /**
     * messageAdapter
     */
    private lateinit var publicMessageAdapter: PublicMessageAdapter

    /**
     * 自定义的可控制移动速度的LinearLayoutManager
     */
    private val layoutManager: ScrollSpeedLinearLayoutManger = ScrollSpeedLinearLayoutManger(context)

    /**
     * 用于管理和取消订阅
     */
    private val disposables: CompositeDisposable = CompositeDisposable()


    /**
     * Property initializers declared above run before this block, so layoutManager and disposables
     * already exist when initViews uses them.
     */
    init {
        initViews()
    }

    /**
     * 初始化视图
     */
    private fun initViews() {
        // Passing this as the root attaches the layout as children of this ConstraintLayout, so
        // the findViewById calls below find its views.
        inflate(context, R.layout.layout_publicmessage_view, this)
        recyclerView = findViewById(R.id.recyclerview)!!
        tvTips = findViewById(R.id.tv_tips)!!
        //初始化 RecyclerView
        recyclerView.layoutManager = layoutManager
        // The adapter starts empty; rows come from the cache and later from refreshMessageList.
        publicMessageAdapter = PublicMessageAdapter(context, ArrayList())
        recyclerView.adapter = publicMessageAdapter

        // 设置缓存中的消息
        loadCachedMessages()

        setupListeners()
    }

    /**
     * 加载缓存的消息
     */
    private fun loadCachedMessages() {
        val cachedMessages = IMNetEaseManager.get().videoPublicMessages
        if (!ListUtils.isEmpty(cachedMessages)) {
            publicMessageAdapter.addData(cachedMessages)
            // The scroll is posted so that it runs after the RecyclerView has laid out the cached
            // items.
            recyclerView.post { scrollToBottom() }
        }
    }

    /**
     * 滚动到底部
     */
    private fun scrollToBottom() {
        // The check avoids scrolling to position -1 when the adapter has no items.
        if (publicMessageAdapter.itemCount > 0) {
            recyclerView.scrollToPosition(publicMessageAdapter.itemCount - 1)
        }
    }

    /**
     * 设置监听器
     */
    private fun setupListeners() {
        // 滚动监听
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        userDragging = false
                        // canScrollVertically(1) is false once the list cannot move further down,
                        // so the newest message is visible and the tip is no longer needed.
                        if (!recyclerView.canScrollVertically(1)) {
                            tvTips.visibility = GONE

                        }
                    }

                    RecyclerView.SCROLL_STATE_DRAGGING -> userDragging = true

                }
            }
        })


        // Tapping the tip hides it and jumps straight to the last item.
        tvTips.setOnClickListener(object : ThrottledClickListener700() {
            override fun onThrottledClick(v: View?) {
                tvTips.visibility = GONE
                recyclerView.scrollToPosition(publicMessageAdapter.itemCount - 1)
            }
        })


    }


    /**
     * 更新消息列表的方法。
     *
     * 此方法接收一个聊天消息的列表，并根据视频聊天室的状态来更新UI和消息显示。
     *
     * @param chatMessages 聊天消息列表，每个元素都是一个ChatRoomMessage对象。
     */
    private fun refreshMessageList(chatMessages: List<ChatRoomMessage>) {
        // 如果消息列表不为空
        if (!ListUtils.isEmpty(chatMessages)) {

            AppLog.debug("公屏--数据更新")
            //添加数据到 MessageAdapter
            publicMessageAdapter.addMessages(
                chatMessages
            )

            //当前页面不可滚动，直接将 LinearLayoutManager 滚动到 最后一条数据的位置即可
            if (!recyclerView.canScrollVertically(1)) {
                // The check runs right after addMessages, before the new rows are laid out, so it
                // reflects whether the user was already at the bottom; only then does the list
                // follow new messages.
                layoutManager.scrollToPositionWithOffset(publicMessageAdapter.itemCount - 1, 0)
            } else {
                // The user has scrolled up, so their position is kept and the tip signals that
                // newer messages exist.
                tvTips.visibility = VISIBLE
            }

            // 如果视频为全屏并且控制器未显示
            AppLog.debug("全屏--" + AvRoomDataManager.get().isVideoFullScreen + "  控制器 = "+!AvRoomDataManager.get().isControllerLayout)
            // This notification is sent for every non-empty batch, whatever the scroll position.
            if (AvRoomDataManager.get().isVideoFullScreen && !AvRoomDataManager.get().isControllerLayout) {
                //通知外层 onRoomPublicMsgNewTips 有新消息
                CoreManager.notifyClients(
                    RoomCoreClient::class.java,
                    "onRoomPublicMsgNewTips"
                )
            }
        }
    }


    /**
     * 清空消息列表。
     */
    @SuppressLint("NotifyDataSetChanged")
    fun clearMessages() {
        // Only the adapter's list is emptied and then fully redrawn; the chatMessages buffer is
        // left as it is.
        publicMessageAdapter.data.clear()
        publicMessageAdapter.notifyDataSetChanged()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A new subscription is made on each attach, and it is added to disposables so that
        // onDetachedFromWindow can cancel it.
        disposables.add(IMNetEaseManager.get().chatRoomEventObservable
            .subscribe(object : Consumer<RoomEvent> {
                override fun accept(roomEvent: RoomEvent) {
                    // Only events with code -2 are handled; all other events are ignored.
                    if (roomEvent != null && roomEvent.event == -2) {
                        // Both branches leave exactly one element, so each refresh appends only
                        // the latest message. For example, with a buffer of [a], event b clears it
                        // to [b], and addMessages receives [b].
                        if (chatMessages.isEmpty()) {
                            chatMessages.add(roomEvent.chatRoomMessage)
                        } else {
                            chatMessages.clear()
                            chatMessages.add(roomEvent.chatRoomMessage)
                        }
                        refreshMessageList(chatMessages)
                    }
                }
            })
        )
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // clear disposes the current subscriptions but keeps the container usable, so a later
        // re-attach can subscribe again.
        disposables.clear()
    }


}
