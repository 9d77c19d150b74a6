/*
 * Shows a device's configurable segments as RecyclerView rows and lets the user pick a new value
 * for one. submitData replaces the whole list and rebinds it. onBindViewHolder fills each row's
 * binding from its Segment, shows the formatted current value only when the device status is 4,
 * and sets a click that chooses a picker by the segment's value type. Each picker builds its
 * option lists from the segment's items, writes the choice as a string into the object returned by
 * segment.clone(), and passes that object to itemClickListener. The adapter itself never writes
 * the choice back into its own list.
 */
package com.galdarix.healthywater.ui.device.detail

import android.databinding.DataBindingUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.galdarix.healthywater.R
import com.galdarix.healthywater.app.HealthApplication
import com.galdarix.healthywater.device.bean.Segment
import com.galdarix.healthywater.data.device.SegmentId
import com.galdarix.healthywater.data.device.SegmentOperateType
import com.galdarix.healthywater.data.device.SegmentValueType
import com.galdarix.healthywater.utils.PickViewUtils
import com.galdarix.uhome.uhdevice.UHDevice
import com.norroro.databinding2.DeviceConfigBinding
import com.norroro.archs.view.IItemCallback
import com.norroro.archs.view.IItemIndexedCallback
import timber.log.Timber
import java.math.BigDecimal

/**
 * uhDevice may be null, in which case every row with a type shows the no-data subtitle.
 */
class DeviceConfigAdapter(val uhDevice: UHDevice?) : RecyclerView.Adapter<DeviceConfigAdapter.ViewHolder>() {

    /**
     * Receives the edited segment from every picker; while it is null, a confirmed choice goes
     * nowhere.
     */
    var itemClickListener: IItemCallback<Segment>? = null

