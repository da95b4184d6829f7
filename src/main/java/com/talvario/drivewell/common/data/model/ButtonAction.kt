package com.talvario.drivewell.common.data.model

/**
 * What a marketing-material button does; each screen maps the actions it knows to its handlers.
 */
sealed class ButtonAction {
    data object CrashRequirements : ButtonAction()
    data object Dismiss : ButtonAction()
    data object DialEmergencyNumber : ButtonAction()
    data object StartClaim : ButtonAction()
    data object RequestTow : ButtonAction()

    companion object {
        const val CRASH_REQUIREMENTS = "crashRequirements"
        const val DISMISS = "dismiss"
        const val DIAL_EMERGENCY_NUMBER = "dialEmergencyNumber"
        const val START_CLAIM = "startClaim"
        const val REQUEST_TOW = "requestTow"

        /** The material's action string; null for a missing or unknown action (callers drop those). */
        fun toButtonAction(action: String?): ButtonAction? =
            when (action) {
                CRASH_REQUIREMENTS -> CrashRequirements
                DISMISS -> Dismiss
                DIAL_EMERGENCY_NUMBER -> DialEmergencyNumber
                START_CLAIM -> StartClaim
                REQUEST_TOW -> RequestTow
                else -> null
            }
    }
}
