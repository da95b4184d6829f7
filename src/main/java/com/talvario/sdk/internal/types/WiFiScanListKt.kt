/*
 * Reads scan-result SSIDs across API levels and caps scan lists at a size.
 */
package com.talvario.sdk.internal.types

import android.net.wifi.ScanResult
import android.os.Build

internal fun ScanResult.getSsidCompat() =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) this.wifiSsid.toString() else SSID

/**
 * A max above the list's size returns the list unchanged.
 */
internal fun List<ScanResult>.subList(max: Int): List<ScanResult> = if (max <= this.size) this.subList(0, max) else this
