/*
 * Base type for navigation destinations: each route holds a Factory whose path names its
 * destination, and both types support kotlinx and java.io serialization.
 */
package com.talvario.drivewell.common.navigation

import android.os.Bundle
import androidx.core.os.bundleOf
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
abstract class Route(
    @SerialName("_factory")
    open val factory: Factory<*>,
) : java.io.Serializable {
    @Serializable
    abstract class Factory<T : Route> : java.io.Serializable {
        abstract val path: String
    }

    @SerialName("_isTutorialNavigation")
    open val isTutorialNavigation: Boolean = false

    @SerialName("_isFragmentNavigation")
    open val isFragmentNavigation: Boolean = false

    open fun pathToNavigate() = factory.path

    /**
     * Puts the whole route under ARGS_KEY, which relies on its java.io.Serializable support.
     */
    open val argumentsBundle: Bundle
        get() = bundleOf("ARGS_KEY" to this)
}
