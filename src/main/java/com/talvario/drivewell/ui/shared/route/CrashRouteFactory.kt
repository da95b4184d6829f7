package com.talvario.drivewell.ui.shared.route

import com.talvario.drivewell.common.navigation.Route
import com.talvario.drivewell.features.crashAssist.data.model.CrashAssistConfig
import com.talvario.mobilesdk.crash.api.crashmanagement.model.Crash

/**
 * Factory used to create routes in the crash navigation flow.
 */
interface CrashRouteFactory {
    /**
     * Returns the next destination for this crash, or null if there is none. Calls [nextTriageScreen] while the crash is in triage.
     *
     * @param excludePath a route whose path equals this value is not returned.
     */
    fun create(crash: Crash, config: CrashAssistConfig, excludePath: String? = null): Route?

    /**
     * Returns the next triage screen appropriate for this crash, or null if its path equals [excludePath].
     *
     * @param excludePath a route whose path equals this value is not returned.
     */
    fun nextTriageScreen(crash: Crash, config: CrashAssistConfig, excludePath: String? = null): Route?

    /**
     * Returns the next triage screen for a confirmed [crash].
     */
    fun nextTriageScreenOnConfirmed(crash: Crash, config: CrashAssistConfig): Route
}
