/*
 * Hooks drive detector setup into androidx.startup, so that create passes the app context to
 * DdInitializer.kickoff.
 */
package com.talvario.mobilesdk.drivedetector.tminternal

import android.content.Context
import androidx.startup.Initializer
import com.talvario.mobilesdk.drivedetector.internal.init.DdInitializer

class DdKickoff : Initializer<DdKickoff> {
    /**
     * An empty list means this initializer does not wait for any other initializer.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    override fun create(context: Context): DdKickoff = apply {
        DdInitializer.kickoff(context)
    }
}
