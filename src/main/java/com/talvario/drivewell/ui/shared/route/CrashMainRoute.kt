/*
 * Declares an argument-free serializable route whose internal companion factory gives it the path
 * CrashMainFlow.
 */
package com.talvario.drivewell.ui.shared.route

import com.talvario.drivewell.common.navigation.Route
import kotlinx.serialization.Serializable

@Serializable
class CrashMainRoute : Route(Companion) {

    internal companion object : Route.Factory<CrashMainRoute>() {
        override val path = "CrashMainFlow"
    }
}
