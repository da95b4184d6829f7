/*
 * Supplies @Logged versions of SessionActivator, AppInfoManager and AuthenticationManager. Each
 * wrapper takes the real delegate and a logger that ApiLoggerFactory creates under an
 * "API.<interface>" name. The session activator and authentication wrappers also take the PII
 * redactor, which this module exposes as a shared singleton.
 */
package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.core.api.appinfo.AppInfoManager
import com.talvario.mobilesdk.core.api.auth.AuthenticationManager
import com.talvario.mobilesdk.core.tminternal.session.SessionActivator
import com.talvario.mobilesdk.util.tminternal.di.qualifier.Global
import com.talvario.mobilesdk.util.tminternal.di.qualifier.Logged
import kotlinx.coroutines.CoroutineScope

/**
 * Supplies `@Logged`-wrapped API instances.
 */
internal object LoggedApiModule {
    /**
     * Every read returns the same RedactorSingleton instance.
     */
    val piiRedacter: PiiRedactor get() = RedactorSingleton

    @Logged
    fun loggedSessionActivator(
        delegate: SessionActivator,
        apiLogger: ApiLoggerFactory,
        piiRedacter: PiiRedactor
    ): SessionActivator = SessionActivatorLogger(
        delegate = delegate,
        logger = apiLogger.createLogger("API.SessionActivator"),
        piiRedacter = piiRedacter
    )

    /**
     * Unlike the other two wrappers, this one is given no PiiRedactor.
     */
    @Logged
    fun loggedAppInfoManager(
        delegate: AppInfoManager,
        apiLogger: ApiLoggerFactory
    ): AppInfoManager = AppInfoManagerLogger(
        delegate = delegate,
        apiLogger = apiLogger.createLogger("API.AppInfoManager")
    )

    @Logged
    fun loggedAuthenticationManager(
        delegate: AuthenticationManager,
        apiLogger: ApiLoggerFactory,
        piiRedacter: PiiRedactor,
        @Global scope: CoroutineScope
    ): AuthenticationManager = AuthenticationManagerLogger(
        delegate = delegate,
        apiLogger = apiLogger.createLogger("API.AuthenticationManager"),
        piiRedacter = piiRedacter,
        scope = scope
    )
}
