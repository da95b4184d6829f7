/*
 * Holds one composable lambda that shows DWDialog with fixed sample content. That content is the
 * challenge_trophy drawable, literal title, subtitle and button labels, and empty callbacks.
 */
package com.talvario.drivewell.common.ui.theme

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.a_2
import com.talvario.drivewell.R
import painter.PainterResources

object `ComposableSingletons$DWDialogKt` {
    internal var lambda_1: (Composer, Int) -> Any? = a_2(
        601143194,
        { composer: Composer, changed: Int ->
            // Skip when no inputs changed since the last composition.
            if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // The callbacks passed after each button label are empty lambdas, so invoking
                // either one has no effect; the null arguments are left unset.
                DWDialog(
                    PainterResources.painterResource(R.drawable.challenge_trophy, composer, 6),
                    "Title",
                    "Sub Title",
                    null,
                    "Positive Button",
                    {},
                    "Negative Button",
                    {},
                    null,
                    null,
                    composer,
                    14377400,
                    776
                )
            }
        },
        false
    )
}
