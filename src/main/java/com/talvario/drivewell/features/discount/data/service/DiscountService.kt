package com.talvario.drivewell.features.discount.data.service

import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.features.discount.data.model.Discount
import com.talvario.drivewell.features.discount.data.model.ScoreObject
import com.talvario.sdk.types.AppServerResponse
import kotlinx.coroutines.flow.Flow

/**
 * The discount endpoints: each call takes the full endpoint path and emits the parsed answer, or an
 * Error carrying the server's code and body.
 */
interface DiscountService {
    fun getDiscount(url: String): Flow<CommonResult<Discount, AppServerResponse>>

    fun getCurrentScore(url: String): Flow<CommonResult<ScoreObject, AppServerResponse>>
}
