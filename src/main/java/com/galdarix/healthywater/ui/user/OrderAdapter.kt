/*
 * Binds a fixed list of orders into rows and turns a tap into an activity launch that carries the
 * tapped order. The adapter keeps the list it was given, so whoever changes that list must call
 * the adapter's notify methods.
 */
package com.galdarix.healthywater.ui.user

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.galdarix.healthywater.R
import com.galdarix.healthywater.data.ServiceOrderInfo

/**
 * The rows of the older service-order list (MyServiceActivity): an
 * order's number, type and status; a tap opens it in WorkOrderDetailActivity, which reads the
 * order from "mOrderList" when "mark" is "1".
 */
class OrderAdapter(private val context: Context, private val orders: List<ServiceOrderInfo>) :
    RecyclerView.Adapter<OrderAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_my_service_order, parent, false))

    override fun getItemCount() = orders.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val order = orders[position]
        // The views are looked up on every bind, and the !! makes a layout that lacks one of these
        // ids fail here.
        holder.itemView.findViewById<TextView>(R.id.tv_order_num)!!.text = order.id
        holder.itemView.findViewById<TextView>(R.id.tv_order_type)!!.text = order.orderServiceType
        // Only the first part of orderStatus is shown.
        holder.itemView.findViewById<TextView>(R.id.tv_order_status)!!.text = order.orderStatus.first
        holder.itemView.setOnClickListener {
            // putExtra with the order compiles only because ServiceOrderInfo is Parcelable or
            // Serializable.
            context.startActivity(Intent(context, WorkOrderDetailActivity::class.java)
                .putExtra("mark", "1").putExtra("mOrderList", order))
        }
    }
}
