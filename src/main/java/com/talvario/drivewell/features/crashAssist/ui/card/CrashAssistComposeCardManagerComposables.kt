/*
 * Publishes the card destination lambda as an object property of the same navigation content type,
 * so callers get that exact lambda reference.
 */
package com.talvario.drivewell.features.crashAssist.ui.card

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

@Suppress("LocalVariableName", "FunctionName", "PropertyName", "RedundantVisibilityModifier", "RedundantUnitReturnType", "ObjectPropertyName", "ClassName")
object CrashAssistComposeCardManagerComposables {
    /**
     * The matching type lets the destination be assigned directly, with no adapter.
     */
    internal val lambda_1: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        CrashAssistCardDestination
}
