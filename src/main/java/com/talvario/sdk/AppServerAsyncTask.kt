/*
 * Runs one HTTP call to the app server on an AsyncTask background thread and delivers the parsed
 * response on the main thread. Construction picks a Gson and validates the arguments, and callers
 * may then add query parameters before execution. doInBackground serializes the post data, builds
 * the URL and makes up to two attempts through executeRequest, which adds headers and maps the
 * status code onto a response object. onPostExecute handles deauthorization, posts to the bus and
 * the callback, runs the subclass hook if still active, and reports the end of the task to the
 * scheduler.
 */
package com.talvario.sdk

import android.os.AsyncTask
import com.talvario.sdk.bus.BusProvider
import com.talvario.sdk.internal.types.SetVehicleTagRequest
import com.talvario.sdk.types.AppServerErrorCode
import com.talvario.sdk.types.AppServerErrorCodeDeserializer
import com.talvario.sdk.types.AppServerErrorResponse
import com.talvario.sdk.types.AppServerResponse
import com.talvario.sdk.types.Configuration
import com.talvario.sdk.types.DateDeserializer
import com.talvario.sdk.types.DateSerializer
import com.talvario.sdk.types.NetworkRequestEvent
import com.talvario.sdk.types.Profile
import com.talvario.sdk.types.ProfilePhotoRequest
import com.talvario.sdk.types.ProfileSerializer
import com.talvario.sdk.types.QueuedNetworkCallback
import com.talvario.sdk.types.TimeZoneDeserializer
import com.talvario.sdk.types.TimeZoneSerializer
import com.talvario.sdk.util.Sp
import com.talvario.sdk.util.StringUtils
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import java.io.IOException
import java.lang.reflect.Type
import java.net.MalformedURLException
import java.net.URL
import java.net.UnknownHostException
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import okhttp3.CacheControl
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/**
 * S is the post-data type and T is the response type. Subclasses hook in through the open
 * callbacks. Clearing active before or during doInBackgroundStartCallback yields an unsuccessful
 * empty response with no network call, and clearing it before onPostExecute skips only
 * onPostExecuteCallback.
 */
