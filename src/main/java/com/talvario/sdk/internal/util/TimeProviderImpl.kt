/*
 * Reads time since boot straight from SystemClock, with no offset.
 */
package com.talvario.sdk.internal.util

import android.os.SystemClock

class TimeProviderImpl : TimeProvider {
    override fun elapsedRealTime(): Long = SystemClock.elapsedRealtime()
}
