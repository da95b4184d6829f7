/*
 * Performs the one-time core startup: initCore uses GlobalScope, and initCoreWithScope rejects a
 * second call through a shared atomic flag, registers the optional caller logger and any
 * ServiceLoader loggers, then builds the components inside an API-logged call. The components are
 * created and published to SdkComponentHolder synchronously, and only then is their async
 * initializer launched in the given scope, so callers get them at once while background setup
 * continues.
 */
package com.talvario.mobilesdk.core.internal

import android.content.Context
import com.talvario.mobilesdk.core.api.CmtCoreConfiguration
import com.talvario.mobilesdk.core.api.logging.CmtLogger
import com.talvario.mobilesdk.core.tminternal.apilog.logged
import com.talvario.mobilesdk.core.tminternal.logging.LogIt
import com.talvario.mobilesdk.core.tminternal.logging.logger.Logger
import java.util.ServiceLoader
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal val initialized = AtomicBoolean(false)

@Suppress("unused")
fun noOp() {
    // Intentionally empty.
}

private fun loadLoggers(): List<Logger> {
    // Any failure while loading is logged and treated as no loggers, so startup goes on.
    return try {
        ServiceLoader.load(Logger::class.java).toList()
    } catch (e: Throwable) {
        LogIt.e("initCore", "Failed to load loggers", emptyMap(), e)
        emptyList()
    }
}

private fun doInitializeCore(
    context: Context,
    configuration: CmtCoreConfiguration,
    coroutineScope: CoroutineScope
): SdkComponents {
    val asyncInitializer: SessionInitializer = CoreAsyncInitializerImpl()
    val appComponent = BackoffDelay.createFactory().create(context, configuration, asyncInitializer)
    // The holder is set before the launch below, so it is in place before any async initialization
    // starts.
    SdkComponentHolder.setInjector(appComponent)
    coroutineScope.launch {
        asyncInitializer.start(appComponent)
    }
    return appComponent
}

internal fun initCore(
    context: Context,
    configuration: CmtCoreConfiguration,
    additionalLogger: CmtLogger?
): SdkComponents = initCoreWithScope(context, configuration, additionalLogger, GlobalScope)

internal fun initCoreWithScope(
    context: Context,
    configuration: CmtCoreConfiguration,
    additionalLogger: CmtLogger?,
    coroutineScope: CoroutineScope
): SdkComponents {
    // getAndSet flips the flag atomically, so only the first of concurrent callers passes; the
    // flag stays set even if later setup throws.
    if (initialized.getAndSet(true)) {
        throw IllegalStateException("CmtCore is already initialized.")
    }

    if (additionalLogger != null) {
        GlobalLogFacade.setLogger(CmtLogAdapter(additionalLogger))
    }
    loadLoggers().forEach(GlobalLogFacade::setLogger)

    // The configuration is logged through describe, and the returned components are logged as an
    // empty string.
    return logged(
        TaggedApiLogger("API.CmtCore"),
        name = "initCore",
        args = mapOf("configuration" to configuration.describe()),
        valueFormatter = { "" }
    ) {
        doInitializeCore(context, configuration, coroutineScope)
    }
}
