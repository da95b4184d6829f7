/*
 * Sends a user's crash-assist feedback to the profile-field service and keeps the returned field
 * ID locally. invoke serializes the chosen options and optional text to JSON, wraps them under a
 * fixed field name, and collects the service's result flow. The work runs in a new coroutine on
 * the IO dispatcher, so invoke returns before the request finishes.
 */
package com.talvario.drivewell.features.crashAssist.domain

import com.talvario.drivewell.common.data.model.ProfileFieldRequestBody
import com.talvario.drivewell.common.data.service.ProfileFieldService
import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.common.util.DispatcherProvider
import com.talvario.drivewell.common.util.json
import com.talvario.drivewell.features.crashAssist.data.local.CrashAssistDataStoreManager
import com.talvario.drivewell.features.crashAssist.data.remote.CARemoteFieldValue
import com.talvario.sdk.CLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class CreateUserCAFeedbackUseCase(
    private val dispatcherProvider: DispatcherProvider,
    private val profileFieldService: ProfileFieldService,
    private val crashAssistDataStoreManager: CrashAssistDataStoreManager,
    ) {
    companion object {
        val TAG = "CreateUserCAFeedbackUseCase"
        /**
         * Matches the name GetUserCAFeedbackUseCase looks for, so a field created here is found by
         * that lookup.
         */
        const val CA_PROFILE_FIELD_NAME = "disabled_ca_user_feedback"
    }

    suspend operator fun invoke(userId: Long, selectedFeedbackOptions: List<String>, customFeedback: String?){
        CoroutineScope(dispatcherProvider.io).launch {
            val fieldValueObject = CARemoteFieldValue(selectedFeedbackOptions, customFeedback)

            // Encoding failures are logged and yield null rather than ending the coroutine.
            val fieldValue = try{
                json.encodeToString(CARemoteFieldValue.serializer(), fieldValueObject)
            } catch (e: Exception){
                CLog.e("SerializationError", "Unable to encode data to json string: $fieldValueObject", e)
                null
            }

            val profileFieldRequestBody = fieldValue?.let {
                ProfileFieldRequestBody(
                    fieldName = CA_PROFILE_FIELD_NAME,
                    fieldValue = it,
                    userId = userId
                )
            }

            // catch handles only exceptions from the service flow, logging them and ending
            // collection with nothing saved.
            profileFieldService.createProfileField(fieldRequestBody = profileFieldRequestBody).catch {error ->
                CLog.e(TAG, error.message.toString())
            }.collect { result ->
                when (result) {
                    is CommonResult.Success -> {
                        // Only a Success result writes the created field's ID to the data store.
                        crashAssistDataStoreManager.saveUserCAFeedbackProfileID(result.data.id)
                    }

                    is CommonResult.Error -> {
                        CLog.e(TAG, "Error creating profile field:  $CA_PROFILE_FIELD_NAME")
                    }
                }
            }
        }
    }
}
