/*
 * Registers the crash-assist flow as a nested navigation graph under CrashMainRoute.path, holding
 * the crash confirmation, next-steps, tow, false-crash and help-on-the-way screens plus the
 * ambulance, tow, emergency-contact and crash-closed dialogs. It must be called inside a NavHost
 * or other NavGraphBuilder block, and the crashId it receives is fixed into the graph at that
 * moment. Most destinations declare a string CRASH_ID route argument, but no screen or dialog
 * composable is passed it as a parameter.
 */
package com.talvario.drivewell.ui.shared.ui

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.compose.dialog
import androidx.navigation.navArgument
import androidx.navigation.navigation
import com.talvario.drivewell.common.util.dialogWithScreenMD
import com.talvario.drivewell.ui.closed.CrashClosedDialog
import com.talvario.drivewell.ui.closed.CrashClosedDialogRoute
import com.talvario.drivewell.ui.contact.ContactEmergencyDialog
import com.talvario.drivewell.ui.contact.ContactEmergencyDialogRoute
import com.talvario.drivewell.ui.details.CrashConfirmationRoute
import com.talvario.drivewell.ui.details.CrashConfirmationScreen
import com.talvario.drivewell.ui.escalation.autohelp.HelpOnTheWayScreen
import com.talvario.drivewell.ui.escalation.help.AmbulanceDialog
import com.talvario.drivewell.ui.escalation.tow.RequestTowDialog
import com.talvario.drivewell.ui.escalation.tow.RequestTowScreen
import com.talvario.drivewell.ui.falsecrash.FalseCrashScreen
import com.talvario.drivewell.ui.nextsteps.NextStepsScreen
import com.talvario.drivewell.ui.escalation.autohelp.HelpOnTheWayRoute
import com.talvario.drivewell.ui.escalation.help.AmbulanceDialogRoute
import com.talvario.drivewell.ui.escalation.tow.RequestTowDialogRoute
import com.talvario.drivewell.ui.escalation.tow.RequestTowRoute
import com.talvario.drivewell.ui.falsecrash.FalseCrashRoute
import com.talvario.drivewell.ui.nextsteps.NextStepsRoute
import com.talvario.drivewell.ui.shared.route.CrashMainRoute

/**
 * crashId is read only while the graph is being built, so a different crash id needs the graph
 * built again.
 */
fun NavGraphBuilder.crashNavigation(crashId: String) {
  // The start destination is the confirmation path already filled in with crashId, so entering
  // this graph through CrashMainRoute.path opens the confirmation screen for the crashId given
  // when the graph was built. The library finds that screen by the path but parses no argument
  // from a start route, so its CRASH_ID defaults to crashId.
  navigation(CrashConfirmationRoute(crashId).pathToNavigate(), CrashMainRoute.path) {
    // Only this destination has a default for CRASH_ID, because it is the start destination. The
    // other destinations that declare CRASH_ID have no default, so the route used to reach them
    // must carry the id.
    composable(
      route = CrashConfirmationRoute.path,
      arguments = listOf(navArgument("CRASH_ID") { type = NavType.StringType; defaultValue = crashId }),
      content = { CrashConfirmationScreen() },
    )
    // These dialog destinations are drawn over the current screen, which stays on the back stack
    // beneath them.
    dialog(
      route = AmbulanceDialogRoute.path,
      arguments = listOf(navArgument("CRASH_ID") { type = NavType.StringType }),
      content = { AmbulanceDialog() },
    )
    dialog(
      route = RequestTowDialogRoute.path,
      arguments = listOf(navArgument("CRASH_ID") { type = NavType.StringType }),
      content = { RequestTowDialog() },
    )
    dialog(
      route = ContactEmergencyDialogRoute.path,
      arguments = listOf(navArgument("CRASH_ID") { type = NavType.StringType }),
      content = { ContactEmergencyDialog() },
    )
    composable(
      route = NextStepsRoute.path,
      arguments = listOf(navArgument("CRASH_ID") { type = NavType.StringType }),
      content = { NextStepsScreen() },
    )
    composable(
      route = RequestTowRoute.path,
      arguments = listOf(navArgument("CRASH_ID") { type = NavType.StringType }),
      content = { RequestTowScreen() },
    )
    // These two destinations declare no arguments, so nothing typed is parsed from their routes.
    composable(route = FalseCrashRoute.path, content = { FalseCrashScreen() })
    composable(route = HelpOnTheWayRoute.path, content = { HelpOnTheWayScreen() })
    // The helper's two lambda parameters are ignored here, and the dialog takes no CRASH_ID
    // argument.
    dialogWithScreenMD(CrashClosedDialogRoute.path) { _, _ -> CrashClosedDialog() }
  }
}
