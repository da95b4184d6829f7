package com.talvario.drivewell.groups

import io.reactivex.schedulers.Schedulers

import com.talvario.drivewell.types.LastLocation
import com.talvario.drivewell.types.groups.Drive
import com.talvario.drivewell.types.groups.DriveLink
import com.talvario.drivewell.types.groups.SerializableToJSON
import com.talvario.sdk.PassThruRequester
import com.talvario.sdk.PassThruRequester.REQUEST_METHOD
import com.talvario.sdk.PassThruRequester.SynchronousResponse
import com.google.gson.Gson

import java.lang.reflect.Type
import java.util.concurrent.TimeUnit

import kotlin.text.Regex

import io.reactivex.ObservableEmitter
import io.reactivex.Observer

import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Used for HTTP GET operations
 */
class GroupNetworkManager {
    val passThruRequester: PassThruRequester
    val data: GroupDataManager
    val gson: Gson
    val TAG = "GroupNetworkManager"

    /**
     * construct networkManager with java dependency injection
     * @param passThruRequester for http requests
     * @param gson to provide jsonP parsing
     * @param data to provide in memory cache storage
     */
    constructor(
        passThruRequester: PassThruRequester,
        gson: Gson,
        data: GroupDataManager
    ) {
        this.passThruRequester = passThruRequester
        this.data = data
        this.gson = gson
    }

    private fun checkRequestResponse(
        method: REQUEST_METHOD,
        rpo: SynchronousResponse?
    ): SynchronousResponse {
        if (rpo == null) {
            throw GroupException(
                UNDEFINED_SYNCHRONOUS_RESPONSE_CODE,
                UNDEFINED_SYNCHRONOUS_RESPONSE_MESSAGE
            )
        }

        if (rpo.httpCode != method.getSuccessHttpResponseCode()) {
            throw GroupException(rpo.httpCode, rpo.response!!)
        }
        return rpo
    }

    /**
     * Convenience for retrieving a JSON object and using a map to deserialize it into a
     * SerializableToJSON object.
     * @param url
     * the path from the URL but does not include the server path e.g. to get locations,
     * this would be a0/b6c64373-1b9e-473a-b197-33a91bfa7a5d/location/
     * @param type
     * `Class` to which this request is mapped
     * @param <T>
     * type `SerializableToJSON` of which this returns
     * @return serialized JSON map to `SerializableToJSON`
     */
    fun <T : SerializableToJSON> getLinkedGroupObject(
        url: String,
        type: Type
    ): T? {
        // use default cache duration for requests
        return getLinkedGroupObject(
            url,
            type,
            DEFAULT_NETWORK_CACHE_LIFETIME_MS,
            System.currentTimeMillis()
        )
    }

    /**
     * useCache affects only the HTTP request. The in-memory cache is still checked with the
     * default lifetime.
     */
    fun <T : SerializableToJSON> getLinkedGroupObject(
        url: String,
        type: Type,
        useCache: Boolean
    ): T? {
        // use default cache duration for requests
        return getLinkedGroupObject(
            url,
            type,
            DEFAULT_NETWORK_CACHE_LIFETIME_MS,
            System.currentTimeMillis(),
            useCache
        )
    }

    /**
     * Convenience for retrieving a JSON object and using a map to deserialize it into a
     * SerializableToJSON object.
     * @param url
     * the path from the URL but does not include the server path e.g. to get locations,
     * this would be a0/b6c64373-1b9e-473a-b197-33a91bfa7a5d/location/
     * @param type
     * `Class` to which this request is mapped
     * @param cacheLifetimeMS  time to live for cached response (does not use cache if is 0L)
     * @return serialized JSON map to `SerializableToJSON`
     *
     * @throws GroupException
     * when server returns non-success HTTP response
     */
    fun <T : SerializableToJSON> getLinkedGroupObject(
        url: String,
        type: Type,
        cacheLifetimeMS: Long,
        now: Long
    ): T? {
        // Both the in-memory cache and request caching are on.
        return getLinkedGroupObject(url, type, cacheLifetimeMS, now, true)
    }

