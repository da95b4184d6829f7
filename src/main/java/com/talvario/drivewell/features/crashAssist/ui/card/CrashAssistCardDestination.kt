/*
 * Navigation destination body that shows the crash-assist card for any back stack entry, ignoring
 * both the entry and the animated content scope.
 */
package com.talvario.drivewell.features.crashAssist.ui.card

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

@Suppress("LocalVariableName", "FunctionName", "PropertyName", "RedundantVisibilityModifier", "RedundantUnitReturnType", "ObjectPropertyName", "ClassName")
internal val CrashAssistCardDestination: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    CrashAssistCard()
}
