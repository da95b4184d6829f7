/*
 * A serializable base for routes that open a fragment identified by a tag.
 */
package com.talvario.drivewell.common.navigation

import kotlinx.serialization.Serializable

@Serializable
abstract class FragmentRoute(
    val fragmentTag: String
) : Route(Companion) {
    final override val isFragmentNavigation: Boolean = true


    /**
     * Passed to Route as the factory, with an empty path.
     */
    companion object : Route.Factory<FragmentRoute>() {
        override val path: String = ""
    }
}
