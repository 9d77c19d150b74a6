/*
 * Lists house projects as progress rows followed by one trailing "add" row, and routes taps on
 * either kind to callbacks set by the caller. refreshData copies the given list and always appends
 * a fresh HouseProjectBean as the last row. getItemViewType picks the row kind from the bean's id,
 * and onCreateViewHolder inflates the matching layout. onBindViewHolder then dispatches on the
 * holder's class. Project rows report their bean through projectClickCallback, while the add row
 * reports the clicked view through addClickCallback.
 */
package com.galdarix.healthywater.ui.device.house

import android.databinding.DataBindingUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import com.galdarix.healthywater.R
import com.galdarix.healthywater.app.HealthApplication
import com.galdarix.healthywater.data.project.HouseBuildingItemEnum
import com.galdarix.healthywater.data.project.HouseProjectBean
import com.norroro.databinding2.HouseAddItemBinding
import com.norroro.databinding2.HouseBuildingItemBindingImpl
import com.norroro.archs.view.IItemCallback
import com.norroro.archs.view.ISingleClickListener

class HouseProjectBuildingAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val listProject = mutableListOf<HouseProjectBean>()
    /**
     * Both callbacks are nullable, and a tap does nothing while the matching one is unset.
     */
    var addClickCallback: IItemCallback<View?>? = null
    var projectClickCallback: IItemCallback<HouseProjectBean>? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        val rv = if (viewType == HouseBuildingItemEnum.ADD.value) {
            AddViewHolder(DataBindingUtil.inflate(inflater, R.layout.item_house_add, parent, false))
        } else if (viewType == HouseBuildingItemEnum.PROJECT.value) {
            BuildingViewHolder(
                DataBindingUtil.inflate(
                    inflater,
                    R.layout.item_house_building,
                    parent,
                    false
                )
            )
        } else {
            // Any view type other than ADD or PROJECT falls back to the building layout.
            BuildingViewHolder(
                DataBindingUtil.inflate(
                    inflater,
                    R.layout.item_house_building,
                    parent,
                    false
                )
            )
        }
        return rv

    }

    override fun getItemCount(): Int = listProject.size

    override fun getItemViewType(position: Int): Int {
        // Only an id of exactly 0 yields ADD; a null id or an id such as 7 yields PROJECT.
        return if (listProject[position].id == null || listProject[position].id != 0) {
            HouseBuildingItemEnum.PROJECT.value
        } else {
            HouseBuildingItemEnum.ADD.value
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder's class, not the position, chooses the binder, so each handler only touches
        // views its own layout contains.
        if (holder is AddViewHolder) {
            handleAddUI(holder)
        } else if (holder is BuildingViewHolder) {
            handleProjectUI(holder, position)
        }

    }

    private fun handleAddUI(holder: AddViewHolder) {
        // The listener is set again on every bind, replacing the one left from the holder's
        // previous position.
        holder.binding.root.setOnClickListener(object : ISingleClickListener {
            override fun accept(view: View?) {
                addClickCallback?.onItemClick(view)
            }

        })


    }

    private fun handleProjectUI(holder: BuildingViewHolder, position: Int) {
        val b = listProject[position]
        // id 为 0 的是“添加”条目，不填充项目信息
        if (b.id != null && b.id == 0) {
            return
        }
        holder.binding.root.let { v ->
            v.findViewById<ProgressBar>(R.id.project_bar)!!.progress = b.status
            v.findViewById<TextView>(R.id.number_value_text)!!.text = b.conNo
            v.findViewById<TextView>(R.id.progress_value_text)!!.text =
                HealthApplication.instance.getString(R.string.percent_value, b.status)
            // The listener captures this bind's bean, so a recycled holder reports the project it
            // currently shows.
            v.setOnClickListener(object : ISingleClickListener {
                override fun accept(view: View?) {
                    projectClickCallback?.onItemClick(b)
                }

            })
        }
    }

    fun refreshData(list: List<HouseProjectBean>?) {
        // The old rows are cleared even when list is null or empty, which leaves only the appended
        // add row.
        if (listProject.isNotEmpty()) {
            listProject.clear()
        }
        if (list != null && list.isNotEmpty()) {
            listProject.addAll(list)
        }
        //加入一个添加条板
        listProject.add(HouseProjectBean())
        notifyDataSetChanged()
    }

    class BuildingViewHolder(binding: HouseBuildingItemBindingImpl) :
        RecyclerView.ViewHolder(binding.root) {
        val binding: HouseBuildingItemBindingImpl

        init {
            this.binding = binding

        }
    }

    class AddViewHolder(binding: HouseAddItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val binding: HouseAddItemBinding

        init {
            this.binding = binding
        }

    }
}
