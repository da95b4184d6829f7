/*
 * Models the error bodies a server returns as a sealed hierarchy with one variant per API version,
 * so a `when` over it can be exhaustive. Gson reads the JSON key names from the `SerializedName`
 * annotations. kotlinx serialization needs a contextual serializer registered for the attached SDK
 * exception.
 */
package com.talvario.drivewell.common.result

import com.talvario.sdk.types.AppServerResponseException
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * Information about server error.
 */
sealed class ServerErrorResponse {

    /**
     * API V1 server error details.
     */
    @Serializable
    data class ApiV1(
        @SerializedName("error_code_str")
        val errorCode: String? = null,
        @SerializedName("error_detail")
        val detail: Detail = Detail(),
        @Contextual
        val sdkException: AppServerResponseException? = null,
    ) : ServerErrorResponse() {

        /**
         * Holds the error text from the "description" key. When `toV1ErrorModel` cannot parse a
         * response, it puts the whole raw response string here.
         */
        @Serializable
        data class Detail(
            @SerializedName("description")
            var description: String? = null,
        )
    }

    /**
     * API V3 server error details.
     */
    @Serializable
    data class ApiV3(
        @SerializedName("error_code")
        val errorCode: Int? = null,
        @SerializedName("error_message")
        val errorMessage: String? = null,
        @SerializedName("error_details")
        val errorDetails: String? = null,
        @Contextual
        val sdkException: AppServerResponseException? = null,
    ) : ServerErrorResponse()
}
