/*
 * A serializable navigation route that carries a crash ID and hands it, together with its named
 * companion factory, to the shared crash-route base class.
 */
package com.talvario.drivewell.ui.escalation.tow

import com.talvario.drivewell.ui.shared.route.CrashRouteWithCrashId
import kotlinx.serialization.Serializable

@Serializable
data class RequestTowDialogRoute(
    val crashId: String,
) : CrashRouteWithCrashId(crashId, RequestTowDialogRoute) {
    companion object : FactoryWithCrashId<RequestTowDialogRoute>("RequestTowDialog")
}
