/*
 * Shows a one-button notice dialog whose title, message and confirm label are passed through the
 * argument Bundle by obtain. onCreate reads them into fields, and onCreateView writes them into
 * the inflated layout. The confirm button runs confirmCallback and the close image runs
 * cancelCallback. onStart then blocks dismissal by back press or outside tap, sets the width to
 * 80% of the screen and clears the window background.
 */
package com.galdarix.healthywater.dialog

import android.databinding.DataBindingUtil
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v4.app.DialogFragment
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.galdarix.healthywater.R
import com.galdarix.healthywater.app.HealthApplication
import com.norroro.archs.view.IFuncView
import com.norroro.archs.view.ISingleClickListener
import com.norroro.databinding.tipdialog.FragmentTipSingleDialogBinding

class TipSingleDialogFragment : DialogFragment() {

    private var title: String? = null
    private var content: String? = null
    private var confirmText: String? = null

    /**
     * Set by the caller after obtain and not stored in the Bundle, so a recreated fragment has
     * both null and its taps do nothing. Neither handler dismisses the dialog itself.
     */
    var cancelCallback: IFuncView? = null
    var confirmCallback: IFuncView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        readArguments()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding: FragmentTipSingleDialogBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_tip_single_dialog, container, false)

        binding.titleText.text = title
        binding.contentText.text = content
        // This is the only button label; with no cancel text, the close image is the only way to
        // reach cancelCallback.
        binding.confirmButton.text = confirmText

        binding.confirmButton.setOnClickListener(object : ISingleClickListener {
            override fun accept(view: View?) {
                confirmCallback?.doFunc()
            }
        })
        binding.widgetImage.setOnClickListener(object : ISingleClickListener {
            override fun accept(view: View?) {
                cancelCallback?.doFunc()
            }
        })

        return binding.root
    }

    override fun onStart() {
        super.onStart()

        //点击外边和返回按钮不会消失
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)

        //设置宽度
        val dm = DisplayMetrics()
        // The !! throws if no activity is attached when onStart runs.
        activity!!.windowManager.defaultDisplay.getMetrics(dm)
        dialog.window!!.apply {
            val wlp = this.attributes.apply {
                // Eighty percent of the display width, truncated: a 720-pixel display gives 576.
                width = (dm.widthPixels * 0.8).toInt()
            }
            this.attributes = wlp
            this.setBackgroundDrawable(ColorDrawable(ActivityCompat.getColor(activity!!, android.R.color.transparent)))
        }
    }

    private fun readArguments() {
        // Without a Bundle, all three fields stay null and the texts show empty.
        arguments?.let {
            title = it.getString("key_title")
            content = it.getString("key_content")
            confirmText = it.getString("key_confirm")
        }
    }

    companion object {
        /**
         * These keys must match the ones readArguments reads; no cancel key is written for this
         * dialog.
         */
        fun obtain(title: String, content: String, confirm: String): TipSingleDialogFragment {
            val fragment = TipSingleDialogFragment()
            val bundle = Bundle()
            bundle.putString("key_title", title)
            bundle.putString("key_content", content)
            bundle.putString("key_confirm", confirm)
            fragment.arguments = bundle

            return fragment
        }

        fun obtain(title: String, content: String): TipSingleDialogFragment {
            // Falls back to the application's confirm string as the button label.
            val confirmText = HealthApplication.instance.getString(R.string.confirm)
            return obtain(title, content, confirmText)
        }
    }

}
