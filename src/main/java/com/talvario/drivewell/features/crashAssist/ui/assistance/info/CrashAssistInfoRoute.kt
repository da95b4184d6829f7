/*
 * Serializable navigation route that hands its companion factory to Route; the factory supplies
 * the path "CrashAssistInfo".
 */
package com.talvario.drivewell.features.crashAssist.ui.assistance.info

import com.talvario.drivewell.common.navigation.Route
import kotlinx.serialization.Serializable

@Serializable
class CrashAssistInfoRoute : Route(Companion) {

    companion object: Route.Factory<CrashAssistInfoRoute>() {
        override val path: String = "CrashAssistInfo"
    }
}
