package com.talvario.mobilesdk.drivedetector.internal.util

import android.app.PendingIntent
import android.os.Build

/** FLAG_MUTABLE where the OS has it (API 31+), so the sender can fill in the result extras. */
internal val FLAG_MUTABLE_INTENT = if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_MUTABLE else 0
