/*
 * Declares a serializable navigation route. Its companion acts as the Route factory and supplies
 * the "CrashAssistCard" path.
 */
package com.talvario.drivewell.features.crashAssist.ui.card

import com.talvario.drivewell.common.navigation.Route
import kotlinx.serialization.Serializable

@Serializable
internal class CrashAssistCardRoute : Route(CrashAssistCardRoute) {
    companion object  : Route.Factory<CrashAssistCardRoute>() {
        override val path: String = "CrashAssistCard"
    }
}
