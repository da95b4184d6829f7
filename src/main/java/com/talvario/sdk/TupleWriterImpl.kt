/*
 * Receives SDK tuple objects, routes each by type, and writes the allowed ones as JSON to the
 * TupleSink. The phone-logging and WiFi-logging settings decide which tuples are written, unless
 * the caller asks to bypass them. Start/stop and movement tuples also trigger extra records: at
 * HIGH level a config block, WiFi snapshots, then the tuple; at other levels the WiFi snapshots,
 * then the tuple. push does the Gson serialization and picks between single-value and list-entry
 * writes.
 */
package com.talvario.sdk

import android.content.Context

import com.talvario.sdk.cms.types.UserActivity
import com.talvario.sdk.cms.types.UserActivityTransition
import com.talvario.sdk.internal.tuplewriter.TupleSink
import com.talvario.sdk.internal.tuplewriter.TupleWriter
import com.talvario.sdk.internal.types.FilterEngineException
import com.talvario.sdk.internal.types.WiFiScanList
import com.talvario.sdk.internal.udd.movement.MovementTuple
import com.talvario.sdk.tuple.AudioTuple
import com.talvario.sdk.tuple.DockedStateTuple
import com.talvario.sdk.tuple.Location
import com.talvario.sdk.tuple.NetworkActivityTuple
import com.talvario.sdk.tuple.RawModeTuple
import com.talvario.sdk.tuple.StartStopTuple
import com.talvario.sdk.tuple.TelephoneTuple
import com.talvario.sdk.tuple.UserActivityTransitionTuple
import com.talvario.sdk.tuple.UserActivityTuple
import com.talvario.sdk.tuple.WiFiInfoTuple
import com.talvario.sdk.tuple.WritableTuple
import com.talvario.sdk.types.CmtRuntimeException
import com.talvario.sdk.types.RecordingLevel
import com.talvario.sdk.util.GsonHelper
import com.talvario.sdk.util.PermissionUtils
import com.talvario.sdk.util.Sp
import com.google.gson.reflect.TypeToken

