/*
 * Maps the newer auth and server errors to the older AppServerResponseException and
 * NetworkException types, so existing callers see the errors they expect. Anything unmatched is
 * returned unchanged.
 */
package com.talvario.sdk.util

import com.talvario.mobilesdk.core.api.auth.error.AccountNotFoundError
import com.talvario.mobilesdk.core.api.auth.error.ExpiredPinError
import com.talvario.mobilesdk.core.api.auth.error.InvalidPinError
import com.talvario.mobilesdk.core.api.auth.error.InvalidUserIdentifierError
import com.talvario.mobilesdk.core.api.generic.error.ErrorDetails
import com.talvario.mobilesdk.core.api.generic.error.NotAuthenticatedError
import com.talvario.mobilesdk.core.api.generic.error.ServerError
import com.talvario.sdk.types.AppServerErrorCode
import com.talvario.sdk.types.AppServerResponseException
import com.talvario.sdk.types.NetworkException

internal class OneCmtErrorConverterImpl : OneCmtErrorConverter {

    override fun toBackwardsCompatibleException(throwable: Throwable): Throwable {
        // All auth errors share HTTP status 400 and a message equal to the error code's name,
        // NotAuthenticatedError included.
        fun createBackwardsCompatibleException(errorCode: AppServerErrorCode, message: String): AppServerResponseException =
            AppServerResponseException(400, errorCode, null, message, null)

        fun ServerError.toBackwardsCompatibleException(): NetworkException {
            // The local copy lets the compiler smart-cast details to non-null. With details, the
            // result keeps the server's code and text; without them, only the HTTP status
            // survives. Returning AppServerResponseException here implies it is a NetworkException
            // subtype.
            val details = details
            return when {
                details != null -> details.toAppServerResponseException(httpErrorCode)
                else -> NetworkException(httpErrorCode)
            }
        }

        // Branches are checked in order, so a throwable matching several types takes the first;
        // ServerError comes after the auth errors.
        return when (throwable) {
            is NotAuthenticatedError -> createBackwardsCompatibleException(AppServerErrorCode.NOT_AUTHORIZED, "NOT_AUTHORIZED")
            is InvalidUserIdentifierError -> createBackwardsCompatibleException(AppServerErrorCode.BAD_REQUEST, "BAD_REQUEST")
            is AccountNotFoundError -> createBackwardsCompatibleException(AppServerErrorCode.ACCOUNT_NOT_FOUND, "ACCOUNT_NOT_FOUND")
            is ExpiredPinError -> createBackwardsCompatibleException(AppServerErrorCode.AUTH_CODE_EXPIRED, "AUTH_CODE_EXPIRED")
            is InvalidPinError -> createBackwardsCompatibleException(AppServerErrorCode.WRONG_AUTH_CODE, "WRONG_AUTH_CODE")
            is ServerError -> throwable.toBackwardsCompatibleException()
            else -> throwable
        }
    }

    /**
     * The error code string goes through AppServerErrorCode.fromKey; the message and details are
     * copied, and the third argument is left null.
     */
    private fun ErrorDetails.toAppServerResponseException(httpErrorCode: Int): AppServerResponseException =
        AppServerResponseException(
            httpErrorCode,
            AppServerErrorCode.fromKey(errorCode),
            null,
            errorMessage,
            errorDetails
        )
}
