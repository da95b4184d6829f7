/*
 * Serializable route that identifies the tow fragment by CrashAssistTowComposeFragment.TAG, so
 * both share one tag.
 */
package com.talvario.drivewell.features.crashAssist.ui.assistance.tow

import com.talvario.drivewell.common.navigation.FragmentRoute
import kotlinx.serialization.Serializable

@Serializable
internal class CrashAssistTowFragmentRoute : FragmentRoute(CrashAssistTowComposeFragment.TAG)
