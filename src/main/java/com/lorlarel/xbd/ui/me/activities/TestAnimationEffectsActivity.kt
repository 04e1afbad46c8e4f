/*
 * Demo screen whose seven buttons each start one animation: a PAG file from assets or a URL, a PAG
 * template with one text layer and one image layer replaced, or a remote VAP file downloaded by
 * Glide. onCreate must run first, since it sets the binding that every other method reads and
 * wires the buttons to dispatchDemo. The PAG demos pause any running PAG before swapping the
 * composition, while the VAP demos refuse to start while the VAP view is still running. On detach,
 * the VAP view is stopped and its listener cleared.
 */
package com.lorlarel.xbd.ui.me.activities

import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import app.binding.AnimationEffectsBinding
import app.ui.presenter.ThrottledClickListener
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.tencent.qgame.animplayer.util.ScaleType
import com.pelridor.xchat_framework.util.AppLogger
import com.lorlarel.momi.R
import com.lorlarel.xbd.base.activity.BaseActivity
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.libpag.PAGFile
import org.libpag.PAGImage
import java.io.File

class TestAnimationEffectsActivity : BaseActivity() {


    /**
     * Stops VAP playback and drops its listener so that no callback reaches the activity's views
     * after it leaves the window; the composite is disposed first.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        disposables.dispose()
        binding.vapAnimView.stopPlay()
        binding.vapAnimView.clearAnimation()
        // 清空动画相关的视图和数据
        binding.vapAnimView.setAnimListener(null)
    }

    /**
     * Disposed in onDetachedFromWindow; a disposed composite immediately disposes anything added
     * to it later.
     */
    private val disposables = CompositeDisposable()

    // 将 ViewBind 变量定义为成员变量，以便在其他方法中访问
    private lateinit var binding: AnimationEffectsBinding


