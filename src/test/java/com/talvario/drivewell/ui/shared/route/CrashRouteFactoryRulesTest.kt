/*
 * Checks CrashRouteFactoryImpl's routing rules against a fixed clock, so each crash's escalation
 * deadline is measured from a known instant. Crashes are built relative to that instant with a
 * chosen answer, escalation state and seconds left. Each case asks create, nextTriageScreen or
 * nextTriageScreenOnConfirmed for a route under a config with one flow type. Routes with a crash
 * id are compared by value, those without one by their navigation path.
 */
package com.talvario.drivewell.ui.shared.route

import com.talvario.drivewell.common.navigation.Route
import com.talvario.drivewell.features.crashAssist.data.model.CrashAssistConfig
import com.talvario.drivewell.features.crashAssist.data.model.CrashAssistConfig.FlowType
import com.talvario.drivewell.ui.closed.CrashClosedDialogRoute
import com.talvario.drivewell.ui.contact.ContactEmergencyDialogRoute
import com.talvario.drivewell.ui.details.CrashConfirmationRoute
import com.talvario.drivewell.ui.escalation.autohelp.HelpOnTheWayRoute
import com.talvario.drivewell.ui.escalation.help.AmbulanceDialogRoute
import com.talvario.drivewell.ui.escalation.tow.RequestTowDialogRoute
import com.talvario.drivewell.ui.falsecrash.FalseCrashRoute
import com.talvario.drivewell.ui.nextsteps.NextStepsRoute
import com.talvario.mobilesdk.crash.api.crashmanagement.model.Crash
import com.talvario.mobilesdk.crash.api.crashmanagement.model.CrashConfirmation
import com.talvario.mobilesdk.crash.api.crashmanagement.model.EscalationState
import java.time.Clock
import java.time.Instant
import java.time.ZoneOffset
import java.time.ZonedDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** Crash-flow routing (U53): which screen a crash opens, by its answer, escalation state and flow type. */
class CrashRouteFactoryRulesTest {

    /**
     * The instant from which both the clock and every crash time are built.
     */
    private val now = Instant.parse("2026-01-01T10:00:00Z")
    private val routes = CrashRouteFactoryImpl(Clock.fixed(now, ZoneOffset.UTC))

    /**
     * secondsLeft null gives a crash with no deadline; otherwise the deadline is that many seconds
     * after now, 30 by default, so time has not yet run out.
     */
    private fun crash(
        confirmed: CrashConfirmation,
        state: EscalationState = EscalationState.TRIAGE,
        secondsLeft: Long? = 30,
    ) = Crash(
        "c1", confirmed, null, ZonedDateTime.ofInstant(now, ZoneOffset.UTC), state,
        secondsLeft?.let { ZonedDateTime.ofInstant(now.plusSeconds(it), ZoneOffset.UTC) }, emptyMap(),
    )

    /**
     * A config that differs only in flow type, so each case isolates that one setting.
     */
    private fun config(type: FlowType) = CrashAssistConfig(flowType = type)

    /**
     * Null-safe, so a null route yields a null path.
     */
    private fun path(route: Route?) = route?.pathToNavigate()

    @Test
    fun aConfirmedCrashGoesToContactThenAmbulanceThenTowThenNextSteps() {
        val confirmed = crash(CrashConfirmation.CONFIRMED)
        // Without escalation a confirmed crash goes straight to contact; EMS_AND_TOW asks about
        // the ambulance first, and TOW_ONLY about the tow.
        assertEquals(ContactEmergencyDialogRoute("c1"), routes.nextTriageScreenOnConfirmed(confirmed, config(FlowType.NO_ESCALATION_OR_FNOL)))
        assertEquals(AmbulanceDialogRoute("c1"), routes.nextTriageScreenOnConfirmed(confirmed, config(FlowType.EMS_AND_TOW)))
        assertEquals(RequestTowDialogRoute("c1"), routes.nextTriageScreenOnConfirmed(confirmed, config(FlowType.TOW_ONLY)))
        // In triage the same order applies.
        assertEquals(AmbulanceDialogRoute("c1"), routes.create(confirmed, config(FlowType.EMS_ONLY)))
    }

    @Test
    fun anUnansweredCrashAsksForConfirmationUntilTheEscalationTimeRunsOut() {
        val escalating = config(FlowType.EMS_ONLY)
        assertEquals(CrashConfirmationRoute("c1"), routes.create(crash(CrashConfirmation.UNSET), escalating))
        // secondsLeft 0 puts the deadline exactly at the clock's now, which counts as run out, so
        // under EMS_ONLY an unanswered crash goes to help on the way.
        assertEquals(HelpOnTheWayRoute.path, path(routes.create(crash(CrashConfirmation.UNSET, secondsLeft = 0), escalating)))
        // Without escalation the confirmation stays, however late.
        assertEquals(CrashConfirmationRoute("c1"), routes.create(crash(CrashConfirmation.UNSET, secondsLeft = null), config(FlowType.NO_ESCALATION_OR_FNOL)))
    }

    @Test
    fun laterStatesLeadToHelpNextStepsTowOrTheClosedDialog() {
        val tow = config(FlowType.TOW_ONLY)
        // A declined crash still opens the false-crash screen, even in SERVICES.
        assertEquals(FalseCrashRoute.path, path(routes.create(crash(CrashConfirmation.DISCONFIRMED, EscalationState.SERVICES), tow)))
        assertNull(routes.create(crash(CrashConfirmation.CONFIRMED, EscalationState.PROCESSING), tow))
        // Under TOW_ONLY, EMS_PENDING sends a confirmed crash to next steps but an unanswered one
        // to help on the way; in SERVICES a confirmed crash is offered the tow, while under
        // EMS_ONLY it goes to next steps.
        assertEquals(NextStepsRoute("c1"), routes.create(crash(CrashConfirmation.CONFIRMED, EscalationState.EMS_PENDING), tow))
        assertEquals(HelpOnTheWayRoute.path, path(routes.create(crash(CrashConfirmation.UNSET, EscalationState.EMS_PENDING), tow)))
        assertEquals(RequestTowDialogRoute("c1"), routes.create(crash(CrashConfirmation.CONFIRMED, EscalationState.SERVICES), tow))
        assertEquals(NextStepsRoute("c1"), routes.create(crash(CrashConfirmation.CONFIRMED, EscalationState.SERVICES), config(FlowType.EMS_ONLY)))
        // CLOSED gives the closed dialog even though the crash was never answered.
        assertEquals(CrashClosedDialogRoute(), routes.create(crash(CrashConfirmation.UNSET, EscalationState.CLOSED), tow))
    }

    @Test
    fun theExcludedPathIsNeverReturned() {
        val unset = crash(CrashConfirmation.UNSET)
        // The third argument is a path to skip: with the confirmation path excluded, an unanswered
        // crash gets no route at all rather than another screen.
        assertNull(routes.create(unset, config(FlowType.EMS_ONLY), CrashConfirmationRoute.path))
        // Excluding the false-crash path removes a declined crash's only route, but leaves an
        // unanswered crash's confirmation in place.
        assertNull(routes.nextTriageScreen(crash(CrashConfirmation.DISCONFIRMED), config(FlowType.EMS_ONLY), FalseCrashRoute.path))
        assertEquals(CrashConfirmationRoute("c1"), routes.nextTriageScreen(unset, config(FlowType.EMS_ONLY), FalseCrashRoute.path))
    }
}
