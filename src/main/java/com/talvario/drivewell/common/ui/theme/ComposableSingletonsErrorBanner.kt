/*
 * Holds a single composable lambda that renders ErrorBanner with the literal message "Testing" and
 * a null first argument.
 */
package com.talvario.drivewell.common.ui.theme

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.a_2

object `ComposableSingletons$ErrorBannerKt` {
    internal var lambda_1: (Composer, Int) -> Any? = a_2(
        561763146,
        { composer: Composer, changed: Int ->
            // Skip when no inputs changed since the last composition.
            if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // Only the message is supplied, and it is a fixed literal.
                ErrorBanner(null, "Testing", composer, 48, 1)
            }
        },
        false
    )
}
