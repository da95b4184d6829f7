/*
 * Both calls return cold flows: nothing runs when the method is called, and the builder block runs
 * anew for each collector, passing the URL to its fetch function.
 */
package com.talvario.drivewell.features.discount.data.service

import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.features.discount.data.model.Discount
import com.talvario.drivewell.features.discount.data.model.ScoreObject
import com.talvario.sdk.types.AppServerResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * DiscountService over the pass-through requester: each collection makes one blocking GET.
 */
class DiscountServiceHandler : DiscountService {
    /**
     * fetchDiscount runs inside the flow block, once per collection.
     */
    override fun getDiscount(url: String): Flow<CommonResult<Discount, AppServerResponse>> = flow { fetchDiscount(url) }

    /**
     * fetchCurrentScore runs inside the flow block, once per collection.
     */
    override fun getCurrentScore(url: String): Flow<CommonResult<ScoreObject, AppServerResponse>> = flow { fetchCurrentScore(url) }
}
