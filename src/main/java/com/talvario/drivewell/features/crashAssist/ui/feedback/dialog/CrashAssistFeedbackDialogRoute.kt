/*
 * Defines the serializable navigation destination for the feedback dialog, whose companion factory
 * supplies the fixed path string.
 */
package com.talvario.drivewell.features.crashAssist.ui.feedback.dialog

import com.talvario.drivewell.common.navigation.Route
import kotlinx.serialization.Serializable

@Serializable
class CrashAssistFeedbackDialogRoute : Route(Companion) {
    companion object : Route.Factory<CrashAssistFeedbackDialogRoute>() {
        override val path: String = "CrashAssistFeedbackDialog"
    }
}
