/*
 * Base activity that joins a subclass's view binding to an MVP activity, applies a transparent
 * status bar with dark text, and opens a share dialog when a screenshot is taken. onCreate fixes
 * the order: binding, content view, status bar, orientation, CoreManager registration, then
 * creation of the screenshot listener, then initData before setupViews. The listener is created
 * once but only started in onResume on API 26 and up, and stopped in onPause. The
 * screenShotListening flag keeps start and stop from running twice, while Glide requests pause and
 * resume on the same cycle.
 */
package com.lorlarel.xbd.base.activity

import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import androidx.annotation.RequiresApi
import androidx.viewbinding.ViewBinding
import screenshot.ScreenShotListener
import app.glide.GlideRequestFactory
import app.logging.AppLog
import app.room.dialog.ShareRoomDialog
import com.netease.nim.uikit.StatusBarUtil
import com.pelridor.erban.libcommon.base.AbstractMvpActivity
import com.pelridor.erban.libcommon.base.MvpPresenter
import com.pelridor.erban.libcommon.base.MvpView
import com.pelridor.xchat_framework.coremanager.CoreManager
import com.pelridor.xchat_framework.util.util.ToastUtil
import statusbar.StatusBarConfig
import java.io.File

/**
 *
 * @description 包含 ViewBinding、MVP、自定义状态栏的基类 Activity
 */
abstract class BaseViewBindingMvpActivity<VB : ViewBinding, V : MvpView, P : MvpPresenter<V>> :
    AbstractMvpActivity<V,P>(), MvpView {

    /**
     * Assigned in onCreate from createBinding; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var binding: VB

    private val className2 = javaClass.simpleName

    /**
     * 创建 ViewBinding 对象
     */
    abstract fun createBinding(): VB

    /**
     * 初始化 视图
     */
    abstract fun setupViews()

    /**
     * 初始化数据
     */
    abstract fun initData()

    /**
     * Created in onCreate; start and stop dereference it with !!, so they depend on onCreate
     * having run first.
     */
    private var screenShotListener: ScreenShotListener? = null

    /**
     * True only between startListen and stopListen, so repeated onResume or onPause calls neither
     * register twice nor stop an idle listener.
     */
    private var screenShotListening = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 初始化 ViewBinding
        binding = createBinding()
        // 设置内容视图
        setContentView(binding.root)
        setStatusBar()
        // On every version except API 26 (O) the requested orientation is reset to unspecified; on
        // 26 it is left as it was.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
        }
        // Paired with unregister in onDestroy, so this activity stays registered for its whole
        // lifetime.
        CoreManager.register(this)
        // Must precede the first onResume, because startScreenShotListen uses the listener with
        // !!.
        onScreenListener()
        initData()
        setupViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        CoreManager.unregister(this)
    }

    override fun onPause() {
        super.onPause()
        GlideRequestFactory.with(this).pauseRequests()
         stopScreenShotListen()
        AppLog.debug("onPause")
    }

    override fun onResume() {
        super.onResume()
        GlideRequestFactory.with(this).resumeRequests()
        // Matches the @RequiresApi(26) on startScreenShotListen; below 26 the flag stays false, so
        // stopScreenShotListen in onPause does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
             AppLog.debug("截图监听启动")
            startScreenShotListen()
        }
    }

    /**
     * Open so subclasses can replace the styling; #00000000 is ARGB with zero alpha, a fully
     * transparent colour.
     */
    protected open fun setStatusBar() {
        StatusBarUtil.transparencyBar(this)
        StatusBarUtil.StatusBarLightMode(this)
        val config = StatusBarConfig(this)
        config.setTranslucent(true)
        config.setDarkText(true)
        config.setStatusBarColor(Color.parseColor("#00000000"))
    }

    override fun showToast(s: String?) {
        ToastUtil.show(s)
    }


    /**
     * Opens the shared ShareRoomDialog instance with share type 1 and the screenshot path, but
     * only when the path names an existing regular file and the dialog is not already showing, so
     * several quick screenshots open at most one dialog.
     */
    private fun showScreenShotDialog(activity: BaseViewBindingMvpActivity<*, *, *>,path: String) {
        AppLog.info("ScreenShotHelper","picPath = " + path)
        val file = File(path)
        if (file.exists() && file.isFile) {
            if (!ShareRoomDialog.getInstance().isShowing) {
                ShareRoomDialog.getInstance().setShareType(1)
                    .setPicPath(activity.baseContext,path)
                    .show(activity.supportFragmentManager,null)
            }

        } else {
            AppLog.info("ScreenShotHelper","图片不存在")
        }
    }

    private fun onScreenListener() {
        screenShotListener = ScreenShotListener.create(this)
    }

    // ----------------------------------[截图监听的开关]---------------------------------
    @RequiresApi(26)
    private fun startScreenShotListen() {
        if (!screenShotListening) {
            // The callback is set again on each start and captures this activity, which is why
            // listening stops in onPause.
            screenShotListener!!.setListener { picPath: String ->
                showScreenShotDialog(
                    this@BaseViewBindingMvpActivity,
                    picPath
                )
            }
            screenShotListener!!.startListen()
            screenShotListening = true
        }
    }

    private fun stopScreenShotListen() {
        if (screenShotListening) {
            screenShotListener!!.stopListen()
            screenShotListening = false
        }
    }
}
