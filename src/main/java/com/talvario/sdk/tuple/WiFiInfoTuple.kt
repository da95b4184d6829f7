/*
 * Records Wi-Fi connection state with a reason under "wifiInfo"; ts defaults to Clock.now() but is
 * a constructor property, so it can be passed in and counts in equality.
 */
package com.talvario.sdk.tuple

import com.talvario.sdk.Clock

import com.google.gson.annotations.SerializedName

data class WiFiInfoTuple(
    val reason: String,
    @SerializedName("isConnected")val isConnected: Boolean,
    @SerializedName("isOn")val isOn: Boolean?,
    val ts: Long = Clock.now()
) : WritableTuple("wifiInfo")
