/*
 * Shows a full-screen, bottom-anchored dialog listing the members of the current room in two tabs:
 * everyone online, and only admins plus the owner. initViews gives each tab its own RecyclerView
 * and adapter, then loadRoomMembers fetches the members once, marks who holds a mic seat, sorts
 * them by priority and feeds both adapters. Tab clicks update selectedTab, the header styling and
 * which list is shown. Clicking a member's car in either list plays its animation in an overlay,
 * preferring the video URL through a lazily created downloader and otherwise using the SVGA view.
 */
package com.lorlarel.xbd.ui.room.widget.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.RoomUserListDialogBinding
import app.logging.AppLog
import app.ui.presenter.ThrottledClickListener700
import com.netease.nim.uikit.common.util.string.StringUtil
import com.pelridor.xchat_core.MomiApi
import com.pelridor.xchat_core.bean.IMChatRoomMember
import com.pelridor.xchat_core.manager.AvRoomDataManager
import com.pelridor.xchat_core.net.rxnet.RxHelper
import com.pelridor.xchat_core.net.rxnet.RxNet
import com.pelridor.xchat_core.room.bean.OnlineChatMember
import com.pelridor.xchat_framework.http_image.result.ServiceResult
import com.pelridor.xchat_framework.util.util.ToastUtil
import com.lorlarel.momi.R
import com.lorlarel.xbd.ui.room.avroom.adapter.OnlineUserListAdapter
import com.yy.yyeva.player.util.EvaDownloader
import com.yy.yyeva.util.e_2
import java.net.MalformedURLException
import java.net.URL
import app.util.ListUtils
import io.reactivex.rxjava3.functions.Consumer
import app.base.BaseBindingDialog
class RoomUserListDialog(private val context: Context) :
    BaseBindingDialog<RoomUserListDialogBinding>() {

    /**
     * 0 means the online tab and 1 the admin tab; updateListVisibility reads it to pick the
     * visible list.
     */
    private var selectedTab = 0

    /**
     * Backs recyclerView and receives allMembers; onlineUserListAdapter2 backs recyclerView2 and
     * receives adminMembers.
     */
    private lateinit var onlineUserListAdapter: OnlineUserListAdapter
    private lateinit var onlineUserListAdapter2: OnlineUserListAdapter

    /**
     * Both lists are replaced whole on each successful load; adminMembers is filtered from
     * allMembers.
     */
    private var allMembers: List<OnlineChatMember> = listOf()
    private var adminMembers: List<OnlineChatMember> = listOf()

    /**
     * Created on the first video playback and used again in onDetach.
     */
    private var evaDownloader: EvaDownloader? = null // 数据下载器

    override fun initViews() {
        onlineUserListAdapter = OnlineUserListAdapter(context)
        onlineUserListAdapter2 = OnlineUserListAdapter(context)
        onlineUserListAdapter.setMode(0)
        onlineUserListAdapter2.setMode(1)

        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView2.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = onlineUserListAdapter
        binding.recyclerView2.adapter = onlineUserListAdapter2

        // Starts on the online tab to match selectedTab = 0; passing true would style the admin
        // tab as active instead.
        applyTabStyle(selected = false)
        setListeners()
        loadRoomMembers()
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): RoomUserListDialogBinding = RoomUserListDialogBinding.inflate(inflater, container, false)

    private fun setListeners() {
        setClickListener(binding.tvOnlineNum) {
            // A click on the tab that is already active does nothing, so the styling and list are
            // not redone.
            if (selectedTab != 0) {
                selectedTab = 0
                applyTabStyle(selected = false)
                updateListVisibility()
            }
        }

        setClickListener(binding.tvAdminNum) {
            if (selectedTab != 1) {
                selectedTab = 1
                applyTabStyle(selected = true)
                updateListVisibility()
            }
        }

        // A tap on the outer layout closes the dialog.
        setClickListener(binding.layout) { dismiss() }
        // The no-op handler makes bgView clickable, so a tap on it is consumed there; if bgView
        // sits inside layout, this stops taps on the panel from closing the dialog.
        setClickListener(binding.bgView) {}

        onlineUserListAdapter.setCarClickListener(object : OnlineUserListAdapter.CarClickListener {
            override fun onCarClick(svgaUrl: String?, vapUrl: String?) {
                handleCarClick(svgaUrl, vapUrl)
            }
        })

        onlineUserListAdapter2.setCarClickListener(object : OnlineUserListAdapter.CarClickListener {
            override fun onCarClick(svgaUrl: String?, vapUrl: String?) {
                handleCarClick(svgaUrl, vapUrl)
            }
        })
    }

    /**
     * The video URL wins: for svgaUrl "a" and vapUrl "b" only the video plays, while for svgaUrl
     * "a" and an empty vapUrl the SVGA plays. The SVGA view is made visible with one loop even
     * when the video path is taken.
     */
    private fun handleCarClick(svgaUrl: String?, vapUrl: String?) {
        binding.svgaCarView.visibility = View.VISIBLE
        binding.svgaCarView.setLoops(1)

        if (!vapUrl.isNullOrEmpty()) {
            playVideoFromUrl(vapUrl)
        }

        if (vapUrl.isNullOrEmpty() && svgaUrl != null) {
            binding.svgaCarView.setSvgaDesUrl(svgaUrl)
        }
    }

    /**
     * Clicks pass through ThrottledClickListener700, which calls onThrottledClick; the wrapper
     * below forwards that call to the lambda.
     */
    private fun setClickListener(view: View, listener: (View) -> Unit) {
        view.setOnClickListener(ViewClickListener(listener))
    }

    /**
     * With true, the admin tab gets white text and a visible underline while the online tab is
     * dimmed to white_alpha_50 and its underline hidden; false does the reverse. In both cases
     * exactly one underline shows.
     */
    private fun applyTabStyle(selected: Boolean) {
        binding.tvOnlineNum.setTextColor(
            ContextCompat.getColor(context, if (selected) R.color.white_alpha_50 else R.color.white)
        )
        binding.viewOnline.visibility = if (selected) View.INVISIBLE else View.VISIBLE

        binding.tvAdminNum.setTextColor(
            ContextCompat.getColor(context, if (!selected) R.color.white_alpha_50 else R.color.white)
        )
        binding.viewAdmin.visibility = if (selected) View.VISIBLE else View.INVISIBLE
    }

    @SuppressLint("CheckResult")
    private fun updateListVisibility() {
        // GONE rather than INVISIBLE, so the hidden list takes no layout space.
        binding.recyclerView.visibility = if (selectedTab == 0) View.VISIBLE else View.GONE
        binding.recyclerView2.visibility = if (selectedTab == 0) View.GONE else View.VISIBLE
    }

    @SuppressLint("CheckResult")
    private fun loadRoomMembers() {
        // When no current room info is available, the request is sent with room id 0L.
        RxNet.create(MomiApi::class.java)
            .getMembers(999, 0, AvRoomDataManager.get()?.currentRoomInfo?.roomId ?: 0L)
            .compose(RxHelper.handleSchedulers())
            .compose(RxHelper.bindContext(context))
            .subscribe(object : Consumer<ServiceResult<List<IMChatRoomMember>>> {
                override fun accept(result: ServiceResult<List<IMChatRoomMember>>) {
                    // On success both adapters get new data and visibility is applied again; a
                    // failed result shows its message, and a thrown error goes to ErrorHandler.
                    if (result.isSuccess) {
                        allMembers = buildOnlineMembers(result.data, false)
                        // filter keeps the sorted order of allMembers, so the admin tab lists its
                        // members in the same priority order.
                        adminMembers = allMembers.filter { it.isAdmin || it.isRoomOwer }
                        onlineUserListAdapter.setNewData(allMembers)
                        onlineUserListAdapter2.setNewData(adminMembers)
                        updateListVisibility()
                    } else {
                        ToastUtil.show(result.message)
                    }
                }
            }, ErrorHandler)
    }

    /**
     * Marks each member as on mic when their account appears in the mic queue; queue entries
     * without a chat room member are skipped. It builds one OnlineChatMember per member with the
     * manager and owner flags, drops members on mic when excludeOnMic is true, and returns the
     * list sorted. Here it is called with false, so every fetched member is kept.
     */
    fun buildOnlineMembers(
        imChatRoomMembers: List<IMChatRoomMember>,
        excludeOnMic: Boolean,
    ): List<OnlineChatMember> {
        val micAccounts = mutableSetOf<String>()
        val micQueueMap = AvRoomDataManager.get().mMicQueueMemberMap
        for (i in 0 until micQueueMap.size()) {
            val micMember = micQueueMap.valueAt(i).mChatRoomMember ?: continue
            micAccounts.add(micMember.account)
        }

        val seenAccounts = mutableSetOf<String>()
        val primary = buildList {
            for (member in imChatRoomMembers) {
                val account = member.account
                val isOnMic = account in micAccounts
                seenAccounts.add(account)
                if (isOnMic && excludeOnMic) {
                    continue
                }
                add(
                    OnlineChatMember(
                        member,
                        isOnMic,
                        member.isIs_manager,
                        AvRoomDataManager.get().isRoomOwner(account)
                    )
                )
            }
        }.toMutableList()

        return sortOnlineMembers(primary)
    }

    /**
     * Moves members into priority groups: the owner, then VIP members on mic, other VIP members,
     * others on mic, admins, members whose def_user is "1" or "4", and last the rest. This mutates
     * the list passed in, and empty input returns a new empty list.
     */
    private fun sortOnlineMembers(list: MutableList<OnlineChatMember>): List<OnlineChatMember> {
        val ordered = mutableListOf<OnlineChatMember>()
        if (ListUtils.isEmpty(list)) {
            return ordered
        }

        // Each loop scans from the end, so removeAt(i) only shifts entries already visited. As a
        // result, each group comes out in reverse input order: [A(vip), B, C(vip)] becomes [C, A,
        // B].
        for (i in list.indices.reversed()) {
            val member = list[i]
            if (member.isRoomOwer) {
                // ordered is still empty here, so index 0 is its only slot; break keeps a single
                // owner, the last one in input order.
                ordered.add(0, list.removeAt(i))
                break
            }
        }
        for (i in list.indices.reversed()) {
            val member = list[i]
            // Later loops only see what earlier loops left behind, so a VIP member on mic is never
            // placed again in the VIP-only or on-mic groups.
            if (member.chatRoomMember.vip_level > 0 && member.isOnMic) {
                ordered.add(list.removeAt(i))
            }
        }
        for (i in list.indices.reversed()) {
            if (list[i].chatRoomMember.vip_level > 0) {
                ordered.add(list.removeAt(i))
            }
        }
        for (i in list.indices.reversed()) {
            if (list[i].isOnMic) {
                ordered.add(list.removeAt(i))
            }
        }
        for (i in list.indices.reversed()) {
            if (list[i].isAdmin) {
                ordered.add(list.removeAt(i))
            }
        }
        for (i in list.indices.reversed()) {
            val def = list[i].chatRoomMember?.def_user
            // A null or empty def_user fails the first check, so those members fall through to the
            // remaining group.
            if (!TextUtils.isEmpty(def) && (def == "1" || def == "4")) {
                ordered.add(list.removeAt(i))
            }
        }
        // The leftover members were never moved, so they keep their input order.
        ordered.addAll(list)
        return ordered
    }

    override fun onDetach() {
        super.onDetach()
        // The downloader is only created on the first video playback, so this runs only if a video
        // car was clicked.
        evaDownloader?.y()
    }

    override fun onStart() {
        super.onStart()
        // Makes the dialog fill the screen, anchored at the bottom.
        val window = dialog?.window
        if (window != null) {
            window.setGravity(Gravity.BOTTOM)
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    /**
     * A single shared handler that shows the throwable's message as a toast for any request error.
     */
    private object ErrorHandler : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            ToastUtil.show(throwable.message)
        }
    }

    /**
     * A nested class rather than an inner one, so it holds only the lambda and no reference to the
     * dialog.
     */
    private class ViewClickListener(
        private val listener: (View) -> Unit
    ) : ThrottledClickListener700() {
        override fun onThrottledClick(view: View) {
            listener(view)
        }
    }

    private fun playVideoFromUrl(url: String) {
        // While a video is running, further car clicks are ignored instead of restarting playback.
        if (binding.evaCarView.isRunning()) {
            return
        }

        if (StringUtil.isEmpty(url)) {
            return
        }

        if (evaDownloader == null) {
            evaDownloader = EvaDownloader(context)
        }

        // The video view is made visible before the download starts.
        binding.evaCarView.visibility = View.VISIBLE
        try {
            evaDownloader?.decodeFromURL(
                URL(url),
                object : EvaDownloader.b_2 {
                    override fun a() {
                        AppLog.error("download error")
                    }

                    // The result is passed to playVideoInThread, which hands it to a new thread.
                    override fun b(videoItem: e_2) {
                        playVideoInThread(videoItem)
                    }
                },
                null
            )
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }
    }

    private fun playVideoInThread(videoItem: e_2) {
        // Each call starts its own thread, and that thread runs playVideoFile.
        Thread {
            playVideoFile(videoItem)
        }.start()
    }

    private fun playVideoFile(videoItem: e_2) {
        val file = videoItem.a()
        AppLog.debug("play file address ${file.absolutePath}")

        // If the file is missing, the path is logged and nothing plays.
        if (!file.exists()) {
            AppLog.error("${file.absolutePath} is not exist")
            return
        }
        binding.evaCarView.setVideoMode(3)
        binding.evaCarView.startPlay(file)
    }
}
