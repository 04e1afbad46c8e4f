/*
 * Shows one circle, picked by the integer extra `moBarId`, as a screen with a collapsible header
 * card, a title bar and three post lists in a ViewPager, each list a `MoCircleThemePostsFragment`.
 * `initData` binds the header and title views, builds the three fragments, asks `FindPresenter` to
 * load the circle and selects tab 0. The presenter answers through the `CircleView` callbacks:
 * `onCircleJoined` fills the header and can reload the visible list, while `onPageChanged` and
 * `onRefreshDone` only patch the join and sign-in state. `currentPosition`, `fragments` and
 * `moCircleInfo` are shared by the click handlers, which read the visible fragment through the tab
 * index. `setupViews` dereferences the lateinit bindings, so it only works after `initData` has
 * set them.
 */
package com.lorlarel.xbd.ui.find.activity

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import androidx.fragment.app.Fragment
import app.binding.ItemUserCardBinding
import app.binding.ThemePostsListBinding
import app.binding.TitleBarBinding
import app.common.ImageLoader
import app.dialog.grab.MarkerSelectDialog
import app.find.presenter.FindPresenter
import app.find.ui.MoCircleThemePostsFragment
import app.logging.AppLog
import app.mvp.RequiresPresenter
import app.moment.CircleView
import app.pager2.FragmentStateListAdapter
import app.ui.presenter.ThrottledClickListener700
import com.pelridor.xchat_core.find.MoCircleInfo
import com.pelridor.xchat_core.im.coreclient.StateMsgCoreClient
import com.pelridor.xchat_framework.coremanager.CoreClient
import com.pelridor.xchat_framework.util.util.DensityUtil
import com.lorlarel.momi.R
import com.lorlarel.xbd.base.activity.BaseViewBindingMvpActivity
import com.lorlarel.xbd.ui.find.view.dialog.CircleDialog
import com.lorlarel.xbd.ui.widget.SimplePageChangeListener
import kotlin.math.abs

