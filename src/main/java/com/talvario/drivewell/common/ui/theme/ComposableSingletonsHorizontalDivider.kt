/*
 * Holds one composable lambda that draws a HorizontalDivider. Its modifier is derived from the
 * margin_small dimension resource, which is read through the composer during composition.
 */
package com.talvario.drivewell.common.ui.theme

import androidx.compose.foundation.layout.b_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.a_2
import androidx.compose.ui.Modifier
import com.talvario.drivewell.R

object `ComposableSingletons$HorizontalDividerKt` {
    internal var lambda_1: (Composer, Int) -> Any? = a_2(
        549131050,
        { composer: Composer, changed: Int ->
            // Skip when no inputs changed since the last composition.
            if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // The dimension lookup takes the composer as an argument, so it has to run inside
                // this lambda rather than when the field is initialised.
                HorizontalDivider(
                    b_2.m(
                        Modifier,
                        android.support.v4.media.session.b_2.k(composer, R.dimen.margin_small)
                    ),
                    composer,
                    0,
                    0
                )
            }
        },
        false
    )
}
