/*
 * Shows a paged, pull-to-refresh list of messages and keeps it in step with three LiveData results
 * from MessageViewModel: page loads, status updates and deletions. Tapping a row opens the detail
 * screen for a result and, for status 0 rows, asks the view model to update their status. Swipe
 * delete, and the popup's clear-all and read-all options, send lists of messages to the view
 * model. Each result handler builds a copy of `items`, refills `items` from it and submits the
 * copy to the adapter, so both hold the same entries. The detail screen can also report a deletion
 * back through onActivityResult.
 */
package com.galdarix.healthywater.ui.message

import android.annotation.SuppressLint
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.google.gson.Gson
import com.galdarix.healthywater.R
import com.galdarix.healthywater.data.bean.MessageInfo
import com.galdarix.healthywater.data.bean.MessageListResult
import com.galdarix.healthywater.global.RequestConst
import com.galdarix.healthywater.callback.FunctionView
import com.galdarix.healthywater.widget.SwipeItemLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.norroro.databinding.ActivityMessageListBinding
import com.norroro.databinding2.ItemMessageInfoBinding
import com.norroro.archs.base.refresh.BaseRefreshActivity
import com.norroro.archs.base.refresh.RefreshDataSource
import com.norroro.archs.base.refresh.RefreshMode
import com.norroro.archs.view.IItemCallback
import com.norroro.archs.view.ISingleClickListener
import timber.log.Timber

class MessageListActivity : BaseRefreshActivity<ActivityMessageListBinding, MessageViewModel, MessageInfo, ItemMessageInfoBinding, MessageAdapter>(), FunctionView {

    override fun initViewModel(): MessageViewModel {
        return ViewModelProviders.of(this).get(MessageViewModel::class.java)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_message_list
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTransparentStatusBar()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result without data, such as leaving the detail screen without setting one, leaves the
        // list unchanged.
        if (data == null) return
        if (requestCode == RequestConst.CODE_MESSAGE_DETAIL) {
            handleDeleteMessage(data)
        }

    }

    override fun initData() {
        super.initData()
        // Selects paged loading; queryData forwards currentPage to the view model.
        refreshMode = RefreshMode.PAGE
    }

    override fun initView() {
        super.initView()
        mBinding.message = this
        bindBackButton(R.id.back_image)
        setTitleResource(R.id.title_text, R.string.message_list)
        // Registers SwipeItemLayout's touch listener on the list so swipe gestures reach the rows.
        recyclerView.addOnItemTouchListener(SwipeItemLayout.OnSwipeItemTouchListener(this))
        setRefreshEnabled(true)
    }

    override fun setListener() {
        super.setListener()
        adapter.itemCallback = object : IItemCallback<MessageInfo> {
            override fun onItemClick(item: MessageInfo) {
                openMessageDetailActivity(item)
                // Only status 0 rows trigger an update request. It is sent after the detail screen
                // is started, so the row is replaced through updateStatusResult while the detail
                // screen is open.
                if (item.status == 0) {
                    updateMessage(listOf(item))
                }
            }
        }
        adapter.deleteCallback = object : IItemCallback<MessageInfo> {
            override fun onItemClick(item: MessageInfo) {
                // 删除消息
                deleteMessage(listOf(item))
            }
        }
    }

    override fun subscribeObserve() {
        super.subscribeObserve()
        mViewModel.messageListResult.observe(this, object : Observer<MessageListResult> {
            override fun onChanged(it: MessageListResult?) {
                handleResult(it)
            }

            private fun handleResult(it: MessageListResult?) {
                if (it == null) {
                    // A null result is passed to the base class as a failed load (false), not as
                    // an empty page.
                    handleRefreshData(RefreshDataSource<MessageInfo>(false))
                } else {
                    // Success carries the page's entries together with totalSize and totalPages
                    // from the server.
                    handleRefreshData(RefreshDataSource<MessageInfo>(true, it.resultList, it.totalSize, it.totalPages))
                }
            }
        })
        mViewModel.updateStatusResult.observe(this, object : Observer<List<MessageInfo>> {
            override fun onChanged(it: List<MessageInfo>?) {
                handleUpdateResult(it)
            }

            private fun handleUpdateResult(it: List<MessageInfo>?) {
                // Null means the update failed. The list is left as it was and only a message is
                // shown.
                if (it == null) {
                    showMessageRes(R.string.failure_update_message_status)
                } else {
                    handleUpdateStatus(it)
                }
            }
        })
        mViewModel.deleteResult.observe(this, object : Observer<List<MessageInfo>> {
            override fun onChanged(it: List<MessageInfo>?) {
                handleDeleteResult(it)
            }

            private fun handleDeleteResult(it: List<MessageInfo>?) {
                if (it == null) {
                    showMessageRes(R.string.failure_delete_message_status)
                } else {
                    // 移除条目
                    handleDeleteMessage(it)
                }
            }
        })
    }

    override fun produceAdapter(): MessageAdapter {
        return MessageAdapter()
    }

