package com.talvario.mobilesdk.crash.internal

import com.dratetec.mobilesdk.sensorengineinterface.tminternal.impact.SensorEngineImpactData
import java.util.concurrent.TimeUnit

private const val MAX_AGE_MINUTES = 15L

/** Whether this impact data is more than [MAX_AGE_MINUTES] old at the time [now] in milliseconds. */
fun SensorEngineImpactData.isExpired(now: Long): Boolean {
  // The comparison is strict, so data exactly 15 minutes (900,000 ms) old is not yet expired.
  return now - creationTimestamp > TimeUnit.MINUTES.toMillis(MAX_AGE_MINUTES)
}
