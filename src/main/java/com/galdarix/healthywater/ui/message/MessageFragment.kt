/*
 * Base for message screens that reads a JSON MessageInfo from the "key_content" argument, parses
 * it with Gson and binds it to the layout's messageInfo variable. Subclasses must call
 * super.initView for this to run.
 */
package com.galdarix.healthywater.ui.message

import android.databinding.ViewDataBinding
import com.google.gson.Gson
import com.galdarix.healthywater.BR
import com.galdarix.healthywater.data.bean.MessageInfo
import com.norroro.archs.base.BaseFragment

abstract class MessageFragment<P : ViewDataBinding> : BaseFragment<P>() {

    private lateinit var messageInfo: MessageInfo
    override fun initView() {
        super.initView()
        initMessage()
    }

    /**
     * 从参数中解析消息对象
     */
    private fun initMessage() {
        arguments?.let {
            val content = it.getString("key_content", "")
            // A missing or empty argument skips both parsing and binding, leaving messageInfo
            // uninitialized, so reading it would throw.
            if (content.isNotEmpty()) {
                messageInfo = Gson().fromJson(content, MessageInfo::class.java)
                updateMessageData(messageInfo)
            }
        }
    }

    /**
     * 更新消息对象数据
     */
    private fun updateMessageData(messageInfo: MessageInfo) {
        mBinding.setVariable(BR.messageInfo, messageInfo)
        // Pushes the bound values to the views now instead of on the next frame.
        mBinding.executePendingBindings()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
