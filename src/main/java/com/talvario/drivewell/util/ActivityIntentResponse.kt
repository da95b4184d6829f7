/*
 * Holds an activity result: request code, result code, optional Intent.
 */
package com.talvario.drivewell.util

import android.content.Intent

data class ActivityIntentResponse(
    val requestCode: Int,
    val resultCode: Int,
    val data: Intent?
)
