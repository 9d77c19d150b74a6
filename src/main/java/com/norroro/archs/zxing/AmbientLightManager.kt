/*
 * Switches the camera torch based on readings from the device's default light sensor. start stores
 * the CameraManager and registers this listener at normal delay, but only when a light sensor
 * exists. Each reading then turns the torch on at or below 45 lux and off at or above 450 lux.
 * stop unregisters and clears both references, so torch changes happen only between start and
 * stop.
 */
package com.norroro.archs.zxing

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.norroro.archs.zxing.camera.CameraManager

/**
 * Manages the ambient light sensor and connects it to the CameraManager
 * so that the camera can optimize settings for the amount of light.
 */
class AmbientLightManager(private val context: Context) : SensorEventListener {
    private var cameraManager: CameraManager? = null
    private var lightSensor: Sensor? = null

    fun start(cameraManager: CameraManager) {
        this.cameraManager = cameraManager
        val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT)
        if (lightSensor != null) {
            sensorManager.registerListener(this, lightSensor, SensorManager.SENSOR_DELAY_NORMAL)
        }
    }

    fun stop() {
        // With no sensor, start never registered, so stop does nothing and keeps the stored
        // CameraManager.
        if (lightSensor != null) {
            val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
            sensorManager.unregisterListener(this)
            cameraManager = null
            lightSensor = null
        }
    }

    override fun onSensorChanged(sensorEvent: SensorEvent) {
        val ambientLightLux = sensorEvent.values[0]
        if (cameraManager != null) {
            // Readings strictly between the two thresholds leave the torch as it is; after 30 lux
            // turns it on, a 200 lux reading keeps it on until one reaches 450.
            if (ambientLightLux <= TOO_DARK_LUX) {
                cameraManager!!.setTorch(true)
            } else if (ambientLightLux >= BRIGHT_ENOUGH_LUX) {
                cameraManager!!.setTorch(false)
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        // do nothing
    }

    companion object {
        private val TOO_DARK_LUX = 45.0f
        private val BRIGHT_ENOUGH_LUX = 450.0f
    }
}
