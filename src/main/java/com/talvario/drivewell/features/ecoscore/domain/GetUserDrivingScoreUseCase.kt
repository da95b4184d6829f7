/*
 * Fetches a user's current driving score remotely, caches it on success and otherwise falls back
 * to the cached score or an empty ScoreObject. The outcome is stored in a CompletableDeferred
 * inside an IO context, then returned as a single-value Flow.
 */
package com.talvario.drivewell.features.ecoscore.domain

import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.features.discount.data.model.ScoreObject
import com.talvario.drivewell.features.ecoscore.data.repository.EcoScoreRepository
import com.talvario.sdk.CLog
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

class GetUserDrivingScoreUseCase(private val ecoScoreRepository: EcoScoreRepository) {
    suspend operator fun invoke(shortUserId: Long): Flow<ScoreObject> {
        val userScoreObject = CompletableDeferred<ScoreObject>()
        var cachedResponse: ScoreObject? = null
        // The error branch, this handler and the catch below all complete the deferred, so a
        // failure still yields a value.
        val exceHandler = CoroutineExceptionHandler { _, t ->
            t.printStackTrace()
            CLog.e("GetUserDrivingScore", "Unable to get user score $t")
            // cachedResponse holds whatever the cache read stored before the failure, or null if
            // that read threw.
            userScoreObject.complete(cachedResponse ?: ScoreObject())
        }
        // Falls back to the cached score (or an empty one) when the remote request fails
        try {
        withContext(IO + exceHandler) {
            cachedResponse = ecoScoreRepository.getUserDrivingScoreFromCache()
            val endpoint = "/api/v1/appusers/" + shortUserId + "/score/current/"
            when (val result = ecoScoreRepository.getCurrentScore(endpoint)) {
                is CommonResult.Error -> {
                    userScoreObject.complete(cachedResponse ?: ScoreObject())
                }
                is CommonResult.Success -> {
                    val scoreObject = result.data
                    ecoScoreRepository.cacheUserDrivingScore(scoreObject)
                    userScoreObject.complete(scoreObject)
                }
            }
        }
        } catch (e: CancellationException) {
            // Cancellation propagates instead of becoming a fallback score.
            throw e
        } catch (t: Throwable) {
            exceHandler.handleException(currentCoroutineContext(), t)
        }
        // The request has already finished, so this flow only replays the stored value once.
        return flow { emit(userScoreObject.await()) }
    }
}
