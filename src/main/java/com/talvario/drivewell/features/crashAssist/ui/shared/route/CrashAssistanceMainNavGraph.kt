/*
 * Declares a serializable route type for the crash assistance graph; its companion Factory, passed
 * to Route's constructor, supplies the path.
 */
package com.talvario.drivewell.features.crashAssist.ui.shared.route

import com.talvario.drivewell.common.navigation.Route
import kotlinx.serialization.Serializable

@Serializable
class CrashAssistanceMainNavGraph : Route(CrashAssistanceMainNavGraph) {
    companion object : Factory<CrashAssistanceMainNavGraph>() {
        override val path: String = "CrashAssistanceMainNavGraph"
    }
}
