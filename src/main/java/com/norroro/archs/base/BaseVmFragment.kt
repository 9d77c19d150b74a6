/*
 * A data-binding fragment base that adds a view model. During initData it creates the view model
 * through the subclass's initViewModel and then subscribes observers. The default subscription
 * turns the view model's loading flag into calls to showLoading or hideLoading.
 */
package com.norroro.archs.base

import android.arch.lifecycle.Observer
import android.databinding.ViewDataBinding
import com.norroro.archs.view.ILoadingView

/**
 * Fragment基类
 */
abstract class BaseVmFragment<P : ViewDataBinding, S : BaseViewModel> : BaseFragment<P>(), ILoadingView {

    /**
     * 生成的viewmodel
     */
    protected lateinit var mViewModel: S

    override fun initData() {
        super.initData()
        // This must run before subscribeObserve, because reading the lateinit mViewModel before it
        // is set would throw.
        mViewModel = initViewModel()
        subscribeObserve()
    }

    abstract fun initViewModel(): S

    open fun subscribeObserve() {
        mViewModel.loadingLiveData.observe(this, Observer {
            // A null value is ignored, so the loading indicator keeps its current state.
            if (it != null) {
                if (it) {
                    showLoading()
                } else {
                    hideLoading()
                }
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
