/*
 * Holds the shared pieces for group features: the application context, a request helper built from
 * it, the network and data managers, a Gson set up for the server's JSON, and a thread pool for
 * background work. The full constructor wires these together, may clear the HTTP cache, and
 * registers the instance on the event bus, after which it receives bus events. The static getGson
 * builds the Gson with date, time zone and error code adapters, snake-case field names, and a
 * lenient transportation-mode reader.
 */
package com.talvario.drivewell.groups

import android.content.Context

import com.talvario.sdk.PassThruRequester
import com.talvario.sdk.bus.BusProvider
import com.talvario.sdk.types.AppServerErrorCode
import com.talvario.sdk.types.AppServerErrorCodeDeserializer
import com.talvario.sdk.types.DateDeserializer
import com.talvario.sdk.types.DateSerializer
import com.talvario.sdk.types.TimeZoneDeserializer
import com.talvario.sdk.types.TimeZoneSerializer
import com.talvario.sdk.types.UserTransportationMode
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull

import java.io.IOException
import java.lang.reflect.Type
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.ThreadPoolExecutor

open class GroupManager {

    /**
     * postWork hands its runnables to this pool, which has a core of five threads.
     */
    var mWorkExecutor: ThreadPoolExecutor = ScheduledThreadPoolExecutor(5)
    var mAppContext: Context? = null

    /**
     * Used to handle interaction with http network
     */
    var mPassRequestor: PassThruRequester? = null
    open var networkManager: GroupNetworkManager? = null
    var dataManager: GroupDataManager? = null
    var mGson: Gson? = null

    /**
     * Leaves every dependency null and does not register on the bus; clearAllCache then does
     * nothing.
     */
    constructor()

    constructor(context: Context, networkManager: GroupNetworkManager, dataManager: GroupDataManager) : this() {
        mAppContext = context.applicationContext
        this.networkManager = networkManager
        this.dataManager = dataManager
        this.mGson = getGson()
        if (mAppContext != null) {
            // Created only when an application context is available.
            mPassRequestor = PassThruRequester(mAppContext!!)
        }
        if (CLEAR_HTTP_CACHE_ON_CREATION) {
            // A failed clear is only printed, so construction still finishes and registers on the
            // bus.
            try {
                mPassRequestor?.clearHttpCache()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        BusProvider.getInstance().register(this)
    }

    fun clearAllCache() {
        dataManager?.clearCache()
    }

    open fun postWork(runnable: Runnable?) {
        mWorkExecutor.execute(runnable)
    }

    companion object {
        const val TAG = "GroupManager"

        var CLEAR_HTTP_CACHE_ON_CREATION = false

        @JvmStatic
        fun getGson(): Gson {
            val gsonBuilder = GsonBuilder()
            gsonBuilder.registerTypeAdapter(Date::class.java, DateDeserializer())
            gsonBuilder.registerTypeAdapter(Date::class.java, DateSerializer())
            gsonBuilder.registerTypeAdapter(TimeZone::class.java, TimeZoneDeserializer())
            gsonBuilder.registerTypeAdapter(TimeZone::class.java, TimeZoneSerializer())
            gsonBuilder.registerTypeAdapter(AppServerErrorCode::class.java, AppServerErrorCodeDeserializer())
            // Maps a field such as lastUpdated to the JSON key last_updated.
            gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            // Server value that is treated as the driver mode
            val isCarClassification = "ISCAR"
            gsonBuilder.registerTypeAdapter(UserTransportationMode::class.java,
                JsonDeserializer<UserTransportationMode> { json: JsonElement, _: Type?, _: JsonDeserializationContext? ->
                    if (json is JsonNull) {
                        return@JsonDeserializer UserTransportationMode.DRIVER
                    }
                    // Matching ignores case. "iscar" or "ISCAR" gives DRIVER, as JSON null does. A
                    // value equal to a constant's name in any letter case gives that constant, and
                    // anything else falls back to OTHER. A JSON object or array here makes
                    // asJsonPrimitive throw.
                    val transportationModeStr = json.asJsonPrimitive.asString.uppercase(Locale.ROOT)
                    if (isCarClassification == transportationModeStr) {
                        return@JsonDeserializer UserTransportationMode.DRIVER
                    }
                    for (mode in UserTransportationMode.values()) {
                        if (mode.name == transportationModeStr) {
                            return@JsonDeserializer mode
                        }
                    }
                    UserTransportationMode.OTHER
                }
            )
            return gsonBuilder.create()
        }
    }
}
