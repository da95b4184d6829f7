/*
 * Turns a v3 server error into a localized message from app resources. It resolves a numeric code
 * from the response and matches it against known codes, and any code it does not recognise gets
 * the generic unknown-error text.
 */
package com.talvario.drivewell.features.crashAssist.data.service

import android.content.Context
import com.talvario.drivewell.R
import com.talvario.drivewell.common.data.service.ServerErrorCodeMapper
import com.talvario.drivewell.common.result.ServerErrorResponse
import com.talvario.drivewell.common.util.resolveErrorCode

class CAServerErrorCodeMapperImpl constructor(
    private val context: Context,
) : ServerErrorCodeMapper {
    companion object {
        // v3 API errors
        private const val INTERNAL_ERROR = 12
        private const val INVALID_REQUEST = 110
        private const val BAD_REQUEST = 8
        private const val MAX_ATTEMPTS_REACHED = 109
        private const val INVALID_VERIFICATION_CODE = 111
        private const val PRE_EXISTING_NO_UPDATE_REQUIRED = 112
        private const val TOO_MANY_REQUESTS = 2
        private const val UNIQUENESS_FAILURE = 7
    }

    override fun getTextToDisplay(error: ServerErrorResponse.ApiV3): String {
        // The branch depends only on the resolved code. For example, 111 yields the invalid-code
        // string, while 999 falls through to else.
        return when (error.resolveErrorCode()) {
            // invalid request errors
            MAX_ATTEMPTS_REACHED -> context.resources.getString(R.string.pnc_error_max_attempts_reached)
            INVALID_REQUEST -> context.resources.getString(R.string.pnc_error_invalid_request)
            INVALID_VERIFICATION_CODE -> context.resources.getString(R.string.pnc_error_invalid_code)
            PRE_EXISTING_NO_UPDATE_REQUIRED -> context.resources.getString(R.string.pnc_error_existing_number)
            UNIQUENESS_FAILURE -> context.resources.getString(R.string.pnc_error_uniqueness_failure)
            TOO_MANY_REQUESTS -> context.resources.getString(R.string.pnc_error_too_many_requests)

            // internal server errors
            INTERNAL_ERROR, BAD_REQUEST -> context.resources.getString(R.string.unknown_error)
            else -> context.resources.getString(R.string.unknown_error)
        }
    }

    /**
     * v1 errors always produce an empty string here, so callers receive no displayable text for
     * that API version.
     */
    override fun getTextToDisplay(error: ServerErrorResponse.ApiV1): String {
        return ""
    }
}
