/*
 * Passes the profile fields from a flow of CommonResult values into a shared CompletableDeferred,
 * which a matching await then reads.
 */
package com.talvario.drivewell.features.familysharing.domain

import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.features.familysharing.data.model.ProfileFields
import com.talvario.sdk.types.AppServerResponse
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.FlowCollector

internal class ProfileFieldCollector(private val profileFields: CompletableDeferred<ProfileFields>): FlowCollector<CommonResult<ProfileFields, AppServerResponse>> {
    override suspend fun emit(value: CommonResult<ProfileFields, AppServerResponse>) {
        if (value is CommonResult.Success) {
            // complete only takes effect once, so later Success values are dropped, and
            // non-Success results leave the deferred pending.
            profileFields.complete(value.data)
        }
    }
}
