/*
 * Feeds a RecyclerView with a device list in one of two modes. Each row is drawn as a device card,
 * as a manage row with rename and delete buttons, or as an add-device entry. Callers set type and
 * the callbacks, then call submitList, which copies the list and, in INFO mode, appends an
 * add-device placeholder before handing it to ListAdapter for diffing with DeviceDiff.
 * getItemViewType picks the row kind from type and the device mac, onCreateViewHolder inflates the
 * matching binding, and onBindViewHolder dispatches on the holder class. Device and manage rows
 * share loadImage, which resolves a picture through DeviceTypeCache.
 */
package com.galdarix.healthywater.ui.device

import android.databinding.DataBindingUtil
import android.support.v7.recyclerview.extensions.ListAdapter
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.galdarix.healthywater.R
import com.galdarix.healthywater.callback.Action
import com.galdarix.healthywater.data.device.AddVertualDevice
import com.galdarix.healthywater.extension.obtainStatusDesc
import com.galdarix.healthywater.global.DeviceTypeCache
import com.galdarix.uhome.uhdevice.UHDevice
import com.norroro.archs.image.ImageLoader
import com.norroro.archs.view.IItemCallback
import com.norroro.archs.view.ISingleClickListener
import com.norroro.databinding2.AddDeviceBinding
import com.norroro.databinding2.DeviceItemBinding
import com.norroro.databinding2.ItemManageDeviceBinding
import timber.log.Timber

/**
 * 设备视图列表适配器
 * 负责处理设备列表的UI展示和用户交互
 */
@Suppress("UNCHECKED_CAST")
class DeviceAdapter : ListAdapter<UHDevice, RecyclerView.ViewHolder>(DeviceDiff()) {
    companion object {
        /**
         * View type ids returned by getItemViewType and matched in onCreateViewHolder; the three
         * values must stay distinct.
         */
        private val VIEW_TYPE_ADD = 0x00 // 添加设备视图类型
        private val VIEW_TYPE_DEVICE = 0x01 // 设备项视图类型
        private val VIEW_TYPE_MANAGE = -0x01 // 管理模式视图类型
    }

    /**
     * A fresh list is built on every non-null call, so ListAdapter always receives a new instance
     * and runs a diff even when the caller passes the same list object again. Null clears the list
     * without adding the placeholder.
     */
    override fun submitList(list: MutableList<UHDevice>?) {
       if (list==null){
           super.submitList(null)
           return
       }
        //创建集合，用于存储初始化集合，并插入一个默认占位符
        val  newList= mutableListOf<UHDevice>()
        // An empty input leaves newList empty, so in INFO mode the result is just the add entry.
        // For example, three devices give four rows in INFO mode and three rows in MANAGE mode.
        if(list.isNotEmpty()) {//已添加过设备，更新列表
            newList.addAll(list)
        }
        // type is read at call time, so set it before submitList; changing it later does not add
        // or remove the trailing entry until the next submit.
        if(type== Type.INFO){//信息模式
            newList.add(AddVertualDevice())//在末尾添加一条添加新设备的虚拟设备
        }
        super.submitList(newList)
    }

    /**
     * Each callback is optional; while one is null, the matching click does nothing.
     */
    var itemClickCallBack: IItemCallback<in UHDevice>? = null //项点击回调
    var updateNameClickCallBack: IItemCallback<in UHDevice>? = null //更新名称点击回调
    var deleteClickCallBack: IItemCallback<in UHDevice>? = null //删除点击回调
    var addClickCallback: Action? = null //添加点击回调

    /**
     * Read by both submitList and getItemViewType, so it decides both the list contents and the
     * row layouts.
     */
    var type = Type.INFO //显示模式，默认为信息模式


    /**
     * 显示模式枚举
     * INFO: 信息模式，用于显示设备列表
     * MANAGE: 管理模式，用于显示设备管理界面
     */
    enum class Type {
        INFO, MANAGE
    }


