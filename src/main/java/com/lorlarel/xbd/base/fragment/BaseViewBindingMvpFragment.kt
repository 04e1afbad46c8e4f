/*
 * Base MVP fragment that inflates a subclass's view binding, stays registered with CoreManager
 * from attach to detach, and shows view toasts through ToastUtil. onCreateView builds the binding
 * and returns its root; onViewCreated then calls initViews before initData, so data loading can
 * rely on views already being set up.
 */
package com.lorlarel.xbd.base.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.pelridor.erban.libcommon.base.BaseMvpFragment
import com.pelridor.erban.libcommon.base.MvpPresenter
import com.pelridor.erban.libcommon.base.MvpView
import com.pelridor.xchat_framework.coremanager.CoreManager
import com.pelridor.xchat_framework.util.util.ToastUtil

/**
 *
 * @description 包含 ViewBinding、MVP 的基类 Fragment
 */
abstract class BaseViewBindingMvpFragment<VB : ViewBinding, V : MvpView, P : MvpPresenter<V>> :
    BaseMvpFragment<V, P>(), MvpView {

    /**
     * Reassigned on each onCreateView; accessing it before the first one throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var binding: VB
    private val className = javaClass.simpleName

    /**
     * 创建 ViewBinding 对象
     */
    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    /**
     * 初始化 View
     */
    abstract fun initViews()

    /**
     * 初始化 数据
     */
    abstract fun initData()


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Paired with unregister in onDetach, matching the fragment's attachment span rather than
        // its view's.
        CoreManager.register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // 初始化 ViewBinding
        binding = createBinding(inflater, container)
        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        CoreManager.unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //业务逻辑初始化
        initViews()
        initData()
    }

    /**
     * Satisfies MvpView by routing presenter messages to ToastUtil.
     */
    override fun showToast(s: String?) {
        ToastUtil.show(s)
    }


}