    /**
     * Backing list read by position in onBindViewHolder; only submitData changes it.
     */
    private val listSegment = mutableListOf<Segment>()

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): ViewHolder {
        // attachToParent is false because RecyclerView adds the item view itself.
        val binding = DataBindingUtil.inflate<DeviceConfigBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_device_config,
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int = listSegment.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val binding = holder.binding
        val segment = listSegment[position]
        binding.segment = segment
        // The row is marked checked only when the segment's operate type is SETUP.
        binding.checked = segment.operate == SegmentOperateType.SETUP

        // Rows whose type is null skip the subtitle assignment entirely.
        if (segment.type != null) {
            // A null device gives a null status, so it falls to the else branch. Example: status 4
            // with a DOUBLE value "12.37" and unit "L" shows "12.3L", while any other status shows
            // the no_data string followed by "L".
            val subtitle = uhDevice.let {
                when (it?.status) {
                    4 -> {
                        getSegmentValue(segment)
                    }
                    else -> getNoDataValue(segment.unit ?: "")
                }
            }
            binding.subtitle = subtitle
        }

        binding.root.setOnClickListener {
            // opens the picker that fits the segment's value type
            when (segment.type) {
                // SWITCH, null and any type not listed here fall to the empty else, so clicking
                // those rows opens nothing.
                SegmentValueType.NUMBER,
                SegmentValueType.DOUBLE,
                SegmentValueType.ENUM -> showCommonOptionsPicker(segment)
                SegmentValueType.DATE_HH_MM -> showTime2OptionsPicker(segment)
                SegmentValueType.DATE_HH_MM_SS -> showTimeOptionsPicker(segment)
                SegmentValueType.DATE_YY_MM_DD -> showDateOptionsPicker(segment)
                else -> {
                }
            }
        }
    }

    private fun showCommonOptionsPicker(segment: Segment) {
        // All edits go to the object returned by clone(), so the bound segment's value is not
        // assigned here. The option list is built per type and shown in a single-column picker.
        val segmentTemp = segment.clone()
        val optionList = arrayListOf<String>()
        if (segmentTemp.type == SegmentValueType.NUMBER) {
            try {
                // NUMBER options run from min to max inclusive in steps of step, e.g. min 10, max
                // 30, step 5 gives 10, 15, 20, 25, 30. A missing item fails at !!, a non-integer
                // one throws NumberFormatException, and a step of zero or less makes step() throw
                // IllegalArgumentException. Each of these is caught below and leaves the list
                // empty.
                val min = segmentTemp.findSegmentItemByValueType("min")?.value?.let { Integer.parseInt(it) }
                val max = segmentTemp.findSegmentItemByValueType("max")?.value?.let { Integer.parseInt(it) }
                val step = segmentTemp.findSegmentItemByValueType("step")?.value?.let { Integer.parseInt(it) }
                (min!!..max!!).step(step!!).forEach { option ->
                    optionList.add("$option")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (segmentTemp.type == SegmentValueType.DOUBLE) {
            try {
                val start = segmentTemp.findSegmentItemByValueType("start")?.value?.toDouble()
                val end = segmentTemp.findSegmentItemByValueType("end")?.value?.toDouble()
                val step = segmentTemp.findSegmentItemByValueType("step")?.value?.toDouble()
                if (start != null && end != null && step != null) {
                    // BigDecimal keeps each added step exact instead of accumulating double
                    // rounding error.
                    var option = BigDecimal.valueOf(start)
                    val bigEnd = BigDecimal.valueOf(end)
                    val bigStep = BigDecimal.valueOf(step)
                    // Each pass adds the current option truncated to one decimal, then adds the
                    // step truncated to one decimal. Example: start 1.0, end 2.0, step 0.5 adds
                    // 1.0, 1.5 and 2.0, then stops when the option reaches 2.5. The start is
                    // always added, even when it exceeds end. A step below 0.1, such as 0.05,
                    // truncates to 0.0 and ends the loop after that single entry, so the loop
                    // always terminates.
                    while (true) {
                        optionList.add(option.setScale(1, BigDecimal.ROUND_DOWN).toString())
                        option += bigStep.setScale(1, BigDecimal.ROUND_DOWN)
                        if (option > bigEnd || bigStep.setScale(1, BigDecimal.ROUND_DOWN).signum() <= 0)
                            break
                    }
                }
            } catch (e: Exception) {
                Timber.e("showCommonOptionsPicker: $e")
                e.printStackTrace()
            }
        } else if (segmentTemp.type == SegmentValueType.ENUM) {
            // ENUM options are the item names in item order, with an empty string for a null name,
            // so list positions match item positions.
            segmentTemp.items?.forEach { item ->
                optionList.add(item.name ?: "")
            }
        }

        Timber.e("optionList: $optionList")
        var itemCallback = object : IItemIndexedCallback<String> {
            override fun onItemClick(index: Int, item: String) {
                // The index picks from the same list the picker was given. An ENUM stores the
                // chosen item's code, which the row looks its name up by; the others store the
                // option text the user selected.
                val value = if (segmentTemp.type == SegmentValueType.ENUM) segmentTemp.items[index].code
                else optionList[index]
                segmentTemp.value = value
                itemClickListener?.onItemClick(segmentTemp!!)
            }
        }
        // The picker is attached to the activity reported by the app manager; if that is null,
        // this line throws before anything is shown.
        val activity = HealthApplication.instance.obtainAppManager().currentActivity()!!
        PickViewUtils.performSinglePick(activity, optionList, segment.name ?: "", 0, itemCallback)
            .show()
    }

    private fun showTime2OptionsPicker(segment: Segment) {
        val segmentTemp = segment.clone()
        val hourList = arrayListOf<String>()
        val minuteList = arrayListOf<String>()
        // The title defaults to the segment name and is replaced for the regenerateTime segment.
        var title = segmentTemp.name
        if (segmentTemp.type == SegmentValueType.DATE_HH_MM) {
            if (segmentTemp.id == SegmentId.regenerateTime) {
                title = HealthApplication.instance.getString(R.string.generate_time)
            }
            try {
                // Hours run from 0 through HH inclusive, but minutes run from 0 up to MM
                // exclusive: HH 23 and MM 60 give 00..23 and 00..59. A missing or unparsable item
                // is caught and leaves the lists partly or fully empty.
                val hour = segmentTemp.findSegmentItemByCode("HH")?.value?.let { Integer.parseInt(it) }
                val minute = segmentTemp.findSegmentItemByCode("MM")?.value?.let { Integer.parseInt(it) }
                for (hourItem in 0..hour!!) {
                    hourList.add(String.format("%02d", hourItem))
                }

                for (minuteItem in 0 until minute!!) {
                    minuteList.add(String.format("%02d", minuteItem))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        val pvTime2 = OptionsPickerBuilder(HealthApplication.instance.obtainAppManager().currentActivity(), object : OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, option2: Int, option3: Int, v: View?) {
                // options1 and option2 index hourList and minuteList, so wheel positions 8 and 30
                // give "08:30".
                val value = hourList.get(options1) + ":" + minuteList.get(option2)
                segmentTemp.value = value
                itemClickListener?.onItemClick(segmentTemp!!)
            }
        })
            // selection changes are not handled
            .setOptionsSelectChangeListener(OnOptionsSelectChangeListener { _, _, _ -> })
            .setSubmitText(HealthApplication.instance.getString(R.string.complete))
            .setSubmitColor(HealthApplication.instance.resources.getColor(R.color.colorPrimary))
            .setTitleText(title)
            .setTitleColor(android.R.color.background_dark)
            .setContentTextSize(16)
            .setLineSpacingMultiplier(2f)
            .build<String>()
        // The two lists are shown as independent wheels; the third list is null, so there is no
        // third wheel.
        pvTime2!!.setNPicker(hourList, minuteList, null)
        // The picker opens on the first hour and the second minute entry.
        pvTime2.setSelectOptions(0, 1, 1)
        pvTime2.show()
    }

    private fun showTimeOptionsPicker(segment: Segment) {
        val segmentTemp = segment.clone()
        var title = segmentTemp.name
        val hourList = arrayListOf<String>()
        val minuteList = arrayListOf<String>()
        val secondList = arrayListOf<String>()
        try {
            // The lists are built as in the HH:MM picker, except that minutes and seconds are both
            // inclusive, so MM 59 gives 00..59. The title check reads the id of the segment passed
            // in rather than its clone.
            if (segmentTemp.type == SegmentValueType.DATE_HH_MM_SS) {
                if (segment.id == SegmentId.time) {
                    title = HealthApplication.instance.getString(R.string.current_time)
                }
                val hour = segmentTemp.findSegmentItemByCode("HH")?.value?.let { Integer.parseInt(it) }
                val minute = segmentTemp.findSegmentItemByCode("MM")?.value?.let { Integer.parseInt(it) }
                val second = segmentTemp.findSegmentItemByCode("SS")?.value?.let { Integer.parseInt(it) }
                for (hourItem in 0..hour!!) {
                    hourList.add(String.format("%02d", hourItem))
                }

                for (minuteItem in 0..minute!!) {
                    minuteList.add(String.format("%02d", minuteItem))
                }

                for (secondItem in 0..second!!) {
                    secondList.add(String.format("%02d", secondItem))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val pvTime = OptionsPickerBuilder(HealthApplication.instance.obtainAppManager().currentActivity(), object : OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, option2: Int, option3: Int, v: View?) {
                // The stored value joins only the hour and minute wheels as "HH:MM"; option3, the
                // seconds position, is not read.
                val value = hourList.get(options1) + ":" + minuteList.get(option2)
                segmentTemp.value = value
                itemClickListener?.onItemClick(segmentTemp!!)
            }
        })
            // selection changes are not handled
            .setOptionsSelectChangeListener(OnOptionsSelectChangeListener { _, _, _ -> })
            .setSubmitText(HealthApplication.instance.getString(R.string.complete))
            .setSubmitColor(HealthApplication.instance.resources.getColor(R.color.colorPrimary))
            .setTitleText(title)
            .setTitleColor(android.R.color.black)
            .setContentTextSize(16)
            .setLineSpacingMultiplier(2f)
            .build<String>()
        pvTime!!.setNPicker(hourList, minuteList, secondList)
        pvTime.setSelectOptions(0, 1, 1)
        pvTime.show()
    }

    private fun showDateOptionsPicker(segment: Segment) {
        val segmentTemp = segment.clone()
        var title = segmentTemp.name
        val yearList = arrayListOf<String>()
        val monthList = arrayListOf<String>()
        val dayList = arrayListOf<String>()
        try {
            if (segmentTemp.type == SegmentValueType.DATE_YY_MM_DD) {
                if (segmentTemp.id == SegmentId.date) {
                    title = HealthApplication.instance.getString(R.string.current_date)
                }
                val year = segmentTemp.findSegmentItemByCode("YY")?.value?.let { Integer.parseInt(it) }
                val month = segmentTemp.findSegmentItemByCode("MM")?.value?.let { Integer.parseInt(it) }
                val day = segmentTemp.findSegmentItemByCode("DD")?.value?.let { Integer.parseInt(it) }
                // Years start at 0 and months and days start at 1, all padded to two digits: YY
                // 99, MM 12 and DD 31 give 00..99, 01..12 and 01..31. The day list is fixed and
                // does not depend on the chosen month.
                for (yearItem in 0..year!!) {
                    yearList.add(String.format("%02d", yearItem))
                }

                for (monthItem in 1..month!!) {
                    monthList.add(String.format("%02d", monthItem))
                }

                for (dayItem in 1..day!!) {
                    dayList.add(String.format("%02d", dayItem))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val pvTime3 = OptionsPickerBuilder(HealthApplication.instance.obtainAppManager().currentActivity(), object : OnOptionsSelectListener {
            override fun onOptionsSelect(options1: Int, option2: Int, option3: Int, v: View?) {
                // The three positions index the three lists in order, so positions 3, 0 and 4 give
                // "03:01:05".
                val value = yearList.get(options1) + ":" + monthList.get(option2) + ":" + dayList.get(option3)
                segmentTemp.value = value
                itemClickListener?.onItemClick(segmentTemp!!)
            }
        })
            // selection changes are not handled
            .setOptionsSelectChangeListener(OnOptionsSelectChangeListener { _, _, _ -> })
            .setSubmitText(HealthApplication.instance.getString(R.string.complete))
            .setSubmitColor(HealthApplication.instance.resources.getColor(R.color.colorPrimary))
            .setTitleText(title)
            .setTitleColor(android.R.color.black)
            .setContentTextSize(16)
            .setLineSpacingMultiplier(2f)
            .build<String>()
        pvTime3!!.setNPicker(yearList, monthList, dayList)
        // The picker opens on the first entry of each wheel.
        pvTime3.setSelectOptions(0, 0, 0)
        pvTime3.show()
    }

    /**
     * Holds the generated binding so onBindViewHolder can set its variables directly instead of
     * looking up views.
     */
    class ViewHolder(val binding: DeviceConfigBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Appends the unit directly after the no_data string, with no separator.
     */
    private fun getNoDataValue(unit: String) = HealthApplication.instance.getString(R.string.no_data) + unit

    /**
     * Formats a segment's current value followed by its unit for the subtitle; it is called only
     * when the device status is 4.
     */
    private fun getSegmentValue(segment: Segment): String {
        val sb = StringBuilder()
        when (segment.type) {
            SegmentValueType.SWITCH,
            SegmentValueType.ENUM,
            -> {
                // The value holds an item code. The text shown is the name of the item with that
                // code, or empty when none matches, followed by the unit.
                val item = segment.findSegmentItemByCode(segment.value ?: "")
                sb.append(item?.name ?: "")
                sb.append(segment.unit ?: "")
            }
            SegmentValueType.NUMBER,
            SegmentValueType.DATE_HH_MM,
            SegmentValueType.DATE_HH_MM_SS,
            SegmentValueType.DATE_YY_MM_DD,
            -> {
                sb.append(segment.value ?: "")
                sb.append(segment.unit ?: "")
            }
            SegmentValueType.DOUBLE -> {
                // A null value formats as 0.0, and the value is truncated rather than rounded to
                // one decimal, so "7.29" shows "7.2". Text that is not a number makes the
                // BigDecimal constructor throw NumberFormatException, which is not caught here.
                val doubleValue = segment.value?.let {
                    BigDecimal(it)
                } ?: BigDecimal(0)
                sb.append(doubleValue.setScale(1, BigDecimal.ROUND_DOWN).toString())
                sb.append(segment.unit ?: "")
            }
            else -> sb.append("")
        }
        return sb.toString()
    }

    fun submitData(list: List<Segment>) {
        // The list is cleared and then refilled, so the adapter keeps its own list and later
        // changes to the caller's list are not seen. notifyDataSetChanged rebinds every row
        // because no per-item difference is computed.
        if (listSegment.isNotEmpty()) {
            listSegment.clear()
        }
        listSegment.addAll(list)
        notifyDataSetChanged()
    }
}
