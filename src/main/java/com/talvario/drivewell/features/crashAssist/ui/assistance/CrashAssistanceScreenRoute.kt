/*
 * Serializable navigation route to the crash assistance screen; its companion factory supplies the
 * path string that identifies it.
 */
package com.talvario.drivewell.features.crashAssist.ui.assistance

import com.talvario.drivewell.common.navigation.Route
import kotlinx.serialization.Serializable

@Serializable
class CrashAssistanceScreenRoute : Route(CrashAssistanceScreenRoute) {

    companion object : Route.Factory<CrashAssistanceScreenRoute>() {

        override val path: String = "CrashAssistanceScreen"
    }
}
