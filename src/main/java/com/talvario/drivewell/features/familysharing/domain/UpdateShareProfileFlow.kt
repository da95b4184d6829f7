/*
 * Wraps the awaited value of a deferred share-profile result in a one-item flow that emits it as a
 * success.
 */
package com.talvario.drivewell.features.familysharing.domain

import com.talvario.drivewell.common.result.CommonResult
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.flow

private suspend fun updateShareProfileFlow(sharedP: Deferred<Any>) = flow {
        emit(CommonResult.Success(sharedP.await()))
    }
