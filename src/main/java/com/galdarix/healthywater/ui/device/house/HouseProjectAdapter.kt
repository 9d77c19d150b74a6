/*
 * Shows house projects as checkbox rows and collects the ones the user newly marks for binding.
 * refreshData replaces the project list and remembers which projects arrived already bound (isBind
 * == 1); those rows render checked and disabled. On other rows, checkbox changes write isBind on
 * the bean itself and add it to or remove it from listSelect, which getSelectList hands out.
 * performSelectAll does the same for every unbound project at once. updateBindUI keeps the status
 * label's text, background and colour in step with the bind state.
 */
package com.galdarix.healthywater.ui.device.house

import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.support.v4.app.ActivityCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.galdarix.healthywater.R
import com.galdarix.healthywater.app.HealthApplication
import com.galdarix.healthywater.data.project.HouseProjectBean
import com.norroro.databinding2.ItemHouseProjectBindBinding

class HouseProjectAdapter : RecyclerView.Adapter<HouseProjectAdapter.ViewHolder>() {
    private val listProject = mutableListOf<HouseProjectBean>()

    //已绑定的
    private val listHasSelected = mutableListOf<HouseProjectBean>()

    //用户操作之后选中的
    private val listSelect = mutableListOf<HouseProjectBean>()


    override fun onCreateViewHolder(parent: ViewGroup, type: Int): ViewHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_house_project_bind,
            parent, false
        )
        return ViewHolder(binding as ItemHouseProjectBindBinding)
    }

    override fun getItemCount(): Int = listProject.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val project = listProject[position]
        // Read before the listener is attached, so the row draws the bean's current state; after
        // performSelectAll, for example, every project has isBind 1 and redraws checked.
        val bound = project.isBind == 1
        val binding = holder.binding
        //先移除旧的监听，避免复用时触发上一个条目的回调
        binding.checkBox.setOnCheckedChangeListener(null)
        //如果已有绑定的则默认选中并且不允许解绑
        if (listHasSelected.contains(project)) {
            binding.checkBox.apply {
                isEnabled = false
                isChecked = true
            }
        } else {
            binding.checkBox.apply {
                isEnabled = true
                // The checkbox mirrors project.isBind, which the listener below updates, so a
                // recycled row redraws the user's last choice.
                isChecked = bound
            }
        }
        binding.noValueText.text = project.conNo
        binding.progressText.text =
            HealthApplication.instance.getString(R.string.project_progress_bi, project.status)
        // The label follows isBind rather than the enabled state; already-bound rows have isBind
        // 1, so they also get the bound style.
        updateBindUI(bound, holder.binding.statusText)
        // The listener captures this row's bean, and the contains checks keep a bean from entering
        // listSelect twice when it is checked again.
        binding.checkBox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                //选中的时候
                if (!listSelect.contains(project)) {
                    project.isBind = 1
                    listSelect.add(project)
                }
            } else {
                //当前取消
                if (listSelect.contains(project)) {
                    project.isBind = 0
                    listSelect.remove(project)
                }
            }
            updateBindUI(isChecked, holder.binding.statusText)
        }
    }

    private fun updateBindUI(isBind: Boolean, statusText: TextView) {
        val bgRef =
            if (isBind) R.drawable.shape_18_ddf5e8
            else R.drawable.shape_18_fbf0ec
        val textColorRef =
            if (isBind) R.color.color_1cc367 else R.color.color_ff7145
        statusText.setText(
            if (isBind) R.string.has_bind else R.string.none_bind
        )
        statusText.background = ActivityCompat.getDrawable(HealthApplication.instance, bgRef)
        statusText.setTextColor(ActivityCompat.getColor(HealthApplication.instance, textColorRef))
    }

    fun refreshData(list: List<HouseProjectBean>?) {
        if (listProject.isNotEmpty()) {
            listProject.clear()
        }
        // listSelect is left as it is here, so choices made before a refresh stay in the
        // selection.
        if (listHasSelected.isNotEmpty()) {
            listHasSelected.clear()
        }
        if (list != null && list.isNotEmpty()) {
            listProject.addAll(list)
            // A snapshot of the initially bound projects; later user changes to isBind never move
            // beans into this list.
            listHasSelected.addAll(list.filter { it.isBind == 1 })
        }
        notifyDataSetChanged()
    }

    /**
     * Returns the adapter's own list, so later checkbox changes show up through the same
     * reference.
     */
    fun getSelectList(): List<HouseProjectBean> = listSelect

    fun performSelectAll() {
        // Only unbound projects are changed, so already-bound ones never enter listSelect; the
        // redraw then shows them checked because onBindViewHolder reads isBind.
        for (b in listProject.filter { it.isBind == 0 }) {
            b.isBind = 1
            if (!listSelect.contains(b)) {
                listSelect.add(b)
            }
        }

        notifyDataSetChanged()
    }


    class ViewHolder(binding: ItemHouseProjectBindBinding) : RecyclerView.ViewHolder(binding.root) {
        val binding: ItemHouseProjectBindBinding

        init {
            this.binding = binding
        }

    }

}
