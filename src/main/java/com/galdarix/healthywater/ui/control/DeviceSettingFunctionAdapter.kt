/*
 * Binds each device Segment to a settings row and lets the user change its value through option
 * pickers built from the com.bigkoo.pickerview classes. convert hands every row to bindSegment,
 * which writes the name, the arrow and the value text, and attaches a click handler only when the
 * device reports status 4. The click handler chooses one of four picker methods by segment type.
 * Each picker method fills its option lists from the segment's items and works on a clone of the
 * segment. On selection it writes the chosen value into that clone and passes it to the
 * OnSegmentChangeListener given to setListener.
 */
package com.galdarix.healthywater.ui.control

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.bigkoo.pickerview.b.a_2
import com.bigkoo.pickerview.d.d_2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galdarix.healthywater.R
import com.galdarix.healthywater.device.bean.Segment
import com.galdarix.healthywater.device.bean.SegmentId
import com.galdarix.healthywater.device.bean.SegmentOperateType
import com.galdarix.healthywater.device.bean.SegmentValueType
import com.galdarix.healthywater.device.centralWaterPurifier.CentralWaterpurifier
import com.galdarix.healthywater.device.centralWaterSoftener.CentralWaterSoftener
import com.galdarix.healthywater.device.centralWaterSoftener.CentralWaterSoftenerData
import com.galdarix.healthywater.utils.MessageUtils
import com.galdarix.uhome.uhdevice.UhDevice

/**
 * The device and data arguments are kept in the private fields declared at the end of the class,
 * and context is stored in the base adapter's mContext by the init block.
 */
