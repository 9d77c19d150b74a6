/*
 * Shows a two-button confirmation dialog whose title, message and button labels travel in the
 * fragment's argument Bundle, while its tap handlers are plain properties the caller sets. obtain
 * builds the fragment and fills the Bundle, and onCreate copies it into private fields through
 * readArguments. onCreateView then writes those fields into the inflated layout and wires the
 * handlers. onStart makes the dialog ignore back presses and outside taps, sizes it to 80% of the
 * screen width and clears the window background. The close image and the cancel label both run
 * cancelCallback, and the confirm label runs confirmCallback.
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
import com.norroro.databinding.tipdialog.FragmentTipBiDialogBinding

class TipBiDialogFragment : DialogFragment() {

    private var title: String? = null
    private var content: String? = null
    private var cancelText: String? = null
    private var confirmText: String? = null

    /**
     * Held only in memory, not in the Bundle, so they must be set on each instance before it is
     * shown; if the system recreates the fragment they are null and taps do nothing. No handler
     * here dismisses the dialog, so closing it is left to these callbacks or the caller.
     */
    var cancelCallback: IFuncView? = null
    var confirmCallback: IFuncView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs before onCreateView, so the fields are already filled when the views read them.
        readArguments()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding: FragmentTipBiDialogBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_tip_bi_dialog, container, false)

        binding.titleText.text = title
        binding.contentText.text = content
        binding.cancelText.text = cancelText
        binding.confirmText.text = confirmText

        // The close image shares the cancel action, so both ways out give the caller the same
        // signal.
        binding.widgetImage.setOnClickListener(object : ISingleClickListener {
            override fun accept(view: View?) {
                cancelCallback?.doFunc()
            }
        })
        binding.cancelText.setOnClickListener(object : ISingleClickListener {
            override fun accept(view: View?) {
                cancelCallback?.doFunc()
            }
        })
        binding.confirmText.setOnClickListener(object : ISingleClickListener {
            override fun accept(view: View?) {
                confirmCallback?.doFunc()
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
                // For example, a 1080-pixel-wide display gives 864; toInt drops any fraction.
                width = (dm.widthPixels * 0.8).toInt()
            }
            this.attributes = wlp
            // A transparent window background means only the inflated layout is drawn, not the
            // window's default background.
            this.setBackgroundDrawable(ColorDrawable(ActivityCompat.getColor(activity!!, android.R.color.transparent)))
        }
    }

    private fun readArguments() {
        // With no Bundle, the fields stay null; a missing key also yields null, and the matching
        // text view shows empty.
        arguments?.let {
            title = it.getString("key_title")
            content = it.getString("key_content")
            cancelText = it.getString("key_cancel")
            confirmText = it.getString("key_confirm")
        }
    }

    companion object {
        /**
         * These keys must match the ones readArguments reads.
         */
        fun obtain(title: String, content: String, cancel: String, confirm: String): TipBiDialogFragment {
            val fragment = TipBiDialogFragment()
            val bundle = Bundle()
            bundle.putString("key_title", title)
            bundle.putString("key_content", content)
            bundle.putString("key_cancel", cancel)
            bundle.putString("key_confirm", confirm)
            fragment.arguments = bundle

            return fragment
        }

        /**
         * Uses the application's cancel and confirm strings as the button labels.
         */
        fun obtain(title: String, content: String): TipBiDialogFragment {
            val cancelText = HealthApplication.instance.getString(R.string.cancel)
            val confirmText = HealthApplication.instance.getString(R.string.confirm)
            return obtain(title, content, cancelText, confirmText)
        }
    }

}
