/*
 * Defines a serializable navigation route under the path "AddEmergencyContact", whose companion
 * serves as the Route's factory.
 */
package com.talvario.drivewell.features.crashAssist.ui.emergencycontactflow

import com.talvario.drivewell.common.navigation.Route
import kotlinx.serialization.Serializable

@Serializable
class AddEmergencyContactsRoute : Route(Companion) {
    companion object : Factory<AddEmergencyContactsRoute>() {
        override val path = "AddEmergencyContact"
    }
}