    /**
     * 创建ViewHolder
     * 返回不同类型的ViewHolder，用于显示不同的视图
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        parent.context.run {
            val inflater = LayoutInflater.from(parent.context)
            // Any viewType other than the three constants falls back to the add-device layout.
            when (viewType) {
                VIEW_TYPE_ADD -> DataBindingUtil.inflate<AddDeviceBinding>(
                    inflater,
                    R.layout.item_add_device, parent, false
                ).let { AddViewHolder(it) }
                VIEW_TYPE_DEVICE -> DataBindingUtil.inflate<DeviceItemBinding>(
                    inflater,
                    R.layout.item_device, parent, false
                ).let { DeviceViewHolder(it) }
                VIEW_TYPE_MANAGE -> DataBindingUtil.inflate<ItemManageDeviceBinding>(
                    inflater,
                    R.layout.item_manage_device, parent, false
                ).let { ManageViewHolder(it) }
                else -> DataBindingUtil.inflate<AddDeviceBinding>(
                    inflater,
                    R.layout.item_add_device, parent, false
                ).let { AddViewHolder(it) }
            }
        }

    /**
     * Holders of any other class are left unbound.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        when (viewHolder) {
            is AddViewHolder -> bindAddItem(viewHolder.binding)
            is DeviceViewHolder -> bindDeviceItem(viewHolder.binding, position)
            is ManageViewHolder -> bindManageItem(viewHolder.binding, position)

        }
    }

    /**
     * 绑定设备项
     * 处理设备信息显示和点击事件
     */
    private fun bindDeviceItem(binding: DeviceItemBinding, position: Int) {
        val device = getItem(position)
        binding.device = device
        //设置设备工作状态描述
        binding.alarmLabel.text = device.obtainStatusDesc()

        // The listener captures the device fetched for this bind, so a later rebind of the row
        // replaces it with the current item.
        binding.root.setOnClickListener(object : ISingleClickListener {
            override fun accept(view: View?) {
                itemClickCallBack?.onItemClick(device)
            }

        })
        // The image is reloaded on every bind, so a rebind triggered by a diff refreshes the
        // picture as well as the text.
        loadImage(binding.deviceImage, device)

    }
    /**
     * 绑定添加设备项
     * 处理添加设备的点击事件
     */

    private fun bindAddItem(binding: AddDeviceBinding) {
        binding.root.setOnClickListener(object : ISingleClickListener {
            override fun accept(view: View?) {
                addClickCallback?.apply()
            }

        })
    }

    /**
     * 绑定管理模式设备项
     * 处理设备管理相关的操作（更新名称、删除等）
     */

    private fun bindManageItem(binding: ItemManageDeviceBinding, position: Int) {
        val device = getItem(position)
        binding.device = device

        binding.updateNameButton.setOnClickListener(object : ISingleClickListener {
            override fun accept(view: View?) {
                updateNameClickCallBack?.onItemClick(device)
            }

        })

        binding.deleteButton.setOnClickListener(object : ISingleClickListener {
            override fun accept(view: View?) {
                deleteClickCallBack?.onItemClick(device)
            }

        })
        loadImage(binding.deviceImage, device)
    }


    /**
     * 获取项目视图类型
     * 根据设备是否有MAC地址来区分添加设备项和已添加设备项
     */
    override fun getItemViewType(position: Int): Int {
        // In MANAGE mode every row is drawn as a manage row, including any add entry still in the
        // current list.
        if (type == Type.MANAGE) {//管理模式
            return VIEW_TYPE_MANAGE
        }
        val device = getItem(position)
        // A null or empty mac, or a mac equal to the literal below, marks the row as the add
        // entry; any other value gives a device card.
        return if (device?.mac.isNullOrEmpty() || TextUtils.equals(
                        device?.mac,
                        "ADDFFFFFFF0"
                )
        )
            (VIEW_TYPE_ADD)
        else (VIEW_TYPE_DEVICE)

    }

    /**
     * 加载设备图片
     * 根据设备类型ID从缓存中获取设备类型信息并加载对应图片
     * 使用特殊处理：将某些特定的typeId映射到另一个typeId以获取图片
     */
    private fun loadImage(view: ImageView, device: UHDevice) {
        // 根据 typeId 判断类型
        val typeId = when (device.typeId) {
            "201461071080c000000000000000000000000000000000000000000000000001" -> {
                "201461071080c014220425a510e3ba00000065bf9ca26539f2a12bfe1d622d40"
            }
           "201461071080c000000000000000000000000000000000000000000000000002" ->{
                "201461071080c0142205f0d8d4d549000000504988667c3e1f702523e6119c40"
            }
            else -> device.typeId
        }
        // The two typeIds matched above are looked up under the other id paired with each; every
        // other id is used unchanged.
        val deviceImg = DeviceTypeCache.obtainInstance()
                .getDeviceType(typeId)
        // Logs at error level on each bind of a device or manage row.
        Timber.e("DeviceAdapter-Image - typeId: $typeId, deviceImg: ${deviceImg?.deviceImg}")
        // A new loader instance is created on every bind.
        val imageLoader = ImageLoader();
        // When the cache has no entry or the entry has no image, an empty url is passed, and the
        // same placeholder drawable is given for both drawable arguments.
        val imgUrl = deviceImg?.deviceImg ?: ""
        imageLoader.load(view,
                imgUrl,
                R.drawable.icon_place_holder,
                R.drawable.icon_place_holder)


    }

    /**
     * 已添加设备视图持有者
     * 用于显示设备详细信息
     */
    class DeviceViewHolder(val binding: DeviceItemBinding) : RecyclerView.ViewHolder(
        binding.root
    )

    /**
     * 添加设备视图持有者
     * 用于显示添加设备的入口按钮
     */
    class AddViewHolder(val binding: AddDeviceBinding) : RecyclerView.ViewHolder(
        binding.root
    )

    /**
     * 管理模式设备视图持有者
     * 用于显示设备管理相关的UI组件
     */
    class ManageViewHolder(val binding: ItemManageDeviceBinding) : RecyclerView.ViewHolder(
        binding.root
    )
}
