/*
 * Shows one user's best-friend grid and their couple card, and changes the actions it offers
 * depending on whether that user is the signed-in one. initViews reads the uid, builds a
 * three-column grid and asks the presenter to load. The presenter answers through showIntimate,
 * which pads the friend list with placeholders up to the allowed count, adds a footer, and fills
 * the couple card through updateCoupleInfo. initData wires the taps: the owner gets a manage
 * dialog with an unbind confirmation, visitors get a profile dialog, and the couple card routes by
 * the cached coupleInfo. A user-list notification from the core triggers a reload.
 */
package app.ui.bestfriend

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import app.binding.BestFriendBinding
import app.common.ImageLoader
import app.dialog2.BestFriendDialog
import app.dialog2.CloseableDialog
import app.dialog2.MessageDialog
import app.mvp.RequiresPresenter
import app.ui.presenter.IntimateView
import app.ui.presenter.ThrottledClickListener700
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.pelridor.xchat_core.WebUrl
import com.pelridor.xchat_core.auth.IAuthCore
import com.pelridor.xchat_core.bean.CoupleVOInfo
import com.pelridor.xchat_core.room.bean.RoomInfo
import com.pelridor.xchat_core.user.IUserClient
import com.pelridor.xchat_core.user.IUserCore
import com.pelridor.xchat_core.user.bean.BestFriendInfo
import com.pelridor.xchat_core.user.bean.IntimateBean
import com.pelridor.xchat_core.user.bean.UserInfo
import com.pelridor.xchat_framework.coremanager.CoreClient
import com.pelridor.xchat_framework.coremanager.CoreManager
import com.lorlarel.momi.R
import com.lorlarel.xbd.base.fragment.BaseViewBindingMvpFragment
import com.lorlarel.xbd.ui.me.user.adapter.BestFriendAdapter
import com.lorlarel.xbd.ui.rank.activity.CPListActivity
import com.lorlarel.xbd.ui.room.widget.dialog.UserProfileDialog
import com.lorlarel.xbd.ui.web.CommonWebViewActivity
import presenter.user.RelationPresenter

/**
 * CP 亲密关系管理端
 */
