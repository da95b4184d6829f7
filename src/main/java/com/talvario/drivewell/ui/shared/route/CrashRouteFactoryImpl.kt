/*
 * Chooses the next crash-flow screen from a crash's confirmation and escalation state and the
 * crash-assist feature flags. create handles disconfirmed crashes first, then branches on
 * escalation state and hands the triage state to nextTriageScreen, which uses
 * nextTriageScreenOnConfirmed for confirmed crashes. The injected Clock is read only to measure
 * what remains of the confirmation window. create and nextTriageScreen return null when the chosen
 * route's factory path equals excludePath, so a caller can avoid opening the same screen again.
 */
package com.talvario.drivewell.ui.shared.route

import com.talvario.drivewell.common.navigation.Route
import com.talvario.drivewell.data.model.isEmsFlowEnabled
import com.talvario.drivewell.data.model.isEscalationFlowEnabled
import com.talvario.drivewell.data.model.isTowFlowEnabled
import com.talvario.drivewell.features.crashAssist.data.model.CrashAssistConfig
import com.talvario.drivewell.ui.closed.CrashClosedDialogRoute
import com.talvario.drivewell.ui.contact.ContactEmergencyDialogRoute
import com.talvario.drivewell.ui.details.CrashConfirmationRoute
import com.talvario.drivewell.ui.escalation.autohelp.HelpOnTheWayRoute
import com.talvario.drivewell.ui.escalation.help.AmbulanceDialogRoute
import com.talvario.drivewell.ui.escalation.tow.RequestTowDialogRoute
import com.talvario.drivewell.ui.falsecrash.FalseCrashRoute
import com.talvario.drivewell.ui.nextsteps.NextStepsRoute
import com.talvario.drivewell.util.DateTimeUtils
import com.talvario.mobilesdk.crash.api.crashmanagement.model.Crash
import com.talvario.mobilesdk.crash.api.crashmanagement.model.CrashConfirmation
import com.talvario.mobilesdk.crash.api.crashmanagement.model.EscalationState
import java.time.Clock

class CrashRouteFactoryImpl(
    private val clock: Clock
) : CrashRouteFactory {

    override fun create(crash: Crash, config: CrashAssistConfig, excludePath: String?): Route? {
        val route: Route? = when {
            // A disconfirmed crash maps to FalseCrashRoute whatever its escalation state, so the
            // inner branches only ever see CONFIRMED or UNSET.
            crash.confirmed == CrashConfirmation.DISCONFIRMED -> FalseCrashRoute()

            else -> when (crash.escalationState) {
                // This returns directly, so the triage result is filtered by nextTriageScreen's
                // own excludePath check rather than the one at the end of this method.
                EscalationState.TRIAGE -> return nextTriageScreen(crash, config, excludePath)
                EscalationState.PROCESSING -> null
                // While EMS is pending, a confirmed crash goes to next steps and an unconfirmed
                // one goes to the help-on-the-way screen.
                EscalationState.EMS_PENDING -> when (crash.confirmed) {
                    CrashConfirmation.CONFIRMED -> NextStepsRoute(crash.crashId)
                    CrashConfirmation.UNSET -> HelpOnTheWayRoute()
                    else -> null
                }

                EscalationState.SERVICES -> when (crash.confirmed) {
                    // In SERVICES, a confirmed crash is offered a tow request only when the tow
                    // flow is enabled.
                    CrashConfirmation.CONFIRMED -> if (config.isTowFlowEnabled()) {
                        RequestTowDialogRoute(crash.crashId)
                    } else {
                        NextStepsRoute(crash.crashId)
                    }

                    CrashConfirmation.UNSET -> HelpOnTheWayRoute()
                    else -> null
                }

                EscalationState.CLOSED -> when (crash.confirmed) {
                    CrashConfirmation.CONFIRMED,
                    CrashConfirmation.UNSET -> CrashClosedDialogRoute()

                    else -> null
                }
            }
        }

        // The safe calls are needed because route can be null. If route is NextStepsRoute and
        // excludePath equals its factory path, the result is null. A null route compares as equal
        // to a null excludePath, and the result is null either way.
        return route.takeUnless { it?.factory?.path == excludePath }
    }

    override fun nextTriageScreen(
        crash: Crash,
        config: CrashAssistConfig,
        excludePath: String?,
    ): Route? {
        // This when covers all three confirmation values without an else, so route is never null
        // here.
        val route: Route = when (crash.confirmed) {
            CrashConfirmation.CONFIRMED -> nextTriageScreenOnConfirmed(crash, config)
            CrashConfirmation.UNSET -> {
                // For example, with escalation enabled and zero seconds left in the confirmation
                // window, the user skips confirmation and sees help-on-the-way. With escalation
                // off, an unset crash always gets the confirmation screen.
                if (config.isEscalationFlowEnabled() &&
                    with(DateTimeUtils) { clock.getRemainingSeconds(crash.confirmationEndTime?.toInstant()) } == 0) {
                    HelpOnTheWayRoute()
                } else {
                    CrashConfirmationRoute(crash.crashId)
                }
            }

            CrashConfirmation.DISCONFIRMED -> FalseCrashRoute()
        }

        return route.takeUnless { it.factory.path == excludePath }
    }

    /**
     * Flags are checked in priority order: with escalation off the user contacts emergency
     * services directly, EMS takes precedence over tow, and with neither enabled the user goes to
     * next steps. For example, escalation on, EMS off and tow on gives RequestTowDialogRoute.
     */
    override fun nextTriageScreenOnConfirmed(crash: Crash, config: CrashAssistConfig): CrashRouteWithCrashId = when {
        !config.isEscalationFlowEnabled() -> ContactEmergencyDialogRoute(crash.crashId)
        config.isEmsFlowEnabled() -> AmbulanceDialogRoute(crash.crashId)
        config.isTowFlowEnabled() -> RequestTowDialogRoute(crash.crashId)
        else -> NextStepsRoute(crash.crashId)
    }
}
