/*
 * Shows an activity-type message in the detail screen. Tapping the title opens the message's
 * activity page in CustomWebActivity, using the title and URL of the MessageInfo held by the
 * hosting MessageDetailActivity.
 */
package com.galdarix.healthywater.ui.message

import android.content.Intent
import com.galdarix.healthywater.R
import com.galdarix.healthywater.ui.web.CustomWebActivity
import com.norroro.binding.FragmentMessageActiveBinding

class MessageActiveFragment : MessageFragment<FragmentMessageActiveBinding>() {

    override fun getLayoutId(): Int = R.layout.fragment_message_active

    override fun setListener() {
        super.setListener()
        mBinding.titleText.setOnClickListener {
            val hostActivity = activity
            // Taps do nothing when the fragment has no host, when the host is another activity, or
            // when the host has no message yet.
            if (hostActivity != null && hostActivity is MessageDetailActivity) {
                hostActivity.messageInfo?.let { info ->
                    val intent = Intent(context!!, CustomWebActivity::class.java)
                    intent.putExtra("key_title", info.title) //活动主题
                    intent.putExtra("key_url", info.activityUrl)
                    startActivity(intent)
                }
            }
        }
    }

}
