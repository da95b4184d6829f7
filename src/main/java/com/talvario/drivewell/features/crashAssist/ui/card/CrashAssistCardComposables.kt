/*
 * Exposes the two-state card content lambda through an object property that holds that same lambda
 * reference.
 */
package com.talvario.drivewell.features.crashAssist.ui.card

import androidx.compose.runtime.Composable

@Suppress("LocalVariableName", "FunctionName", "PropertyName", "RedundantVisibilityModifier", "RedundantUnitReturnType", "ObjectPropertyName", "ClassName")
object CrashAssistCardComposables {
    internal val lambda_1: @Composable () -> Unit = CrashAssistCardStatesContent
}
