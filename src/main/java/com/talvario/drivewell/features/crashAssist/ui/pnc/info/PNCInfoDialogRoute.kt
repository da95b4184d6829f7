/*
 * Serializable Compose route whose companion factory supplies the fixed path used as the dialog
 * fragment's start destination.
 */
package com.talvario.drivewell.features.crashAssist.ui.pnc.info

import com.talvario.drivewell.common.navigation.Route
import kotlinx.serialization.Serializable

@Serializable
class PNCInfoDialogRoute : Route(PNCInfoDialogRoute) {
  companion object : Route.Factory<PNCInfoDialogRoute>() {

    private const val routePath = "PNCInfoDialog"

    override val path: String = routePath
  }
}
