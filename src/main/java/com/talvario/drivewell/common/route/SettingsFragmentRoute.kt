/*
 * Serializable navigation route that names the settings fragment through the string passed to
 * FragmentRoute.
 */
package com.talvario.drivewell.common.route

import com.talvario.drivewell.common.navigation.FragmentRoute
import kotlinx.serialization.Serializable

@Serializable
class SettingsFragmentRoute : FragmentRoute("SettingsFragment")