abstract class AppServerAsyncTask<S, T : AppServerResponse>(
    private val method: HttpMethod,
    private val path: String,
    @JvmField protected var postData: S?,
    private val postDataType: Type?,
    private val responseType: Type?,
    private val callback: QueuedNetworkCallback<T>?,
    @JvmField internal val tag: String?,
    private val model: Model
) : AsyncTask<Void?, Int, T>() {
    /**
     * Read once at construction. It supplies the endpoint, API key, device id and versions for
     * every attempt.
     */
    private val configuration: Configuration = model.configuration

    // state for debugging single threaded sequences
    @JvmField protected val requestId: Int = nextRequestId()
    /**
     * Set in init to a 21600-second max-age and applied to GET requests only.
     */
    private val cacheControl: CacheControl
    /**
     * Stays null until the first addParameter call. A HashMap, so the order of query parameters is
     * not fixed.
     */
    private var parameters: MutableMap<String, String>? = null
    /**
     * Chosen in init from postDataType; it is used for request bodies, success bodies and error
     * bodies alike.
     */
    private val gson: Gson
    @JvmField internal var active = true

    enum class HttpMethod {
        GET, POST
    }

    /**
     * The client comes from the provider on every attempt, keyed by the caller tag and this task's
     * requestId.
     */
    private fun getHttpClient(): OkHttpClient {
        return OkHttpClientProvider.getHttpClient(model.context, tag, requestId)
    }

    /**
     * Returns "" when there are no parameters. The length > 1 check puts "&" before every entry
     * except the first, because the builder holds only "?" until then. For example, {a=1, b=2}
     * gives "?a=1&b=2" or "?b=2&a=1", depending on HashMap order.
     */
    private fun buildQueryString(): String {
        if (parameters != null && parameters!!.size != 0) {
            val qs = StringBuilder()
            qs.append("?")
            for (entry in parameters!!.entries) {
                if (qs.length > 1) {
                    qs.append("&")
                }
                qs.append(entry.key + "=" + entry.value)
            }
            return qs.toString()
        }
        return ""
    }

    private fun newRequestBuilder(): Request.Builder {
        val builder = Request.Builder()
        // cache GETs only
        if (method == HttpMethod.GET) {
            builder.cacheControl(cacheControl)
        }
        return builder
    }

    /**
     * Runs from the end of init, so a violation throws IllegalStateException out of the
     * constructor. The tag must be non-null, a postDataType is required whenever postData is
     * given, and a responseType is always required.
     */
    private fun validateArguments() {
        CLog.v("AppServerAsyncTask", "" + requestId + " init " + tag)
        if (tag == null) {
            throw IllegalStateException("Caller tag cannot be null")
        }
        if (postData != null && postDataType == null) {
            throw IllegalStateException("Missing post data type")
        }
        if (responseType == null) {
            throw IllegalStateException("ResponseType can not be null")
        }
    }

    /**
     * Only affects the URL if called before doInBackground builds it. Adding an existing key
     * replaces its earlier value.
     */
    fun addParameter(k: String, v: String) {
        if (parameters == null) {
            parameters = HashMap()
        }
        parameters!![k] = v
    }

    /**
     * Runs on the background thread before serialization. The task may clear active from inside it
     * to abort.
     */
    open fun doInBackgroundStartCallback() {}
    /**
     * Runs on the background thread after the retry loop, including when both attempts failed.
     */
    open fun doInBackgroundEndCallback(response: T) {}
    open fun onPreExecuteCallback() {}
    open fun onPostExecuteCallback(response: T) {}
    /**
     * Writes through SharedPreferences.apply, so the value is visible in memory at once and saved
     * to disk asynchronously.
     */
    fun setSequenceNumber(key: String?, sequence: Long) {
        val editor = Sp.get().edit()
        editor.putLong(key, sequence)
        editor.apply()
    }

    @Throws(IOException::class)
    private fun executeRequest(path: URL, postBody: String?, result: AppServerResponse): AppServerResponse {
        val httpClient = getHttpClient()
        val userManager: UserManager = UserManager.get(model.context)
        val provider = userManager.secretsProvider
        val logTag = "AppServerAsyncTask"
        CLog.v(
            logTag, (requestId.toString() + " " + path + " apiKey=" + StringUtils.getShortenedString(configuration.apiKey)
                    + " deviceId=" + StringUtils.getShortenedString(configuration.deviceID)
                    + " version=" + configuration.appVersion
                    + " userId=" + provider.userID
                    + " locale=" + Locale.getDefault().toString())
        )
        val builder = newRequestBuilder()
        builder.url(path)
        val apiKey = configuration.apiKey
        // The API key header is omitted when the key is empty. The device id and app version
        // headers are omitted only when null.
        if ("" != apiKey) {
            builder.addHeader(
                "X-Cmt-Api-Key",
                apiKey
            )
        }
        val deviceId = configuration.deviceID
        if (deviceId != null) {
            builder.addHeader(
                "X-Cmt-Deviceid",
                deviceId
            )
        }
        val appVersion = configuration.appVersion
        if (appVersion != null) {
            // For example, appVersion "2.1" and sdkVersion "5.0" give "2.1/android/5.0".
            builder.addHeader(
                "X-Cmt-Version", StringBuilder()
                    .append(appVersion)
                    .append("/android/")
                    .append(configuration.sdkVersion).toString()
            )
        }
        builder.addHeader(
            "X-Cmt-Locale", Locale.getDefault().toString()
        )
        val sessionId = provider.sessionId
        if (sessionId != null) {
            builder.addHeader("X-Cmt-Session-id", sessionId)
        }
        // The request becomes a POST whenever postData is set. Otherwise the builder's default GET
        // is used.
        if (postData != null) {
            val body: RequestBody = postBody!!.toRequestBody(jsonMediaType)
            builder.method("POST", body)
        }
        var res: Response? = null
        try {
            // A synchronous call, which is acceptable because this runs on the AsyncTask
            // background thread.
            res = httpClient.newCall(builder.build()).execute()
            val responseCode: Int = res.code
            // Set before any branching, so even the 5xx and unexpected-code paths return a result
            // that carries the real status.
            result.httpCode = responseCode
            CLog.v(
                logTag,
                (requestId.toString() + " " + path + " response code=" + result.httpCode) + " isSuccessful=" + res.isSuccessful
            )
            // For 5xx, the code only logs; isSuccess keeps its default and no body is read.
            if (500 <= responseCode && responseCode < 600) {
                CLog.v(
                    logTag,
                    """
    Network error=${result.httpCode}
    """.trimIndent()
                )
            } else if (responseCode == 200 || 400 <= responseCode && responseCode < 500) {
                // Bodies are read only for 200 and 4xx. Codes such as 201, 204 or 3xx fall to the
                // final else and are only logged.
                val rawResponseBody = res.body!!.string()
                // In this branch only 200 counts as successful; 4xx moves on to the error-body
                // parsing.
                if (res.isSuccessful) {
                    BusProvider.getInstance().post(NetworkRequestEvent(res, path.path))
                    val responseType = responseType
                    // A body of zero or one character counts as success without parsing. If
                    // parsing fails, result is returned without isSuccess being set.
                    if (rawResponseBody.length > 1 && responseType != null) {
                        try {
                            // The new object replaces result entirely, which is why httpCode is
                            // copied onto it below.
                            val newResponse = gson.fromJson<AppServerResponse>(rawResponseBody, responseType)
                            newResponse.isSuccess = true
                            newResponse.rawBody = rawResponseBody
                            CLog.v(
                                logTag, (requestId.toString() + " "
                                        + tag + " OK json=" + rawResponseBody)
                            )
                            newResponse.httpCode = responseCode
                            return newResponse
                        } catch (e: JsonParseException) {
                            CLog.e(
                                logTag, (requestId.toString()
                                        + " Json parse failure tag=" + tag + " body=" + rawResponseBody)
                            )
                        }
                    } else {
                        result.isSuccess = true
                        CLog.v(logTag, requestId.toString() + " " + tag + " OK")
                    }
                } else if (rawResponseBody.length > 1) {
                    try {
                        // A 4xx body becomes an exception on errorResult, which onPostExecute
                        // checks for NOT_AUTHORIZED.
                        val newResponse = gson.fromJson<AppServerErrorResponse>(
                            rawResponseBody,
                            errorResponseType
                        )
                        result.errorResult = newResponse.asException()
                        CLog.v(
                            logTag, (requestId.toString()
                                    + " set error result=" + result.errorResult)
                        )
                    } catch (e: JsonParseException) {
                        CLog.v(logTag, "" + requestId + " failed to parse error " + res.body!!.charStream())
                        result.errorResult = null
                    }
                }
                result.httpCode = responseCode
            } else {
                CLog.e(logTag, "Unexpected error code $responseCode")
            }
        } finally {
            // The body is closed in finally so the connection is released on every path, including
            // early returns and exceptions.
            res?.body?.close()
        }
        return result
    }

    /**
     * Every path returns a T, including early exits. Those keep httpCode 0, which onPostExecute
     * turns into NETWORK_ERROR.
     */
    public override fun doInBackground(vararg voids: Void?): T {
        val logTag = "AppServerAsyncTask"
        CLog.v(logTag, "" + requestId + " doInBackground start isActive=" + active)
        // Parsing "{}" produces an instance of the response type with default field values. This
        // serves as the fallback result for every early return.
        var result = gson.fromJson<AppServerResponse>("{}", responseType)
        if (!active) {
            result.isSuccess = false
            return result as T
        }
        doInBackgroundStartCallback()

        // request can be cancelled during the above callback
        if (!active) {
            result.isSuccess = false
            return result as T
        }
        var postBody: String? = null
        // serialize post data
        if (method == HttpMethod.POST) {
            if (postData != null) {
                try {
                    // postDataType selects how S is written, since postData is generic.
                    postBody = gson.toJson(postData, postDataType)
                } catch (e: JsonParseException) {
                    CLog.e(
                        logTag, (requestId
                                .toString() + "Could not send valid request to server")
                    )
                    // Returns early without calling doInBackgroundEndCallback.
                    return result as T
                } catch (e: NullPointerException) {
                    CLog.e(
                        logTag,
                        "" + requestId + " Received a null exception"
                    )
                    return result as T
                }
            } else {
                CLog.v(
                    "AppServerAsyncTask",
                    "post data is null"
                )
            }
        }

        // build path
        val fullPath: URL
        try {
            // Collapses a double slash after "com", which appears when the endpoint ends in "/"
            // and the path starts with "/". The query string is appended after the path.
            val urlString = (configuration.endpoint + path + buildQueryString()).replace("com//", "com/")
            fullPath = URL(urlString)
        } catch (e: MalformedURLException) {
            CLog.e(
                logTag, (requestId
                        .toString() + " Somehow put together a malformed url: null"), e
            )
            // Returns the empty result, so onPostExecute reports NETWORK_ERROR.
            return result as T
        }
        CLog.d(
            logTag, (requestId.toString() + " path=" + fullPath)
        )

        // http request
        var retries = 2
        // The post-decrement makes this two attempts. After the first failure retries is 1, so the
        // task sleeps 3000 ms; after the second it is 0, so the loop ends without sleeping. A
        // success breaks out at once.
        while (retries-- > 0) {
            try {
                // The same result object is passed into each attempt and is replaced only when a
                // success body is parsed.
                result = executeRequest(fullPath, postBody, result)
                break
            } catch (e: IOException) {
                if (e is UnknownHostException) {
                    CLog.d(
                        logTag, (requestId.toString() + " IOException " + e.toString()
                                + " tag=" + tag)
                    )
                } else {
                    CLog.w(
                        logTag, (requestId.toString() + " IOException " + e.toString()
                                + " tag=" + tag)
                    )
                }
            }

            // 3 seconds between all retries
            if (retries > 0) {
                try {
                    CLog.d(
                        logTag, (requestId.toString() + " Waiting " + 3000 + " before trying network again")
                    )
                    Thread.sleep(3000)
                } catch (e1: Exception) {
                    CLog.w(
                        logTag, (requestId.toString() + " Exception sleeping in network wait")
                    )
                }
            }
        }
        // The unchecked cast is valid because every result comes either from responseType via gson
        // or from the response parsed in executeRequest.
        doInBackgroundEndCallback(result as T)
        CLog.v(
            logTag,
            requestId.toString() + " doInBackground end"
        )
        return result
    }

    /**
     * Runs on the main thread after doInBackground. It then tells the AppModel task scheduler that
     * the tag has ended, flagging a network error when httpCode is -1.
     */
    public override fun onPostExecute(response: T) {
        val logTag = "AppServerAsyncTask"
        CLog.v(
            logTag, (
                    "" + requestId + " onPostExecute " + tag + " " + response)
        )
        // http response code 0 means we didn't get any answer from server
        if (response.httpCode == 0) {
            // A task that got no answer reports -1 to listeners and to the scheduler.
            response.httpCode = NETWORK_ERROR
        }

        // if the user wasn't authorized or didn't exist then the user data must be removed
        if (response.httpCode == 400 && UserManager.get(model.context).isAuthenticated
            && isNotAuthorized(response)
        ) {
            // The user data is cleared and the callback is told about the deauthorization before
            // the general bus and callback delivery below.
            UserManager.get(model.context).onNotAuthorizedResponse()
            CLog.i("AppServerAsyncTask", "User deauthorized")
            callback?.deauthorized(response)
        }
        // Every response is posted to the bus, including failures and responses from deactivated
        // tasks.
        BusProvider.getInstance().post(response)

        // Unlike onPostExecuteCallback, the callback gets the response even if active was cleared.
        callback?.post(response)

        // might have been deactivated while the network call was in progress
        if (active) {
            onPostExecuteCallback(response)
        }
        (model as? AppModel)?.getTaskScheduler()?.taskEnded(tag, response.httpCode == -1)
        CLog.v(logTag, "" + requestId + " onPostExecute end")
    }

    /**
     * Whether or not the user is unauthorized
     * @param response the app server response
     * @return whether or not the user is unauthorized
     */
    private fun isNotAuthorized(response: AppServerResponse): Boolean {
        // Returns false when no error body was parsed, for example on 5xx or on unparsable 4xx
        // bodies.
        val errorResult = response.errorResult ?: return false
        return errorResult.errorCode === AppServerErrorCode.NOT_AUTHORIZED
    }

    companion object {
        /**
         * These type tokens, apart from errorResponseType, are compared with postDataType in init
         * to choose the Gson.
         */
        private val errorResponseType = object : TypeToken<AppServerErrorResponse?>() {}.type
        private val setVehicleTagRequestType = object : TypeToken<SetVehicleTagRequest?>() {}.type
        private val profileType = object : TypeToken<Profile?>() {}.type
        private val profilePhotoRequestType = object : TypeToken<ProfilePhotoRequest?>() {}.type
        private val jsonMediaType: MediaType = "application/json; charset=utf-8".toMediaType()
        /**
         * The value that onPostExecute puts on responses that got no status code, and that the
         * scheduler receives as the failure flag.
         */
        const val NETWORK_ERROR = -1

        /**
         * Shared by all tasks. nextRequestId is synchronized, so ids stay unique across threads,
         * starting from 0.
         */
        private var instanceCounter = 0

        @Synchronized
        private fun nextRequestId(): Int {
            return instanceCounter++
        }
    }

    init {
        // 6 * 60 * 60 = 21600 seconds, that is, six hours.
        cacheControl = CacheControl.Builder().maxAge(6 * 60 * 60, TimeUnit.SECONDS).build()
        // The custom Gson is built only when the post data is a Profile, a ProfilePhotoRequest or
        // a SetVehicleTagRequest; all other types use the model's shared Gson.
        gson = if (profileType == postDataType
            || profilePhotoRequestType == postDataType
            || setVehicleTagRequestType == postDataType
        ) {
            val gsonBuilder = GsonBuilder()
            gsonBuilder.registerTypeAdapter(Date::class.java, DateDeserializer())
            gsonBuilder.registerTypeAdapter(Date::class.java, DateSerializer())
            gsonBuilder.registerTypeAdapter(TimeZone::class.java, TimeZoneDeserializer())
            gsonBuilder.registerTypeAdapter(TimeZone::class.java, TimeZoneSerializer())
            gsonBuilder.registerTypeAdapter(Profile::class.java, ProfileSerializer())
            gsonBuilder.registerTypeAdapter(
                AppServerErrorCode::class.java,
                AppServerErrorCodeDeserializer()
            )
            // Null fields are written as JSON null instead of being left out.
            gsonBuilder.serializeNulls()
            // Maps field names such as userId to user_id in both directions.
            gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            val alternateGson = gsonBuilder.create()
            CLog.v(
                tag, "" + requestId
                    + " alternate gson"
            )
            alternateGson
        } else {
            CLog.v(
                tag, "" + requestId
                    + " standard gson"
            )
            // The model's Gson instance is reused for this task.
            model.gson
        }
        //the following validations are checking to see if the app security development was configured correctly
        validateArguments()
    }
}
