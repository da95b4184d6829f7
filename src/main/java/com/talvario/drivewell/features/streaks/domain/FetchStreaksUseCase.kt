package com.talvario.drivewell.features.streaks.domain

import com.talvario.drivewell.app.PassThroughManager
import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.features.streaks.data.StreaksService
import com.talvario.drivewell.features.streaks.data.model.Streaks
import com.talvario.drivewell.util.DataCache
import com.talvario.sdk.types.AppServerResponse
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

/**
 * Use case for fetching Streaks data from the server.
 *
 * @property streaksService The service for fetching streaks data.
 */
class FetchStreaksUseCase(
    private val streaksService: StreaksService,
) {
    private val ioDispatcher = Dispatchers.IO

    /**
     * Fetches Streaks data from the server.
     *
     * @return A flow of [CommonResult] containing the Streaks.
     */


    operator fun invoke(): Flow<CommonResult<Streaks, AppServerResponse>> {
        val deferred = CompletableDeferred<Streaks>()
        // The fetch starts as soon as invoke() is called, in its own scope on the IO dispatcher,
        // not when the flow is collected. Each call starts a new fetch.
        CoroutineScope(ioDispatcher).launch {
            val totalExecutionStartTime = System.currentTimeMillis()
            val streaksJob =
                async {
                    // Upstream errors, exceptions and a fetch with no Success complete the
                    // deferred exceptionally.
                    try {
                        streaksService
                            .getStreaks(
                                path = PassThroughManager.EndpointSpec.STREAKS.path,
                            ).catch { deferred.completeExceptionally(it) }
                            .collect { result ->
                                if (result is CommonResult.Success) {
                                    // Cache the Streaks for future use
                                    DataCache.get().post(result.data)
                                    // Only the first Success completes the deferred, but every Success
                                    // is still posted to the cache.
                                    deferred.complete(result.data)
                                }
                            }
                    } catch (e: Exception) {
                        deferred.completeExceptionally(e)
                    } finally {
                        deferred.completeExceptionally(IllegalStateException("No Streaks data received"))
                    }
                }
            // Await completion of the streaks fetch
            streaksJob.await()
            val totalExecutionTime: Long = System.currentTimeMillis() - totalExecutionStartTime
            println("executionTime getFamilySharingStreaks: $totalExecutionTime")
        }
        // Emits exactly once, and suspends until a Success has arrived; fails if the fetch does not succeed.
        return flow {
            emit(CommonResult.Success(deferred.await()))
        }
    }
}
