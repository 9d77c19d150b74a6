/*
 * Wraps AlertDialog.Builder so callers can pass View.OnClickListener instead of dialog listeners.
 * Most buttons go through button(), which turns the dialog and the which-button pair into the
 * tapped Button view. The input dialog's positive button instead reads the EditText at tap time
 * and passes the text to the callback. The dialogs are only created here, and the caller must show
 * them.
 */
package com.galdarix.healthywater.widget

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.support.annotation.StringRes
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.EditText
import com.galdarix.healthywater.R

/**
 * The older screens' dialogs: a confirm dialog, an input dialog and a
 * hint with one button. A button's listener gets the button that was tapped.
 */
class ConfirmDialogBuilder(private val context: Context) {

    interface InputCallback {
        fun onInput(content: String?)
    }

    /**
     * The cast holds because every dialog here comes from the support AlertDialog.Builder. A null
     * listener means the tap only dismisses the dialog.
     */
    private fun button(listener: View.OnClickListener?) = DialogInterface.OnClickListener { dialog, which ->
        listener?.onClick((dialog as AlertDialog).getButton(which))
    }

    fun create(@StringRes title: Int, @StringRes message: Int, @StringRes ok: Int, @StringRes cancel: Int,
               okListener: View.OnClickListener?, cancelListener: View.OnClickListener?): Dialog =
        AlertDialog.Builder(context).setTitle(title).setMessage(message)
            .setPositiveButton(ok, button(okListener)).setNegativeButton(cancel, button(cancelListener)).create()

    fun createInputDialog(title: String?, content: String?, ok: String?, cancel: String?,
                          callback: InputCallback?, cancelListener: View.OnClickListener?): Dialog {
        // A new field is made for each dialog and captured by the positive-button lambda, so the
        // callback gets whatever text the user left in it; content only prefills it.
        val input = EditText(context)
        input.setText(content)
        return AlertDialog.Builder(context).setTitle(title).setView(input)
            .setPositiveButton(ok) { _, _ -> callback?.onInput(input.text.toString()) }
            .setNegativeButton(cancel, button(cancelListener)).create()
    }

    fun createHintDialog(title: String?, message: String?, ok: String?, okListener: View.OnClickListener?): Dialog =
        AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton(ok, button(okListener)).create()

    /** The hint the older control screen shows for an offline device: what to check, one button. */
    fun create(): Dialog = createHintDialog(context.getString(R.string.tip_off_line),
        context.getString(R.string.device_offline_hint), context.getString(R.string.string_confirm), null)
}
