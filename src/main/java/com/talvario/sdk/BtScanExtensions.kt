package com.talvario.sdk

import java.util.UUID

/**
 * The UUIDs the Bluetooth scans look for.
 */
interface BtScanExtensions {
    fun getBt5ScanUuids(callerTag: String): List<ByteArray>
    val bt5SvrScanUuids: List<ByteArray>
    val btTagServiceBeacon: UUID
    val useServiceBeacon: Boolean
}
