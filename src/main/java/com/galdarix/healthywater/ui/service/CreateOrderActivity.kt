/*
 * Fills the booking form mostly from pickers. The display names go into CreateOrderViewModel's
 * observable fields for the layout, and the codes the request needs (service type number and brand
 * id) are kept in this activity. The model list depends on the brand, so choosing a brand clears
 * the model, and the model picker needs a brand first. RegionViewModel supplies the address
 * region. Submit checks that every row is filled, sends one ReqOneKeyReservation, and the returned
 * order id opens ServiceOrderDetailActivity in place of this form.
 */
package com.galdarix.healthywater.ui.service

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import com.galdarix.healthywater.R
import com.galdarix.healthywater.data.bean.ReqOneKeyReservation
import com.galdarix.healthywater.data.bean.ServiceType
import com.galdarix.healthywater.global.UserConstant
import com.galdarix.healthywater.viewmodel.RegionViewModel
import com.norroro.archs.base.BaseVmActivity
import com.norroro.databinding.ActivityCreateOrderBinding
import java.util.Calendar
import java.util.Locale

/**
 * One-key booking: the form's rows are picked from lists (service type, brand, the brand's models,
 * region, date, time bucket); submitting sends the reservation and, once its id comes back, opens
 * the booked order.
 */
class CreateOrderActivity : BaseVmActivity<ActivityCreateOrderBinding, CreateOrderViewModel>(), Presenter {

    /**
     * Set in initView, which runs before loadRemoteSource and before any tap.
     */
    private lateinit var regionViewModel: RegionViewModel
    /**
     * The service type's code; the field on screen holds only its name. Null means none picked
     * yet.
     */
    private var serviceTypeNum: String? = null
    /**
     * The picked brand's id. Null blocks the model picker and submit.
     */
    private var brandId: String? = null

    override fun getLayoutId(): Int = R.layout.activity_create_order

    override fun initViewModel(): CreateOrderViewModel =
        ViewModelProviders.of(this).get(CreateOrderViewModel::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTransparentStatusBar()
    }

    override fun initView() {
        super.initView()
        bindBackButton(R.id.back_image)
        setTitleResource(R.id.title_text, R.string.add_order)
        // The region view model is taken from the same provider, so it is shared for this
        // activity's lifetime.
        regionViewModel = ViewModelProviders.of(this).get(RegionViewModel::class.java)
        regionViewModel.initActivityWeak(this)
        mBinding.presenter = this
        mBinding.createOrderViewModel = mViewModel
        mBinding.regionViewModel = regionViewModel
    }

    override fun subscribeObserve() {
        super.subscribeObserve()
        mViewModel.modelLiveData.observe(this, Observer { models ->
            val names = models.orEmpty().map { it.modelName ?: "" }.toTypedArray()
            // Every answer of queryModelByBrand opens a fresh picker. A null list opens an empty
            // one, and a model without a name shows as an empty line.
            AlertDialog.Builder(this).setItems(names) { _, which -> mViewModel.modelType.set(names[which]) }.show()
        })
        mViewModel.orderIdLiveData.observe(this, Observer { id ->
            launchActivity(ServiceOrderDetailActivity::class.java, Bundle().apply {
                putInt("key_type", 1)
                putString("key_content", id)
            })
            // finish removes the form, so back from the detail does not return to a filled form.
            finish()
        })
    }

    override fun loadRemoteSource() {
        regionViewModel.queryLocalRegions()
    }

    override fun onServiceTypeClick() {
        val types = ServiceType.values()
        AlertDialog.Builder(this).setItems(types.map { it.typeName }.toTypedArray()) { _, which ->
            serviceTypeNum = types[which].typeNum
            // The index into values() keeps the name and the code of the same constant together.
            mViewModel.serviceType.set(types[which].typeName)
        }.show()
    }

    override fun onDeviceBandClick() {
        val names = resources.getStringArray(R.array.service_brand_names)
        // The two arrays pair by index, so names[i] and ids[i] must describe the same brand; a
        // shorter ids array would fail on the extra names.
        val ids = resources.getStringArray(R.array.service_brand_ids)
        AlertDialog.Builder(this).setItems(names) { _, which ->
            brandId = ids[which]
            mViewModel.brandType.set(names[which])
            // The model chosen before belonged to the previous brand, so it is cleared and has to
            // be picked again.
            mViewModel.modelType.set(null)
        }.show()
    }

    override fun onDeviceModelClick() {
        val brand = brandId
        // With no brand chosen, the models are not queried, and a toast asks for a brand instead.
        if (brand == null) showToast(R.string.hint_device_band) else mViewModel.queryModelByBrand(brand)
    }

    override fun onUserAddressClick() {
        regionViewModel.launchRegionPick()
    }

    override fun onExpectServiceDateClick() {
        val now = Calendar.getInstance()
        // DatePickerDialog counts months from 0, so month 0 is written as 01. The year is padded
        // to four digits and the month and day to two. The picker opens on today.
        DatePickerDialog(this, { _, year, month, day ->
            mViewModel.serviceDate.set(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day))
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show()
    }

    override fun onExpectServiceBucketClick() {
        val buckets = resources.getStringArray(R.array.service_buckets)
        AlertDialog.Builder(this).setItems(buckets) { _, which -> mViewModel.serviceBucket.set(buckets[which]) }.show()
    }

    override fun onSubmitClick() {
        val name = mBinding.contactNameValueText.text.toString()
        val phone = mBinding.contactPhoneValueText.text.toString()
        val address = mBinding.addressDetailValueText.text.toString()
        // Every row is required. An empty areaCode means no region was picked, and the text fields
        // count as empty only when they have no characters at all.
        if (serviceTypeNum == null || brandId == null || mViewModel.modelType.get().isNullOrEmpty()
            || regionViewModel.areaCode.isEmpty() || mViewModel.serviceDate.get().isNullOrEmpty()
            || mViewModel.serviceBucket.get().isNullOrEmpty() || name.isEmpty() || phone.isEmpty() || address.isEmpty()) {
            showToast(R.string.create_order_incomplete)
            return
        }
        // The arguments are positional and must follow ReqOneKeyReservation's parameter order. The
        // last phone comes from the cached user info, not from the form.
        mViewModel.perfromSubmitOrder(ReqOneKeyReservation(serviceTypeNum, brandId, mViewModel.modelType.get(),
            regionViewModel.province, regionViewModel.city, regionViewModel.area, address, regionViewModel.areaCode,
            name, null, phone, mViewModel.serviceDate.get(), mViewModel.serviceBucket.get(), null,
            UserConstant.userInfo.phone, null))
    }
}
