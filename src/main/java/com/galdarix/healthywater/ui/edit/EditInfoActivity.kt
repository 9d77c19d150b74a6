/*
 * Edits one string on a separate screen. startForResult packs the title, hint and current text as
 * extras, and initView puts them on the title and the edit field. The editor action returns the
 * edited text with RESULT_OK to the calling fragment, under the request code that fragment passed.
 */
package com.galdarix.healthywater.ui.edit

import android.app.Activity
import android.content.Intent
import android.support.v4.app.Fragment
import com.galdarix.healthywater.R
import com.norroro.archs.base.BaseActivity
import com.norroro.databinding.EditInfoBinding

/**
 * Edits one text (a device name): the caller's title, hint and current text come in; the edited
 * text goes back under "key_content" when the keyboard's action is pressed.
 */
class EditInfoActivity : BaseActivity<EditInfoBinding>() {

    override fun getLayoutId(): Int = R.layout.activity_edit_info

    override fun initView() {
        super.initView()
        title = intent.getStringExtra("key_title")
        mBinding.infoEdit.hint = intent.getStringExtra("key_hint")
        // content may be null, since startForResult accepts String?; the field then starts empty.
        mBinding.infoEdit.setText(intent.getStringExtra("key_content"))
        // Any editor action the keyboard sends submits, and returning true consumes it. Leaving by
        // back sets no result, so the caller gets RESULT_CANCELED.
        mBinding.infoEdit.setOnEditorActionListener { _, _, _ ->
            setResult(Activity.RESULT_OK, Intent().putExtra("key_content", mBinding.infoEdit.text.toString()))
            killSelf()
            true
        }
    }

    companion object {
        fun startForResult(fragment: Fragment, requestCode: Int, title: String, hint: String, content: String?) {
            val intent = Intent(fragment.context, EditInfoActivity::class.java)
                .putExtra("key_title", title)
                .putExtra("key_hint", hint)
                .putExtra("key_content", content)
            // The fragment, not its activity, starts the screen, so the result comes back to the
            // fragment's own onActivityResult.
            fragment.startActivityForResult(intent, requestCode)
        }
    }
}
