/*
 * Reads System.currentTimeMillis, so the result follows changes to the device clock.
 */
package com.talvario.mobilesdk.util.tminternal.util

class TimeProviderImpl : TimeProvider {
    override fun currentTime(): Long = System.currentTimeMillis()
}
