package com.talvario.sdk

import android.content.Context

import com.talvario.mobilesdk.util.tminternal.util.network.TaggingSocketFactory
import com.talvario.sdk.internal.engine.FilterEngineInterface
import com.talvario.sdk.internal.types.FilterEngineException
import com.talvario.sdk.internal.types.NetworkResultStatus
import com.talvario.sdk.types.AppServerErrorCode
import com.talvario.sdk.types.AppServerErrorResponse
import com.talvario.sdk.types.AppServerResponseException
import com.talvario.sdk.types.NetworkException
import com.talvario.sdk.util.GsonHelper
import com.talvario.sdk.util.HttpUtils
import com.talvario.sdk.util.StringUtils
import com.google.gson.JsonParseException

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.lang.reflect.Type
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.util.Locale
import java.util.zip.GZIPOutputStream

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Response
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.HttpUrl
import okhttp3.MediaType

/**
 * A class which provides a skeleton for making requests and processing responses to the server.
 */
abstract class AppServerTask<S, T>(
    @JvmField internal val env: CoreEnv,
    private var requestBody: S?,
    private val postDataType: Type?,
    private val responseType: Type?,
    private val tag: String
) {
    /**
     * Returns the response body.
     */
    var responseBody: String? = null
        internal set

    /**
     * Provides access to the response data. This will not be valid until makeRequest() has been called.
     * Return value may be null.
     * @return the response data
     */
    var response: T? = null
        private set
    @JvmField internal var httpCode = 0
    private var parameters: MutableMap<String?, String?>? = null

    /**
     * @param ctx             used for getting application-level data such as the device ID and the session ID
     * @param postData        the data to be sent as the POST data
     * @param postDataType    the type of the data sent (as a reflected POJO)
     * @param responseType    the type of data to expect in the response (as a reflected POJO)
     */
    constructor(
        ctx: Context,
        postData: S?,
        postDataType: Type?,
        responseType: Type?,
        tag: String
    ) : this(DefaultCoreEnv(ctx), postData, postDataType, responseType, tag)

    init {
        val isSessionOptional = SESSION_OPTIONAL_TASKS.contains(tag)
        if (env.secretsProvider.sessionId == null) {
            if (isSessionOptional)
                CLog.i(tag, "AppServerTask initialized with a null session id")
            else
                CLog.w(tag, "AppServerTask initialized with a null session id")
        }
        CLog.v(tag, "VTrackClient postData=" + (if(requestBody == null) "null" else "not null") + " postDataType=" + postDataType)
    }

    fun addParameter(key: String, value: String) {
        // The map is created on the first parameter. Adding an existing key replaces its value.
        parameters ?: HashMap<String?, String?>().also { parameters = it }
        parameters!![key] = value
    }

    abstract fun getTag(): String

    /**
     * Returns the path of the server request, appended to the endpoint.
     */
    abstract fun getPath(): String

    /**
     * Allows developer to handle the results of the server request (just analogous to onResult() in a listener or callback)
     *
     * @param result  the result of the server request, already deserialized as a POJO
     * @return the status of the request
     */
    abstract fun handleResult(result: T?): NetworkResultStatus

    /**
     * Called when a request fails due to an error code being returned.
     * Subclasses do any specific processing of errors here.
     * @param e the exception to handle
     */
    abstract fun handleNetworkError(e: NetworkException)

    open fun deserializeResponse(s: String): T {
        return GsonHelper.getGson().fromJson(s, responseType)
    }

    val code: Int
        /**
         * Returns the server HTTP response code.
         */
        get() = httpCode

    /**
     * Entries are joined with "&" after a leading "?". For example, a=1 and b=2 give "?a=1&b=2" or
     * "?b=2&a=1", because HashMap order is not insertion order. No parameters give "".
     */
    val parameterString: String
        /**
         * Returns the URL query parameter string.
         * Note that this is included directly (without URL encoding) to the URL query parameter string.
         */
        get() {
            val map = parameters
            if (map == null || map.isEmpty()) {
                return ""
            }

            val param = StringBuilder("?")
            for (entry in map.entries) {
                if (param.length > 1) {
                    param.append("&")
                }
                param.append(entry.key + "=" + entry.value)
            }
            return param.toString()
        }

    val request: S?
        /**
         * Provides the request data.
         * Typically, this will be a POJO that will be converted to JSON and sent as the
         * POST data of the request.
         * @return null indicates there is no POST data; otherwise the request data
         */
        get() = requestBody

    open fun getRequestAttempts(): Int {
        return if (env.circuitBreaker.isCircuitClosed)
            3
        else
            1
    }

    fun isSuccess(): Boolean {
        // Any code from 200 to 399 counts, so a 304 is a success. A code of 0 before any request
        // is not.
        return httpCode >= 200 && httpCode < 400
    }

    /**
     * Initiates the request over the network.
     * This method should be called on a background thread, since it will not return until the
     * response has been received.
     */
    fun makeRequest(): NetworkResultStatus {
        // Without any network the request is never tried and the circuit breaker is not told, so a
        // lack of connectivity does not count against it.
        if (!env.connectionManager.isAnyNetworkAvailable) {
            CLog.v(tag, "No network")
            return NetworkResultStatus.NO_NETWORK
        }

        // An open circuit fails at once without a request. httpCode is set to 500 so code and
        // isSuccess() report a failure even though no response came back.
        if (!env.circuitBreaker.isCircuitClosed) {
            CLog.v(tag, "Could not make request because circuit is open")
            httpCode = HttpURLConnection.HTTP_INTERNAL_ERROR
            return NetworkResultStatus.NETWORK_FAILURE
        }

        val requestBodyText = if (requestBody != null) {
            // A String body is sent as it stands. Passing it through Gson would wrap it in quotes
            // as a JSON string literal.
            val input: String = if (postDataType == String::class.java)
                requestBody as String
            else
                try {
                    GsonHelper.getGson().toJson(requestBody, postDataType)
                } catch (e: JsonParseException) {
                    CLog.e(tag, "Could not send valid request to server ", e)
                    return NetworkResultStatus.LOCAL_FAILURE
                }
            postProcessJson(input, requestBody)
        } else {
            null
        }
        // A null request body means a GET. Any body, even one that postProcessJson returns as
        // empty, means a POST.
        val method = if (requestBodyText != null) "POST" else "GET"

        // When the endpoint ends with a slash and the path starts with one, the double slash is
        // collapsed. Only the two patterns shown are repaired; other doubled slashes stay in the
        // URL.
        val requestTryString = (env.configuration.endpoint + getPath() + parameterString)
            .replace("com//", "com/")
            .replace("//mobile/v3", "/mobile/v3")
        CLog.d(tag, "makeRequest attempting $method from $requestTryString")
        val requestTryUrl = try {
            URL(requestTryString)
        } catch (e: MalformedURLException) {
            CLog.e(
                tag,
                "makeRequest somehow put together a malformed upload url: $requestTryString",
                e
            )
            return NetworkResultStatus.LOCAL_FAILURE
        }

        // We try to make the request until it either succeeds, has a non-retryable error,
        // or we run out of retries.
        var status = NetworkResultStatus.NETWORK_FAILURE
        var errString: String? = null
        // Three attempts while the circuit is closed, otherwise one. The early return above means
        // the loop normally starts with three.
        var attempt = getRequestAttempts()
        while (attempt > 0) {
            // True only on the first pass, when no status from an earlier attempt exists to log.
            if (attempt == getRequestAttempts()) {
                CLog.v(tag, "$attempt request attempts remaining")
            } else {
                CLog.v(tag, "$attempt request attempts remaining $status")
            }
            attempt--
            try {
                // If this throws, status keeps its value from the previous attempt
                // (NETWORK_FAILURE on the first), and the loop treats it as that status.
                status = doHttpRequest(
                    method,
                    requestTryUrl,
                    requestBodyText
                )
                CLog.d(tag, "status $status")
            } catch (e: Exception) {
                errString = e.toString()
            }

            // Success and 4xx responses end the loop at once. Repeating a client error would give
            // the same answer, so it is never retried.
            if (status == NetworkResultStatus.SUCCESS || status == NetworkResultStatus.CLIENT_ERROR) {
                env.circuitBreaker.onServerRequestComplete(status)
                break
            }

            env.circuitBreaker.onServerRequestComplete(status)

            // No sleep after the last attempt; the loop condition then ends it.
            if (attempt <= 0) {
                continue
            }

            // Waits 5 seconds between attempts and retries only if the circuit is still closed
            // after this attempt's result was reported. If the breaker has opened, the loop stops.
            // An interrupted sleep retries at once.
            try {
                Thread.sleep(5000)
                if (env.circuitBreaker.isCircuitClosed) {
                    continue
                }
            } catch (ignored: InterruptedException) {
                CLog.w(tag, "Exception sleeping in network wait")
                continue
            }

            break
        }

        CLog.v(tag, "status $status")
        if (status != NetworkResultStatus.SUCCESS) {
            CLog.w(
                tag, status.toString() + (if (errString != null) " $errString" else "")
                        + " " + requestTryString
            )
        }
        return status
    }

    /**
     * This method will be called with the actual string being sent to the server, immediately prior to performing the network request.
     * Overriding this allows developers to do last-minute adjustments to the string before it is sent.
     * @param json the json string to be sent to the server
     * @param obj  the object from which the json string was generated
     * @return the string to send to the server
     */
    open fun postProcessJson(json: String, obj: S?): String {
        return json
    }

    /**
     * Do the actual server request.
     * Private access on this method prevents classes from overriding its behavior.
     * @throws IOException if the request or reading the response fails
     */
    @Throws(IOException::class)
    private fun doHttpRequest(
        method: String, url: URL,
        requestBodyText: String?
    ): NetworkResultStatus {
        val client = httpClient

        var responseText: String
        var response: Response? = null
        var sessionId: String?

        val config = env.configuration

        val requestBuilder = Request.Builder()
        val urlBuilder: HttpUrl.Builder = url.toString().toHttpUrl().newBuilder()
        requestBuilder.url(urlBuilder.build())

        // Headers required by cmt server
        requestBuilder.addHeader("X-Cmt-Api-Key", config.apiKey)
        requestBuilder.addHeader("X-Cmt-Deviceid", config.deviceID)

        // Build and set version header
        var version = config.appVersion + "/android/" + config.sdkVersion
        requestBuilder.addHeader("X-Cmt-Version", version)
        requestBuilder.addHeader("X-Cmt-Locale", Locale.getDefault().toString())

        // Get session ID, but only include it in the HTTP header if it exists
        sessionId = env.secretsProvider.sessionId
        if (sessionId != null) {
            requestBuilder.addHeader("X-Cmt-Session-id", sessionId)
        } else {
            CLog.i(
                tag,
                "Session ID is null so the HttpRequest will lack a session id header"
            )
        }

        try {
            // Set POST data
            if (requestBodyText != null) {
                // Compress bodies longer than 1024 characters
                if (requestBodyText.length > 1024) {
                    // encode POST data in gzip if large enough
                    val byteArrayOutputStream = ByteArrayOutputStream()
                    val gzipStream = GZIPOutputStream(
                        byteArrayOutputStream
                    )
                    gzipStream.write(
                        requestBodyText.toByteArray(charset("UTF-8"))
                    )
                    // Closing the gzip stream writes the trailer. The bytes must only be taken
                    // after this, or the compressed body would be cut short.
                    gzipStream.close()
                    val requestBody =
                        byteArrayOutputStream.toByteArray().toRequestBody(
                            JSON_MEDIA_TYPE,
                            0,
                            byteArrayOutputStream.size()
                        )
                    requestBuilder.method(
                        "POST",
                        requestBody
                    )
                    requestBuilder.header(
                        "Content-Encoding",
                        "gzip"
                    )
                } else {
                    // send POST data uncompressed
                    requestBuilder.method(
                        "POST",
                        requestBodyText.toRequestBody(JSON_MEDIA_TYPE)
                    )
                }
            }
            // Build the request object
            val request = requestBuilder.build()

            // log the request headers we are about to send
            if (env.internalConfiguration.isFullHttpHeaderLoggingEnabled) {
                CLog.di(
                    tag, "doHttpRequest",
                    "Making HTTP request: " + HttpUtils.prettyPrint(
                        request,
                        requestBodyText,
                        env.internalConfiguration.isFullHttpBodyLoggingEnabled
                    )
                )
            }

            // Send request
            if (!HttpUtils.checkHttpRequestHasHeader(
                    request,
                    "X-Cmt-Api-Key"
                )
            ) {
                CLog.w(tag, "HTTP Request does not have an API Key Header")
            }

            response = client.newCall(request).execute()

            val responseBody = response.body!!
            // httpCode is stored before the body is read, so code reflects the server's answer
            // even if reading the body then throws.
            httpCode = response.code
            CLog.d(tag, "doHttpRequest code: $httpCode")

            val buffer = CharArray(4096)
            val responseText2 = StringBuilder()
            val bodyReader = responseBody.charStream()
            // Only a negative count ends the read. A read of zero chars loops again.
            while (true) {
                val numBytes = bodyReader.read(buffer)
                if (numBytes > 0) {
                    responseText2.append(buffer, 0, numBytes)
                } else {
                    if (numBytes < 0)
                        break
                }
            }
            responseText = responseText2.toString()
            val responseSize = responseText.length.toLong()

            if (!response.isSuccessful) {
                // A 4xx body is parsed for a server error code before handleNetworkError runs. The
                // task then returns CLIENT_ERROR, which makeRequest does not retry.
                if (httpCode >= 400 && httpCode < 500) {
                    // Client errors will be passed to the handleNetworkError function to deal with
                    CLog.i(
                        getTag(), "CLIENT_ERROR response "
                                + response.message + " "
                                + responseText
                    )
                    val exception: NetworkException =
                        readErrorException(
                            responseText,
                            sessionId,
                            NetworkException(httpCode)
                        )
                    handleNetworkError(exception)
                    logResult(
                        httpCode, method, url, requestBodyText,
                        responseBody = this.responseBody
                    )

                    response.body?.close()
                    return NetworkResultStatus.CLIENT_ERROR
                }
                // Any other failing code becomes NETWORK_FAILURE, which makeRequest may retry.
                handleNetworkError(NetworkException(httpCode))
                logResult(
                    httpCode, method, url, requestBodyText,
                    responseBody = this.responseBody
                )

                responseBody.close()
                return NetworkResultStatus.NETWORK_FAILURE
            }

            // Got a successful result. Now handle the response.
            updateClock(response)
            // A body of 0 or 1 chars, or a task with no responseType, skips deserialization.
            // handleResult then gets null, and responseBody and response keep their earlier
            // values.
            if(responseSize <= 1 || responseType == null) {
                val resultStatus = handleResult(null)
                logResult(
                    httpCode, method, url, requestBodyText,
                    responseBody = this.responseBody
                )
                responseBody.close()
                return resultStatus
            }

            try {
                val result = deserializeResponse(responseText)
                // responseBody and response are only replaced once deserialization succeeds. A
                // parse failure leaves them as they were and returns LOCAL_FAILURE.
                this.responseBody = responseText
                this.response = result

                val resultStatus = handleResult(this.response)
                logResult(
                    httpCode, method, url, requestBodyText,
                    responseBody = this.responseBody
                )
                responseBody.close()
                return resultStatus
            } catch (e: JsonParseException) {
                CLog.e(tag, "Json exception parsing result", e)
                logResult(
                    httpCode, method, url, requestBodyText,
                    responseBody = this.responseBody
                )
                response.body?.close()
                return NetworkResultStatus.LOCAL_FAILURE
            }
        } catch (e: Throwable) {
            logResult(
                httpCode, method, url, requestBodyText,
                responseBody = this.responseBody
            )
            response?.body?.close()
            throw e
        }
    }

    private fun readErrorException(
        responseText: String,
        sessionId: String?,
        defaultEx: NetworkException
    ): NetworkException {
        var ex: NetworkException = defaultEx

        try {
            // A body of 0 or 1 chars keeps the plain NetworkException carrying only the HTTP code.
            if (responseText.length > 1) {
                val serverException: AppServerResponseException? =
                    (GsonHelper.getGson().fromJson(
                        responseText,
                        AppServerErrorResponse::class.java
                    ) as AppServerErrorResponse)
                        .asException()

                // An error body without an errorCode is treated as unparseable. The catch below
                // then returns defaultEx.
                if(serverException != null && serverException.errorCode != null) {
                    serverException.httpCode = httpCode
                }
                else throw JsonParseException(responseText)
                ex = serverException

                // Deauthorization happens only when the user is authenticated and the stored
                // session id is null or still the one sent in the header. If a different id was
                // stored after the request went out, the user is kept signed in.
                if (serverException.errorCode == AppServerErrorCode.NOT_AUTHORIZED) {
                    if (env.userManager.isAuthenticated) {
                        // we got a not authorized response and think we have a valid session.
                        // either the session has been deauthorized server side or we are using a stale cached value
                        val freshSessionId = env.secretsProvider.sessionId
                        if (freshSessionId != null && freshSessionId != sessionId) {
                            // there's a new session id, don't deauthorize
                            CLog.w(
                                getTag(),
                                "Received NOT_AUTHORIZED from server but sessionId is stale. We sent " +
                                        StringUtils.getShortenedString(sessionId, 4)
                                        + " but current value " + StringUtils.getShortenedString(
                                    freshSessionId,
                                    4
                                )
                            )
                        } else {
                            // this session is unauthorized, deauth

                            CLog.w(
                                getTag(),
                                "Received NOT_AUTHORIZED from server. Deauthorizing user. Session IDs: "
                                        + StringUtils.getShortenedString(
                                    sessionId,
                                    4
                                ) + " " + StringUtils.getShortenedString(
                                    freshSessionId,
                                    4
                                )
                            )
                            env.userManager.onNotAuthorizedResponse()
                        }
                    }
                }
            }
        } catch (e: JsonParseException) {
            CLog.e(tag, "Json exception parsing error message from server", e)
        } catch (e: Exception) {
            CLog.e(tag, "Exception parsing error message from server", e)
        }
        return ex
    }

    private fun logResult(
        httpCode: Int,
        method: String,
        url: URL,
        requestBodyText: String?,
        responseBody: String?,
    ) {
    }

    /**
     * Reads X-Cmt-Timestamp from the response. A missing header or one that is not a Long leaves
     * the clock unchanged.
     */
    private fun updateClock(result: Response) {
        val tsStr =
            result.header(
                "X-Cmt-Timestamp"
            )
        if (tsStr == null) {
            CLog.v(tag, "request did not contain timestamp header")
            return
        }

        val ts: Long
        ts = try {
            tsStr.toLong()
        } catch (e: NumberFormatException) {
            CLog.e(tag, "Failed to updateClock $tsStr")
            return
        }

        val filterEngine: FilterEngineInterface = env.filterEngine

        CLog.d(tag, "updateClock received ts=$ts")
        // The clock is set before the filter engine is told. A failure in the engine still leaves
        // the new time in place, and that failure is rethrown as a FilterEngineException.
        Clock.setTimeFromServer(ts)

        try {
            filterEngine.pushServerTimestamp(ts)
        } catch (e: Exception) {
            CLog.e(
                tag,
                "filterengine pushservertimestamp failed due to exception: " + e.message
            )
            throw FilterEngineException(e)
        }
    }

    companion object {
        private val JSON_MEDIA_TYPE: MediaType = "application/json; charset=utf-8".toMediaType()

        // Shared HTTP client, built once and reused by all tasks
        private var sharedHttpClient: OkHttpClient? = null

        /**
         * Tags listed here only change which log level the constructor uses for a missing session
         * id. They do not change how the request is made.
         */
        private val SESSION_OPTIONAL_TASKS = arrayOf(
            "AppServerAwsTokensTask",
            "AppServerGetTagsTask",
            "AppServerProfileTask",
            "AppServerGetVehiclesTask",
            "AppServerSendDeviceSettings",
            "AppServerNotifyDataUploadTask"
        )

        /**
         * Built once under the class lock, so tasks running at the same time share a single
         * client. It is made from the SDK's base client with a TaggingSocketFactory passed to its
         * builder.
         */
        private val httpClient: OkHttpClient
            get() = synchronized(AppServerTask::class.java) {
                var sharedHttpClient = AppServerTask.sharedHttpClient
                if (sharedHttpClient == null) {
                    val clientBuilder =
                        SdkComponentImpl.instance
                            .getBaseOkHttpClient().newBuilder()
                    clientBuilder.socketFactory(TaggingSocketFactory())
                    sharedHttpClient = clientBuilder.build()
                    AppServerTask.sharedHttpClient = sharedHttpClient
                }
                sharedHttpClient
            }
    }
}
