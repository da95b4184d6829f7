/*
 * Serializable fragment route that names the tips fragment by the same string as its TAG.
 */
package com.talvario.drivewell.features.crashAssist.ui.assistance.tips

import com.talvario.drivewell.common.navigation.FragmentRoute

import kotlinx.serialization.Serializable

@Serializable
class CrashAssistTipsFragmentRoute : FragmentRoute("CrashAssistTipsComposeFragment")
