/*
 * Hooks a view model into the steps of BaseActivity. The model is made at the start of initView,
 * before the subclass's view set-up. The loading observer is attached at the end of initData.
 * loadRemoteSource runs only after super.onCreate has run all three hooks.
 */
package com.norroro.archs.base

import android.arch.lifecycle.Observer
import android.databinding.ViewDataBinding
import android.os.Bundle
import com.norroro.archs.view.ILoadingView

/**
 * Activity基类 with a view model: the model exists before initView, its loading state drives
 * showLoading/hideLoading, and loadRemoteSource runs once the screen is set up.
 */
abstract class BaseVmActivity<P : ViewDataBinding, S : BaseViewModel> : BaseActivity<P>(), ILoadingView {

    protected lateinit var mViewModel: S

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // By now the binding, the view model and the observer all exist.
        loadRemoteSource()
    }

    override fun initView() {
        // Made before super.initView, so an overriding initView can use mViewModel after calling
        // super.
        mViewModel = initViewModel()
        super.initView()
    }

    override fun initData() {
        super.initData()
        subscribeObserve()
    }

    abstract fun initViewModel(): S

    open fun subscribeObserve() {
        // With this activity as owner, values arrive only while it is at least started, and the
        // observer is removed on destroy.
        mViewModel.loadingLiveData.observe(this, Observer {
            // A null loading value is ignored, so the current loading state stays as it is.
            if (it != null) {
                if (it) {
                    showLoading()
                } else {
                    hideLoading()
                }
            }
        })
    }

    open fun loadRemoteSource() {
    }
}
