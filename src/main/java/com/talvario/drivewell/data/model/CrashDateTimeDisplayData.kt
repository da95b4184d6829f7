/*
 * Parcelable pair of preformatted date and time strings for a crash.
 */
package com.talvario.drivewell.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CrashDateTimeDisplayData(
    val date: String,
    val time: String,
) : Parcelable
