package com.talvario.mobilesdk.core.tminternal

import android.content.Context
import androidx.startup.Initializer

/**
 * Startup initializer that kicks off the lazy initialization of CmtCore.
 */
class CmtCoreKickoff: Initializer<CmtCoreKickoff> {

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf()
    }

    /**
     * Loads the configuration provider; CmtCore itself is initialized lazily on first access.
     *
     * @param context application [Context]
     */
    override fun create(context: Context): CmtCoreKickoff {
        // Only stores the context and finds the provider. The configuration is loaded and CmtCore
        // built on the first read of coreAccessor.
        CmtCoreLazyInitializer.kickoff(context)
        return this
    }
}
