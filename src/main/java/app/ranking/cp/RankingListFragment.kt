/*
 * Shows one ranking list with a pinned row for a single entry at the bottom, choosing between a
 * room-contribution list and a wealth-style list when its views are set up. initViews attaches one
 * of two adapters, depending on whether a room is open and not minimized, then asks RankPresenter
 * for the ranking of the given rankType and tabType. Results come back through the RankView
 * callbacks. showRankList fills the wealth adapter and then requests the single entry handled in
 * showRankingInfo, while showRoomConsume fills the room adapter and the pinned row in one step.
 * Errors are shown as toasts or passed on to RankViewHelper.
 */
package app.ranking.cp

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelridor.xchat_core.bean.RankingInfo
import com.pelridor.xchat_core.bean.UserLevelInfo
import com.pelridor.xchat_core.manager.AvRoomDataManager
import com.pelridor.xchat_core.room.queue.bean.RoomConsumeInfo
import com.pelridor.xchat_core.room.queue.bean.RoomConsumeRanking
import com.lorlarel.momi.R
import com.lorlarel.xbd.base.fragment.BaseViewBindingMvpFragment
import com.lorlarel.xbd.ui.rank.adapter.RankingWealthTagAdapter
import com.lorlarel.xbd.ui.rank.adapter.RoomRankingTagAdapter
import app.ranking.RankPresenter
import app.ranking.RankView
import app.ranking.RankViewHelper
import app.mvp.RequiresPresenter
import app.common.ImageLoader
import app.binding.RankingTagListBinding

