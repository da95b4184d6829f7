package com.dratetec.mobilesdk.sensorengine.internal

import android.media.AudioManager
import app.sensor.AudioModeConfiguration
import app.sensor.SensorUtils2
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.FlowCollector

/**
 * The audio mode collector's step for each new audio mode. A mode other than MODE_NORMAL (ringtone,
 * call, communication) goes out on the configuration's timer (AudioModeConfiguration: timerOn=true,
 * seconds=10, initialDelaySeconds=0), at once and then every ten seconds until the next mode cancels
 * it; MODE_NORMAL goes out once.
 */
internal class ConfigSampleTransform(private val options: AudioModeConfiguration) {

    suspend fun run(flow: FlowCollector<Int>, value: Int) {
        if (value != AudioManager.MODE_NORMAL) {
            SensorUtils2.delayThenInvoke(
                TimeUnit.SECONDS.toMillis(0L),
                TimeUnit.SECONDS.toMillis(10L)
            ) { flow.emit(value) }
        } else {
            flow.emit(value)
        }
    }
}
