/*
 * Collects the crash flow's destination content lambdas into one object, each field pointing at a
 * top-level lambda declared alongside it, so every caller shares the same instance.
 */
package com.talvario.drivewell.ui.shared.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.talvario.drivewell.common.data.model.DialogAppearedOnScreenMetaData

// Shared content lambdas for the crash flow's navigation destinations.
internal object ComposableSingletonsCrashNavigationKt {
	/**
	 * Fields with an AnimatedContentScope receiver fit animated screen destinations, while the
	 * receiverless ones, lambda_2 through lambda_4 and lambda_9, fit dialog destinations.
	 */
	internal val lambda_1: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
		CrashConfirmationDestination

	internal val lambda_2: @Composable (NavBackStackEntry) -> Unit =
		AmbulanceDialogDestination

	internal val lambda_3: @Composable (NavBackStackEntry) -> Unit =
		RequestTowDialogDestination

	internal val lambda_4: @Composable (NavBackStackEntry) -> Unit =
		ContactEmergencyDialogDestination

	internal val lambda_5: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
		NextStepsDestination

	internal val lambda_6: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
		RequestTowScreenDestination

	internal val lambda_7: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
		FalseCrashDestination

	internal val lambda_8: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
		HelpOnTheWayDestination

	/**
	 * Takes an extra nullable DialogAppearedOnScreenMetaData argument, which the referenced lambda
	 * ignores.
	 */
	internal val lambda_9: @Composable (NavBackStackEntry, DialogAppearedOnScreenMetaData?) -> Unit =
		CrashClosedDialogDestination
}
