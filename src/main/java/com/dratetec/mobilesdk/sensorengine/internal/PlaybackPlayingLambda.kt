/*
 * Invoking it publishes SensorEngineSensorPlaybackStatus.Playing for the stored uri into the
 * owner's playbackStatusState, replacing the status held there, and returns Unit.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import app.sensor.PlaybackEngine
import android.net.Uri
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.playback.SensorEngineSensorPlaybackStatus
import kotlin.Unit
import kotlin.jvm.internal.Lambda
import pc.NoArgFunction

class PlaybackPlayingLambda(
    val owner: PlaybackEngine, val uri: Uri,
) : Lambda<Any?>(
    0,
), NoArgFunction {
    
    override fun invoke(): Any? {
        val mutableStateFlow = owner.playbackStatusState
        val sensorEngineSensorPlaybackStatus = SensorEngineSensorPlaybackStatus.Playing(uri)
        mutableStateFlow.value = sensorEngineSensorPlaybackStatus
        return Unit
    }
}
