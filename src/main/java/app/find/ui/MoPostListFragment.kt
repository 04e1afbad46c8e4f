/*
 * One page of the MoCircleFragment pager, listing mo bar posts. The parent pushes the first page
 * through setPosts, which records the position as moBarId and resets paging. Load-more then asks
 * the presenter for later pages with that same position, and showHomeCircle appends the results.
 * Like changes come through updatePost and replace the matching row in place.
 */
package app.find.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelridor.xchat_core.find.HomeMoCircleInfo
import com.pelridor.xchat_core.find.PostsInfo
import com.lorlarel.momi.R
import com.lorlarel.xbd.base.fragment.BaseViewBindingMvpFragment
import com.lorlarel.xbd.ui.find.activity.PostsDetailsActivity
import com.lorlarel.xbd.ui.find.adapter.MoPostListAdapter
import app.find.presenter.FindPresenter
import app.binding.RecyclerviewRefreshBinding
import app.mvp.RequiresPresenter
import app.moment.CircleView
import app.util.ListUtils
import refresh.RefreshKernel

@RequiresPresenter(FindPresenter::class)
class MoPostListFragment : BaseViewBindingMvpFragment<RecyclerviewRefreshBinding, CircleView,
    FindPresenter>(), CircleView {

    private var postsAdapter: MoPostListAdapter? = null

    /**
     * One-based page counter; setPosts resets it to 1 and load-more raises it.
     */
    private var page = 1

    /**
     * Holds the pager position given by setPosts (1 or 2), which is sent back as the second
     * argument of loadHomeCircles.
     */
    private var moBarId = 0

    override fun updatePost(position: Int, postsInfo: PostsInfo, like: Boolean) {
        super.updatePost(position, postsInfo, like)
        postsAdapter?.apply {
            // A position outside the current list is ignored, so a late reply after the list
            // shrank can't index past its end.
            if (!ListUtils.isEmpty(data) && data.size > position) {
                data[position] = postsInfo
                notifyItemChanged(position, R.id.tv_dianzan)
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?)
    : RecyclerviewRefreshBinding {
        return RecyclerviewRefreshBinding.inflateInto(inflater, container, false)
    }

    /**
     * If the view isn't built yet, postsAdapter is null and the posts are dropped, but page and
     * moBarId are still recorded.
     */
    fun setPosts(postsInfos: List<PostsInfo>, position: Int) {
        this.page = 1
        moBarId = position
        // The position also goes to the adapter through setTopType, so the parent's Hot or Latest
        // page decides it.
        postsAdapter?.setTopType(position)
        postsAdapter?.setNewData(postsInfos)
    }

    override fun showHomeCircle(circle: HomeMoCircleInfo?, moBarId: Int) {
        super.showHomeCircle(circle, moBarId)
        circle?.apply {
            if (!ListUtils.isEmpty(moBarMoments)) {
                // Always appends, whatever the page; setPosts is the only path that replaces the
                // list.
                postsAdapter?.addData(moBarMoments)
            }
        }.also {
            // also runs even when circle is null, so a failed or empty reply still ends the
            // load-more spinner.
            binding.refreshLayout.finishLoadMore()
        }
    }

    private fun onLoadMore(refreshLayout: RefreshKernel) {
        // The increment comes before the request, so after setPosts this asks for page 2 of this
        // position.
        presenter?.loadHomeCircles(++page, moBarId)
    }

    override fun initViews() {
        postsAdapter = MoPostListAdapter()
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = postsAdapter
    }

    override fun initData() {
        // Refresh comes from the parent's SwipeRefreshLayout, so this list only offers load-more.
        binding.refreshLayout.setEnableRefresh(false)
        binding.refreshLayout.setOnLoadMoreListener { kernel: RefreshKernel->onLoadMore(kernel) }

        postsAdapter?.setOnItemActionListener(object : MoPostListAdapter.PostActionListener {
            override fun onUnlikeClick (position: Int, postId:Int) {
                presenter?.loadPostPage(position, postId)
            }

            override fun onLikeClick(position: Int, postId: Int) {
                presenter?.loadPostDetail(position, postId)
            }

            // 跳转详情页面
            override fun onItemClick(view: View, position: Int, postsInfo: PostsInfo) {
                // Passes the post's own id and moBarId, not the pager position held in this
                // fragment.
                PostsDetailsActivity.start(context, postsInfo.id, postsInfo.moBarId)
            }
        })
    }
}
