/*
 * Declares a serializable crash assistance main route; its companion Factory is passed to Route's
 * constructor and supplies the path string.
 */
package com.talvario.drivewell.features.crashAssist.ui.shared.route

import com.talvario.drivewell.common.navigation.Route
import kotlinx.serialization.Serializable

@Serializable
class CrashAssistanceMainRoute : Route(CrashAssistanceMainRoute) {
    companion object : Factory<CrashAssistanceMainRoute>() {
        override val path: String = "CrashAssistanceMainRoute"
    }
}
