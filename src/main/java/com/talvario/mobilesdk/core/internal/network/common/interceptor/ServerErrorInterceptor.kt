/*
 * Turns every non-successful HTTP response into a thrown ServerError. intercept passes the request
 * on, and on failure reads and closes the body before handing its text to parseErrorDetails. That
 * parser decodes the text with ServerErrorResponseSerializer, which picks the MobileV3 shape when
 * the JSON object has an "error_code" key and ApiV1 otherwise, then maps either shape to
 * ErrorDetails. Successful responses pass through unchanged, and a body that cannot be decoded
 * leaves errorDetails null without hiding the HTTP error itself.
 */
package com.talvario.mobilesdk.core.internal.network.common.interceptor

import com.talvario.mobilesdk.core.api.generic.error.ErrorDetails
import com.talvario.mobilesdk.core.api.generic.error.ServerError
import com.talvario.mobilesdk.core.tminternal.logging.LogIt
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic
import okhttp3.Interceptor
import okhttp3.Response

/**
 * An OkHttp interceptor that intercepts generic server error responses and converts them to sdk
 * internal [ServerError] exceptions. If such a response includes error details, those will be
 * available in [ServerError.errorDetails].
 *
 * The interceptor will throw a [ServerError] exception for all non-successful HTTP responses.
 */
internal class ServerErrorInterceptor : Interceptor {

    companion object {
        private const val TAG = "ServerErrorInterceptor"

        // Number of bytes of the error body requested from the source (1 MB).
        private const val MAX_BODY_BYTES = 1024L * 1024L
    }

    /**
     * Unknown keys are ignored and lenient parsing is on, so bodies with extra fields or loosely
     * formatted JSON still decode; the module registers both response shapes under the polymorphic
     * base.
     */
    private val json = Json {
        ignoreUnknownKeys = true
        isLenient = true
        serializersModule = SerializersModule {
            polymorphic(ServerErrorResponse::class) {
                subclass(
                    ServerErrorResponse.MobileV3::class,
                    ServerErrorResponse.MobileV3.serializer(),
                )
                subclass(
                    ServerErrorResponse.ApiV1::class,
                    ServerErrorResponse.ApiV1.serializer(),
                )
            }
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)

        if (!response.isSuccessful) {
            // read the body
            val responseBody = response.use {
                it.body?.source()?.let { source ->
                    source.request(MAX_BODY_BYTES)
                    source.buffer.readUtf8()
                }.orEmpty()
            }

            throw ServerError(
                host = request.url.host,
                responseCode = response.code,
                errorMessage = response.message,
                errorMessageBody = responseBody,
                errorDetails = parseErrorDetails(responseBody, response.code),
            )
        }

        return response
    }

    /**
     * An empty or non-JSON body, a non-object value, or content the chosen shape cannot decode all
     * surface as IllegalArgumentException (kotlinx SerializationException extends it), so the
     * error is logged and null is returned.
     */
    private fun parseErrorDetails(json: String, responseCode: Int): ErrorDetails? {
        return try {
            when (val response = this.json.decodeFromString(ServerErrorResponseSerializer, json)) {
                is ServerErrorResponse.MobileV3 -> response.mapMobileV3()
                is ServerErrorResponse.ApiV1 -> response.mapApiV1(responseCode)
            }
        } catch (e: IllegalArgumentException) {
            LogIt.e(TAG, "Failed to parse server error details", throwable = e)
            null
        }
    }

    private fun ServerErrorResponse.MobileV3.mapMobileV3(): ErrorDetails = ErrorDetails(
        code = this.errorCode,
        codeString = this.errorMessage,
        message = this.errorDetails,
    )

    /**
     * ApiV1 bodies carry no numeric code of their own, so the HTTP status becomes the code; for
     * example, a 404 response gives ErrorDetails.code 404.
     */
    private fun ServerErrorResponse.ApiV1.mapApiV1(responseCode: Int): ErrorDetails = ErrorDetails(
        code = responseCode,
        codeString = this.errorMessage,
        message = this.description.description,
    )

    object ServerErrorResponseSerializer :
        JsonContentPolymorphicSerializer<ServerErrorResponse>(ServerErrorResponse::class) {
        override fun selectDeserializer(element: JsonElement): DeserializationStrategy<ServerErrorResponse> {
            val obj = element.jsonObject
            // Only the presence of the key decides: {"error_code": 7} selects MobileV3, while
            // {"message": "x"} falls to ApiV1 whether or not it fits that shape.
            return if ("error_code" in obj) {
                ServerErrorResponse.MobileV3.serializer()
            } else {
                ServerErrorResponse.ApiV1.serializer()
            }
        }
    }
}
