/*
 * Holds the outcome of deciding whether to connect a tag: the delay, the reasons and the timing
 * since the tag was first seen. The three predicates each test delayStatus against one DelayStatus
 * constant.
 */
package com.talvario.sdk

import com.talvario.sdk.internal.tag.MuleDelayReason
import com.talvario.sdk.internal.tag.VehicleDelayReason

data class TagConnectionDecision(
  val delayMs: Long,
  val delayStatus: DelayStatus,
  val isMule: Boolean = false,
  val msSinceFirstSeen: Long,
  val firstSeenTime: Long,
  val drivingTagDelayReason: VehicleDelayReason,
  val muleTagDelayReason: MuleDelayReason
) {
  fun shouldConnectNow(): Boolean = delayStatus === DelayStatus.CONNECT_NOW

  fun shouldDelayConnection(): Boolean = delayStatus === DelayStatus.DELAY_CONNECTION

  fun shouldNotConnect(): Boolean = delayStatus === DelayStatus.DO_NOT_CONNECT
}
