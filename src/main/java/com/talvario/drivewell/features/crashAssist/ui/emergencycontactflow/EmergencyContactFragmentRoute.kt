/*
 * Defines a serializable route that hands the fixed screen name "EmergencyContactScreen" to
 * FragmentRoute.
 */
package com.talvario.drivewell.features.crashAssist.ui.emergencycontactflow

import com.talvario.drivewell.common.navigation.FragmentRoute
import kotlinx.serialization.Serializable

@Serializable
class EmergencyContactFragmentRoute : FragmentRoute("EmergencyContactScreen")
