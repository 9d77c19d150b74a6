/*
 * Keeps a list of image URL strings and shows each one in a RecyclerView row through the
 * item_single_image data binding. The list can be replaced as a whole or added to at the end, and
 * each change sends the matching notify call. Taps go to the optional itemClickCallback with the
 * row's position and string.
 */
package com.galdarix.healthywater.ui.adapter

import android.annotation.SuppressLint
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.galdarix.healthywater.R
import com.norroro.archs.view.IItemIndexedCallback
import com.norroro.archs.view.ISingleClickListener
import com.norroro.databinding2.ItemSingleImageBinding

class SingeImageAdapter : RecyclerView.Adapter<SingeImageAdapter.ViewHolder>() {
    class ViewHolder(val binding: ItemSingleImageBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * If this stays null, taps do nothing because of the safe call in the click handler.
     */
    var itemClickCallback: IItemIndexedCallback<String>? = null
    /**
     *  数据源
     */
    private val listSource = mutableListOf<String>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The row is not attached to the parent here, because RecyclerView attaches it itself.
        val dataBind = DataBindingUtil.inflate<ViewDataBinding>(
                LayoutInflater.from(parent.context),
                R.layout.item_single_image,
                parent,
                false) as ItemSingleImageBinding
        return ViewHolder(dataBind)
    }

    /**
     *  刷新数据
     */
    fun refreshData( list: List<String>) {
        if (!listSource.isEmpty()) {
            listSource.clear()
        }
        listSource.addAll(list)
        // A full replacement has no ranges to report, so the whole list is redrawn.
        notifyDataSetChanged()
    }

    /**
     *  为底部追加数据
     */
    fun addData(list: List<String>) {
        // The old size is the first new index: with 3 items and 2 appended, the insert starts at 3
        // with a count of 2.
        val begL = listSource.size
        val appL = list.size
        listSource.addAll(list)
        notifyItemRangeInserted(begL, appL)
    }

    /**
     *  追加一个数据
     */
    fun addData(imageUrl: String) {
        val begL = listSource.size
        listSource.add(imageUrl)
        notifyItemInserted(begL)
    }

    /**
     *  获取listview的条目数目
     */
    override fun getItemCount() = listSource.size

    /**
     *  绑定到item View
     */
    override fun onBindViewHolder(holder: ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        val binding = holder.binding
        binding.setItem(listSource[position])
        // Binding right away means the row shows its URL before it is laid out.
        binding.executePendingBindings()
        //点击事件
        binding.root.setOnClickListener(object : ISingleClickListener {
            override fun accept(view: View?) {
                // The position is the one captured at bind time, and the string is read from the
                // list when the tap happens.
                itemClickCallback?.onItemClick(position, listSource[position])
            }
        })
    }
}
