/*
 * Builds redacted JSON summaries of OkHttp requests and responses for logging. prettyPrint calls
 * getJsonForRequest or getJsonForResponse, which add the method or status code, the URL, the
 * request headers and, where asked, the body. addSafeBodyToJson parses the body text, passes
 * values under sensitive top-level keys through StringUtils.getShortenedString, and caps the
 * serialized length. getSafeJsonFromHeaders treats header values by name in the same way. The
 * object holds no mutable state: its key sets are unmodifiable and every call builds fresh
 * JsonObjects.
 */
package com.talvario.sdk.util

import com.talvario.sdk.CLog
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import okhttp3.Headers
import okhttp3.Request
import okhttp3.Response
import java.util.Collections
import java.util.TreeSet

object HttpUtils {

    /**
     * Class simple name, used as the log tag for the multiple-value header warning.
     */
    private val TAG by lazy { HttpUtils::class.java.simpleName }

    /**
     * Keys of the summary JSON; "body" is also the wrapper key for body text that fails to parse
     * as a JSON object.
     */
    private const val CMT_PRETTY_PRINT_URL_KEY = "url"
    private const val CMT_PRETTY_PRINT_CODE_KEY = "code"
    private const val CMT_PRETTY_PRINT_METHOD_KEY = "method"
    private const val CMT_PRETTY_PRINT_HEADERS_KEY = "headers"
    private const val CMT_PRETTY_PRINT_TRUNCATED_KEY = "truncated"
    private const val CMT_PRETTY_PRINT_BODY_KEY = "body"

    @JvmField
    internal val WHITELISTED_HEADER_KEYS = setOf(
        CONTENT_ENCODING_HEADER_KEY,
        CONTENT_TYPE_HEADER_KEY,
        CMT_DEVICE_ID_HEADER_KEY,
        CMT_LOCALE_HEADER_KEY,
        CMT_TIMESTAMP_HEADER_KEY,
        CMT_VERSION_HEADER_KEY
    ).let { Collections.unmodifiableSet(it) }

    /**
     * Header names whose values go through StringUtils.getShortenedString before logging; a plain
     * set lookup, so names match with exact case.
     */
    @JvmField
    internal val SENSITIVE_HEADER_KEYS = setOf(
        CMT_API_HEADER_KEY,
        CMT_AWS_ACCESS_KEY_HEADER_KEY,
        CMT_AWS_SECRET_KEY_HEADER_KEY,
        CMT_AWS_SESSION_TOKEN_HEADER_KEY,
        CMT_SESSION_ID_HEADER_KEY
    ).let { Collections.unmodifiableSet(it) }

    /**
     * Top-level body keys whose primitive values go through getShortenedString; names match with
     * exact case.
     */
    @JvmField
    internal val SENSITIVE_BODY_KEYS = setOf(
        "session_id",
        "access_key",
        "secret_key",
        "session_token",
        "facebook_token",
        "push_token"
    ).let { Collections.unmodifiableSet(it) }

    /**
     * Character limit on the serialized body; longer bodies are cut and logged as a string.
     */
    @JvmField
    val MAX_HTTP_BODY_LENGTH = 2500

    const val CONTENT_ENCODING_HEADER_KEY = "Content-Encoding"
    const val CONTENT_SIZE_HEADER_KEY = "Content-Size"
    const val CONTENT_RANGE_HEADER_KEY = "Content-Range"
    const val CMT_API_HEADER_KEY = "X-Cmt-Api-Key"
    const val CONTENT_TYPE_HEADER_KEY = "Content-Type"
    const val CMT_DEVICE_ID_HEADER_KEY = "X-Cmt-Deviceid"
    const val CMT_SESSION_ID_HEADER_KEY = "X-Cmt-Session-id"
    const val CMT_USER_ID_HEADER_KEY = "X-Cmt-Userid"
    const val CMT_LOCALE_HEADER_KEY = "X-Cmt-Locale"
    const val CMT_TIMESTAMP_HEADER_KEY = "X-Cmt-Timestamp"
    const val CMT_VERSION_HEADER_KEY = "X-Cmt-Version"
    const val CMT_AWS_ACCESS_KEY_HEADER_KEY = "X-Cmt-Aws-Access-Key"
    const val CMT_AWS_SECRET_KEY_HEADER_KEY = "X-Cmt-Aws-Secret-Key"
    const val CMT_AWS_SESSION_TOKEN_HEADER_KEY = "X-Cmt-Aws-Session-Token"

