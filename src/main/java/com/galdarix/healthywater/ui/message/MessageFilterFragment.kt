/*
 * Shows a message screen built on MessageFragment, with a button that opens MineServiceActivity
 * and a support prompt whose phone-number part is a tappable link. initView runs the parent's
 * message binding first and then styles the prompt text. Tapping the number asks for CALL_PHONE
 * through PermissionHelper; on success the dialer opens with that number, and on refusal an error
 * message is shown.
 */
package com.galdarix.healthywater.ui.message

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.support.v4.app.ActivityCompat
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import com.galdarix.healthywater.R
import com.galdarix.healthywater.ui.service.MineServiceActivity
import com.norroro.binding.FragmentMessageFilterBinding
import com.norroro.archs.permissions.IGrantedFailure
import com.norroro.archs.permissions.IGrantedSuccess
import com.norroro.archs.permissions.PermissionHelper
import timber.log.Timber

class MessageFilterFragment : MessageFragment<FragmentMessageFilterBinding>() {


    override fun setListener() {
        super.setListener()
        mBinding.btnService.setOnClickListener {
            // context!! throws if the fragment is no longer attached when the click arrives.
            startActivity(Intent(context!!, MineServiceActivity::class.java))
        }
    }

    override fun initView() {
        super.initView()
        // Runs after super.initView, so the parent has already parsed and bound the message.
        formatServePrompt()
    }

    private fun formatServePrompt() {
        val prompt = getString(R.string.filter_support_service)
        val mobile = getString(R.string.help_contact_phone_bi)
        val service = getString(R.string.user_service_bi)
        val userAdd = getString(R.string.user_add_order)
        val spannableString = SpannableStringBuilder(prompt)
        //客服
        val servicePhone = object : ClickableSpan() {
            override fun onClick(widget: View) {
                PermissionHelper.with(this@MessageFilterFragment).request(object : IGrantedSuccess {
                    override fun onGranted() {
                        // ACTION_DIAL only opens the dialer with the number filled in; the user
                        // still places the call.
                        val intent = Intent(Intent.ACTION_DIAL)
                        val data = Uri.parse("tel:$mobile")
                        intent.data = data
                        startActivity(intent)
                    }
                }, object : IGrantedFailure {
                    override fun onGrantedFailure() {
                        showMessageRes(R.string.call_permission_error)
                    }
                }, Manifest.permission.CALL_PHONE)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Set after super so the link shows in the primary colour instead of the default
                // link colour.
                ds.color = ActivityCompat.getColor(context!!, R.color.colorPrimary)
                ds.isUnderlineText = true
            }
        }
        // Two separate instances are needed because setting the same span object again moves it
        // rather than adding a second range.
        val foregroundBlack = ForegroundColorSpan(ActivityCompat.getColor(context!!, android.R.color.black))
        val foregroundBlackMain = ForegroundColorSpan(ActivityCompat.getColor(context!!, android.R.color.black))
        // Each of these strings must occur in prompt; indexOf returns -1 otherwise, and setSpan
        // rejects a negative start. For example, if mobile is "400" at index 5, the span covers 5
        // to 8.
        val indexMobile = prompt.indexOf(mobile)
        val indexService = prompt.indexOf(service)
        val indexUserAdd = prompt.indexOf(userAdd)
        Timber.e("indexMobile: $indexMobile")
        spannableString.setSpan(servicePhone, indexMobile, indexMobile + mobile.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(foregroundBlack, indexService, indexService + service.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(foregroundBlackMain, indexUserAdd, indexUserAdd + userAdd.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        mBinding.tvSupportTeam.text = spannableString
        // Without LinkMovementMethod, taps never reach the ClickableSpan.
        mBinding.tvSupportTeam.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun getLayoutId(): Int = R.layout.fragment_message_filter

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
