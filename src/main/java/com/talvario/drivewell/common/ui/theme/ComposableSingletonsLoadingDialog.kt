/*
 * Holds two composable lambdas that render LoadingDialog with the same sample content: the
 * placeholder title "Title" and text "Text", empty callbacks and null optional arguments. The two
 * differ only in the first boolean argument, which is true in the first lambda and false in the
 * second.
 */
package com.talvario.drivewell.common.ui.theme

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.a_2

object `ComposableSingletons$LoadingDialogKt` {
    internal var lambda_1: (Composer, Int) -> Any? = a_2(
        1893873162,
        { composer: Composer, changed: Int ->
            // Skip when no inputs changed since the last composition.
            if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // The first argument here is true; every other argument, including the two
                // trailing integers, matches the call in lambda_2. Any difference between the two
                // renders therefore comes from that flag alone.
                LoadingDialog(
                    true,
                    {},
                    {},
                    "Title",
                    "Text",
                    null,
                    null,
                    false,
                    null,
                    null,
                    composer,
                    28086,
                    992
                )
            }
        },
        false
    )

    internal var lambda_2: (Composer, Int) -> Any? = a_2(
        -656990554,
        { composer: Composer, changed: Int ->
            // Skip when no inputs changed since the last composition.
            if ((changed and 0xb) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // This is the same call with the first argument set to false; if either call's
                // other arguments change, update both so they stay identical.
                LoadingDialog(
                    false,
                    {},
                    {},
                    "Title",
                    "Text",
                    null,
                    null,
                    false,
                    null,
                    null,
                    composer,
                    28086,
                    992
                )
            }
        },
        false
    )
}