    @JvmStatic
    fun addSafeBodyToJson(json: JsonObject, requestOrResponseBody: String?) {
        // Null or empty input still yields an empty "body" object and truncated=false, so every
        // call adds both keys.
        if (requestOrResponseBody == null || requestOrResponseBody.isEmpty()) {
            json.add(CMT_PRETTY_PRINT_BODY_KEY, JsonObject())
            json.addProperty(CMT_PRETTY_PRINT_TRUNCATED_KEY, false)
        } else {
            val safeBody = getSafeJsonFromBodyJson(getJsonFromString(requestOrResponseBody))
            val bodyString = getStringFromJson(safeBody)
            // Length is measured after masking. Example: a 3000-character masked body becomes its
            // first 2500 characters plus "...}", 2504 in all, stored as a string rather than an
            // object, with truncated=true.
            if (bodyString.length > MAX_HTTP_BODY_LENGTH) {
                json.addProperty(CMT_PRETTY_PRINT_BODY_KEY,
                        bodyString.substring(0, MAX_HTTP_BODY_LENGTH)
                        + "...}")
                json.addProperty(CMT_PRETTY_PRINT_TRUNCATED_KEY, true)
            } else {
                json.add(CMT_PRETTY_PRINT_BODY_KEY, safeBody)
                json.addProperty(CMT_PRETTY_PRINT_TRUNCATED_KEY, false)
            }
        }
    }

    @JvmStatic
    fun checkHttpRequestHasHeader(request: Request, headerKey: String): Boolean {
        // A header present with an empty value counts as absent.
        return request.header(headerKey)?.isNotEmpty() ?: false
    }

    @JvmStatic
    fun getJsonForRequest(request: Request, requestBody: String?,
        isErrorResponse: Boolean): JsonObject {
        val json = JsonObject()
        json.addProperty(CMT_PRETTY_PRINT_METHOD_KEY, request.method)
        json.addProperty(CMT_PRETTY_PRINT_URL_KEY, request.url.toString())
        json.add(CMT_PRETTY_PRINT_HEADERS_KEY, getSafeJsonFromHeaders(request.headers))
        // Request bodies are included only for error responses; otherwise the summary has neither
        // a body key nor a truncated key.
        if (isErrorResponse) {
            addSafeBodyToJson(json, requestBody)
        }

        return json
    }

    @JvmStatic
    fun getJsonForResponse(response: Response, responseBody: String?): JsonObject {
        val json = JsonObject()
        // Response summaries carry no headers, only the code, the URL and the body.
        json.addProperty(CMT_PRETTY_PRINT_CODE_KEY, response.code)
        json.addProperty(CMT_PRETTY_PRINT_URL_KEY, response.request.url.toString())
        addSafeBodyToJson(json, responseBody)
        return json
    }

    private fun getJsonFromString(jsonString: String): JsonObject {
        return try {
            // Gson returns null for empty or whitespace input, which maps to an empty object; text
            // that is not a JSON object makes Gson throw JsonSyntaxException, a RuntimeException.
            GsonHelper.getGson().fromJson(jsonString, JsonObject::class.java) ?: JsonObject()
        } catch (e: RuntimeException) {
            // Bodies that are not a JSON object are kept as plain text.
            JsonObject().apply { addProperty(CMT_PRETTY_PRINT_BODY_KEY, jsonString) }
        }
    }

    @JvmStatic
    fun getSafeJsonFromBodyJson(bodyJson: JsonObject): JsonObject {
        val json = JsonObject()
        // Only top-level entries are checked; nested objects and arrays are copied as they are,
        // and a sensitive key holding a non-primitive value is copied too.
        for ((key, primitive) in bodyJson.entrySet()) {
            if (primitive is JsonPrimitive && SENSITIVE_BODY_KEYS.contains(key)) {
                json.addProperty(key, StringUtils.getShortenedString(primitive.asString))
            } else {
                json.add(key, primitive)
            }
        }

        return json
    }

    @JvmStatic
    fun getSafeJsonFromHeaders(headers: Headers): JsonObject {
        val json = JsonObject()

        // The case-insensitive set merges names that differ only in case and keeps the first
        // spelling seen; headers.values then fetches every value for that name.
        val headerKeys = TreeSet(String.CASE_INSENSITIVE_ORDER)
        for (i in 0 until headers.size) {
            headerKeys.add(headers.name(i))
        }

        for (key in Collections.unmodifiableSet(headerKeys)) {
            if (SENSITIVE_HEADER_KEYS.contains(key)) {
                if (headers.values(key).size > 1) {
                    CLog.w(TAG, "Header $key includes more than one value")
                }
                // addProperty replaces an existing key, so with several values only the result for
                // the last one remains.
                for (value in headers.values(key)) {
                    json.addProperty(key, StringUtils.getShortenedString(value))
                }
            } else {
                for (value in headers.values(key)) {
                    json.addProperty(key, value)
                }
            }
        }
        return json
    }

    private fun getStringFromJson(json: JsonObject): String {
        return when {
            // An empty object short-circuits to "{}" without calling Gson.
            json.size() == 0 -> "{}"
            else -> GsonHelper.getGson().toJson(json)
        }
    }


    /**
     * Prefixes the log line with "Request JSON: "; the body appears only when isErrorResponse is
     * true.
     */
    @JvmStatic
    fun prettyPrint(request: Request, requestBody: String?, isErrorResponse: Boolean): String {
        return "Request JSON: ${getStringFromJson(
            getJsonForRequest(request, requestBody, isErrorResponse)
        )}"
    }

    @JvmStatic
    fun prettyPrint(response: Response, responseBody: String?): String {
        return "Response JSON: ${getStringFromJson(getJsonForResponse(response, responseBody))}"
    }
}
