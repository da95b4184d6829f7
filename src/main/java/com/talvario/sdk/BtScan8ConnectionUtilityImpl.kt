/*
 * Starts and stops BLE scans that deliver results to a PendingIntent, one scan per BtScanType. The
 * suspend startScan and stopScan first check permissions and whether the adapter is enabled. They
 * then take scanMutex and, unless the call is an SVR no-op in service beacon mode, go through
 * startOrStopScan to startLeScan or stopLeScan. Those two share scanStartTimes: a successful start
 * records its elapsed-realtime timestamp and a stop resets it to 0. A start repeated within the
 * configured minimum restart interval is skipped and still reported as success. Filters are either
 * one service UUID filter or one manufacturer-data filter per byte array.
 */
package com.talvario.sdk

import android.app.PendingIntent
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanSettings
import android.bluetooth.le.ScanSettings.CALLBACK_TYPE_ALL_MATCHES
import android.bluetooth.le.ScanSettings.MATCH_MODE_AGGRESSIVE
import android.bluetooth.le.ScanSettings.MATCH_NUM_ONE_ADVERTISEMENT
import android.bluetooth.le.ScanSettings.SCAN_MODE_LOW_POWER
import android.content.Context
import android.os.ParcelUuid
import com.talvario.sdk.bluetooth.CmtBluetoothLeScanner
import com.talvario.sdk.internal.util.EnumIndexedArray
import com.talvario.sdk.internal.util.TimeProvider
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Starts and stops PendingIntent based BLE scans for each [BtScanType].
 */
