package com.talvario.drivewell.ui.shared.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.talvario.drivewell.common.data.model.DialogAppearedOnScreenMetaData

// Shared content lambdas for the crash flow's navigation destinations.
internal object ComposableSingletonsCrashNavigationKt {
	/**
	 * Each lambda sits in a single val, so callers reuse one instance across recompositions.
	 */
	internal val lambda_1: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
		CrashNavigationLambda1

	/**
	 * Lambdas 2 to 4 lack the animation scope receiver, so they cannot stand in for screen
	 * lambdas.
	 */
	internal val lambda_2: @Composable (NavBackStackEntry) -> Unit =
		CrashNavigationLambda2

	internal val lambda_3: @Composable (NavBackStackEntry) -> Unit =
		CrashNavigationLambda3

	internal val lambda_4: @Composable (NavBackStackEntry) -> Unit =
		CrashNavigationLambda4

	internal val lambda_5: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
		CrashNavigationLambda5

	internal val lambda_6: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
		CrashNavigationLambda6

	internal val lambda_7: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
		CrashNavigationLambda7

	internal val lambda_8: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
		CrashNavigationLambda8

	/**
	 * Takes two arguments, the second a nullable metadata value.
	 */
	internal val lambda_9: @Composable (NavBackStackEntry, DialogAppearedOnScreenMetaData?) -> Unit =
		CrashNavigationLambda9
}
