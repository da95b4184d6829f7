/*
 * Serializable route carrying a crash id; its argument bundle takes the base class bundle and adds
 * one extra string entry.
 */
package com.talvario.drivewell.ui.details

import android.os.Bundle
import androidx.core.os.bundleOf
import com.talvario.drivewell.ui.shared.route.CrashRouteWithCrashId
import kotlinx.serialization.Serializable

@Serializable
data class CrashConfirmationRoute(
    val crashId: String,
) : CrashRouteWithCrashId(crashId, Companion) {
    override val argumentsBundle: Bundle get() {
        return super.argumentsBundle.apply {
            putAll(bundleOf("testing" to "testing"))
        }
    }

    /**
     * This companion is the factory passed to the base constructor above.
     */
    companion object : FactoryWithCrashId<CrashConfirmationRoute>("CrashConfirmation")
}
