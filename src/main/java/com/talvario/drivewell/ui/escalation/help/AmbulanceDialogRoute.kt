/*
 * Serializable navigation route that carries a crash id; its companion supplies the factory
 * registered under "AmbulanceDialog".
 */
package com.talvario.drivewell.ui.escalation.help

import com.talvario.drivewell.ui.shared.route.CrashRouteWithCrashId
import kotlinx.serialization.Serializable

@Serializable
internal data class AmbulanceDialogRoute(
    val crashId: String,
) : CrashRouteWithCrashId(crashId, Companion) {
    companion object : FactoryWithCrashId<AmbulanceDialogRoute>("AmbulanceDialog")
}
