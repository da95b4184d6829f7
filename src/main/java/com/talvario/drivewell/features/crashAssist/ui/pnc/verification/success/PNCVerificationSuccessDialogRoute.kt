/*
 * Declares a serializable navigation destination for the verification success dialog; its
 * companion factory supplies the fixed path string.
 */
package com.talvario.drivewell.features.crashAssist.ui.pnc.verification.success

import com.talvario.drivewell.common.navigation.Route
import kotlinx.serialization.Serializable

@Serializable
class PNCVerificationSuccessDialogRoute : Route(Companion) {
    companion object : Route.Factory<PNCVerificationSuccessDialogRoute>() {
        override val path: String = "PNCVerificationSuccessDialogRoute"
    }
}