internal class TupleWriterImpl(
    private val config: InternalConfiguration,
    private val tupleSink: TupleSink,
    private val context: Context,
    private val configTupleFactory: ConfigTupleFactory
) : TupleWriter {

    private val isPhoneLoggingEnabled: Boolean get() = config.isPhoneTelematicsLoggingEnabled
    /**
     * WiFi tuples need both flags, so turning off phone logging also suppresses WiFi tuples.
     */
    private val isWiFiLoggingEnabled: Boolean get() = isPhoneLoggingEnabled && config.isWiFiLoggingEnabled

    fun logConfigBlock() {
        record(configTupleFactory.create())
    }

    override fun logWiFi(reason: String) {
        val connectionManager = ConnectionManager.get(context.applicationContext)
        val wiFiConnected = connectionManager.isWiFiConnected
        val wifiManager = connectionManager.wifiManager
        // The scan list is recorded only with WiFi state permission, minimal GPS permission, and
        // location turned on. Scan failures are logged and not rethrown.
        if (PermissionUtils.hasAccessWiFiStatePermission(context) && PermissionUtils.hasMinimalGpsPermission(context)
            && PermissionUtils.isLocationEnabled(context)) {
            val prefs = Sp.get()
            val maxScanResults = Sp.getPreferenceAsPositiveInteger(prefs, 5, "wifi_max_logger_ap_num", "5")
            if (maxScanResults > 0) {
                try {
                    record(WiFiScanList(wifiManager.scanResults, wifiManager.connectionInfo, maxScanResults, isWiFiLoggingEnabled))
                } catch (e: SecurityException) {
                    CLog.e("TupleWriter", "SecurityException " + e.message)
                } catch (e: RuntimeException) {
                    CLog.e("TupleWriter", "RuntimeException " + e.message, e)
                }
            }
        }
        // Recorded whether or not the scan list was, but writeTuple still drops it when WiFi
        // logging is off.
        record(WiFiInfoTuple(reason, wiFiConnected, wifiManager.isWifiEnabled))
    }

    override fun record(tuple: Any?) {
        record(tuple, false)
    }

    /**
     * Null is ignored. Location, start/stop, and movement tuples are matched before the generic
     * WritableTuple branch and do not use the bypass flag. Any other type throws
     * CmtRuntimeException.
     */
    override fun record(tuple: Any?, shouldAppendIgnoringConfiguration: Boolean) {
        val tuple = tuple ?: return
        when (tuple) {
            is Location -> recordLocation(tuple)
            is StartStopTuple -> recordStartStop(tuple)
            is MovementTuple -> recordMovement(tuple)
            is UserActivity -> writeTuple(UserActivityTuple(tuple), shouldAppendIgnoringConfiguration)
            is UserActivityTransition -> writeTuple(UserActivityTransitionTuple(tuple), shouldAppendIgnoringConfiguration)
            is WritableTuple -> writeTuple(tuple, shouldAppendIgnoringConfiguration)
            else -> throw CmtRuntimeException("Unsupported tuple")
        }
    }

    private fun isTupleEnabled(tuple: WritableTuple): Boolean {
        // Types not listed, such as movement and start/stop tuples, are always enabled.
        return when (tuple) {
            is AudioTuple, is DockedStateTuple, is NetworkActivityTuple, is RawModeTuple, is TelephoneTuple, is UserActivityTuple, is UserActivityTransitionTuple -> isPhoneLoggingEnabled
            is WiFiInfoTuple, is WiFiScanList -> isWiFiLoggingEnabled
            else -> true // Always write other tuples
        }
    }

    private fun writeTuple(tuple: WritableTuple, shouldAppendIgnoringConfiguration: Boolean = false) {
        if (shouldAppendIgnoringConfiguration || isTupleEnabled(tuple)) {
            CLog.v("TupleWriter", "writing " + tuple.name + " tuple " + tuple)
            push(tuple)
        }
    }

    private fun recordLocation(location: Location) {
        // Locations are dropped entirely when phone logging is off. Serialization errors are only
        // logged, unlike push, which rethrows.
        if (!isPhoneLoggingEnabled) return

        try {
            val locationJson = GsonHelper.gson.toJson(location)
            tupleSink.pushLocationAsJSON(locationJson, location.isGPS())
        } catch (e: Exception) {
            CLog.e("TupleWriter", "Error recording location=$location", e)
        }
    }

    private fun recordMovement(tuple: MovementTuple) {
        when (isPhoneLoggingEnabled) {
            // With phone logging off, the tuple is still written, because isTupleEnabled allows
            // movement tuples, but no WiFi or config records go with it.
            false -> writeTuple(tuple)
            true -> when (tuple.level) {
                RecordingLevel.HIGH -> {
                    // For HIGH level, the order is config block, then WiFi snapshot, then tuple,
                    // so the sink receives the context before the start record.
                    logConfigBlock()
                    logWiFi(CAUSE_MOVEMENT_START)
                    writeTuple(tuple)
                }
                else -> {
                    logWiFi(CAUSE_MOVEMENT_STOP)
                    writeTuple(tuple)
                }
            }
        }
    }

    private fun recordStartStop(tuple: StartStopTuple) {
        when (isPhoneLoggingEnabled) {
            false -> writeTuple(tuple)
            true -> when (tuple.level) {
                RecordingLevel.HIGH -> {
                    logConfigBlock()
                    logWiFi(CAUSE_START)
                    writeTuple(tuple)
                }
                else -> {
                    // Any level other than HIGH gets a WiFi snapshot tagged stop, and no config
                    // block.
                    logWiFi(CAUSE_STOP)
                    writeTuple(tuple)
                }
            }
        }
    }

    /** Serialize the tuple to JSON and append it to the tuple sink */
    internal fun push(tuple: WritableTuple) {
        try {
            val json: String

            // User-activity wrappers serialize the wrapped object with its runtime type, not the
            // wrapper, so the JSON holds only the activity fields.
            when (tuple) {
                is UserActivityTuple -> json = GsonHelper.gson.toJson(tuple.userActivity, TypeToken.get(tuple.userActivity.javaClass).type)
                is UserActivityTransitionTuple -> json = GsonHelper.gson.toJson(tuple.userActivityTransition, TypeToken.get(tuple.userActivityTransition.javaClass).type)
                else -> {
                    // These tuples get a Gson built from GsonHelper.builder with null
                    // serialization on, so absent fields appear as JSON null.
                    if (tuple.isSerializingNulls) {
                        val builder = GsonHelper.builder
                        builder.serializeNulls()
                        json = builder.create().toJson(tuple, TypeToken.get(tuple.javaClass).type)
                    } else {
                        json = GsonHelper.gson.toJson(tuple, TypeToken.get(tuple.javaClass).type)
                    }
                }
            }

            // isSingle picks between writing one value under the tuple name and appending an entry
            // to that name's list.
            if (tuple.isSingle) {
                tupleSink.pushJSON(tuple.name, json)
            } else {
                tupleSink.pushJSONListEntry(tuple.name, json)
            }
        } catch (e: Exception) {
            CLog.e("TupleWriter", "exception thrown when trying to push tuple with name: " + tuple.name + " exception: " + e.message)
            // Any failure is rethrown wrapped in FilterEngineException, so callers of record and
            // writeTuple see it.
            throw FilterEngineException(e)
        }

    }

    companion object {
        /**
         * These are the reason strings passed to logWiFi and stored in the WiFiInfoTuple for each
         * start, stop, and movement event.
         */
        private const val CAUSE_START = "start"
        private const val CAUSE_STOP = "stop"
        private const val CAUSE_MOVEMENT_START = "movement_start"
        private const val CAUSE_MOVEMENT_STOP = "movement_stop"
    }

}
