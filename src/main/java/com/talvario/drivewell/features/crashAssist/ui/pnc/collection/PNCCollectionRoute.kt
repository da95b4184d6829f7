/*
 * Defines a serializable route with no arguments, keyed by the path "PNCCollection".
 */
package com.talvario.drivewell.features.crashAssist.ui.pnc.collection

import com.talvario.drivewell.common.navigation.Route
import kotlinx.serialization.Serializable

@Serializable
internal class PNCCollectionRoute : Route(Companion) {
    /**
     * Companion is the Route.Factory passed to the superclass constructor; all instances share its
     * path.
     */
    companion object : Route.Factory<PNCCollectionRoute>() {
        override val path = "PNCCollection"
    }
}
