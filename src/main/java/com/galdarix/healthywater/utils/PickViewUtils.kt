/*
 * Each helper builds a picker with the pickerview builders, sets its title and initial selection,
 * and passes the choice to the caller's listener or callback. performPick and performDatePick show
 * their picker at once.
 */
package com.galdarix.healthywater.utils

import android.app.Activity
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.norroro.archs.view.IItemIndexedCallback
import java.util.Calendar

/** The app's pickers: linked three-level options, one option list, and a date. */
object PickViewUtils {
    fun performPick(
        activity: Activity, options1: List<String>, options2: List<List<String>>, options3: List<List<List<String>>>,
        title: String, option1: Int, option2: Int, option3: Int, listener: OnOptionsSelectListener
    ) {
        val picker = OptionsPickerBuilder(activity, listener).setTitleText(title)
            .setSelectOptions(option1, option2, option3).build<String>()
        // options2[i] holds the second level under options1[i], and options3[i][j] holds the third
        // level under that, so the three initial indices must fit those lists.
        picker.setPicker(options1, options2, options3)
        picker.show()
    }

    /** Built, not shown: the caller shows it. */
    fun performSinglePick(
        activity: Activity, options: List<String>, title: String, selected: Int, callback: IItemIndexedCallback<String>
    ): OptionsPickerView<String> {
        // The index the picker reports also picks the text out of the same list, so the callback
        // receives both.
        val picker = OptionsPickerBuilder(activity, OnOptionsSelectListener { option, _, _, _ ->
            callback.onItemClick(option, options[option])
        }).setTitleText(title).setSelectOptions(selected, 0, 0).build<String>()
        picker.setPicker(options)
        return picker
    }

    fun performDatePick(
        activity: Activity, start: Calendar, end: Calendar, selected: Calendar, title: String, listener: OnTimeSelectListener
    ) {
        // The user can't choose a date outside start to end, and selected is the date the wheels
        // open on.
        TimePickerBuilder(activity, listener).setRangDate(start, end).setDate(selected).setTitleText(title).build().show()
    }
}
