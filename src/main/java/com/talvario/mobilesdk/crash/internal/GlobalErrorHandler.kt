/*
 * Launches a coroutine whose uncaught failures, when it runs as a root coroutine, reach this
 * handler and are logged as warnings.
 */
package com.talvario.mobilesdk.crash.internal

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun CoroutineScope.launchWithDefaultErrorHandling(run: suspend () -> Unit) = launch(
    CoroutineExceptionHandler { _, e ->
        CrashLoggerImpl.w("", "Global exception handler error", e = e)
    },
    block = {
        run()
    },
)
