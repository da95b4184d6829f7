/*
 * Turns throwables into error results for the V1 and V3 server shapes, and describes SslError
 * codes. It also decides HTTP success per request method and picks error codes out of responses.
 * The getTextToDisplay wrappers pass the error's rawResponse to the mapper.
 */
package com.talvario.drivewell.common.util

import android.net.http.SslError

import com.talvario.drivewell.common.data.service.ServerErrorCodeMapper
import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.common.result.ServerErrorResponse
import com.talvario.sdk.PassThruRequester.REQUEST_METHOD

/**
 * Only the throwable's message, which may be null, goes into the error detail.
 */
fun Throwable.asApiV1ErrorDomain(): CommonResult.Error<ServerErrorResponse.ApiV1> =
    CommonResult.Error(
        ServerErrorResponse.ApiV1(
            detail = ServerErrorResponse.ApiV1.Detail(this.message),
        ),
    )

fun Throwable.asApiV3ErrorDomain(): CommonResult.Error<ServerErrorResponse.ApiV3> =
    CommonResult.Error(
        ServerErrorResponse.ApiV3(
            errorMessage = this.message,
        ),
    )

/**
 * Unlisted primaryError values fall through to the generic text.
 */
fun SslError.description() =
    when (this.primaryError) {
        SslError.SSL_NOTYETVALID -> "The SSL certificate is not yet valid."
        SslError.SSL_EXPIRED -> "The SSL certificate has expired."
        SslError.SSL_IDMISMATCH -> "The SSL certificate does not match the domain."
        SslError.SSL_UNTRUSTED -> "The SSL certificate is not trusted."
        SslError.SSL_DATE_INVALID -> "The SSL certificate's date is not valid."
        SslError.SSL_INVALID -> "The SSL certificate is invalid."
        else -> "An unknown SSL error occurred."
    }

fun ServerErrorCodeMapper.getTextToDisplayByV1(
    apiErr: CommonResult.Error<ServerErrorResponse.ApiV1>,
) = this.getTextToDisplay(apiErr.rawResponse)

fun ServerErrorCodeMapper.getTextToDisplayByV3(
    apiErr: CommonResult.Error<ServerErrorResponse.ApiV3>,
) = this.getTextToDisplay(apiErr.rawResponse)

/**
 * POST accepts its own success code or 200.
 */
fun isSuccessCodeFor(
    serverResponseCode: Int,
    requestMethod: REQUEST_METHOD,
): Boolean =
    if (requestMethod == REQUEST_METHOD.POST) {
        // POST also accepts a plain 200 OK
        serverResponseCode == REQUEST_METHOD.POST.getSuccessHttpResponseCode() ||
            serverResponseCode == 200
    } else {
        // Any other method accepts only the one code it reports; 200 is not added here.
        serverResponseCode == requestMethod.getSuccessHttpResponseCode()
    }

/**
 * The response's own errorCode wins; otherwise the SDK exception's key is used as a string, and
 * null if neither exists.
 */
fun ServerErrorResponse.ApiV1.resolveErrorCode(): String? =
    this.errorCode ?: sdkException?.errorCode?.key?.toString()

/**
 * Same fallback as V1, but the key stays an Int.
 */
fun ServerErrorResponse.ApiV3.resolveErrorCode(): Int? =
    this.errorCode ?: sdkException?.errorCode?.key