class DeviceSettingFunctionAdapter(
    layoutResId: Int,
    device: UhDevice?,
    data: List<Segment>?,
    context: Context
) :
    BaseQuickAdapter<Segment, BaseViewHolder>(layoutResId, data) {

    /**
     * Called by BaseQuickAdapter for each visible row; all binding work happens in bindSegment.
     */
    public override fun convert(holder: BaseViewHolder?, item: Segment?) {
        bindSegment(holder, item)
    }

    init {
        // mContext supplies the no_data and title strings, the colour and the context for every
        // picker, so it must be set before any row is bound.
        mContext = context
    }

    /**
     * A row is read-only unless the device status is 4, the segment is SETUP, and, for a
     * CentralWaterSoftener, operationMode is 0 or 1.
     */
    protected fun bindSegment(holder: BaseViewHolder?, segment: Segment?) {
        // Rows are reused, so the previous click handler is cleared first; otherwise an early
        // return or an offline device would leave a recycled row opening another segment's picker.
        holder?.getView<View>(R.id.device_item_layout)?.setOnClickListener(null)
        // The arrow marks rows that can be edited; the click handler applies the same SETUP test.
        if (segment?.operate == SegmentOperateType.SETUP) {
            holder?.setVisible(R.id.iv_arrow1, true)
        } else {
            holder?.setVisible(R.id.iv_arrow1, false)
        }
        holder?.setText(R.id.tv_name_lebel, segment?.name)
        //当前设备状态
        if (device?.getStatus() == 4) {
            // SWITCH and ENUM show the name of the matching item; every other type shows the raw
            // value. A null value or unit becomes an empty string, so a NUMBER with value "25" and
            // no unit shows "25".
            when (segment?.type) {
                SegmentValueType.SWITCH, SegmentValueType.ENUM -> {
                    // The displayed text is the name of the item whose code equals the value. With
                    // no matching item, the name is left out.
                    val segmentItem = segment.findSegmentItemByCode(segment.value)
                    if (holder != null) {
                        holder.setText(
                            R.id.tv_value,
                            (segmentItem?.name ?: "") + (segment.unit ?: "")
                        )
                    }
                }
                SegmentValueType.NUMBER -> {
                    if (holder != null) {
                        holder.setText(
                            R.id.tv_value,
                            (segment.value ?: "") + (segment.unit ?: "")
                        )
                    }
                }
                SegmentValueType.DATE_HH_MM -> {
                    if (holder != null) {
                        holder.setText(
                            R.id.tv_value,
                            (segment.value ?: "") + (segment.unit ?: "")
                        )
                    }
                }
                else -> {
                    if (holder != null) {
                        holder.setText(
                            R.id.tv_value,
                            (segment?.value ?: "") + (segment?.unit ?: "")
                        )
                    }
                }
            }

            when (device) {
                is CentralWaterSoftener -> {
                    val centralWaterSoftenerData =
                        (device as CentralWaterSoftener).deviceData as CentralWaterSoftenerData
                    // 运行模式不为0或1时不绑定点击
                    if (!(centralWaterSoftenerData.operationMode == 0 || centralWaterSoftenerData.operationMode == 1)) {
                        return
                    }
                }
                is CentralWaterpurifier -> {
                }
            }

            //绑定值的点击处理
            bindClickListener(holder, segment)
        } else {
            // When the status is not 4, the no_data text is shown followed by the unit, and no
            // click handler is bound.
            holder?.setText(
                R.id.tv_value,
                mContext.getString(R.string.no_data) + (segment?.unit ?: "")
            )
        }
    }

    /**
     * 绑定数值点击监听事件
     *
     */
    private fun bindClickListener(holder: BaseViewHolder?, segment: Segment?) {
        // The anonymous listener captures this holder and segment, so rebinding the row replaces
        // it with one for the new segment.
        holder?.setOnClickListener(R.id.device_item_layout, object :
            View.OnClickListener {
            override fun onClick(view: View?) {
                // Non-SETUP segments and types outside these five open nothing, but the click is
                // still logged below.
                if (segment != null && segment.operate == SegmentOperateType.SETUP) {
                    when {
                        segment.type === SegmentValueType.SWITCH || segment.type === SegmentValueType.NUMBER || segment.type === SegmentValueType.ENUM -> {
                            showValuePicker(holder, segment)
                        }

                        segment.type === SegmentValueType.DATE_HH_MM -> {
                            showHhMmPicker(holder, segment)
                        }

                        segment.type === SegmentValueType.DATE_HH_MM_SS -> {
                            showHhMmSsPicker(holder, segment)
                        }
                        segment.type === SegmentValueType.DATE_YY_MM_DD -> {
                            showDatePicker(holder, segment)
                        }
                    }
                }


                // The log line is written on every click, whether or not a picker opened.
                MessageUtils.log(tag, "选中了：" + segment?.name)
            }
        })
    }

    /**
     *  显示值列表选择器
     *
     * @param holder -ViewHolder
     * @param inputSegment ，功能项Segment对象
     */
    private fun showValuePicker(holder: BaseViewHolder?, inputSegment: Segment?) {
        // The picker edits the result of clone(), and that object, not the bound segment, receives
        // the new value and is sent to the listener.
        val segment = inputSegment?.clone()
        val optionsItems: MutableList<String> = mutableListOf()
        if (segment?.type == SegmentValueType.NUMBER) {
            try {
                // min, max and step come from items looked up by value type. For example, min 10,
                // max 30 and step 5 give "10","15","20","25","30". A missing item throws on !! and
                // a step of 0 or less throws in step; both are caught, which leaves the list
                // empty.
                val min = segment.findSegmentItemByValueType("min")?.value?.toInt()
                val max = segment.findSegmentItemByValueType("max")?.value?.toInt()
                val step = segment.findSegmentItemByValueType("step")?.value?.toInt()
                for (i in min!!..(max!!) step step!!) {
                    optionsItems.add(i.toString())
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (segment?.getType() == SegmentValueType.ENUM || segment?.getType() == SegmentValueType.SWITCH) {
            // Names are added in the order of getItems(), so a selected index maps straight back
            // to the item at that index.
            val itemList = segment.getItems()
            for (item in itemList) {
                optionsItems.add(item.name)
            }
        }

        // options1 indexes the first list. NUMBER stores the chosen text itself, while ENUM and
        // SWITCH store the code of the item at that index, not its displayed name.
        val listener = d_2 { options1, options2, options3, v -> //返回的分别是三个级别的选中位置
            val itemValue = if (segment?.type == SegmentValueType.NUMBER) optionsItems[options1]
            else segment?.getItems()?.get(options1)?.code
            segment?.value = itemValue
            this.listener?.onSegmentChange(segment)
        }
        val pvOptions = a_2(mContext, listener)
            .a(NoOpValueSelectListener)
            .a(mContext.getString(R.string.complete))
            .a(mContext.resources.getColor(R.color.filter_text_blue2))
            .b(segment?.getName())
            .b(R.color.blank)
            .c(16)
            .a(2f)
            .a<String>()!!
        // Only the first list is filled, so the picker has a single column.
        pvOptions.b(optionsItems, null, null)
        pvOptions.a(0, 1, 1)
        val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200)
        pvOptions.d()
    }

    /**
     * 显示时分选择器
     *
     * @param holder -ViewHolder
     * @param inputSegment ，功能项Segment对象
     */
    private fun showHhMmPicker(holder: BaseViewHolder?, inputSegment: Segment?) {
        // As in showValuePicker, the change goes into the clone that is sent to the listener.
        val segment = inputSegment?.clone()
        val optionsItems1: MutableList<String> = mutableListOf()
        val optionsItems2: MutableList<String> = mutableListOf()
        var title = segment?.name
        if (segment?.type == SegmentValueType.DATE_HH_MM) {
            // The regenerateTime segment gets the generate_time title instead of its own name.
            if (segment.id === SegmentId.regenerateTime) {
                title = mContext.getString(R.string.generate_time)
            }
            try {
                // The hour list is inclusive and the minute list exclusive. HH 23 and MM 60 give
                // "00" to "23" and "00" to "59", each zero-padded to two digits.
                val hh = segment.findSegmentItemByCode("HH")?.value?.toInt()
                val mm = segment.findSegmentItemByCode("MM")?.value?.toInt()
                for (i in 0..hh!!) {
                    optionsItems1.add(String.format("%02d", i))
                }
                for (i in 0 until mm!!) {
                    optionsItems2.add(String.format("%02d", i))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // The two chosen entries are joined as "HH:MM", for example "08:05".
        val listener = d_2 { options1, options2, options3, v -> //返回的分别是三个级别的选中位置
            val value = optionsItems1[options1] + ":" + optionsItems2[options2]
            segment?.value = value
            this.listener?.onSegmentChange(segment)
        }
        val pvOptions = a_2(mContext, listener)
            .a(NoOpHhMmSelectListener)
            .a(mContext.getString(R.string.complete))
            .a(mContext.resources.getColor(R.color.filter_text_blue2))
            .b(title)
            .b(R.color.blank)
            .c(16)
            .a(2f)
            .a<Any>()!!
        pvOptions.b(optionsItems1, optionsItems2, null)
        pvOptions.a(0, 1, 1)
        val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200)
        pvOptions.d()
    }

    /**
     * 显示时分秒选择器
     *
     * @param holder -ViewHolder
     * @param inputSegment ，功能项Segment对象
     */
    private fun showHhMmSsPicker(holder: BaseViewHolder?, inputSegment: Segment?) {
        // The chosen time is written into the clone, which is then sent to the listener.
        val segment = inputSegment?.clone()

        var title = segment?.name
        val optionsItems1: MutableList<String> = mutableListOf()
        val optionsItems2: MutableList<String> = mutableListOf()
        val optionsItems3: MutableList<String> = mutableListOf()
        try {
            if (segment?.type == SegmentValueType.DATE_HH_MM_SS) {
                // The time segment is titled with current_time instead of its own name.
                if (segment.id === SegmentId.time) {
                    title = mContext.getString(R.string.current_time)
                }
                // All three ranges include their upper bound, so HH 23, MM 59 and SS 59 give 24,
                // 60 and 60 padded entries. A missing item or an unparsable number is caught and
                // leaves the later lists empty.
                val hh = segment.findSegmentItemByCode("HH")?.value?.toInt()
                val mm = segment.findSegmentItemByCode("MM")?.value?.toInt()
                val ss = segment.findSegmentItemByCode("SS")?.value?.toInt()
                for (i in 0..hh!!) {
                    optionsItems1.add(String.format("%02d", i))
                }
                for (i in 0..mm!!) {
                    optionsItems2.add(String.format("%02d", i))
                }
                for (i in 0..ss!!) {
                    optionsItems3.add(String.format("%02d", i))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The three selections are joined as "HH:MM:SS", for example "07:30:00".
        val listener = d_2 { options1, options2, options3, v -> //返回的分别是三个级别的选中位置

            val value =
                optionsItems1[options1] + ":" + optionsItems2[options2] + ":" + optionsItems3[options3]
            segment?.value = value
            this.listener?.onSegmentChange(segment)
        }
        val pvOptions = a_2(mContext, listener)
            .a(NoOpHhMmSsSelectListener)
            .a(mContext.getString(R.string.complete))
            .a(mContext.resources.getColor(R.color.filter_text_blue2))
            .b(title)
            .b(R.color.blank)
            .c(16)
            .a(2f)
            .a<Any>()!!
        pvOptions.b(optionsItems1, optionsItems2, optionsItems3)
        pvOptions.a(0, 1, 1)
        val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200)
        pvOptions.d()
    }


    /**
     * 显示日期选择器
     *
     * @param holder -ViewHolder
     * @param segment 功能项Segment对象
     */
    private fun showDatePicker(holder: BaseViewHolder?, segment: Segment?) {
        // The parameter is shadowed by its clone, so the rest of the method never touches the
        // bound segment.
        val segment = segment?.clone()
        var title: String? = segment?.name
        // 年月日的集合
        val optionsItems1: MutableList<String> = mutableListOf()
        val optionsItems2: MutableList<String> = mutableListOf()
        val optionsItems3: MutableList<String> = mutableListOf()
        try {
            if (segment?.type == SegmentValueType.DATE_YY_MM_DD) {
                // The date segment is titled with current_date instead of its own name.
                if (segment.id === SegmentId.date) {
                    title = mContext.getString(R.string.current_date)
                }
                // The YY, MM and DD items give the upper bounds. Years start at 0, but months and
                // days start at 1. With YY 99, MM 12 and DD 31, the lists run "00" to "99", "01"
                // to "12" and "01" to "31".
                val yy = segment.findSegmentItemByCode("YY")?.value?.toInt()
                val mm = segment.findSegmentItemByCode("MM")?.value?.toInt()
                val dd = segment.findSegmentItemByCode("DD")?.value?.toInt()

                // 把年月日加入集合
                for (i in 0..yy!!) {
                    optionsItems1.add(String.format("%02d", i))
                }
                for (i in 1..mm!!) {
                    optionsItems2.add(String.format("%02d", i))
                }
                for (i in 1..dd!!) {
                    optionsItems3.add(String.format("%02d", i))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // 选择回调
        val listener = d_2 { options1, options2, options3, v -> //返回的分别是三个级别的选中位置
            val value =
                optionsItems1[options1] + ":" + optionsItems2[options2] + ":" + optionsItems3[options3]
            segment?.value = value
            this.listener?.onSegmentChange(segment)
        }
        val pvOptions = a_2(mContext, listener)
            .a(NoOpDateSelectListener)
            .a(mContext.getString(R.string.complete))
            .a(mContext.resources.getColor(R.color.filter_text_blue2))
            .b(title)
            .b(R.color.blank)
            .c(16)
            .a(2f)
            .a<Any>()!!
        pvOptions.b(optionsItems1, optionsItems2, optionsItems3)
        // Unlike the other pickers, this one passes 0 for all three arguments.
        pvOptions.a(0, 0, 0)
        val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200)
        pvOptions.d()
    }

    /**
     * Only one listener is kept, so a later call replaces the earlier one.
     */
    fun setListener(l: OnSegmentChangeListener) {
        this.listener = l
    }

    // 当前设备实体
    private var device: UhDevice? = device
    // 当前显示的segments
    private var segments: List<Segment>? = data
    /**
     * While this is null, each picker callback still sets the clone's value, but the ?. call
     * passes it to no one.
     */
    private var listener: OnSegmentChangeListener? = null

    /**
     * Used as the log tag for click messages.
     */
    val tag = DeviceSettingFunctionAdapter::class.java.simpleName
}
