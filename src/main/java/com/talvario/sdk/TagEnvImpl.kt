/*
 * Answers Bluetooth and tag environment questions for the SDK, using the Context given at
 * construction. Most methods pass that context to TagUtils or to the SvrTagHandler and
 * TagController lookups. Scan capability is computed from BtPersistentScanState, while
 * hasBluetoothPermission checks Android permissions directly by API level. Nothing is cached, so
 * every call reads the current state.
 */
package com.talvario.sdk

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.talvario.sdk.bluetooth.CmtBluetoothAdapter
import com.talvario.sdk.bluetooth.CmtBluetoothManager
import com.talvario.sdk.bluetooth.CmtBluetoothProvider
import com.talvario.sdk.btpersistentscan.BtPersistentScanState
import com.talvario.sdk.util.TagUtils

internal class TagEnvImpl(private val context: Context) : TagEnv {

    /**
     * BtPersistentScanState is read on every call. When persistent scanning is on, only
     * CmtBluetoothProvider's connect-permission check decides the answer, and TagUtils.canBtScan
     * is not consulted.
     */
    override fun canBtScan(): Boolean =
        if (getBtPersistentScanState().isBtPersistentScanEnabled) {
            CmtBluetoothProvider.hasBluetoothConnectPermission(context)
        } else {
            TagUtils.canBtScan(context)
        }

    /**
     * Returns whatever TagUtils gives, null included, so callers must handle a missing adapter.
     */
    override fun getBluetoothAdapter(): BluetoothAdapter? = TagUtils.getAdapter(context)

    override fun getBluetoothManager(): BluetoothManager? = TagUtils.getManager(context)

    override fun getBtPersistentScanState(): BtPersistentScanState =
        BtPersistentScanState.get()

    override fun getCmtBluetoothAdapter(): CmtBluetoothAdapter? =
        TagUtils.getCmtBluetoothAdapter(context)

    override fun getCmtBluetoothManager(): CmtBluetoothManager? =
        TagUtils.getCmtBluetoothManager(context)

    override fun getCompanyIdFromBeacon(uuid: ByteArray): Short =
        TagUtils.getCompanyIdFromBeacon(uuid)

    override fun getCompanyUuid(beaconType: Short): ByteArray =
        TagUtils.getCompanyUuid(beaconType)

    /**
     * Looked up through the singleton accessors on each call rather than stored in a field.
     */
    override fun getSvrTagHandler(): SvrTagHandler = SvrTagHandler.getInstance(context)

    override fun getTagController(): TagController = TagController.get(context)

    /**
     * Below Android 12 (S), only BLUETOOTH_ADMIN is checked. From S onward, both BLUETOOTH_SCAN
     * and BLUETOOTH_CONNECT must be granted. For example, if scan is granted and connect is
     * denied, the result is false.
     */
    override fun hasBluetoothPermission(): Boolean =
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.BLUETOOTH_ADMIN
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.BLUETOOTH_SCAN
            ) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.BLUETOOTH_CONNECT
                ) == PackageManager.PERMISSION_GRANTED
        }

    /**
     * Unlike hasBluetoothPermission, the decision is left entirely to
     * TagUtils.hasTagBluetoothPermissions.
     */
    override fun hasBluetoothPermissions(): Boolean =
        TagUtils.hasTagBluetoothPermissions(context)

    override fun isServiceBeaconEnabled(): Boolean =
        TagUtils.isServiceBeaconEnabled(context)
}
