/*
 * A route with tutorial navigation on by default, whose factory is its companion, so every
 * TutorialRoute shares one path.
 */
package com.talvario.drivewell.common.navigation

import kotlinx.serialization.Serializable

@Serializable
data class TutorialRoute(
    val mobileConfigKey: String?,
    override val isTutorialNavigation: Boolean = true,
): Route(Companion) {
    companion object Companion : Factory<TutorialRoute>() {
        override val path: String = ""
    }
}
