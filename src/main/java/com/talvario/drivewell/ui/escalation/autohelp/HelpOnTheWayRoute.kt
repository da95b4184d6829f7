/*
 * Declares a serializable navigation route whose companion factory supplies the fixed path
 * "HelpOnTheWay".
 */
package com.talvario.drivewell.ui.escalation.autohelp

import com.talvario.drivewell.common.navigation.Route
import kotlinx.serialization.Serializable

@Serializable
class HelpOnTheWayRoute :
    Route(
        factory = Companion,
    ) {
    companion object : Route.Factory<HelpOnTheWayRoute>() {
        override val path: String = "HelpOnTheWay"
    }
}
