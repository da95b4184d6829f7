/*
 * Finds the user's crash-assist feedback profile field on the server, stores its ID locally and
 * exposes the stored ID as a flow. invoke fetches all profile fields in a new coroutine on the IO
 * dispatcher, so it returns before the fetch completes. getUserCAFeedbackProfileId reads whatever
 * the data store holds when collected.
 */
package com.talvario.drivewell.features.crashAssist.domain

import com.talvario.drivewell.common.data.service.ProfileFieldService
import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.common.util.DispatcherProvider
import com.talvario.drivewell.features.crashAssist.data.local.CrashAssistDataStoreManager
import com.talvario.sdk.CLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

class GetUserCAFeedbackUseCase(
    private val dispatcherProvider: DispatcherProvider,
    private val profileFieldService: ProfileFieldService,
    private val crashAssistDataStoreManager: CrashAssistDataStoreManager,
) {
    companion object {
        private val TAG = "GetUserCAFeedbackUseCase"
        const val CA_PROFILE_FIELD_NAME = "disabled_ca_user_feedback"
    }

    /**
     * A cold flow, so each collection reads the data store once and emits that single value.
     */
    fun getUserCAFeedbackProfileId() = flow {
        emit(crashAssistDataStoreManager.getUserCAFeedbackProfileID())
    }

    /**
     * shortUserId appears only in the error log, because the fetch itself takes no user argument.
     */
    suspend operator fun invoke(shortUserId: Long){
        CoroutineScope(dispatcherProvider.io).launch {
            profileFieldService.getProfileFields().catch {error ->
                CLog.e(TAG, error.message.toString())
            }.collect { result ->
                when(result){
                    is CommonResult.Error -> {
                        CLog.e(TAG, "Error fetching profile fields for user: $shortUserId")
                    }
                    is CommonResult.Success -> {
                        // Every field with a matching name is saved, in list order, and if none
                        // match nothing is written.
                        result.data.results.forEach { remoteProfileField ->
                            if (remoteProfileField.fieldName == CA_PROFILE_FIELD_NAME) {
                                CLog.d(TAG, "Found field with ID: ${remoteProfileField.id}")
                                crashAssistDataStoreManager.saveUserCAFeedbackProfileID(remoteProfileField.id)
                            }
                        }
                    }
                }
            }
        }
    }
}
