/*
 * Runs the repository fetch on the IO dispatcher and hands the outcome to callers as a
 * single-value flow. An Error result becomes TagProperties with an empty tag list, so collectors
 * receive data, not an exception, for a failed fetch. The fetch finishes inside invoke before the
 * flow is returned, so collecting the flow only reads an already completed deferred.
 */
package com.talvario.drivewell.features.alertCards.domain

import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.features.alertCards.data.model.remote.TagProperties
import com.talvario.drivewell.features.alertCards.data.repository.AlertCardRepository
import com.talvario.sdk.CLog
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GetTagPropertiesUseCase(
    private val alertCardRepository: AlertCardRepository,
) {
    suspend operator fun invoke(
        dataParams: String
    ): Flow<TagProperties> {
        // The fetched result is handed over to the returned flow through this deferred
        val tagResult = CompletableDeferred<TagProperties>()
        withContext(Dispatchers.IO + CoroutineExceptionHandler { _, exception ->
            exception.printStackTrace()
            CLog.e("GetTagPropertiesUseCase", "Unable to get tag properties $exception")
        }) {
            // The endpoint path is fixed here, and dataParams is passed through unchanged as the
            // request body.
            when (val result = alertCardRepository.getTagProperties("/mobile/v3/get_tag_properties", dataParams)) {
                is CommonResult.Error -> {
                    // An empty tag list stands for failure; downstream code has to treat "no tags"
                    // as "no answer".
                    tagResult.complete(TagProperties(emptyList()))
                }

                is CommonResult.Success -> {
                    tagResult.complete(result.data)
                }
            }
        }
        // Emits exactly once with the completed value.
        return flow { emit(tagResult.await()) }
    }
}