@RequiresPresenter(FindPresenter::class)
class MoCircleThemePostsListActivity : BaseViewBindingMvpActivity<ThemePostsListBinding, CircleView, FindPresenter>(),
    CircleView {

    /**
     * Bound in `initData` from the root of the same layout, so both views are set only once that
     * method has run.
     */
    private lateinit var titleBinding: TitleBarBinding
    private lateinit var topBinding: ItemUserCardBinding
    /**
     * Index of the visible page, updated only in `setTabSelected`, and used as an index into
     * `fragments`.
     */
    private var currentPosition = 0
    private var page = 1

    private fun setTabSelected(position: Int) {
        binding.apply {
            tvTuijian.textSize = if (position == 0) 17f else 14f
            tvTuijian.setTextColor(resources.getColor(if (position == 0) R.color.color_262626 else R.color.color_555555))
            tvTuijian.paint.isFakeBoldText = position == 0
            lin1.visibility = if (position == 0) View.VISIBLE else View.GONE

            tvLatest.textSize = if (position == 1) 17f else 14f
            tvLatest.setTextColor(resources.getColor(if (position == 1) R.color.color_262626 else R.color.color_555555))
            tvLatest.paint.isFakeBoldText = position == 1
            lin2.visibility = if (position == 1) View.VISIBLE else View.GONE

            tvHot.textSize = if (position == 2) 17f else 14f
            tvHot.setTextColor(resources.getColor(if (position == 2) R.color.color_262626 else R.color.color_555555))
            tvHot.paint.isFakeBoldText = position == 2
            lin3.visibility = if (position == 2) View.VISIBLE else View.GONE
        }
        currentPosition = position
    }

    /**
     * The circle id from the launching intent, or 0 if the extra is missing; every presenter call
     * and every launched screen receives it.
     */
    private var moBarId = 0

    /**
     * Latest circle data from `onCircleJoined`; it stays null until the first load returns, and
     * the click handlers that need it do nothing meanwhile.
     */
    private var moCircleInfo: MoCircleInfo? = null

    companion object {
        @JvmStatic
        fun start(context: Context, moBarId: Int) {
            val intent = Intent(context, MoCircleThemePostsListActivity::class.java)
            intent.putExtra("moBarId", moBarId)
            context.startActivity(intent)
        }
    }

    private fun handleJoinOrSign() {
        val info = moCircleInfo
        if (info != null && info.isJoinFlag) {
            if (!info.isSignFlag) {
                presenter.setCircleStatus(moBarId)
            }
        } else {
            presenter.loadCountStatus(moBarId, 0)
        }
    }

    /**
     * Copied from `moCircleInfo` in `onCircleJoined` and passed to `MoCircleReleaseActivity`; both
     * are null until the first load.
     */
    private var barNick: String? = null
    private var barAvatar: String? = null
    /**
     * Holds exactly three `MoCircleThemePostsFragment` instances, so a list index, a pager
     * position and a tab index all mean the same page.
     */
    private val fragments: MutableList<Fragment> = ArrayList()

    /**
     * True until the user first swipes to refresh; while it is true, `onCircleJoined` leaves the
     * list fragments alone.
     */
    private var isInitialLoad = true
    /**
     * Keeps the alpha of `color` scaled by `ratio` and forces RGB to white, e.g. alpha 255 with
     * ratio 0.5 gives alpha 127.
     */
    fun scaleAlpha(color: Int, ratio: Float): Int {
        val alpha = (Color.alpha(color) * ratio).toInt()
        return Color.argb(alpha, 255, 255, 255)
    }

    override fun createBinding(): ThemePostsListBinding {
        return ThemePostsListBinding.inflate(layoutInflater)
    }

    override fun setupViews() {
        // A user refresh clears `isInitialLoad` for good, so this reload and every later one also
        // reload page 1 of the visible list.
        binding.swipeRefresh.setOnRefreshListener {
            isInitialLoad = false
            presenter.loadMoCircle(moBarId)
        }

        titleBinding.backIcon.setOnClickListener {
            finish()
        }
        // Passes the cached name and avatar, which are still null if no load has returned yet.
        binding.ivCreate.setOnClickListener {
            MoCircleReleaseActivity.launch(this, moBarId, barNick, barAvatar)
        }
        // Tabs 0 to 2 follow the pager order; the page change then restyles the tabs through
        // `onPageSelected`.
        binding.tvTuijian.setOnClickListener(object : ThrottledClickListener700() {
            override fun onThrottledClick(view: View?) {
                selectTab(0)
            }
        })
        binding.tvLatest.setOnClickListener(object : ThrottledClickListener700() {
            override fun onThrottledClick(view: View?) {
                selectTab(1)
            }
        })
        binding.tvHot.setOnClickListener(object : ThrottledClickListener700() {
            override fun onThrottledClick(view: View?) {
                selectTab(2)
            }
        })
        // Like the third tab: the first tap switches to it, and a tap while it is already shown
        // opens the marker dialog.
        binding.ivPull.setOnClickListener(object : ThrottledClickListener700() {
            override fun onThrottledClick(view: View?) {
                selectTab(2)
            }
        })
        // `currentPosition` changes only here, so it follows the pager whether a page is reached
        // by a tab tap or by a swipe.
        binding.viewPager.addOnPageChangeListener(object : SimplePageChangeListener() {
            override fun onPageSelected(position: Int) {
                setTabSelected(position)
            }
        })

        // Fades the title bar in and the header background out while the app bar collapses
        binding.appBarLayout.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (verticalOffset >= -1) {
                // Pull-to-refresh works only while the app bar is fully expanded (offset 0 or -1),
                // so a swipe down never triggers it while the header is collapsed.
                binding.swipeRefresh.isEnabled = true
            } else {
                binding.swipeRefresh.isEnabled = false
            }
            // Ratio is |offset| / 533; e.g. an offset of -266 gives about 0.5, a half-opaque white
            // divider and a half-faded header background.
            titleBinding.divider.setBackgroundColor(
                scaleAlpha(
                    resources.getColor(R.color.white),
                    (abs((verticalOffset * 1.0f).toDouble()) / 533).toFloat()
                )
            )
            // Only for a circle the user has not joined does the title bar's join text fade in as
            // the header scrolls away; `onCircleJoined` starts it at alpha 0.
            if (moCircleInfo != null && !moCircleInfo!!.isJoinFlag) {
                titleBinding.addText.alpha =
                    (abs((verticalOffset * 1.0f).toDouble()) / 533).toFloat()
            }
            binding.ivBg.alpha = 1f - (abs((verticalOffset * 1.0f).toDouble()) / 533).toFloat()
        }

        // The header button and the title join text share one handler, so both join or sign in the
        // same way.
        topBinding.tvAdd3.setOnClickListener {
            handleJoinOrSign()
        }
        titleBinding.addText.setOnClickListener {
            handleJoinOrSign()
        }
        titleBinding.searchIcon.setOnClickListener(object : ThrottledClickListener700() {
            override fun onThrottledClick(v: View) {
                // Searches within the theme of the fragment now shown, found through the pager
                // index.
                val themeId = (fragments.get(currentPosition) as MoCircleThemePostsFragment).themeId
                SearchPostsListActivity.start(this@MoCircleThemePostsListActivity, moBarId, themeId)
            }
        })
        topBinding.tvDengji.setOnClickListener(object : ThrottledClickListener700() {
            override fun onThrottledClick(v: View) {
                showGradeDialog()
            }
        })
        topBinding.progressBar.setOnClickListener(object : ThrottledClickListener700() {
            override fun onThrottledClick(v: View) {
                showGradeDialog()
            }
        })
        // The avatar and introduction both open the detail screen, and do nothing until circle
        // data has loaded.
        topBinding.ivAvatar.setOnClickListener(object : ThrottledClickListener700() {
            override fun onThrottledClick(v: View) {
                moCircleInfo?.apply {
                    this.id.let {
                        MoCircleDetailsActivity.start(this@MoCircleThemePostsListActivity, it)
                    }
                }
            }
        })
        topBinding.tvIntroduction.setOnClickListener(object : ThrottledClickListener700() {
            override fun onThrottledClick(v: View) {
                moCircleInfo?.apply {
                    this.id.let {
                        MoCircleDetailsActivity.start(this@MoCircleThemePostsListActivity, it)
                    }
                }
            }
        })
    }

    /**
     * `currentPosition` still holds the old page here, because the pager updates it only after
     * `setCurrentItem`.
     */
    private fun selectTab(position: Int){
        AppLog.debug("tag点击 currentPosition = $currentPosition , postions = $position")
        // Tapping the third tab while it is already shown opens the theme filter for that fragment
        // instead of switching pages.
        if (currentPosition == 2 && position == 2) {
            val fragment = fragments.get(position) as MoCircleThemePostsFragment
            showMarkerSelectDialog(fragment.themeId)
        }
        // Switches pages without animation; selecting the page already shown does nothing.
        if (currentPosition != position){
            binding.viewPager.setCurrentItem(position, false)
        }
    }

    /**
     * Shows nothing unless both the circle data and its level object are present; the title says
     * the top level is reached when `nextLevelSeq` is 0.
     */
    private fun showGradeDialog() {
        moCircleInfo?.apply {
            this.moBarLevelVO?.let { levelVO ->
                CircleDialog.newInstance()
                    .setContext(this@MoCircleThemePostsListActivity)
                    .setStyle(CircleDialog.DialogStyleType.TYPE_GRADE)
                    .setTitle(if (levelVO.nextLevelSeq == 0) getString(R.string.txt_yidadaozuigaodengji) else getString(R.string.txt_xiayidengji))
                    .setImageUrl(levelVO.nextLevelIcon)
                    .setProgress(levelVO.leftTotalNum, levelVO.currentNum)
                    .setConfirmText(getString(R.string.txt_haode))
                    .setListener(object : CircleDialog.ButtonListener {
                        // Both buttons only close the dialog; no extra action is attached.
                        override fun onCancel() {

                        }

                        override fun onConfirm() {

                        }

                    })
                    .showDialog(this@MoCircleThemePostsListActivity.supportFragmentManager, "MoCircleThemePostsListAdapter")
            }
        }
    }

    /**
     * Positions the marker dialog under the tab row: the bottom is the row's on-screen top plus
     * its height, and the status bar height is passed as the top offset.
     */
    private fun showMarkerSelectDialog(themeId: Int) {
        val anchor = IntArray(2)
        binding.tagLayout.getLocationOnScreen(anchor)
        val bottom = anchor[1] + binding.tagLayout.height
        MarkerSelectDialog()
            .setSelection(themeId)
            .setBottomInset(bottom)
            .setTopOffset(DensityUtil.getStatusBarHeight(this))
            .setSelectListener(object : MarkerSelectDialog.MarkerSelectListener {
                // The chosen marker position goes to the fragment that is visible when the choice
                // is made.
                override fun onSelected(position: Int) {
                    (fragments[currentPosition] as MoCircleThemePostsFragment).onThemeChanged(position)
                }

                // Turns the pull arrow from 180 back to 360 degrees, which looks the same as its
                // starting angle, undoing the turn made when the dialog opened.
                override fun onDismissed() {
                    // 箭头向下
                    val animator =
                        ObjectAnimator.ofFloat(binding.ivPull, "rotation", 180f, 360f)
                    animator.duration = 200
                    animator.start()
                }
            })
            .show(supportFragmentManager, null)
        // Turns the arrow half a turn while the dialog opens.
        val animator = ObjectAnimator.ofFloat(binding.ivPull, "rotation", 0f, 180f)
        animator.duration = 200
        animator.start()
    }

    @SuppressLint("ResourceAsColor")
    override fun initData() {
        // Both bindings wrap views inside the main layout, so they must be bound before any
        // listener in `setupViews` touches them.
        topBinding = ItemUserCardBinding.bind(binding.root)
        titleBinding = TitleBarBinding.bind(binding.root)
        moBarId = intent.getIntExtra("moBarId", 0)
        // The arguments 1, 2 and 3 belong to tabs 0, 1 and 2, in that order.
        fragments.add(MoCircleThemePostsFragment().apply { setArgs(1, moBarId) })
        fragments.add(MoCircleThemePostsFragment().apply { setArgs(2, moBarId) })
        fragments.add(MoCircleThemePostsFragment().apply { setArgs(3, moBarId) })
        binding.viewPager.apply {
            adapter = FragmentStateListAdapter(supportFragmentManager, fragments)
            // Keeps all three pages alive so that switching tabs does not rebuild a list.
            offscreenPageLimit = 3
        }
        // The first load fills only the header; the fragments are not told to reload on this pass.
        isInitialLoad = true
        presenter.loadMoCircle(moBarId)
        setTabSelected(0)
    }

    /**
     * A join-state event from `StateMsgCoreClient`: it updates the cached flag and swaps the
     * create button and join text, but leaves the header card as it is.
     */
    @CoreClient(coreClientClass = StateMsgCoreClient::class)
    fun onMoCricleAdd(isJoin: Boolean) {
        moCircleInfo?.isJoinFlag = isJoin
        if (isJoin) {
            binding.ivCreate.visibility = View.VISIBLE
            titleBinding.addText.visibility = View.GONE
        } else {
            binding.ivCreate.visibility = View.GONE
            titleBinding.addText.visibility = View.VISIBLE
        }
    }

    /**
     * After a post is released the circle is reloaded; the visible list also reloads page 1 only
     * if the user has swiped to refresh at least once.
     */
    @CoreClient(coreClientClass = StateMsgCoreClient::class)
    fun onReleasePosts() {
        presenter.loadMoCircle(moBarId)
    }

    /**
     * The main presenter result: it stops the refresh spinner, caches the data, fills the header
     * for the joined or not-joined state, and may reload the visible list.
     */
    @SuppressLint("SetTextI18n")
    override fun onCircleJoined(moCircleInfo: MoCircleInfo) {
        binding.swipeRefresh.isRefreshing = false
        this.moCircleInfo = moCircleInfo
        moCircleInfo.apply {
            ImageLoader.displayUrlCenteredWithFallback(
                baseContext,
                this.avatar,
                topBinding.ivAvatar,
                R.drawable.default_occupation
            )
            topBinding.tvName.text = nick
            topBinding.tvIntroduction.text = this.introduce
            // Joined members see their level and a progress bar whose max is `leftTotalNum` and
            // whose value is `currentNum`; the member and post counts are hidden.
            if (this.isJoinFlag) {
                topBinding.tvDengji.visibility = View.VISIBLE
                topBinding.tvDengji.text = this.moBarLevelVO.levelName
                topBinding.progressBar.visibility = View.VISIBLE
                topBinding.progressBar.max = this.moBarLevelVO.leftTotalNum
                topBinding.progressBar.progress = this.moBarLevelVO.currentNum
                topBinding.tvNumber.visibility = View.GONE
                topBinding.tvSendNum.visibility = View.GONE
                topBinding.tvAdd3.text = if (this.isSignFlag) "已签到" else "签到"
                binding.ivCreate.visibility = View.VISIBLE
                titleBinding.addText.visibility = View.GONE
            } else {
                topBinding.tvDengji.visibility = View.GONE
                topBinding.progressBar.visibility = View.GONE
                topBinding.tvNumber.visibility = View.VISIBLE
                topBinding.tvSendNum.visibility = View.VISIBLE
                titleBinding.addText.visibility = View.VISIBLE
                // The join text starts hidden so that the app bar listener can fade it in as the
                // header collapses.
                titleBinding.addText.alpha = 0f
                topBinding.tvAdd3.text = "加入"

                // The last three characters, the fixed suffix, are set in italics; e.g. "12 MO友"
                // has length 7, so the span covers characters 4 to 7.
                val text:String = "${this.showMemberNumText} MO友"
                val builder = SpannableStringBuilder()
                builder.append(text)
                builder.setSpan(StyleSpan(Typeface.ITALIC),text.length - 3,text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                topBinding.tvNumber.text = builder
                topBinding.tvSendNum.text = "${this.momentsNum} 帖子"
                binding.ivCreate.visibility = View.GONE
            }
            // The background follows the sign-in flag whether the circle is joined or not.
            topBinding.tvAdd3.setBackgroundResource(if (this.isSignFlag) R.drawable.shape_stroke_black_radius20 else R.drawable.shape_white_15dp_radius)
            titleBinding.titleText.text = nick
            barNick = nick
            barAvatar = avatar
        }
        // Reloads page 1 of the visible list only after a user refresh; other lists keep their
        // current content.
        if (!isInitialLoad) {
            (fragments[currentPosition] as MoCircleThemePostsFragment).loadPage(1)
        }
    }

    /**
     * Marks the circle as joined on screen: the join text is hidden, the button offers sign-in,
     * and creating posts is allowed.
     */
    override fun onPageChanged(barId: Int) {
        moCircleInfo?.isJoinFlag = true
        titleBinding.addText.visibility = View.GONE
        topBinding.tvAdd3.text = "签到"
        binding.ivCreate.visibility = View.VISIBLE
    }

    /**
     * Marks today's sign-in as done locally, without reloading the circle.
     */
    override fun onRefreshDone() {
        moCircleInfo?.isSignFlag = true
        topBinding.tvAdd3.text = "已签到"
    }

}
