/*
 * Screen off gives false and user present gives true. Any other action, ACTION_SCREEN_ON or a null
 * action included, keeps currentState.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import android.content.Intent
import app.sensor.BooleanResult

class ScreenStateMapper(
    val currentState: BooleanResult,
    val intent: Intent,
) {
    fun map(): BooleanResult =
        when (intent.action) {
            Intent.ACTION_SCREEN_OFF -> BooleanResult(false)
            Intent.ACTION_USER_PRESENT -> BooleanResult(true)
            else -> currentState
        }
}
