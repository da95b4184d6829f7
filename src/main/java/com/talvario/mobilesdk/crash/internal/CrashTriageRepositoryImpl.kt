package com.talvario.mobilesdk.crash.internal

import com.talvario.mobilesdk.crash.internal.network.crashassist.model.CrashConfirmationRequest
import com.talvario.mobilesdk.crash.internal.network.crashassist.model.CrashFeedbackRequest
import com.talvario.mobilesdk.internalcoreapi.tminternal.idprovider.CmtIdProvider
import com.talvario.mobilesdk.util.tminternal.util.Clocks
import com.talvario.mobilesdk.util.tminternal.util.Dispatchers
import com.talvario.mobilesdk.util.tminternal.util.toIso8601String
import java.time.Instant
import java.util.UUID
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

internal class CrashTriageRepositoryImpl(
    private val crashAssistService: CrashAssistApi,
    private val clocks: Clocks,
    private val idProvider: CmtIdProvider,
    private val dispatchers: Dispatchers
) : CrashEscalationController {

    /**
     * Sends the user's feedback on [triage] to the crash assist service.
     * A random correlation id is used when the crash has none.
     */
    override suspend fun startEscalation(triage: InternalCrash, trigger: Boolean) {
        withContext(dispatchers.default) {
            // Runs before any request is built, so nothing is sent until the session flow emits;
            // first() throws if that flow completes without emitting.
            idProvider.requireSessionInfo(idProvider.sessionInfo.first())
            // A fresh id is drawn on every call, so repeated calls for a crash without an id never
            // share one.
            val correlationId = triage.correlationId ?: UUID.randomUUID().toString()
            val crashInfoId = triage.crashId
            // Taken from the injected UTC clock when this call runs.
            val confirmedAt = Instant.now(clocks.utc).toIso8601String()
            val body = CrashFeedbackRequest(trigger, confirmedAt)

            crashAssistService.submitUserVerification(correlationId, crashInfoId, body)
        }
    }

    /**
     * Sends the user's dispatch confirmation for [triage] to the crash assist service.
     * A random correlation id is used when the crash has none.
     */
    override suspend fun stopEscalation(triage: InternalCrash, dispatch: Boolean) {
        withContext(dispatchers.default) {
            idProvider.requireSessionInfo(idProvider.sessionInfo.first())
            // Same rule as startEscalation: a missing id gives a new random one per call.
            val correlationId = triage.correlationId ?: UUID.randomUUID().toString()
            val crashInfoId = triage.crashId
            val confirmedAt = Instant.now(clocks.utc).toIso8601String()
            val body = CrashConfirmationRequest(dispatch, confirmedAt)

            crashAssistService.sendEmsRequest(correlationId, crashInfoId, body)
        }
    }
}
