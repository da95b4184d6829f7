/*
 * Creates the listener of the configured trip recording service on first access. It instantiates
 * that service class through reflection, attaches the context and asks the service for a listener.
 * It then publishes the listener and its notification channel id in companion fields for static
 * access.
 */
package com.talvario.sdk.internal.service

import android.content.Context
import com.talvario.sdk.CmtService
import com.talvario.sdk.CmtServiceListener
import com.talvario.sdk.doAttachBaseContext
import com.talvario.sdk.types.ServiceConfiguration

internal class CmtServiceListenerHolder(
    private val context: Context,
    private val serviceConfiguration: ServiceConfiguration
) {
    // Instantiates the configured trip recording service to obtain its listener
    private val listenerLazy: Lazy<CmtServiceListener> = lazy {
        val serviceClass =
            Class.forName(serviceConfiguration.getTripRecordingService().className)
        // Uses the first public constructor with no arguments, so newInstance throws if that
        // constructor takes parameters.
        val service: CmtService = serviceClass.constructors.first().newInstance() as CmtService
        service.doAttachBaseContext(context)
        service.createListener(service).also {
            legacyChannelId = it.getNotificationChannelId(context)
            // Each holder that creates a listener overwrites the shared field.
            CmtServiceListenerHolder.listener = it
        }
    }

    internal val listener: CmtServiceListener
        get() = listenerLazy.value

    companion object {
        // Set when the listener is first created
        @JvmStatic
        var legacyChannelId: String? = null
            internal set

        @JvmStatic
        var listener: CmtServiceListener? = null
            private set
    }
}
