/*
 * Shows one message's details. The message either arrives as MessageInfo JSON from the list and is
 * shown at once, or arrives as notice content that MessageViewModel loads and posts back through
 * messageLiveData. displayMessage stores the message, sets the title and swaps in a fragment
 * chosen by message type. As FunctionView, performFunction deletes the current message; a delete
 * result finishes the screen with RESULT_OK and the deleted id.
 */
package com.galdarix.healthywater.ui.message

import android.app.Activity
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Bundle
import com.google.gson.Gson
import com.galdarix.healthywater.R
import com.galdarix.healthywater.data.bean.MessageInfo
import com.galdarix.healthywater.callback.FunctionView
import com.norroro.databinding.ActivityMessageDetailBinding
import com.norroro.archs.base.BaseVmActivity
import timber.log.Timber

class MessageDetailActivity : BaseVmActivity<ActivityMessageDetailBinding, MessageViewModel>(), FunctionView {

    /**
     * Public so that hosted fragments such as MessageActiveFragment can read the shown message; it
     * stays null until displayMessage runs.
     */
    var messageInfo: MessageInfo? = null
    private var messageFragment: MessageFragment<*>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTransparentStatusBar()
    }

    override fun getLayoutId(): Int = R.layout.activity_message_detail

    override fun initView() {
        super.initView()

        bindBackButton(R.id.back_image)

        initMessageInfo()

        mBinding?.message = this
    }

    override fun initViewModel(): MessageViewModel =
        ViewModelProviders.of(this).get(MessageViewModel::class.java)

    override fun subscribeObserve() {
        super.subscribeObserve()

        mViewModel.messageLiveData.observe(this, Observer { messageInfo ->
            messageInfo?.let {
                Timber.e(it.toString())
                displayMessage(it)
            }
        })

        // A null result counts as a failure: the screen stays open and a toast is shown.
        mViewModel.deleteResult.observe(this, Observer { info ->
            info?.let {
                val intent = Intent()
                intent.putExtra("key_delete", true)
                // Only the first entry of the result is read, and an empty list throws here.
                intent.putExtra("key_id", info[0].id)
                setResult(Activity.RESULT_OK, intent)
                finish()
            } ?: showToast(R.string.failure_delete_message_status)
        })
    }

    private fun initMessageInfo() {
        intent.extras!!.let {
            // A missing key gives -1, and when that matches neither open type nothing is loaded or
            // shown.
            val openType = it.getInt("key_open_type", -1)
            if (openType == MessageOpenType.NOTICE.type) {
                val content = it.getString("key_content", "")
                if (content.isNotEmpty()) {
                    mViewModel.loadMessage(content)
                }
            } else if (openType == MessageOpenType.LIST.type) {
                val content = it.getString("key_content", "")
                if (content.isNotEmpty()) {
                    messageInfo = Gson().fromJson<MessageInfo>(content, MessageInfo::class.java)
                    displayMessage(messageInfo!!)
                }
            }
        }
    }

    private fun displayMessage(messageInfo: MessageInfo) {
        this.messageInfo = messageInfo
        setTitleText(R.id.title_text, messageInfo.title)
        loadMessageFragment()
    }

    private fun loadMessageFragment() {
        // Type 1 gives the filter view, 2 the fault view and 3 the activity view. Any other type,
        // or no message at all, leaves messageFragment null and the container unchanged.
        messageFragment = when (messageInfo?.type) {
            1 -> {
                MessageFilterFragment()
            }
            2 -> {
                MessageFaultFragment()
            }
            3 -> {
                MessageActiveFragment()
            }
            else -> null
        }

        messageFragment?.let {
            val bundle = Bundle()
            // The fragment receives the same message serialised back to JSON under key_content.
            bundle.putString("key_content", Gson().toJson(messageInfo, MessageInfo::class.java))
            it.arguments = bundle

            val transaction = supportFragmentManager.beginTransaction()
            // replace removes any fragment already in the container, so displaying a message again
            // swaps the fragment rather than stacking a new one.
            transaction.replace(R.id.container_layout, it)
            transaction.commit()
        }
    }

    override fun performFunction() {
        // Nothing is deleted while no message has been displayed.
        messageInfo?.let {
            mViewModel.deleteMessage(listOf(it))
        }
    }

}
