/*
 * A bottom-anchored, transparent, undimmed dialog offers two sort rows and marks one as chosen
 * with a marker drawable and an accent text color. The caller chains the setters before showing
 * it, and initViews then applies the stored selection and wires the clicks. Tapping a row re-marks
 * it, reports 3 or 4 to the listener and dismisses the dialog. In onStart the window fills the
 * width and the background view is stretched to the screen height minus the bottom inset.
 */
package app.dialog.grab

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.PostsTagSortBinding
import app.ui.presenter.ThrottledClickListener700
import com.pelridor.xchat_framework.util.util.DensityUtil
import com.lorlarel.momi.R
import app.base.BaseBindingDialog
/**
 * 筛选弹框
 */
@SuppressLint("UseCompatLoadingForDrawables")
class MarkerSelectDialog : BaseBindingDialog<PostsTagSortBinding?>() {

    /**
     * Only the value 3 starts with the like row marked; any other value, including the default 0,
     * marks the comment row. It must be set before initViews reads it.
     */
    private var selection = 0
    /**
     * Subtracted from the screen height in onStart, after the navigation bar height is taken off
     * it.
     */
    private var bottomInset = 0
    private var topOffset = 0
    private var selectListener: MarkerSelectListener? = null

    override fun initViews() {
        // Because updateSelection also notifies the listener, opening the dialog reports the
        // current choice to a listener that is already set. With selection 0, for example,
        // onSelected(4) fires before any tap.
        updateSelection(selection == 3)
        setupClickListeners()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): PostsTagSortBinding {
        return PostsTagSortBinding.inflate(inflater, container, false)
    }

    private fun setupClickListeners() {
        // The row is marked and reported before dismiss, so the listener gets onSelected and then
        // onDismissed.
        binding!!.likeSortText.setOnClickListener(object : ThrottledClickListener700() {
            override fun onThrottledClick(it: View) {
                updateSelection(true)
                dismiss()
            }
        })

        binding!!.commentSortText.setOnClickListener(object : ThrottledClickListener700() {
            override fun onThrottledClick(it: View) {
                updateSelection(false)
                dismiss()
            }
        })

        // Tapping the background closes the dialog without changing or reporting the choice.
        binding!!.sortBackground.setOnClickListener { dismiss()  }
        // The listener makes the indicator clickable, so its taps are consumed there with no
        // effect.
        binding!!.sortIndicator.setOnClickListener { onNoopClick(it) }
    }

    private fun onNoopClick(view: View) {
    }

    /**
     * One drawable is fetched and placed in the start slot of the chosen row while the other row's
     * slot is cleared. The two text colors are swapped the same way.
     */
    private fun updateSelection(selected: Boolean) {
        val markerDrawable = context?.getDrawable(R.mipmap.ic_find_marker)
        binding!!.likeSortText.setCompoundDrawablesWithIntrinsicBounds(if (selected) markerDrawable else null, null, null
            , null)

        binding!!.commentSortText.setCompoundDrawablesWithIntrinsicBounds(if (selected) null else markerDrawable, null, null,
            null)
        context?.let {
            binding!!.likeSortText.setTextColor(it.resources.getColor(if (selected) R.color.color_ffb300 else R.color.color_262626))
            binding!!.commentSortText.setTextColor(it.resources.getColor(if (selected) R.color.color_262626 else R.color.color_ffb300))
        }
        // The like row reports 3 and the comment row reports 4.
        selectListener?.onSelected(if (selected) 3 else 4)
    }

    /**
     * Each setter returns the dialog itself so the calls can be chained.
     */
    fun setSelectListener(listener: MarkerSelectListener) = apply {
        this.selectListener = listener
    }

    fun setTopOffset(topOffset: Int) = apply {
        this.topOffset = topOffset
    }

    fun setSelection(selection: Int) = apply {
        this.selection = selection
    }

    fun setBottomInset(bottomInset: Int) = apply {
        this.bottomInset = bottomInset
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal path, whether from a row tap, a background tap or another
        // dismissal.
        selectListener?.onDismissed()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        dialog?.window?.setDimAmount(0f)

        // The navigation bar height is taken off only on Android Q and later; on older versions it
        // counts as 0.
        val navBarHeight = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            DensityUtil.getNavigationBarHeight(context)
        } else 0

        // computed per call so repeated onStart calls do not subtract the navigation bar again
        val adjustedInset = bottomInset - navBarHeight

        val screenHeight =   context?.let { DensityUtil.getScreenHeight(it)}

        // With no context the background keeps its inflated height. Otherwise, for a screen of
        // 2000, an inset of 300 and a bar of 100, the height becomes 2000 - (300 - 100) = 1800.
        if (screenHeight != null) {
            val params = binding!!.sortBackground.layoutParams
            params.height = screenHeight - adjustedInset
        }

        dialog?.window?.setGravity(Gravity.BOTTOM)
    }

    interface MarkerSelectListener {
        fun onSelected(selection: Int)
        fun onDismissed()
    }
}
