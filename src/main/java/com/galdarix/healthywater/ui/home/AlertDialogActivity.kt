/*
 * Shows one device's alarms in a dialog-styled activity: onCreate sets the layout, title and OK
 * button, then lists the alarms of the device named by the deviceId extra one per line, and
 * registers itself in the application's cache under "deviceId" until onDestroy removes that entry.
 */
package com.galdarix.healthywater.ui.home

import android.app.Activity
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import com.galdarix.healthywater.app.HealthApplication
import com.galdarix.healthywater.R
import com.galdarix.healthywater.device.DeviceManager

class AlertDialogActivity : Activity() {
    fun showDeviceAlarms(deviceId: String) {
        val deviceAlarm = DeviceManager.getInstance().getDevice(deviceId)
        val alarmBuilder = StringBuilder()
        deviceAlarm?.getAlarmList(applicationContext)?.forEach {
            // the joined alarm holds its description in time, its code in content
            alarmBuilder.append(it.time)
            alarmBuilder.append("\n")
        }
        // Trims the newline left after the last alarm, so two alarms give "A\nB"; the check keeps
        // deleteCharAt off an empty builder when there are no alarms.
        if (alarmBuilder.isNotEmpty()) {
            alarmBuilder.deleteCharAt(alarmBuilder.length - 1)
        }
        val tvContent = findViewById<TextView>(R.id.content)
        tvContent?.text = alarmBuilder.toString()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_alarm_layout)
        val deviceId = intent.getStringExtra("deviceId")
        val tvTitle = findViewById<TextView>(R.id.tv_title)!!
        tvTitle.text = getString(R.string.device_alarm_dialog_title)
        findViewById<Button>(R.id.tv_ok)?.setOnClickListener { finish() }
        showDeviceAlarms(deviceId!!)
        val app = application as HealthApplication
        app.cache["deviceId"] = this
    }

    override fun onDestroy() {
        super.onDestroy()
        val app = application as HealthApplication
        app.cache.remove("deviceId")
    }
}
