/*
 * Declares the serializable navigation destination whose companion factory hands its path to the
 * Route base class.
 */
package com.talvario.drivewell.ui.falsecrash

import com.talvario.drivewell.common.navigation.Route
import kotlinx.serialization.Serializable

@Serializable
class FalseCrashRoute : Route(Companion) {
    companion object : Route.Factory<FalseCrashRoute>() {
        override val path = "FalseCrash"
    }
}
