/*
 * Reports a user's crash-assist feedback to their profile: the chosen options and optional free
 * text are wrapped in a CARemoteFieldValue, encoded to a JSON string and passed to
 * ProfileFieldService.updateProfileField. The work runs on a coroutine launched on the io
 * dispatcher, so invoke returns as soon as it is started. The caller gets no result back. Success,
 * failure and flow exceptions are only logged.
 */
package com.talvario.drivewell.features.crashAssist.domain

import com.talvario.drivewell.common.data.model.RemoteFieldValue
import com.talvario.drivewell.common.data.service.ProfileFieldService
import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.common.util.DispatcherProvider
import com.talvario.drivewell.common.util.json
import com.talvario.drivewell.features.crashAssist.data.remote.CARemoteFieldValue
import com.talvario.sdk.CLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch

class UpdateUserCAFeedbackUseCase(
    private val dispatcherProvider: DispatcherProvider,
    private val profileFieldService: ProfileFieldService,
) {

    suspend operator fun invoke(profileId: Long, selectedFeedbackOptions: List<String>, customFeedback: String?) {
        // The fresh CoroutineScope is not a child of the caller's scope, so cancelling the caller
        // does not cancel this update.
        CoroutineScope(dispatcherProvider.io).launch {
            val value = CARemoteFieldValue(
                feedback = selectedFeedbackOptions,
                customFeedback = customFeedback,
            )

            // An encoding failure is logged with the value and becomes null instead of ending the
            // coroutine.
            val jsonStringValue = try {
                json.encodeToString(CARemoteFieldValue.serializer(), value)
            } catch (ex: Exception) {
                CLog.e("SerializationError", "Unable to encode data to json string: $value", ex)
                null
            }

            // A failed encoding is sent as a null field value
            profileFieldService.updateProfileField(profileId, jsonStringValue?.let {
                RemoteFieldValue(
                    fieldValue = it,
                )
            })
                .catch { CLog.e(TAG, it.message.toString()) }
                .collect { result ->
                    when (result) {
                        is CommonResult.Success ->
                            CLog.i(TAG, "Update ca feedback: $CA_PROFILE_FIELD_NAME")
                        is CommonResult.Error ->
                            CLog.e(TAG, "Failed to update ca feedback: $CA_PROFILE_FIELD_NAME")
                    }
                }
            }
    }

    companion object {
        private const val TAG = "UpdateUserCAFeedbackUseCase"
        /**
         * Within this class it appears only in the log messages.
         */
        const val CA_PROFILE_FIELD_NAME = "disabled_ca_user_feedback"
    }
}
