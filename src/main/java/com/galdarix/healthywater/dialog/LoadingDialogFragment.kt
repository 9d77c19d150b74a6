/*
 * A loading dialog that cannot be cancelled and shows an optional line of description text.
 * obtainLoadingDialog stores the description in the fragment arguments under "key_content".
 * onCreateView inflates the layout and then calls initView, which reads that value back and either
 * shows or hides the text view. onStart then sizes the window and clears its background.
 */
package com.galdarix.healthywater.dialog

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v4.app.DialogFragment
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.galdarix.healthywater.R

class LoadingDialogFragment : DialogFragment() {

    lateinit var descriptionText: TextView

    var description = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_loading, container, false)
        descriptionText = view.findViewById<TextView>(R.id.description_text)!!

        initView()

        return view
    }

    private fun initView() {
        arguments?.let {
            // Passing "" as the default means a missing key is handled the same way as an empty
            // description, so the text view is hidden.
            description = it.getString("key_content", "")
            if (description.isNotEmpty()) {
                descriptionText.visibility = View.VISIBLE
                descriptionText.text = description
            } else {
                descriptionText.visibility = View.GONE
            }
        }
    }

    override fun onStart() {
        super.onStart()
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        // 设置弹窗尺寸
        val dm = DisplayMetrics()
        activity!!.windowManager.defaultDisplay.getMetrics(dm)
        // Width and height are both taken from widthPixels, so the dialog is square. On a
        // 1080px-wide screen this gives 648 by 648.
        dialog.window!!.attributes.width = (dm.widthPixels * 0.6).toInt()
        dialog.window!!.attributes.height = (dm.widthPixels * 0.6).toInt()
        // Assigning the attributes back to the window makes it apply the new size; changing the
        // fields alone does not update the window.
        dialog.window!!.attributes = dialog.window!!.attributes

        // 设置边框透明
        dialog.window!!.setBackgroundDrawable(
            ColorDrawable(
                ActivityCompat.getColor(
                    activity!!,
                    android.R.color.transparent
                )
            )
        )
    }


    companion object {
        fun obtainLoadingDialog(description: String): LoadingDialogFragment {
            val fragment = LoadingDialogFragment()
            val bundle = Bundle()
            // This key must match the one read in initView, or the description is never shown.
            bundle.putString("key_content", description)
            fragment.arguments = bundle

            return fragment
        }
    }


}
