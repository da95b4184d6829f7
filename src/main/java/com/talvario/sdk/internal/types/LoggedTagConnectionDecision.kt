/*
 * Records one tag connection decision: for both the driving and the mule tag, whether to connect
 * now, the delay and its reason, plus firstSeenTime.
 */
package com.talvario.sdk.internal.types

import com.talvario.sdk.internal.tag.MuleDelayReason
import com.talvario.sdk.internal.tag.VehicleDelayReason

data class LoggedTagConnectionDecision(
    val firstSeenTime: Long,
    val drivingTagOkConnectNow: Boolean,
    val drivingTagDelay: Double,
    val drivingTagDelayReason: VehicleDelayReason,
    val muleTagOkConnectNow: Boolean,
    val muleTagDelay: Double,
    val muleTagDelayReason: MuleDelayReason
)