    override fun initRefreshLayout(): SmartRefreshLayout {
        return mBinding.refreshLayout
    }

    override fun initRecyclerView(): RecyclerView {
        return mBinding.recyclerView
    }

    override fun produceDecoration(): RecyclerView.ItemDecoration? {
        return DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
    }

    override fun queryData() {
        mViewModel.getMessage(currentPage)
    }

    /**
     * 消息详情Activity
     */
    private fun openMessageDetailActivity(info: MessageInfo) {
        val intent = Intent(this, MessageDetailActivity::class.java)
        val bundle = Bundle()
        // The message is serialized with Gson into a JSON string under key_content. The open type
        // records LIST as the origin.
        bundle.putString("key_content", Gson().toJson(info, MessageInfo::class.java))
        bundle.putInt("key_open_type", MessageOpenType.LIST.type)
        intent.putExtras(bundle)
        // This request code is the one onActivityResult checks before reading key_delete and
        // key_id.
        startActivityForResult(intent, RequestConst.CODE_MESSAGE_DETAIL)
    }

    /**
     * 更新消息状态
     */
    private fun updateMessage(messages: List<MessageInfo>) {
        mViewModel.updateMessage(messages)
    }

    /**
     * 删除消息
     */
    private fun deleteMessage(messages: List<MessageInfo>) {
        mViewModel.deleteMessage(messages)
    }

    /**
     * 更新消息状态
     */
    private fun handleUpdateStatus(messages: List<MessageInfo>) {
        // Works on a copy so the adapter receives a new list instance. Each updated message is
        // cloned with status 1 and placed at the index indexOf finds; messages not found are
        // skipped. For example, items [A, B] with messages [B] gives [A, B'] where B' has status
        // 1.
        val newList = mutableListOf<MessageInfo>()
        newList.addAll(items)
        messages.forEach {
            var position = 0
            val newInfo = it.clone()
            newInfo.status = 1
            position = newList.indexOf(it)
            if (position != -1) {
                newList[position] = newInfo
            }
        }
        // `items` is refilled with the clones, so later indexOf and remove calls compare against
        // the updated entries.
        items.clear()
        items.addAll(newList)
        Timber.e("$newList")
        adapter.submitList(newList)
    }

    /**
     * 移除消息
     */
    private fun handleDeleteMessage(messages: List<MessageInfo>) {
        // `remove` drops the first equal entry for each message, and messages not in the list are
        // ignored.
        val newList = mutableListOf<MessageInfo>()
        newList.addAll(items)
        messages.forEach {
            newList.remove(it)
        }
        items.clear()
        items.addAll(newList)
        adapter.submitList(newList)
    }

    /**
     * 详情界面删除消息条目
     */
    private fun handleDeleteMessage(data: Intent) {
        val isDelete = data.getBooleanExtra("key_delete", false)
        val id = data.getIntExtra("key_id", -1)
        // Both the flag and a real id are required. An id of -1 is the default used when key_id is
        // absent.
        if (isDelete && id != -1) {
            val newList = mutableListOf<MessageInfo>()
            newList.addAll(items)
            // Matches by id rather than by equality, so every entry carrying that id is removed.
            val willDels= items.filter { it.id == id }
            willDels.forEach {
                newList.remove(it)
            }
            items.clear()
            items.addAll(newList)
            adapter.submitList(newList)
        }
    }

    /**
     * Created on the first performFunction call and reused by later calls.
     */
    var popOperate: PopupWindow? = null

    @SuppressLint("RtlHardcoded")
    override fun performFunction() {
        if (popOperate == null) {
            val contentView = layoutInflater.inflate(R.layout.layout_operate_message, null, false)
            val clearText = contentView.findViewById<TextView>(R.id.clear_text)!!
            val readText = contentView.findViewById<TextView>(R.id.read_text)!!
            clearText.setOnClickListener(object : ISingleClickListener {
                override fun accept(view: View?) {
                    performClearAll()
                    popOperate?.dismiss()
                }

            })
            readText.setOnClickListener(object : ISingleClickListener {
                override fun accept(view: View?) {
                    performReadAll()
                    popOperate?.dismiss()
                }

            })
            // Passing focusable true, together with the background drawable set below, lets a
            // touch outside the popup dismiss it.
            popOperate = PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
            popOperate?.let {
                it.isTouchable = true
                it.setBackgroundDrawable(ColorDrawable(ActivityCompat.getColor(this, android.R.color.transparent)))
            }
        }
        // Drops the popup below the title bar, aligned to its end edge.
        popOperate?.let { it.showAsDropDown(mBinding.titleBar.root, 0, 0, Gravity.END) }
    }

    private fun performClearAll() {
        // With an empty list no request is sent. Otherwise the whole current list is passed, and
        // deleteResult then removes each returned message.
        if (items.isNotEmpty()) {
            mViewModel.deleteMessage(items)
        }
    }

    private fun performReadAll() {
        if (items.isNotEmpty()) {
            mViewModel.updateMessage(items)
        }
    }


}
