/*
 * Serializable route for the request-tow screen, whose companion factory supplies the path
 * "RequestTow" that the fragment uses as its start destination.
 */
package com.talvario.drivewell.features.crashAssist.ui.assistance.tow

import com.talvario.drivewell.common.navigation.Route
import kotlinx.serialization.Serializable

@Serializable
internal class RequestTowRoute : Route(Companion) {

    companion object : Route.Factory<RequestTowRoute>() {
        override val path: String
            get() = "RequestTow"
    }
}
