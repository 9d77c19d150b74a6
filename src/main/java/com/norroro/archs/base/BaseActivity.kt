/*
 * The layout is inflated through data binding in onCreate. Three hooks then run in fixed order, so
 * views are set up before data loads and before listeners are attached. Helpers cover titles,
 * toasts, starting activities and a back button. Rx subscriptions added through addDisposable live
 * in one CompositeDisposable that ends with the screen in onDestroy.
 */
package com.norroro.archs.base

import android.content.Intent
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.graphics.Color
import android.os.Bundle
import android.support.annotation.IdRes
import android.support.annotation.LayoutRes
import android.support.annotation.StringRes
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.norroro.archs.utils.ImmeriveUtils
import com.norroro.archs.view.IBackView
import com.norroro.archs.view.ISingleClickListener
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Activity基类: binds getLayoutId(), then runs initView, initData and setListener in that order.
 */
abstract class BaseActivity<P : ViewDataBinding> : AppCompatActivity(), IBackView {

    /**
     * Assigned in onCreate before any hook runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var mBinding: P

    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before the hooks, since they work on mBinding.
        mBinding = DataBindingUtil.setContentView(this, getLayoutId())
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

    /**
     * Content under a transparent status bar.
     */
    fun setTransparentStatusBar() {
        ImmeriveUtils.immersive(this, Color.TRANSPARENT, Color.TRANSPARENT)
    }

    /**
     * The view closes this screen when clicked.
     */
    fun bindBackButton(@IdRes id: Int) {
        // The !! throws if no view has this id; the click goes through killSelf, so overriding
        // killSelf changes the back button too.
        findViewById<View>(id)!!.setOnClickListener(object : ISingleClickListener {
            override fun accept(view: View?) {
                killSelf()
            }
        })
    }

    fun setTitleText(@IdRes id: Int, title: String?) {
        // The !! throws if no view has this id.
        findViewById<TextView>(id)!!.text = title
    }

    fun setTitleText(@IdRes id: Int, @StringRes title: Int) {
        findViewById<TextView>(id)!!.setText(title)
    }

    fun setTitleResource(@IdRes id: Int, @StringRes title: Int) {
        // Same as the Int overload of setTitleText.
        setTitleText(id, title)
    }

    fun launchActivity(clazz: Class<*>) {
        startActivity(Intent(this, clazz))
    }

    fun launchActivity(clazz: Class<*>, bundle: Bundle) {
        startActivity(Intent(this, clazz).putExtras(bundle))
    }

    fun launchActivity(intent: Intent) {
        startActivity(intent)
    }

    /**
     * Implements IBackView, so code holding only that interface can close this screen.
     */
    override fun killSelf() {
        finish()
    }

    fun showToast(message: String?) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    fun showToast(@StringRes message: Int) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    fun showMessageRes(@StringRes message: Int) {
        showToast(message)
    }

    /**
     * Disposed when the screen is destroyed.
     */
    fun addDisposable(disposable: Disposable) {
        // A disposable added after onDestroy is disposed at once, as CompositeDisposable does once
        // disposed.
        disposables.add(disposable)
    }

    override fun onDestroy() {
        // Subscriptions stop before the framework's destroy runs, so their callbacks cannot update
        // a screen being torn down.
        disposables.dispose()
        super.onDestroy()
    }
}
