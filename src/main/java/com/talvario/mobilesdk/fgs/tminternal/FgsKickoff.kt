package com.talvario.mobilesdk.fgs.tminternal

import android.content.Context
import androidx.startup.Initializer
import com.talvario.mobilesdk.fgs.internal.init.FgsInitializer

/**
 * Run by androidx.startup's InitializationProvider at process start: hands the application context
 * to the foreground-service SDK, which CmtFgs.initialize needs later.
 */
class FgsKickoff : Initializer<FgsKickoff> {
    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    override fun create(context: Context): FgsKickoff = apply {
        FgsInitializer.kickoff(context)
    }
}
