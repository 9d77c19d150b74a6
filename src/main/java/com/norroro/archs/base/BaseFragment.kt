/*
 * The layout is inflated through data binding and its root is returned as the fragment's view. The
 * three hooks run once that view exists, in fixed order. Helpers start activities and show a toast
 * from a string resource. Both helpers use context, which is null unless the fragment is attached,
 * so call them only while attached.
 */
package com.norroro.archs.base

import android.content.Intent
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.os.Bundle
import android.support.annotation.LayoutRes
import android.support.annotation.StringRes
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

/**
 * Fragment基类: binds getLayoutId(), then runs initView, initData and setListener in that order
 * once the view is created.
 */
abstract class BaseFragment<P : ViewDataBinding> : Fragment() {

    protected lateinit var mBinding: P

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Not attached to container, because the fragment manager adds the returned root itself.
        mBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These hooks run each time the view is recreated, for example on return from the back
        // stack, not once per fragment.
        initView()
        initData()
        setListener()
    }

    @LayoutRes
    abstract fun getLayoutId(): Int

    open fun initView() {
    }

    open fun initData() {
    }

    open fun setListener() {
    }

    fun launchActivity(clazz: Class<*>) {
        startActivity(Intent(context, clazz))
    }

    fun launchActivity(clazz: Class<*>, bundle: Bundle) {
        startActivity(Intent(context, clazz).putExtras(bundle))
    }

    fun showMessageRes(@StringRes message: Int) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
