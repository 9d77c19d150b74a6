/*
 * Lists the house projects passed in through the intent and lets the user pick some to bind
 * through HouseProjectViewModel. The project list is read lazily from the extras on first access,
 * and initView uses it to fill the adapter and set the count text and bind button. A true bind
 * result posts an event on LiveEventBus and closes the screen.
 */
package com.galdarix.healthywater.ui.device.house

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.galdarix.healthywater.R
import com.galdarix.healthywater.callback.FunctionView
import com.galdarix.healthywater.data.project.HouseProjectBean
import com.galdarix.healthywater.viewmodel.HouseProjectViewModel
import com.norroro.databinding.HouseProjectBinding
import com.norroro.archs.bus.LiveEventBus
import com.norroro.archs.base.BaseVmActivity
import com.norroro.archs.view.ISingleClickListener

/**
 * @description 项目绑定
 */
class HouseProjectActivity : BaseVmActivity<HouseProjectBinding, HouseProjectViewModel>(),
    FunctionView {

    private val houseProjectAdapterLazy = lazy {
        HouseProjectAdapter()
    }

    /**
     * Read once on first access. It copies the parcelable list stored under key_content. Missing
     * extras, a missing key or an empty list all give an empty list, never null.
     */
    private val listProjectLazy = lazy {
        val list = ArrayList<HouseProjectBean>()
        intent.extras?.let {
            val houseProjectBeans = it.getParcelableArrayList<HouseProjectBean>("key_content")
            houseProjectBeans?.let {
                if (houseProjectBeans.isNotEmpty()) {
                    list.addAll(houseProjectBeans)
                }
            }
        }
        list
    }

    /**
     * Public getter over the lazy list, returning the same list instance on every access.
     */
    val listProject: List<HouseProjectBean>
        get() {
            return listProjectLazy.value
        }

    // 沉浸式状态栏
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 透明状态栏
        setTransparentStatusBar()
    }

    override fun initViewModel(): HouseProjectViewModel {
        return ViewModelProviders.of(this)[HouseProjectViewModel::class.java]
    }

    override fun getLayoutId(): Int = R.layout.activity_house_project

    override fun initView() {
        super.initView()
        // 数据绑定
        mBinding.data = this
        // 绑定返回键
        bindBackButton(R.id.back_image)
        // 标题显示
        setTitleResource(R.id.title_text, R.string.project_bind)
        initProjectRecyclerView()
        handleProjectCountUI()
    }

    override fun setListener() {
        super.setListener()
        mBinding.bindButton.setOnClickListener(object : ISingleClickListener {
            override fun accept(view: View?) {
                bindHouseProject()
            }
        })
    }

    override fun subscribeObserve() {
        super.subscribeObserve()

        mViewModel.bindResultLiveData.observe(this, Observer {
            it?.let {
                // A false or null result does nothing, so the screen stays open and the user can
                // try again.
                if (it) {
                    ToastUtils.showShort("绑定成功！")
                    //刷新数据
                    LiveEventBus.get().with("key_bus_bind_project_success", Boolean::class.java).postValue(true)
                    killSelf()
                }
            }
        })
    }

    private fun initProjectRecyclerView() {
        mBinding.recyclerView.run {
            layoutManager = LinearLayoutManager(this@HouseProjectActivity, LinearLayoutManager.VERTICAL, false)
            adapter = houseProjectAdapter
            // The adapter is filled only from the intent list; nothing in this screen refreshes it
            // again.
            houseProjectAdapter.refreshData(listProject)
        }
    }

    override fun performFunction() {
        houseProjectAdapter.performSelectAll()
    }

    fun bindHouseProject() {
        val listSelect = houseProjectAdapter.getSelectList()
        // An empty selection only shows a hint and never reaches the view model.
        if (listSelect.isEmpty()) {
            ToastUtils.showShort(getString(R.string.hint_select_project_none))
            return
        }
        mViewModel.bindHouseProject(listSelect)
    }

    /**
     * 处理项目相关统计数量UI显示
     */
    private fun handleProjectCountUI() {
        // Only isBind == 0 counts as unbound. For example, isBind values 1, 0, 0 give a count text
        // of 3 and countNotBind 2, so the button stays visible; with all values 1 it is hidden.
        val countNotBind = listProject.count { it.isBind == 0 }
        mBinding.projectCountText.text = getString(R.string.all_project_count, listProject.size)
        mBinding.bindButton.visibility = if (countNotBind <= 0) View.GONE else View.VISIBLE
    }

    /**
     * Backed by the lazy above, so the adapter is created on first access in
     * initProjectRecyclerView and shared by every later call.
     */
    private val houseProjectAdapter: HouseProjectAdapter get() = houseProjectAdapterLazy.value

}
