/*
 * Serializable navigation route that carries a crash id to the next-steps screen.
 */
package com.talvario.drivewell.ui.nextsteps

import com.talvario.drivewell.ui.shared.route.CrashRouteWithCrashId

import kotlinx.serialization.Serializable

@Serializable
data class NextStepsRoute(
  val crashId: String
) : CrashRouteWithCrashId(crashId, Companion) {
  /**
   * The companion acts as this route's factory, keyed by "NextSteps".
   */
  companion object : CrashRouteWithCrashId.FactoryWithCrashId<NextStepsRoute>(
    "NextSteps"
  )
}
