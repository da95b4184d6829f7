/*
 * Fetches the current user's discount and current score from DiscountService so that each call's
 * caller gets one result per collection, or a timeout error. Each method builds an endpoint from
 * the short user id in DataCache. It collects the service flow on an IO-dispatched scope and
 * completes a CompletableDeferred with the first Success or Error. The returned cold flow waits on
 * that deferred for up to timeoutMillSecs and otherwise emits a 500 AppServerResponse. Only the
 * discount path also stores Success data in DiscountRepo.mDiscountObj.
 */
package com.talvario.drivewell.features.discount.domain

import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.features.discount.data.model.Discount
import com.talvario.drivewell.features.discount.data.model.ScoreObject
import com.talvario.drivewell.features.discount.data.service.DiscountService
import com.talvario.drivewell.features.discount.domain.repo.DiscountRepo
import com.talvario.drivewell.util.DataCache
import com.talvario.sdk.types.AppServerResponse
import com.talvario.sdk.types.CoreProfile
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

open class DiscountUserUseCase(val discountService: DiscountService) {
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     *  If no response in timeoutMillSecs for this API, it will return an error result with a 500 AppServerResponse
     */
    companion object {
        /**
         * 5_000 ms is five seconds. It is shared by both methods and counted from when the
         * returned flow is collected, not from when the request starts.
         */
        const val timeoutMillSecs = 5_000L
    }


    open operator fun invoke(): Flow<CommonResult<Discount, AppServerResponse>> {
        // The first result, Success or Error, completes this. If none arrives, the caller gets
        // the 500 result after timeoutMillSecs.
        val discount = CompletableDeferred<CommonResult<Discount, AppServerResponse>>()
        // The request starts as soon as invoke() is called, before anyone collects the returned
        // flow. A late collector may therefore find the deferred already complete.
        CoroutineScope(ioDispatcher).launch {
            val job = async {
                val shortUserId = (DataCache.get().currentProfile.value as CoreProfile?)?.shortUserId
                val endPoint = "/api/v1/discounts/?user_id=" + shortUserId
                val discountFlow: Flow<CommonResult<Discount, AppServerResponse>> =
                    discountService.getDiscount(endPoint)

                // catch sits upstream of collect, so a thrown service error becomes an emitted
                // Error that collect then uses to complete the deferred.
                discountFlow
                    .catch { e ->
                        val errorResponse = AppServerResponse().apply {
                            httpCode = 500
                            rawBody = e.message
                        }
                        emit(CommonResult.Error(errorResponse))
                    }
                    .collect {
                        when (it) {
                            is CommonResult.Success -> {
                                // This runs for every Success the service emits. A later Success
                                // still overwrites mDiscountObj even though complete() keeps only
                                // the first result.
                                DiscountRepo.mDiscountObj.value = it.data
                                discount.complete(it)
                            }
                            is CommonResult.Error -> {
                                discount.complete(it)
                            }
                        }
                    }
            }
            job.await()
        }

        return flow {
            val fakeResponse = AppServerResponse().apply {
                httpCode = 500
                rawBody = "Timeout to get discount"
            }
            // workaround to add the timeout
            withTimeoutOrNull(timeoutMillSecs) {
                    // The block's value is Unit once emit returns, so the elvis branch runs only
                    // when the timeout returns null.
                    val result = discount.await()
                    emit(result)
            } ?: emit(CommonResult.Error(fakeResponse))
        }
    }

   fun getCurrentScore(): Flow<CommonResult<ScoreObject, AppServerResponse>> {
        val currentScore = CompletableDeferred<CommonResult<ScoreObject, AppServerResponse>>()
        // Unlike invoke(), the user id is read on the calling thread before the coroutine
        // launches.
        val shortUserId = (DataCache.get().currentProfile.value as CoreProfile?)?.shortUserId
        CoroutineScope(ioDispatcher).launch {
            val startTime = System.currentTimeMillis()
            val endPoint = "/api/v1/appusers/" + shortUserId + "/score/current/"
            val job = async {
                val currentScoreFlow: Flow<CommonResult<ScoreObject, AppServerResponse>> =
                    discountService.getCurrentScore(endPoint)

                currentScoreFlow
                    .catch { e ->
                        currentScore.complete(CommonResult.Error(AppServerResponse().apply {
                            httpCode = 500
                            rawBody = e.message
                        }))
                    }
                    .collect {
                        when (it) {
                            is CommonResult.Success -> {
                                currentScore.complete(it)
                            }
                            is CommonResult.Error -> {
                                currentScore.complete(it)
                            }
                        }
                    }
            }
            job.await()
            // This covers the time from launch until the whole service flow finishes collecting,
            // so it can run past the moment the first result completed the deferred.
            val executionTime = System.currentTimeMillis() - startTime
            println("executionTime getDiscount: $executionTime")
        }

        return flow {
            val fakeResponse = AppServerResponse().apply {
                httpCode = 500
                rawBody = "Timeout to get discount score"
            }
            // workaround to add the timeout
            withTimeoutOrNull(timeoutMillSecs) {
                val result = currentScore.await()
                emit(result)
            } ?: emit(CommonResult.Error(fakeResponse))
        }
    }
}