@RequiresPresenter(RelationPresenter::class)
class BestFriendFragment :
    BaseViewBindingMvpFragment<BestFriendBinding, IntimateView, RelationPresenter>(), IntimateView {

    /**
     * Stays 0 when no arguments are passed; onBestFriendListUpdate skips reloading unless it is
     * positive.
     */
    private var uid = 0L
    /**
     * Assigned in initViews, so initData, which attaches its listener, must run after it.
     */
    private lateinit var bestFriendAdapter: BestFriendAdapter

    /**
     * Supplies the avatar and nickname fallbacks when the couple data is null or lacks them.
     */
    private var  userInfo:UserInfo? = null

    /**
     * The last couple data shown; null means no couple, which changes where a tap on the card
     * leads.
     */
    private var  coupleInfo:CoupleVOInfo.MyCoupleInfoBean? = null

    companion object {

        /**
         * Stores the uid under "gfUid", the same key initViews reads back.
         */
        @JvmStatic
        fun newInstance(uid: Long): BestFriendFragment {
            val fragment = BestFriendFragment()
            val arg = Bundle()
            arg.putLong("gfUid", uid)
            fragment.arguments = arg
            return fragment
        }
    }

    override fun initViews() {
        arguments?.let {
            uid = it.getLong("gfUid")
        }
        // May be null if the cache has no entry; the card's own-avatar and nickname fallbacks are
        // then null too.
        userInfo = CoreManager.getCore(IUserCore::class.java).getCacheUserInfoByUid(uid)
        // The "more" link shows only on the user's own page; INVISIBLE keeps its layout space for
        // visitors.
        if (uid == CoreManager.getCore(IAuthCore::class.java).currentUid) {
            binding.tvMore.visibility = View.VISIBLE
        } else {
            binding.tvMore.visibility = View.INVISIBLE
        }
        bestFriendAdapter = BestFriendAdapter(null, fragmentManager)
        binding.nestedRecyclerView.layoutManager = GridLayoutManager(context, 3)
        binding.nestedRecyclerView.adapter = bestFriendAdapter

        // Setup span size lookup to handle item types
        bestFriendAdapter.setSpanSizeLookup { _, position ->
            try {
                // Type 1 friend cells take one column. The footer, type 2, and the default type 0
                // fill the whole row. A failed index falls back to a full row.
                val item = bestFriendAdapter.data[position]
                when (item.getItemType()) {
                    1 -> 1
                    else -> 3
                }
            } catch (e: Exception) {
                e.printStackTrace()
                3
            }
        }

        // Load initial data
        presenter?.loadBestFriends(uid.toString())
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): BestFriendBinding {
        return BestFriendBinding.inflate(inflater, container, false)
    }


    /**
     * Caches the data for the card-tap routing, then fills the card. The partner avatar, ring and
     * rank skin change only when data is present, while the partner nickname, the time text and
     * their colors switch between a placeholder state and a filled state.
     */
    private fun updateCoupleInfo(data: CoupleVOInfo.MyCoupleInfoBean?) {
        coupleInfo = data
        ImageLoader.displayUrl(context, data?.avatar ?:userInfo?.avatar, binding.cpView.meAvatar)

        binding.cpView.meNickText.text = data?.nick ?:userInfo?.nick
        data?.let { data->
            ImageLoader.displayUrl(context, data.coupleAvatar, binding.cpView.sheAvatar)
            // When the flag is set, an SVGA ring plays with loops -1; otherwise a static image
            // loads the same ring URL. The other view is hidden so only one ring shows.
            if (data.isHasVgg) {
                binding.cpView.svgaView.visibility = View.VISIBLE
                binding.cpView.jieziImage.visibility = View.GONE
                binding.cpView.svgaView.clearSvga()
                binding.cpView.svgaView.loops = -1
                binding.cpView.svgaView.setSvgaUrl(data.ringUrl)
            } else {
                binding.cpView.jieziImage.visibility = View.VISIBLE
                binding.cpView.svgaView.visibility = View.GONE
                ImageLoader.displayUrl(context, data.ringUrl, binding.cpView.jieziImage)
            }
            // Clears any background resource on the view before the rank skin is loaded into it.
            binding.cpView.bgTimeImage.setBackgroundResource(0)
            ImageLoader.displayUrl(context, data.rankSkin, binding.cpView.bgTimeImage)

        }
        // These strings and colors need a context, so the block is skipped when the fragment has
        // none.
        context?.let {context->
            binding.cpView.sheNickText.text = data?.coupleNick ?: context.getString(R.string.txt_dengdaizhong)
            context.resources?.let { resources ->
                binding.cpView.sheNickText.setTextColor(resources.getColor(if (data==null ) R.color.color_999A3C34 else  R.color.color_FF9A3C34))
            }
            binding.cpView.timeText.text = if (data==null ) context.getString(R.string.txt_muqianhaishidanshengmiao) else  data.chooseStr
            context.resources?.let { resources ->
                binding.cpView.timeText.setStrokeColor(0)
                binding.cpView.timeText.setTextColor(resources.getColor(if (data != null ) R.color.color_FF9A3C34 else  R.color.color_999A3C34))
            }
            binding.cpView.bgImage.setImageResource(R.mipmap.bg_cpxuanyan)

        }
    }

    override fun initData() {
        // The shared CloseableDialog instance is shown only if it is not already showing, so
        // repeated taps open it once.
        binding.iv2.setOnClickListener {
            if (!CloseableDialog.getInstance().isShowing) {
                CloseableDialog.getInstance().showDialog(parentFragmentManager, null)
            }
        }

        binding.tvMore.setOnClickListener {
            CommonWebViewActivity.start(context, WebUrl.ME_BESTFRIEND_H5)
        }

        // Set up adapter listener
        bestFriendAdapter.setItemListener(object : BestFriendAdapter.ItemActionListener {
            // Asks the presenter to unlock more slots for this page's uid.
            override fun onUnlockClick() {
                presenter?.unlockShowNum(uid.toString())
            }

            override fun onItemClick(
                bestFriendInfo: BestFriendInfo,
                view: View,
                position: Int
            ) {
                // Owners manage the friend through BestFriendDialog; visitors go straight to that
                // friend's profile with the gift button hidden.
                if (uid == CoreManager.getCore(IAuthCore::class.java).getCurrentUid()) {
                    if (!BestFriendDialog.newInstance().isShowing) {
                        BestFriendDialog.newInstance()
                            .setData(bestFriendInfo, context)
                            .setListener(object : BestFriendDialog.BestFriendActionListener {
                                override fun onProfileClick(uid: String) {
                                    context?.let {
                                        val userProfileDialog = UserProfileDialog(
                                            it,
                                            bestFriendInfo.uid
                                        ).setHideGiftButton(true)
                                        userProfileDialog.show()
                                    }
                                }

                                override fun onUnbindClick(recordId: String) {
                                    if (!MessageDialog.getInstance().isShowing) {
                                        // The message reads prefix, space, nickname, space,
                                        // suffix. With a 4-character prefix and the nickname
                                        // "Ann", the three numbers passed are 1, 4 and 4.
                                        val left = resources.getString(R.string.txt_shifoujiechu)

                                        MessageDialog.getInstance()
                                            .setSubtitle(null)
                                            .setStyledMessage(
                                                (left + " " + bestFriendInfo.nick + " " + resources.getString(
                                                    R.string.txt_zhiyouguanxi
                                                )),
                                                1,
                                                left.length,
                                                bestFriendInfo.nick.length + 1
                                            )
                                            .setConfirmText(resources.getString(R.string.add))
                                            .setIconRes(0)
                                            .setCallback(object : MessageDialog.ConfirmListener {
                                                override fun onCancel() {

                                                }

                                                override fun onConfirm() {
                                                    // Sends the record id together with this page's uid.
                                                    presenter!!.unbindFriend(
                                                        recordId,
                                                        uid.toString()
                                                    )
                                                }
                                            }).showDialog(parentFragmentManager, null)
                                    }
                                }
                            }).showDialog(parentFragmentManager, null)
                    }
                } else {
                    context?.let {
                        val userProfileDialog =
                            UserProfileDialog(it, bestFriendInfo.uid).setHideGiftButton(true)
                        userProfileDialog.show()
                    }
                }
            }
        })

        // The route depends on whose page this is and on whether coupleInfo is set. The owner with
        // a couple opens the CP list. The owner without one opens the love zone for this uid. A
        // visitor opens it with the couple's queryUid and coupleUid, or, with no couple, for
        // example "?queryUid=42" for page uid 42.
        binding.cpView.bgTimeImage.setOnClickListener(object : ThrottledClickListener700() {
            override fun onThrottledClick(v: View) {
                context?.let {
                    if(uid == CoreManager.getCore(IAuthCore::class.java).currentUid){
                        if(coupleInfo != null){
                            CPListActivity.start(it)
                        }else{
                            CommonWebViewActivity.start(it, WebUrl.CP_LOVE_ZONE+"?queryUid="+uid)
                        }
                    }else{
                        CommonWebViewActivity.start(
                            it, if(coupleInfo != null) WebUrl.CP_LOVE_ZONE+"?queryUid="+coupleInfo?.uid+"&coupleUid="+coupleInfo?.coupleUid else
                                WebUrl.CP_LOVE_ZONE+"?queryUid="+uid
                        )
                    }
                }
            }
        })
    }

    /**
     * The list is padded in place inside the bean. With greatFriendShowNum 6 and 4 friends, two
     * entries flagged isNull are added, giving six type-1 cells and a full-width type-2 footer:
     * two rows of three, then the footer. A null friend list leaves the adapter unchanged.
     */
    override fun showIntimate(intimateBean: IntimateBean) {
        intimateBean.friendListVO.bestFriendInfos?.let { bestFriendInfos->
            if (intimateBean.friendListVO.greatFriendShowNum > bestFriendInfos.size) {
                val fillCount = intimateBean.friendListVO.greatFriendShowNum - intimateBean.friendListVO.bestFriendInfos.size
                for (i in 0 until fillCount) {
                    val nullInfo = BestFriendInfo()
                    nullInfo.isNull = true
                    intimateBean.friendListVO.bestFriendInfos.add(nullInfo)
                }
            }
            val bestFriendList = ArrayList<BestFriendItem>()
            val size = intimateBean.friendListVO.bestFriendInfos.size
            for (i in 0 until size) {
                val item = BestFriendItem()
                item.setItemType(1)
                item.bestFriendInfo = intimateBean.friendListVO.bestFriendInfos[i]
                bestFriendList.add(item)
            }
            val footer = BestFriendItem()
            footer.setItemType(2)
            bestFriendList.add(footer)
            bestFriendAdapter.setNewData(bestFriendList)
        }
        // Runs even when the friend list is null, so the couple card still refreshes.
        updateCoupleInfo(intimateBean.coupleInfoVO)
    }

    /**
     * Messages, errors and tips are all shown as a toast.
     */
    override fun showMessage(message: String?) {
        showToast(message)
    }

    override fun showError(message: String?) {
        showToast(message)
    }

    override fun showTip(message: String?) {
        showToast(message)
    }

    override fun hideLoading() {
    }

    override fun showRoomInfo(data: RoomInfo?) {
    }

    /**
     * Lets the presenter refresh the couple card alone, without reloading the grid.
     */
    override fun showCoupleInfo(myCoupleInfo: CoupleVOInfo.MyCoupleInfoBean?) {
        updateCoupleInfo(myCoupleInfo)
    }

    /**
     * Called through the core's IUserClient notifications; it reloads only once a positive uid has
     * been read.
     */
    @CoreClient(coreClientClass = IUserClient::class)
    fun onBestFriendListUpdate() {
        if (uid > 0) {
            presenter?.loadBestFriends(uid.toString())
        }
    }

    /**
     * A grid entry: type 1 is a friend cell, type 2 the footer, and the default 0 fills a full
     * row. The footer carries no bestFriendInfo.
     */
    class BestFriendItem : MultiItemEntity {
        companion object

        private var type = 0
        var bestFriendInfo: BestFriendInfo? = null

        fun setItemType(itemType: Int) {
            this.type = itemType
        }

        override fun getItemType(): Int {
            return type
        }
    }
}
