/*
 * Serializable route for the add-contact screen, whose companion factory always reports the fixed
 * path "AddContactToDevice".
 */
package com.talvario.drivewell.features.crashAssist.ui.addcontactflow

import com.talvario.drivewell.common.navigation.Route
import kotlinx.serialization.Serializable

@Serializable
class AddContactToDeviceRoute: Route(Companion) {
    companion object: Factory<AddContactToDeviceRoute>(){
        private const val routePath = "AddContactToDevice"
        override val path: String get() = routePath
    }
}
