/*
 * Declares an argument-free serializable route whose companion factory supplies the fixed path
 * CrashMainNavGraph.
 */
package com.talvario.drivewell.ui.shared.route

import com.talvario.drivewell.common.navigation.Route
import kotlinx.serialization.Serializable

@Serializable
class CrashMainNavGraph : Route(Companion) {

    companion object : Factory<CrashMainNavGraph>() {
        override val path: String = "CrashMainNavGraph"
    }
}
