/*
 * Shows a fault-type message with two ways out: the helper text opens HelpCenterActivity and the
 * service button opens MineServiceActivity, each started from the fragment's context.
 */
package com.galdarix.healthywater.ui.message

import android.content.Intent
import com.galdarix.healthywater.R
import com.galdarix.healthywater.ui.help.HelpCenterActivity
import com.galdarix.healthywater.ui.service.MineServiceActivity
import com.norroro.binding.FragmentMessageFaultBinding

class MessageFaultFragment : MessageFragment<FragmentMessageFaultBinding>() {

    override fun getLayoutId(): Int = R.layout.fragment_message_fault

    override fun setListener() {
        super.setListener()

        mBinding.tvHelper.setOnClickListener {
            // context!! throws if a click arrives after the fragment has detached.
            val intent = Intent(context!!, HelpCenterActivity::class.java)
            startActivity(intent)
        }
        mBinding.btnService.setOnClickListener {
            val intent = Intent(context!!, MineServiceActivity::class.java)
            startActivity(intent)
        }
    }

}
