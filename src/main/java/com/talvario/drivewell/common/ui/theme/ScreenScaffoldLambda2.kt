/*
 * Renders ScreenScaffoldContent with the literal message "There is an error", a true second
 * argument and lambda_1 from the ScreenScaffold singletons object as its content argument.
 */
package com.talvario.drivewell.common.ui.theme

import androidx.compose.runtime.Composer

internal object `ComposableSingletons$ScreenScaffoldKt$2` : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Skip when no inputs changed since the last composition.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // lambda_1 is read from its object each time this runs, so replacing that field
            // changes what is passed here.
            ScreenScaffoldContent(
                null,
                true,
                null,
                null,
                "There is an error",
                null,
                `ComposableSingletons$ScreenScaffoldKt`.lambda_1,
                composer,
                1597488,
                45
            )
        }
    }
}
