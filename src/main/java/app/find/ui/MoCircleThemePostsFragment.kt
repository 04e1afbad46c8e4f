/*
 * Shows a paged list of one mo bar's posts filtered by a theme. setArgs supplies the theme and bar
 * ids, and initViews builds the adapter and requests the first page. Each reply arrives in
 * showPosts, which replaces the list for page 1 and appends it for later pages, then ends the
 * load-more state. Likes and deletions are broadcast through CoreManager as StateMsgCoreClient
 * events. onPostsPraiser and onDetelePosts receive those events and patch the matching items by
 * post id, so every registered instance gets the same change.
 */
package app.find.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelridor.xchat_core.find.PostsInfo
import com.pelridor.xchat_core.im.coreclient.StateMsgCoreClient
import com.pelridor.xchat_framework.coremanager.CoreClient
import com.pelridor.xchat_framework.coremanager.CoreManager
import com.lorlarel.momi.R
import com.lorlarel.xbd.base.fragment.BaseViewBindingMvpFragment
import com.lorlarel.xbd.ui.find.adapter.MoCircleThemePostsList2Adapter
import app.find.presenter.FindPresenter
import app.binding.RecyclerviewRefreshBinding
import app.mvp.RequiresPresenter
import app.moment.CircleView
import refresh.RefreshKernel

@RequiresPresenter(FindPresenter::class)
class MoCircleThemePostsFragment :
    BaseViewBindingMvpFragment<RecyclerviewRefreshBinding, CircleView, FindPresenter>(),CircleView {

    private var postsAdapter: MoCircleThemePostsList2Adapter? = null

    private var moBarId = 0

    /**
     * Anyone can read it, but it changes only through setArgs or onThemeChanged.
     */
    var themeId = 0
        private set

    /**
     * One-based number of the last page requested; showPosts reads it to choose between replacing
     * and appending.
     */
    private var page = 1

    /**
     * Triggers no load by itself. It must run before initViews, because the adapter is built with
     * themeId and the first load uses both ids.
     */
    fun setArgs(themeId: Int, moBarId: Int) {
        this.themeId = themeId
        this.moBarId = moBarId
    }

    fun onThemeChanged(themeId: Int) {
        // Passing the current theme again does nothing; a new theme restarts at page 1, so the old
        // theme's posts get replaced.
        if (this.themeId != themeId) {
            this.themeId = themeId
            loadPage(1)
        }
    }

    fun loadPage(page: Int) {
        // Recorded before the request so that showPosts, which arrives later, knows which page it
        // is handling.
        this.page = page
        presenter?.loadCommentsPage(moBarId, this.page, "-1", themeId)
    }

    override fun showPosts(posts: List<PostsInfo>?, position: Int) {
        super.showPosts(posts, position).also {
            if (posts != null) {
                if (page == 1) {
                    postsAdapter?.setNewData(posts)
                } else {
                    postsAdapter?.addData(posts)
                }
                // Fewer than 20 posts means the last page: a page with 13 stops load-more, while a
                // full page of 20 leaves it on.
                if (posts.size < 20) {
                    binding.refreshLayout.finishLoadMoreWithNoMoreData()
                } else {
                    binding.refreshLayout.finishLoadMore()
                }
            } else {
                // A null reply only ends the loading indicator and leaves the list untouched.
                binding.refreshLayout.finishLoadMore()
            }
        }
    }

    override fun updatePost(position: Int, postsInfo: PostsInfo, like: Boolean) {
        // The list isn't changed here; the broadcast reaches onPostsPraiser on this and any other
        // registered instance.
        CoreManager.notifyClients(StateMsgCoreClient::class.java, "onPostsPraiser", postsInfo)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?)
    :RecyclerviewRefreshBinding {
        return RecyclerviewRefreshBinding.inflate(inflater)
    }

    override fun onUserFollowed(position: Int, uid: Long) {
        postsAdapter?.apply {
            data[position]?.apply{
                isFollowFlag = true
            }
            // The R.id.tv_follow payload lets the adapter rebind only the follow view instead of
            // the whole row.
            notifyItemChanged(position, R.id.tv_follow)
        }
    }

    override fun onCountLoaded(circleCount: Int) {
        // Both this hook and onStatusChanged restart from page 1, which replaces the list.
        loadPage(1)
    }

    override fun onStatusChanged(postId: Int) {
        loadPage(1)
    }

    override fun onFollowChanged(position: Int) {
        postsAdapter?.apply {
            // Only broadcasts the post at that index; the actual removal happens in onDetelePosts.
            CoreManager.notifyClients(StateMsgCoreClient::class.java, "onDetelePosts", data[position])
        }
    }

    // Called by name through CoreManager events.
    @CoreClient(coreClientClass = StateMsgCoreClient::class)
    fun onDetelePosts(postsInfo: PostsInfo) {
        // Only the first matching id is removed. The break is needed because size is cached and
        // the later indices shift after removeAt.
        postsAdapter?.apply {
            var i = 0
            val size = data.size
            while (i < size) {
                if (postsInfo.id == data[i].id) {
                    data.removeAt(i)
                    notifyItemRemoved(i)
                    break
                }
                i++
            }
        }
    }

    // Called by name through CoreManager events.
    @CoreClient(coreClientClass = StateMsgCoreClient::class)
    fun onPostsPraiser(postsInfo: PostsInfo) {
        // Every item with a matching id is replaced, and each gets a partial rebind of its like
        // view.
        postsAdapter?.apply {
            var i = 0
            val size = data.size
            while (i < size) {
                if (postsInfo.id == data[i].id) {
                    data[i] = postsInfo
                    notifyItemChanged(i, R.id.tv_dianzan)
                }
                i++
            }
        }
    }

    private fun onLoadMore(refreshLayout: RefreshKernel) {
        // The increment comes first, so after page 2 this requests page 3.
        loadPage(++page)
    }

    override fun initViews() {
        // Null without a context; later adapter calls then do nothing.
        postsAdapter = context?.let { MoCircleThemePostsList2Adapter(it, themeId, childFragmentManager) }
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = postsAdapter

        // On the first creation page is still 1, so this fetches the first page.
        loadPage(page)
    }

    override fun initData() {
        // Pull-down is off; the list only grows through load-more at the bottom.
        binding.refreshLayout.setEnableRefresh(false)
        binding.refreshLayout.setOnLoadMoreListener { kernel: RefreshKernel->onLoadMore(kernel) }

        // Each callback passes its position and post id unchanged to a presenter call;
        // onFollowClick widens the position to Long.
        postsAdapter?.setActionListener(object :
            MoCircleThemePostsList2Adapter.OnPostActionListener {
            override fun onUnlikeClick (i: Int, id:Int) {
                presenter?.loadPostPage(i, id)
            }

            override fun onFollowClick(i: Int, id: Int) {
                presenter?.loadMemberPage(i.toLong(), id)
            }

            override fun onLikeClick(i: Int, id: Int) {
                presenter?.loadPostDetail(i, id)
            }

            override fun onCancelTop(i: Int, id: Int) {
                presenter?.quitCircle(i, id)
            }

            override fun onShare(i: Int, id: Int) {
                presenter?.removeMoment(i, id)
            }

            override fun onSetTop(position: Int, postsId: Int) {
                presenter?.deleteComment(position, postsId)
            }
        })
    }
}
