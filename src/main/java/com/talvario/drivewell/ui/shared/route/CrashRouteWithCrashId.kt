/*
 * Base for routes that carry a crash ID. The factory path ends in a {CRASH_ID} placeholder, which
 * is swapped for the real ID when navigating and is stored, without braces, in the arguments
 * bundle.
 */
package com.talvario.drivewell.ui.shared.route

import android.os.Bundle
import com.talvario.drivewell.common.navigation.Route
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
abstract class CrashRouteWithCrashId(
    @SerialName(value = CRASH_ID_NAV_ARG_ID)
    @OptIn(ExperimentalSerializationApi::class)
    private val crashId: String,
    final override val factory: Route.Factory<*>,
) : Route(factory) {

    override val argumentsBundle: Bundle
        get() = super.argumentsBundle.apply {
            // The braces are stripped, so the bundle key is CRASH_ID rather than the placeholder.
            putString(CRASH_ID_NAV_ARG_ID.replace("{", "").replace("}", ""), crashId)
        }

    override fun pathToNavigate(): String = super.pathToNavigate()
        .replace(CRASH_ID_NAV_ARG_ID, crashId)

    abstract class FactoryWithCrashId<T : CrashRouteWithCrashId>(pathPrefix: String) : Factory<T>() {
        // For example, the prefix "Details" gives "Details/{CRASH_ID}". The property is final so
        // that subclasses keep the placeholder.
        final override val path: String = "$pathPrefix/$CRASH_ID_NAV_ARG_ID"
    }

    companion object {
        private const val CRASH_ID_NAV_ARG_ID = "{CRASH_ID}"
    }
}
