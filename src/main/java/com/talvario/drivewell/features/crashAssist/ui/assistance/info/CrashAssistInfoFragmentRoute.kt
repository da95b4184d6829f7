/*
 * Serializable route that names the crash assist info fragment by its TAG rather than by a screen
 * path.
 */
package com.talvario.drivewell.features.crashAssist.ui.assistance.info

import com.talvario.drivewell.common.navigation.FragmentRoute
import kotlinx.serialization.Serializable

@Serializable
class CrashAssistInfoFragmentRoute : FragmentRoute(CrashAssistInfoComposeFragment.TAG)
