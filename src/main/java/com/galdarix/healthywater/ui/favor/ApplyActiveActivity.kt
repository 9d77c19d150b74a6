/*
 * Collects an event sign-up. The event's title is shown as the form's hint, and the submit button
 * sends the seven text fields, plus the event id, to ActiveViewModel.applyActive as one map. The
 * observer of applyActiveLiveData then decides whether the form closes. Only an answer whose
 * result is true notifies other screens through LiveEventBus and closes the form.
 */
package com.galdarix.healthywater.ui.favor

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.view.View
import com.galdarix.healthywater.R
import com.galdarix.healthywater.viewmodel.ActiveViewModel
import com.norroro.archs.base.BaseVmActivity
import com.norroro.archs.bus.LiveEventBus
import com.norroro.archs.view.ISingleClickListener
import com.norroro.databinding.ApplyActiveBinding

/**
 * The sign-up form of one event (its title in "key_content", its id in "key_id"). An accepted
 * sign-up is posted as true on "key_bus_apply_active" and closes the form.
 */
class ApplyActiveActivity : BaseVmActivity<ApplyActiveBinding, ActiveViewModel>() {

    override fun getLayoutId() = R.layout.activity_apply_active

    override fun initViewModel(): ActiveViewModel = ViewModelProviders.of(this)[ActiveViewModel::class.java]

    override fun initView() {
        super.initView()
        bindBackButton(R.id.back_image)
        setTitleResource(R.id.title_text, R.string.apply_active)
        // extras may be null; the hint then stays empty rather than failing.
        mBinding.submitHint.text = intent.extras?.getString("key_content")
    }

    override fun setListener() {
        super.setListener()
        // The listener wraps submit, so every accepted tap sends one request.
        mBinding.submitButton.setOnClickListener(object : ISingleClickListener {
            override fun accept(view: View?) {
                submit()
            }
        })
    }

    override fun subscribeObserve() {
        super.subscribeObserve()
        mViewModel.applyActiveLiveData.observe(this, Observer {
            // A null answer or a false result leaves the form open with its input intact, so the
            // user can submit again.
            if (it != null && it.result) {
                // Other screens learn of the sign-up only through this bus key, and only when the
                // backend accepted it.
                LiveEventBus.get().with("key_bus_apply_active", Boolean::class.java).postValue(true)
                killSelf()
            }
        })
    }

    /** The fields by their layout ids (the binding's field names are another screen's). */
    private fun submit() {
        mBinding.apply {
            // Without a key_id extra the id is sent as an empty string. Fields left blank are sent
            // as empty strings, not left out of the map.
            mViewModel.applyActive(mapOf(
                "id" to (intent.extras?.getString("key_id") ?: ""),
                "name" to costEdit.text.toString(),
                "phone" to peopleEdit.text.toString(),
                "location" to placeEdit.text.toString(),
                "contactName" to titleEdit.text.toString(),
                "contactPhone" to contactEdit.text.toString(),
                "remark" to durationEdit.text.toString()))
        }
    }
}
