package com.talvario.sdk.tuple

import com.talvario.sdk.Clock

import wa.b_2

/**
 * Here ts is a constructor parameter, so it counts in equals, and copy() keeps it.
 */
data class WiFiInfoTuple(
    val reason: String,
    @b_2("isConnected")val isConnected: Boolean,
    @b_2("isOn")val isOn: Boolean?,
    val ts: Long = Clock.now()
) : WritableTuple("wifiInfo")
