/*
 * Declares the serializable navigation route for this dialog, registered under the path
 * "NPInfoDialog".
 */
package com.talvario.drivewell.features.crashAssist.ui.notificationpermission

import com.talvario.drivewell.common.navigation.Route
import kotlinx.serialization.Serializable

@Serializable
class NPInfoDialogRoute() : Route(Companion) {
    companion object : Factory<NPInfoDialogRoute>() {
        override val path = "NPInfoDialog"
    }
}
