/*
 * Serializable route whose companion factory gives the path the tips fragment registers and starts
 * on.
 */
package com.talvario.drivewell.features.crashAssist.ui.assistance.tips

import com.talvario.drivewell.common.navigation.Route

import kotlinx.serialization.Serializable

@Serializable
class CrashAssistTipsRoute() : Route(Companion) {
    companion object : Factory<CrashAssistTipsRoute>() {
        override val path: String = "CrashAssistTips"
    }
}