    /**
     * Plays once, scaled to fit, with NoOpFetchResource so that any mix slots stay empty; the file
     * reaches startPlay only after Glide finishes downloading it, and an empty URL does nothing.
     */
    private fun playRemoteFile(url: String) {
        if (url.isEmpty()) return
        binding.vapAnimView.setLoop(1)

        binding.vapAnimView.setScaleType(ScaleType.FIT_CENTER)

        binding.vapAnimView.setFetchResource(NoOpFetchResource())
        Glide.with(this@TestAnimationEffectsActivity)
            .asFile()                      // 直接下载成文件
            .load(url)
            .into(object : LoggingFileTarget() {
                // super only logs; playback then starts on the main thread, where Glide delivers
                // to its targets.
                override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                    super.onResourceReady(resource, transition)
                    binding.vapAnimView.startPlay(resource)
                }
            })
    }

    /**
     * Open so that playRemoteFile can extend it; the base callbacks only log, so a failed load
     * plays nothing.
     */
    open class LoggingFileTarget : CustomTarget<File>() {
        override fun onResourceReady(resource: File, transition: Transition<in File>?) {
            // resource 就是你要 startPlay 的 File
            AppLogger.log("vap load","onResourceReady")
        }

        override fun onLoadCleared(placeholder: Drawable?) {
            AppLogger.log("vap load","onLoadCleared")
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            AppLogger.log("vap load","onLoadFailed")
        }
    }


    /**
     * 使用协程加载并设置动画
     */
    private fun loadPag(url: String) {
        // PAGFile.Load runs on an IO thread; a null result skips the view update, and a repeat
        // count of -1 loops without end.
        CoroutineScope(Dispatchers.IO).launch {
            val pagView = binding.pagImageView
            // 耗时加载移到后台
            val pagFile = PAGFile.Load(url)
            // 回到主线程更新 UI
            withContext(Dispatchers.Main) {
                pagFile?.let {
                    pagView.setComposition(pagFile)
                    pagView.setRepeatCount(-1)
                    pagView.play()
                }

            }
        }
    }


    private fun initData() {

    }

    /**
     * 加载PAG文件
     */
    private fun loadAndPlayPag(fileName: String) {
        val pagImageView = binding.pagImageView

        // 停止当前正在播放的动画
        if (pagImageView.isPlaying()) {
            pagImageView.pause()
        }

        // 加载PAG文件
        val pagFile: PAGFile? = if (fileName.contains("https://")) {
            PAGFile.Load(fileName)
        } else {
            PAGFile.Load(assets, fileName)
        }


        // 设置给视图
        pagImageView.setComposition(pagFile)

        // 设置播放循环次数 (-1表示无限循环)
        pagImageView.setRepeatCount(-1)

        // 开始播放
        pagImageView.play()
        pagImageView.play()


    }


    /**
     * 修改PAG文件 (动态替换内容)
     */
    private fun playTemplatePag(fileName: String) {
        // Reads only from assets; text layer 0 and image layer 1 are replaced before the
        // composition is set on the view.
        val pagImageView = binding.pagImageView

        // 停止当前正在播放的动画
        if (pagImageView.isPlaying()) {
            pagImageView.pause()
        }

        // 加载原始PAG文件
        val pagFile = PAGFile.Load(assets, fileName)

        // 动态替换文本：index 0 是第一个文本图层
        val textData = pagFile.getTextData(0)
        textData.text = "一个小邋遢"  // 设置新文本
        pagFile.replaceText(0, textData)


        // 动态替换图片: 假设PAG文件中index 1是头像图层
        val newImage =
            PAGImage.FromBitmap(BitmapFactory.decodeResource(pagImageView.resources, R.mipmap.img_avatar_default))
        // The bitmap comes from img_avatar_default and is decoded on the calling thread.
        pagFile.replaceImage(1, newImage)

        // 设置给视图
        pagImageView.setComposition(pagFile)

        // 设置循环播放
        pagImageView.setRepeatCount(-1)

        // 开始播放
        pagImageView.play()
    }

    /**
     * binding is assigned before anything touches it, and initData and setupClicks both run after
     * setContentView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AnimationEffectsBinding.inflate(layoutInflater)
        // 设置内容视图
        setContentView(binding.root)
        initData()
        setupClicks()
    }

    /**
     * Buttons one to seven map to dispatchDemo(1) through dispatchDemo(7), and the back arrow
     * finishes the activity.
     */
    private fun setupClicks() {
        binding.toolBar.ivLeft.setOnClickListener { finish() }
        binding.tvOne.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick(v: View?) {
                dispatchDemo(1)
            }
        })
        binding.tvTwo.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick(v: View?) {
                dispatchDemo(2)
            }
        })
        binding.tvThree.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick(v: View?) {
                dispatchDemo(3)
            }
        })

        binding.tvFour.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick(v: View?) {
                dispatchDemo(4)
            }
        })
        binding.tvFive.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick(v: View?) {
                dispatchDemo(5)
            }
        })
        binding.tvSix.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick(v: View?) {
                dispatchDemo(6)
            }
        })
        binding.tvSeven.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick(v: View?) {
                dispatchDemo(7)
            }
        })

    }

    /**
     * Cases 1 to 3 play asset PAGs, 4 the template, 5 a remote PAG, and 6 and 7 remote VAP files;
     * any other number does nothing.
     */
    private fun dispatchDemo(number: Int) {
        when (number) {
            1 -> {
                loadAndPlayPag("桃心女王28888_bmp.pag")
            }

            2 -> {
                loadAndPlayPag("预览1_bmp.pag")
            }

            3 -> {
                loadAndPlayPag("预览2_bmp.pag")
            }

            4 -> {
                playTemplatePag("预览.pag")
            }

            5 -> {
                loadPag("https://res.media-a.example/gift_vedio/test1_bmp.pag")
            }

            6 -> {
                // The early return leaves only dispatchDemo, showing a toast instead of restarting
                // the VAP view mid-play.
                if (binding.vapAnimView.isRunning()) {
                    toast("等待播放完成")
                    return
                }
                playRemoteFile("https://res.media-b.example/files/2024/11/01/09e6df7939ebc14bd88833ebc949244ad4")
            }

            7 -> {
                // Same guard as case 6, for the second VAP file.
                if (binding.vapAnimView.isRunning()) {
                    toast("等待播放完成")
                    return
                }
                playRemoteFile("https://res.media-c.example/files/2024/10/21/1624d2818285da4322a255608514e6b4b8")
            }


            else -> {
            }
        }
    }

    companion object
}
