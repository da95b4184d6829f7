/*
 * Observes push messages and maps each crash-assist type to a refresh. Each message's "payload"
 * element is turned back into text, parsed as JSON and converted to a map. Its `tm_type` then
 * triggers either a settings refresh or a crash-data refresh. Unknown types do nothing, and errors
 * from the refresh calls are logged.
 */
package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.api.crashmanagement.CrashManager
import com.talvario.mobilesdk.crash.api.settings.CrashSettingsManager
import com.talvario.mobilesdk.internalcoreapi.tminternal.push.CmtPushDispatcher
import com.talvario.mobilesdk.util.tminternal.mapper.toMap
import com.talvario.mobilesdk.util.tminternal.util.propagateCancellation
import kotlinx.serialization.json.JsonElement
import org.json.JSONObject

internal class PushObserverImpl(
    private val pushDispatcher: CmtPushDispatcher,
    private val crashManager: CrashManager,
    private val crashSettingsManager: CrashSettingsManager,
) : AsyncRefreshAction {

    override suspend fun runAsync() {
        // `collect` suspends for as long as the flow is active, so `runAsync` returns only when
        // the flow completes or the coroutine is cancelled.
        pushDispatcher.pushMessages.collect { message ->
            val jsonElement = message.data["payload"] as JsonElement?
            val payload = jsonElement?.toString() ?: return@collect

            // Parsing happens outside the try in `handlePushMessage`, so an exception thrown here
            // leaves `collect` and ends `runAsync`.
            val data = JSONObject(payload)
            handlePushMessage(data.toMap())
        }
    }

    private suspend fun handlePushMessage(data: Map<String, Any>) {
        try {
            // A missing `tm_type` becomes an empty string, which matches no branch.
            when (data["tm_type"]?.toString().orEmpty()) {
                // Eligibility changes affect the settings, so they refresh the settings manager.
                DRIVER_ELIGIBLE_TYPE,
                DRIVER_INELIGIBLE_TYPE -> {
                    crashSettingsManager.refresh()
                }
                // Crash predictions and EMS failures refresh the crash manager instead.
                CRASH_PREDICTED_TYPE,
                EMS_FAILED_TYPE -> {
                    crashManager.refresh()
                }
            }
        } catch (e: Exception) {
            e.propagateCancellation()
            CrashLoggerImpl.w("PushObserver", "Push notification handler error", e = e)
        }
    }

    companion object {
        const val DRIVER_ELIGIBLE_TYPE = "CRASH_ASSIST.DRIVER_ELIGIBLE"
        const val DRIVER_INELIGIBLE_TYPE = "CRASH_ASSIST.DRIVER_INELIGIBLE"
        const val CRASH_PREDICTED_TYPE = "CRASH_ASSIST.CRASH_PREDICTED"
        const val EMS_FAILED_TYPE = "CRASH_ASSIST.EMS_FAILED"
    }
}
