/*
 * Defines the serializable navigation route for the tow screen, keyed by crash id.
 */
package com.talvario.drivewell.ui.escalation.tow

import com.talvario.drivewell.ui.shared.route.CrashRouteWithCrashId
import kotlinx.serialization.Serializable

@Suppress("SpellCheckingInspection")
@Serializable
data class RequestTowRoute(val crashId: String) :
    CrashRouteWithCrashId(crashId, RequestTowRoute) {

    /**
     * The companion object is the route's factory, built with the name "RequestTow".
     */
    companion object :
        FactoryWithCrashId<RequestTowRoute>("RequestTow")
}