internal class BtScan8ConnectionUtilityImpl(
    private val context: Context,
    private val tagEnv: TagEnv,
    private val btScanExtensions: BtScanExtensions,
    private val internalConfig: InternalConfiguration,
    private val timeProvider: TimeProvider,
) : BtScan8ConnectionUtility {

    /**
     * Used only to label log messages, so it reflects the current useServiceBeacon value at each
     * log call.
     */
    private fun beaconTypeName() = if (btScanExtensions.useServiceBeacon) {
        "ServiceBeacon"
    } else {
        "iBeacon"
    }

    /**
     * Holds the elapsed-realtime time of the last accepted start for each type, with 0 meaning
     * stopped or never started; it is written only from code reached under scanMutex.
     */
    private val scanStartTimes = EnumIndexedArray<BtScanType>(BtScanType::class.java)
    /**
     * Serializes startScan and stopScan so the read of scanStartTimes in isRecentlyStarted and the
     * later write after startScan cannot interleave between coroutines.
     */
    private val scanMutex = Mutex()

    /**
     * @return true if the startScan or stopScan call succeeded
     */
    private fun startOrStopScan(
        doStart: Boolean,
        type: BtScanType,
    ): Boolean {
        val adapter = tagEnv.cmtBluetoothAdapter
        val scanner = adapter?.bluetoothLeScanner
        // A missing adapter or scanner fails the call without changing scanStartTimes.
        return if (scanner == null) {
            false
        } else {
            try {
                // Start and stop both build the intent from getBtScanPendingIntent with the same
                // type, and stopLeScan hands that intent to scanner.stopScan.
                val intent = getBtScanPendingIntent(context, type)
                if (doStart) {
                    startLeScan(scanner, intent, type)
                } else {
                    stopLeScan(scanner, intent, type)
                }
            } catch (t: Throwable) {
                CLog.e(TAG, "Error in startStop", t)
                false
            }
        }
    }

    private fun startLeScan(
        scanner: CmtBluetoothLeScanner,
        intent: PendingIntent,
        type: BtScanType,
    ): Boolean {
        val now: Long = timeProvider.elapsedRealTime()
        // Skip if this scan type was started within the minimum restart interval
        if (isRecentlyStarted(now, type)) return true

        // Runs before the new start, so when the feature is enabled the earlier scan on this
        // intent is already stopped even if the following startScan fails.
        stopBeforeStart(scanner, intent)

        val settings = buildScanSettings()

        val filters = buildScanFilters(type)
        val result = scanner.startScan(
            filters,
            settings,
            intent
        )
        // Codes 0 and 1 both count as success and refresh the start time; any other code returns
        // false and keeps the previous timestamp.
        return when (result) {
            0 -> {
                CLog.v(
                    TAG,
                    "startScan OK $type ${beaconTypeName()}"
                )
                scanStartTimes[type] = now
                true
            }

            1 -> {
                CLog.v(
                    TAG,
                    "startScan OK $type ${beaconTypeName()} ALREADY_STARTED"
                )
                scanStartTimes[type] = now
                true
            }

            else -> {
                CLog.e(
                    TAG,
                    "startScan failure $type ${beaconTypeName()}, result code: $result"
                )
                false
            }
        }
    }

    private fun stopLeScan(
        scanner: CmtBluetoothLeScanner,
        intent: PendingIntent,
        type: BtScanType,
    ): Boolean {
        scanner.stopScan(intent)
        // Clearing the timestamp means the next start for this type is never throttled by
        // isRecentlyStarted.
        scanStartTimes[type] = 0
        CLog.v(TAG, "stopScan OK $type ${beaconTypeName()}")
        return true
    }

    private fun isRecentlyStarted(
        now: Long,
        type: BtScanType,
    ): Boolean {
        // An interval of 0 or less turns throttling off completely.
        if (internalConfig.btScanMinRestartIntervalMs > 0) {
            // Example: interval 30000, stored start 100000, now 120000 gives elapsed 20000, which
            // is below 30000, so the start is skipped and reported as true; a stored 0 always
            // passes.
            val elapsedSinceScanStart = now - scanStartTimes[type]
            if (scanStartTimes[type] > 0 && elapsedSinceScanStart < internalConfig
                    .btScanMinRestartIntervalMs
            ) {
                CLog.i(
                    TAG,
                    "startScan already started $elapsedSinceScanStart ms ago"
                )
                return true
            }
        }
        return false
    }

    private fun stopBeforeStart(
        scanner: CmtBluetoothLeScanner,
        intent: PendingIntent,
    ) {
        if (internalConfig.isBtScanStopBeforeStartEnabled) {
            CLog.v(TAG, "stop before start")
            scanner.stopScan(intent)
        }
    }

    private fun buildScanSettings(): ScanSettings {
        // The lenient branch also sets callback type, match mode, match count and zero report
        // delay; the default branch sets only the low-power scan mode.
        val settings =
            if (internalConfig.isLenientScanMatching) {
                // Report every match as soon as a single advertisement is seen
                ScanSettings
                    .Builder()
                    .setScanMode(SCAN_MODE_LOW_POWER)
                    .setCallbackType(CALLBACK_TYPE_ALL_MATCHES)
                    .setMatchMode(MATCH_MODE_AGGRESSIVE)
                    .setNumOfMatches(MATCH_NUM_ONE_ADVERTISEMENT)
                    .setReportDelay(0L)
                    .build()
            } else {
                ScanSettings
                    .Builder()
                    .setScanMode(SCAN_MODE_LOW_POWER)
                    .build()
            }
        return settings
    }

    private fun buildScanFilters(type: BtScanType): List<ScanFilter> {
        val filters = mutableListOf<ScanFilter>()
        // In service beacon mode a single service UUID filter is used whatever the type.
        if (btScanExtensions.useServiceBeacon) {
            val filter =
                ScanFilter.Builder().setServiceUuid(
                    ParcelUuid(
                        btScanExtensions
                            .btTagServiceBeacon
                    )
                ).build()
            filters.add(filter)
        } else {
            val manufactureDataList: List<ByteArray> =
                when (type) {
                    // The TAG list is requested with this class's own TAG string as the caller
                    // tag.
                    BtScanType.TAG -> btScanExtensions.getBt5ScanUuids(TAG)
                    BtScanType.SVR -> btScanExtensions.bt5SvrScanUuids
                }
            for (data in manufactureDataList) {
                // Each byte array becomes its own filter, and Android reports a result that
                // matches any one filter in the list.
                val filter = ScanFilter.Builder().setManufacturerData(0x4c, data).build()
                filters.add(filter)
            }
        }
        CLog.di(
            TAG,
            "getFilters",
            "Scanning with ${beaconTypeName()}"
        )
        return filters
    }

    /**
     * The readiness check runs outside the mutex, so an unavailable adapter returns false without
     * waiting for the lock.
     */
    override suspend fun startScan(type: BtScanType) = if (!isBluetoothReady()) {
        CLog.w(
            TAG,
            "Cannot start $type scan: Bluetooth unavailable"
        )
        false
    } else {
        scanMutex.withLock {
            // SVR scanning is treated as a nop that reports success when service beacons are used
            if (isSvrIncompatible(type)) {
                true
            } else {
                startOrStopScan(doStart = true, type)
            }
        }
    }

    override suspend fun stopScan(type: BtScanType) = if (!isBluetoothReady()) {
        CLog.w(
            TAG,
            "Cannot stop $type scan: Bluetooth unavailable"
        )
        false
    } else {
        scanMutex.withLock {
            // Stopping SVR in service beacon mode is the same no-op success as starting it.
            if (isSvrIncompatible(type)) {
                true
            } else {
                startOrStopScan(doStart = false, type)
            }
        }
    }

    /**
     * Because of short-circuiting, the adapter's enabled state is only read once permissions are
     * held.
     */
    private fun isBluetoothReady() = tagEnv.hasBluetoothPermissions() &&
        tagEnv.cmtBluetoothAdapter?.isEnabled == true

    /**
     * Service beacon scanning doesn't work with SVR scanning: the SVR scan is treated as a nop.
     */
    private fun isSvrIncompatible(type: BtScanType) = if (btScanExtensions.useServiceBeacon &&
        type == BtScanType.SVR) {
        // This logs on every SVR start or stop call made while service beacons are in use.
        CLog.di(
            TAG,
            "isServiceBeaconWithSvr",
            "SVR incompatible with " + "neverForLocation flag"
        )
        true
    } else {
        false
    }

    private companion object {
        const val TAG = "BtScan8ConnectionUtility"
    }
}