@RequiresPresenter(RankPresenter::class)
class RankingListFragment(private val rankType: Int, private val tabType: Int) :
    BaseViewBindingMvpFragment<RankingTagListBinding, RankView, RankPresenter>(),
    RankView {

    /**
     * Both adapters are created in initViews even though only one is attached, so either list
     * callback can update its adapter without reading an uninitialized lateinit; this holds only
     * once initViews has run.
     */
    private lateinit var roomTagAdapter: RoomRankingTagAdapter
    private lateinit var wealthTagAdapter: RankingWealthTagAdapter

    override fun initViews() {
        roomTagAdapter = RoomRankingTagAdapter(rankType)
        wealthTagAdapter = RankingWealthTagAdapter(rankType)
        // One empty view is built here and handed only to the adapter that gets attached below.
        val emptyView = LayoutInflater.from(context).inflate(R.layout.view_empty, null, false)
        emptyView.findViewById<TextView>(R.id.gift_empty)?.text = "暂无人登榜"
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        // Inside an open, non-minimized room the room contribution list is shown
        val adapter = if (AvRoomDataManager.get().currentRoomInfo != null
            && !AvRoomDataManager.get().isMinimize
        ) {
            roomTagAdapter.setEmptyView(emptyView)
            roomTagAdapter
        } else {
            wealthTagAdapter.setEmptyView(emptyView)
            wealthTagAdapter
        }
        binding.recyclerView.adapter = adapter
        // Loading starts only after the adapter is attached to the RecyclerView.
        presenter.loadRanking(rankType, tabType)
    }

    override fun initData() {
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): RankingTagListBinding {
        return RankingTagListBinding.inflate(inflater, container, false)
    }

    override fun showRankingInfo(rankingInfo: RankingInfo?) {
        bindRankingInfo(rankingInfo)
    }

    /**
     * Order matters here: the list is shown first, and only then does the second request for the
     * pinned entry go out, with its result expected in showRankingInfo.
     */
    override fun showRankList(t: MutableList<RankingInfo>?) {
        RankViewHelper.showRankList(this, t)
        wealthTagAdapter.setNewData(t)
        presenter.loadRankingInfo(rankType, tabType)
    }

    override fun showRoomConsume(roomConsumeInfo: RoomConsumeRanking?) {
        RankViewHelper.showRoomConsume(this, roomConsumeInfo)
        // The room list and the pinned row both come from the same response. A null response gives
        // the adapter null data and leaves the row with its placeholders.
        roomTagAdapter.setNewData(roomConsumeInfo?.getUserCtrbSumDTOList())
        bindRoomConsumeInfo(roomConsumeInfo?.getUserCtrbSumDTO())
    }

    /**
     * Fills the rankingMe row from a RankingInfo. Each field falls back to a placeholder when the
     * info is null, so the row still renders.
     */
    private fun bindRankingInfo(rankingInfo: RankingInfo?) {
        binding.rankingMe.ivAvatarWear.visibility = View.GONE
        // A missing or non-positive rank counts as unranked. Rank 5 shows "5" and hides tvNoList,
        // while null or 0 shows "--" and reveals tvNoList.
        val rank = rankingInfo?.rank ?: 0
        binding.rankingMe.tvNum.text = if (rank > 0) {
            binding.rankingMe.tvNoList.visibility = View.GONE
            rank.toString()
        } else {
            binding.rankingMe.tvNoList.visibility = View.VISIBLE
            "--"
        }
        // Skipped when the fragment has no context, which leaves the previous text color in place.
        context?.run {
            binding.rankingMe.tvNum.setTextColor(
                resources.getColor(
                    if (rankType == 1) R.color.color_FFFF609C else R.color.color_FF3834C1
                )
            )
        }
        binding.rankingMe.tvName.setText(rankingInfo?.nick)
        // setShine is called only for a non-null info, so a null result keeps the name's previous
        // shine state.
        rankingInfo?.apply {
            binding.rankingMe.tvName.setShine(isHasPrettyNo)
        }
        ImageLoader.displayAvatar(context, rankingInfo?.avatar, binding.rankingMe.avatar)
        // Only gender 1 picks sex_boy. Any other value, or a null info, shows sex_girl.
        binding.rankingMe.ivSex.setImageResource(
            if (rankingInfo != null && rankingInfo.gender == 1) R.mipmap.sex_boy
            else R.mipmap.sex_girl
        )
        binding.rankingMe.leveBrandView.setVipLeve(rankingInfo?.getVipUrl())
        // Wealth and charm levels default to 0 when the info is null.
        binding.rankingMe.leveBrandView.setWealthLeve(rankingInfo?.experLevel ?: 0)
        binding.rankingMe.leveBrandView.setCharmLeve(rankingInfo?.charmLevel ?: 0)
        binding.rankingMe.leveBrandView.setGloryListLeve(rankingInfo?.medals)
        binding.rankingMe.ivBg.setBackgroundResource(
            if (rankType == 1) R.mipmap.bg_ranking_charm_me_item
            else R.mipmap.bg_ranking_wealth_me_item
        )
    }

    /**
     * Fills the pinned row for the room-contribution list. There is no rank in this data, so tvNum
     * always reads "--".
     */
    private fun bindRoomConsumeInfo(info: RoomConsumeInfo?) {
        // With tabType 3 the row is hidden, though its contents are still bound below.
        binding.rankingMe.root.setVisibility(if (tabType == 3) View.GONE else View.VISIBLE)
        binding.rankingMe.ivAvatarWear.visibility = View.GONE
        binding.rankingMe.tvNum.text = "--"
        // This reads resources directly rather than going through context?.run, so it requires the
        // fragment to be attached.
        resources.getColor(if (rankType == 1) R.color.color_FF3834C1 else R.color.color_FFFF609C)
            .let { binding.rankingMe.tvNum.setTextColor(it) }
        binding.rankingMe.tvName.setText(info?.nick)
        info?.apply {
            binding.rankingMe.tvName.setShine(isHasPrettyErbanNo)
        }
        ImageLoader.displayAvatar(context, info?.avatar, binding.rankingMe.avatar)
        binding.rankingMe.ivSex.setImageResource(
            if (info != null && info.gender == 1) R.mipmap.sex_boy
            else R.mipmap.sex_girl
        )
        binding.rankingMe.leveBrandView.setVipLeve(info?.getVipUrl())
        binding.rankingMe.leveBrandView.setWealthLeve(info?.experLevel ?: 0)
        binding.rankingMe.leveBrandView.setCharmLeve(info?.charmLevel ?: 0)
        binding.rankingMe.leveBrandView.setGloryListLeve(info?.medals)
        binding.rankingMe.ivBg.setBackgroundResource(
            if (rankType == 1) R.mipmap.bg_ranking_wealth_me_item
            else R.mipmap.bg_ranking_charm_me_item
        )
        // With rankType 1 the amount goes to tvWealthNum, and with 2 it goes to tvCharmNum,
        // showing "--" when sumGold is null. Other rankType values leave both views untouched, and
        // neither branch hides the other view.
        when (rankType) {
            1 -> {
                binding.rankingMe.tvWealthNum.visibility = View.VISIBLE
                binding.rankingMe.tvWealthNum.text = info?.sumGold?.toString() ?: "--"
            }

            2 -> {
                binding.rankingMe.tvCharmNum.visibility = View.VISIBLE
                binding.rankingMe.tvCharmNum.text = info?.sumGold?.toString() ?: "--"
            }
        }
    }

    /**
     * This only shows a toast. Unlike showLoadError, nothing is passed to RankViewHelper.
     */
    override fun showRankError(error: String?) {
        showToast(error)
    }

    override fun showLoadError(error: String?) {
        RankViewHelper.showRankMessage(this, error)
        showToast(error)
    }

    /**
     * Level data and level errors are handled entirely by RankViewHelper.
     */
    override fun showUserLevel(userLevelInfo: UserLevelInfo?) {
        RankViewHelper.showUserLevel(this, userLevelInfo)
    }

    override fun showLevelError(error: String?) {
        RankViewHelper.showRankError(this, error)
    }

}
