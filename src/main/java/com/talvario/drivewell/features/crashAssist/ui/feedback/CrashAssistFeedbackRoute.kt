/*
 * Serializable route for the feedback screen, whose companion factory supplies the path that the
 * feedback fragment uses as its start destination.
 */
package com.talvario.drivewell.features.crashAssist.ui.feedback

import com.talvario.drivewell.common.navigation.Route
import kotlinx.serialization.Serializable

@Serializable
class CrashAssistFeedbackRoute() : Route(Companion) {

    companion object : Factory<CrashAssistFeedbackRoute>() {
        override val path = "CrashAssistFeedback"
    }

}
