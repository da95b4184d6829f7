package com.talvario.sdk

/**
 * Schedules and cancels the background work that runs a Bluetooth scan of each type.
 */
interface BtScan8WorkScheduler {
    fun scheduleScannerWork(type: BtScanType)
    fun cancelScannerWork(type: BtScanType)
}
