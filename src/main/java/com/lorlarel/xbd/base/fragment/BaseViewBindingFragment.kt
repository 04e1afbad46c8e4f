/*
 * Base fragment that inflates a subclass's view binding and owns a CompositeDisposable for Rx
 * subscriptions passed to addDisposable. The container and the CoreManager registration both live
 * from onAttach to onDetach, where everything added is disposed and the container dropped.
 * onCreateView only creates the binding; initViews and then initData run in onViewCreated, once
 * the root view exists.
 */
package com.lorlarel.xbd.base.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.pelridor.xchat_framework.coremanager.CoreManager
import com.trello.rxlifecycle4.components.support.RxFragment
import disposable.DisposableOwner
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/**
 *
 * @description 包含 ViewBinding 的基类 Fragment
 */
abstract class BaseViewBindingFragment<VB : ViewBinding> : RxFragment(), DisposableOwner {

    /**
     * Reassigned on each onCreateView, so it refers to the latest view after the fragment's view
     * is recreated.
     */
    protected lateinit var binding: VB

    private var disposables: CompositeDisposable? = null

    /**
     * Null disposables are ignored, and so is anything passed before onAttach or after onDetach,
     * when the container is null; those subscriptions are then not disposed by this fragment.
     */
    override fun addDisposable(c: Disposable?) {
        if (disposables != null && c != null) {
            disposables?.add(c)
        }
    }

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
        disposables = CompositeDisposable()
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
        if (disposables != null) {
            // Disposing also disposes any Disposable added later, so the field is cleared and
            // later additions are skipped instead.
            disposables?.dispose()
            disposables = null
        }
        CoreManager.unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //业务逻辑初始化
        initViews()
        initData()
    }

}
