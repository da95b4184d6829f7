/*
 * Serializable navigation route that names the feedback fragment by the same string as that
 * fragment's TAG.
 */
package com.talvario.drivewell.features.crashAssist.ui.feedback

import com.talvario.drivewell.common.navigation.FragmentRoute
import kotlinx.serialization.Serializable

@Serializable
class CrashAssistFeedbackFragmentRoute : FragmentRoute("CrashAssistFeedbackComposeFragment")
