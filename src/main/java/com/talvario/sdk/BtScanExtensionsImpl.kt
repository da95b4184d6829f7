/*
 * Supplies the scan filter inputs read by the connection utility: manufacturer data for TAG and
 * SVR scans, the service beacon UUID and the service beacon flag.
 */
package com.talvario.sdk

import android.content.Context
import com.talvario.sdk.util.TagUtils
import java.util.UUID

internal class BtScanExtensionsImpl(val context: Context) : BtScanExtensions {
    /**
     * Evaluated on first access and cached for this instance's lifetime, so later changes behind
     * TagUtils.isServiceBeaconEnabled are not picked up.
     */
    private val serviceBeaconEnabled = lazy { TagUtils.isServiceBeaconEnabled(context) }

    override fun getBt5ScanUuids(callerTag: String): List<ByteArray> = TagController.buildManufactureData(
        context,
        callerTag
    ) as List<ByteArray>

    override val bt5SvrScanUuids: List<ByteArray>
        get() = ArrayList<ByteArray>().apply {
            TagUtils.getManufactureData(TagConstants.SVR_UUID_ACTIVE).also { add(it) }
            TagUtils.getManufactureData(TagConstants.SVR_UUID_PARKED).also { add(it) }
            TagUtils.getManufactureData(TagConstants.SVR_UUID_INACTIVE).also { add(it) }
        }

    override val btTagServiceBeacon: UUID
        get() = TagConstants.DRIVEWELL_SERVICE_BEACON

    override val useServiceBeacon:Boolean
        get() = serviceBeaconEnabled.value
}
