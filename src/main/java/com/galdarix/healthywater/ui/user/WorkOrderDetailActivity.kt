/*
 * Shows the details of one service work order. onCreate picks the source from the "mark" extra.
 * With "0" it fetches the order by appointment id through ServiceRepository off the main thread;
 * with "1" it takes a ServiceOrderInfo passed in as a parcelable. Both paths end in
 * bindOrderDetails, which writes the order fields into lazily found TextViews and maps the service
 * type, status and brand codes to display names. orderFilterInfo is the state shared between
 * loading and binding.
 */
package com.galdarix.healthywater.ui.user

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import com.galdarix.healthywater.R
import com.galdarix.healthywater.base.BaseActivity
import com.galdarix.healthywater.data.bean.BrandName
import com.galdarix.healthywater.data.ServiceOrderInfo
import com.galdarix.healthywater.data.bean.OrderStatus
import com.galdarix.healthywater.data.bean.ServiceType
import com.galdarix.healthywater.repository.ServiceRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class WorkOrderDetailActivity : BaseActivity() {


    /**
     * Collects the subscription of the order query started in loadWorkOrderDetail.
     */
    private var compositeDisposable = CompositeDisposable()
    /**
     * Starts as an empty ServiceOrderInfo and is replaced by either the fetched or the passed-in
     * order before binding.
     */
    private var orderFilterInfo = ServiceOrderInfo()
    /**
     * These views are found on first access, so they must not be read before setContentView in
     * onCreate; the !! turns a missing id into an immediate failure.
     */
    private val tv_order_num1 by lazy { findViewById<TextView>(R.id.tv_order_num1)!! }
    private val tv_order_status1 by lazy { findViewById<TextView>(R.id.tv_order_status1)!! }
    private val tv_appointment_time1 by lazy { findViewById<TextView>(R.id.tv_appointment_time1)!! }
    private val tv_defalut_type1 by lazy { findViewById<TextView>(R.id.tv_defalut_type1)!! }
    private val tv_contact1 by lazy { findViewById<TextView>(R.id.tv_contact1)!! }
    private val tv_contact_phone by lazy { findViewById<TextView>(R.id.tv_contact_phone)!! }
    private val tv_order_now_time by lazy { findViewById<TextView>(R.id.tv_order_now_time)!! }
    private val tv_address1 by lazy { findViewById<TextView>(R.id.tv_address1)!! }
    private val tv_address2 by lazy { findViewById<TextView>(R.id.tv_address2)!! }
    private val tv_brand by lazy { findViewById<TextView>(R.id.tv_brand)!! }
    private val tv_description by lazy { findViewById<TextView>(R.id.tv_description)!! }
    private val tv_type_num by lazy { findViewById<TextView>(R.id.tv_type_num)!! }
    /**
     * Only set on the mark "0" path, where it is the query key.
     */
    private var appointmentId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_work_order)

        var mark: String? = intent.getStringExtra("mark")
        // Any other mark, including a missing extra, binds nothing and leaves the layout's default
        // texts.
        if(mark == "0"){
            // A missing appiontId extra throws here because of the !!.
            appointmentId = intent.getStringExtra("appiontId")!!
            showLoading()
            loadWorkOrderDetail()
        }
        else if(mark == "1"){
            // A missing or unparcelable mOrderList extra throws here because of the !!.
            orderFilterInfo = intent.getParcelableExtra<ServiceOrderInfo>("mOrderList")!!
            bindOrderDetails()
        }
    }

    private  fun loadWorkOrderDetail(){
        // subscribeOn runs the query on the IO scheduler, while observeOn delivers both callbacks
        // on the main thread, which the view updates and the Toast require.
        compositeDisposable.add(
                ServiceRepository().querySpecifyOrder(this.appointmentId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(
                                { result ->
                                    hideLoading()
                                    // The result must be stored before binding, because
                                    // bindOrderDetails reads only orderFilterInfo.
                                    orderFilterInfo = result
                                    bindOrderDetails()
                                },
                                { throwable ->
                                    hideLoading()
                                    // On failure the loading indicator is still hidden, and the
                                    // fields keep their layout defaults; the error is shown only
                                    // as a toast.
                                    Toast.makeText(this, R.string.error_toast, Toast.LENGTH_LONG).show()
                                }))


    }

    /**
     * Adds the title and back action to the root view built by the base class; action_title and
     * left_icon must exist in that view or the !! throws.
     */
    override fun createView(inflater: LayoutInflater, parent: ViewGroup?): View {
        val rootView = super.createView(inflater, parent)
        rootView.findViewById<TextView>(R.id.action_title)!!.text = getString(R.string.user_work_order_detail)
        rootView.findViewById<ImageButton>(R.id.left_icon)!!.setOnClickListener { onBackPressed() }
        return rootView
    }

     fun bindOrderDetails() {
        tv_order_num1.setText(orderFilterInfo.id)
        // The raw status code is written first and replaced below only when it equals one of five
        // OrderStatus codes, so an unknown code stays visible as it is.
        tv_order_status1.setText(orderFilterInfo.status)
        tv_appointment_time1.setText(orderFilterInfo.appointmentTime)

        // service_type
        val serviceType: String? = orderFilterInfo.serviceType
        // Service type codes are compared as strings; an unmatched type leaves tv_defalut_type1
        // with whatever it showed before.
        if (serviceType == ServiceType.INSTALL.typeNum){
            tv_defalut_type1.setText(ServiceType.INSTALL.typeName)
        }else if (serviceType == ServiceType.MAINTAIN.typeNum){
            tv_defalut_type1.setText(ServiceType.MAINTAIN.typeName)
        }else if (serviceType == ServiceType.REPLACEFILTER.typeNum){
            tv_defalut_type1.setText(ServiceType.REPLACEFILTER.typeName)
        }else if (serviceType == ServiceType.WARRANTYEXTENSION.typeNum){
            tv_defalut_type1.setText(ServiceType.WARRANTYEXTENSION.typeName)
        }

        val status: String? = orderFilterInfo.status
        if (status == OrderStatus.BOOKING_SUCCESS.code){
            tv_order_status1.setText(OrderStatus.BOOKING_SUCCESS.status)}
        else if (status == OrderStatus.RECEIVED_ORDER.code){
            tv_order_status1.setText(OrderStatus.RECEIVED_ORDER.status)}
        else if (status == OrderStatus.SERVICING.code){
            tv_order_status1.setText(OrderStatus.SERVICING.status)}
        else if (status == OrderStatus.FINISHED.code){
            tv_order_status1.setText(OrderStatus.FINISHED.status)}
        else if (status == OrderStatus.STRONGKNOT.code){
            tv_order_status1.setText(OrderStatus.STRONGKNOT.status)
        }

        tv_contact1.setText(orderFilterInfo.customerName)
        tv_contact_phone.setText(orderFilterInfo.phone)
        tv_order_now_time.setText(orderFilterInfo.createdAt)
        // Province, city and district are joined with no separator, so the parts "A", "B" and "C"
        // show as "ABC".
        tv_address1.setText(orderFilterInfo.province+orderFilterInfo.city+orderFilterInfo.district)
        tv_address2.setText(orderFilterInfo.address)

        //brand
        val brandId: String? = orderFilterInfo.brandId
        // Only two brand ids map to names; any other brandId leaves tv_brand unchanged.
        if (brandId == BrandName.HAIER.brandId){
            tv_brand.setText(BrandName.HAIER.brandName)}
        else if(brandId == BrandName.HAIERSHITELAOSI.brandId){
            tv_brand.setText(BrandName.HAIERSHITELAOSI.brandName)
        }
        tv_description.setText(orderFilterInfo.description)
        // The type is shown as stored, with no mapping to a display name.
        tv_type_num.setText(orderFilterInfo.type)
    }
}