    /**
     * Convenience for retrieving a JSON object and using a map to deserialize it into a
     * SerializableToJSON object.
     * @param url
     * the path from the URL but does not include the server path e.g. to get locations,
     * this would be a0/b6c64373-1b9e-473a-b197-33a91bfa7a5d/location/
     * @param type
     * `Class` to which this request is mapped
     * @param cacheLifetimeMS  time to live for cached response (does not use cache if is 0L)
     * @return serialized JSON map to `SerializableToJSON`
     *
     * @throws GroupException
     * when server returns non-success HTTP response
     */
    fun <T : SerializableToJSON> getLinkedGroupObject(
        url: String,
        type: Type,
        cacheLifetimeMS: Long,
        now: Long,
        useRequestCaching: Boolean
    ): T? {
        // URLs that wholly match NO_CACHE_REGEX get a lifetime of 0, which getValue treats as a
        // miss. These URLs therefore always hit the network, though the result is still stored.
        val cacheLifetime =
            if (NO_CACHE_REGEX.matches(url)) FRESH_NETWORK_CACHE_LIFESPAN else cacheLifetimeMS
        // The cache is keyed by url alone, so one url must always be requested with the same type
        // or the unchecked cast returns the wrong class.
        val jsonPCached: T? = data.getValue(url, cacheLifetime, now)
        if (jsonPCached != null) {
            return jsonPCached
        }

        val method = REQUEST_METHOD.GET
        // With request caching off, the call also adds a cache-control: max-age=0 header.
        val responseRequest = passThruRequester.synchronousRequest(
            method,
            url,
            null,
            if (useRequestCaching) null else NO_CACHE_PARAMS,
            null,
            useRequestCaching
        )

        responseRequest?.let { rsp ->
            if (rsp.httpCode == SHARING_DISABLED_HTTP_STATUS_CODE) {
                data.clearCache(url)
                if (type.equals(LastLocation::class.java)) {
                    throw SharingLocationDisabledException()
                } else if (type.equals(DriveLink.RESULTSEGMENT_TYPE)) {
                    throw SharingDrivesDisabledException()
                } else if (type.equals(Drive.SERIALIZABLE_TYPE)) {
                    throw SharingDrivesDisabledException()
                }
            }
        }
        val rpo = checkRequestResponse(method, responseRequest)
        val rspJson = rpo.response
        // Parsed into the requested type with the injected Gson. The result is stored under now,
        // so its age counts from the time the caller passed in.
        val rspGson: SerializableToJSON = gson.fromJson(rspJson, type)

        @Suppress("UNCHECKED_CAST")
        return data.setValue(url, rspGson, now) as T?
    }

    /**
     * Convenience for retrieving a JsonP object and using a map to deserialize it into a
     * SerializableToJSON object.
     * @param url
     * the path from the URL but does not include the server path e.g. to get locations,
     * this would be a0/b6c64373-1b9e-473a-b197-33a91bfa7a5d/location/
     * @param type
     * `Class` to which this request is mapped
     * @param observer that is passed a SerializableToJSON object
     */
    fun <T : SerializableToJSON> getLinkedGroupObject(
        url: String,
        type: Type,
        observer: Observer<in T?>
    ) {
        // The request itself is synchronous; it is run off the ui thread so it does not block it
        io.reactivex.Observable.create<T?> { subscriber: ObservableEmitter<T?> ->
            try {
                // Uses the default 30-minute lifetime with request caching on.
                subscriber.onNext(getLinkedGroupObject<T>(url, type) as T)
                subscriber.onComplete()
            } catch (e: Exception) {
                // Failures, including GroupException and the sharing exceptions, reach the
                // observer through onError instead of being thrown.
                subscriber.onError(e)
            }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    /**
     * These settings are mutable and shared, so changing one affects every later request in the
     * process. The default lifetime is 60 × 30 s = 1,800,000 ms.
     */
    companion object {
        @JvmStatic
        val NO_CACHE_PARAMS: Map<String, String> =
            mapOf("cache-control" to "max-age=0")

        /**
         * Some requests need to be fresh when fetched
         */
        var FRESH_NETWORK_CACHE_LIFESPAN = TimeUnit.SECONDS.toMillis(0)

        /**
         * Set how long until a http response is stale and the data should be refreshed from server
         */
        @JvmField
        var DEFAULT_NETWORK_CACHE_LIFETIME_MS = TimeUnit.SECONDS.toMillis((60 * 30).toLong())

        /**
         * Set how long until a http response is stale and the data should be refreshed from server
         */
        val DEFAULT_LAST_MEMBER_LOCATION_CACHE_LIFETIME_MS = TimeUnit.MINUTES.toMillis(1)

        /**
         * Set for which endpoints should avoid using the cache
         */
        var NO_CACHE_URL_REGEX = (".*api/v1/usergroups.*")
            set(newValue) {
                field = newValue
                // Recompiles the pattern so NO_CACHE_REGEX always follows the string.
                NO_CACHE_REGEX = Regex(newValue)
            }
        /**
         * Must stay declared after NO_CACHE_URL_REGEX, whose value it compiles when the companion
         * is initialised.
         */
        var NO_CACHE_REGEX = Regex(NO_CACHE_URL_REGEX)
            /**
             * Only the NO_CACHE_URL_REGEX setter changes this.
             */
            private set

        /**
         * This status is read as sharing having been turned off for the requested data.
         */
        const val SHARING_DISABLED_HTTP_STATUS_CODE = 403

        /**
         * -1 is not an HTTP status, so it marks a request that produced no response object.
         */
        val UNDEFINED_SYNCHRONOUS_RESPONSE_CODE = -1
        val UNDEFINED_SYNCHRONOUS_RESPONSE_MESSAGE = "Undefined network response"
    }
}
