/*
 * Serializable navigation route for the emergency-contact dialog, carrying one crash id and
 * registering its factory as ContactEmergencyDialog.
 */
package com.talvario.drivewell.ui.contact

import com.talvario.drivewell.ui.shared.route.CrashRouteWithCrashId
import kotlinx.serialization.Serializable

@Serializable
data class ContactEmergencyDialogRoute(val crashId: String) :
    CrashRouteWithCrashId(crashId, Companion) {
    companion object : FactoryWithCrashId<ContactEmergencyDialogRoute>("ContactEmergencyDialog")
}
