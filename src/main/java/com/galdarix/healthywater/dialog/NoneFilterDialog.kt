/*
 * A dialog that cannot be cancelled and offers three choices: close it, open MineServiceActivity,
 * or open the phone dialer with a help number filled in. onCreateView binds the close image and
 * the two text views, then wires their click listeners. onStart sets the window width to 75% of
 * the screen width with a height that wraps its content, and turns off cancelling. Each choice
 * dismisses the dialog before it acts.
 */
package com.galdarix.healthywater.dialog

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.galdarix.healthywater.R
import com.galdarix.healthywater.ui.service.MineServiceActivity

class NoneFilterDialog : DialogFragment() {
    lateinit var cancelImage: ImageView
    lateinit var serviceText: TextView
    lateinit var touchServiceText: TextView

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_none_filter_dialog, container, false)
        cancelImage = view.findViewById<ImageView>(R.id.cancel_image)!!
        serviceText = view.findViewById<TextView>(R.id.service_text)!!
        touchServiceText = view.findViewById<TextView>(R.id.touch_service_text)!!
        setListener()
        return view
    }

    override fun onStart() {
        super.onStart()
        if (dialog != null) {
            val dm = DisplayMetrics()
            activity!!.windowManager.defaultDisplay.getMetrics(dm)
            val window = dialog!!.window
            if (window != null) {
                // On a 1080px-wide screen the width is 810px.
                window.setLayout((dm.widthPixels * 0.75).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }
        // The back key and a tap outside do not close the dialog, so only the three click handlers
        // can dismiss it.
        dialog!!.setCancelable(false)
        dialog!!.setCanceledOnTouchOutside(false)
    }

    private fun setListener() {
        cancelImage.setOnClickListener { dismiss() }

        serviceText.setOnClickListener {
            dismiss()
            val intent = Intent(activity, MineServiceActivity::class.java)
            startActivity(intent)
        }

        touchServiceText.setOnClickListener {
            dismiss()
            callTouchService()
        }
    }

    private fun callTouchService() {
        val phone = getString(R.string.help_contact_phone_bi)

        // ACTION_DIAL only opens the dialer with the number filled in. It does not place the call,
        // so the user still has to confirm it.
        val intent = Intent(Intent.ACTION_DIAL)
        val data = Uri.parse("tel:$phone")
        intent.data = data
        startActivity(intent)
    }
}
