/*
 * Holds one shared reference to the fixed three-item help bullet list content.
 */
package com.talvario.drivewell.ui.shared.ui

import androidx.compose.runtime.Composable

internal object ComposableSingletonsHelpTextBulletPointsKt {
	internal val lambda_1: @Composable () -> Unit =
		HelpTextBulletPointsLambda1
}
