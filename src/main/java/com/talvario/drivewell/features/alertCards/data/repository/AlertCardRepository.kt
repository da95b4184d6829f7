package com.talvario.drivewell.features.alertCards.data.repository

import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.features.alertCards.data.model.remote.TagProperties
import com.talvario.sdk.types.AppServerResponse

/**
 * Server data behind the alert cards.
 */
interface AlertCardRepository {

    /** Fetches the tag properties from [url] (a blocking call); errors come back as [CommonResult.Error]. */
    fun getTagProperties(
        url: String?,
        dataParams: String
    ): CommonResult<TagProperties, AppServerResponse>
}
