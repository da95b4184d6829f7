/*
 * Defines two composable lambdas that each call ConfirmDialog with empty callbacks, title "Title"
 * and text "Text", with no node setup around them. lambda_1 passes false for all three boolean
 * arguments, while lambda_2 passes true, true, false, and the two also differ in their first and
 * last trailing ints.
 */
package com.talvario.drivewell.common.ui.theme

import androidx.compose.runtime.Composer
import androidx.compose.runtime.n_2

object `ComposableSingletons$ConfirmDialogKt` {

    /**
     * Each lambda has its own fixed integer key; when the guard fails, only M() is called and
     * ConfirmDialog is not invoked.
     */
    internal var lambda_1: (Composer, Int) -> Unit = androidx.compose.runtime.internal.a_2(2026946186, { composer: Composer, changed: Int ->
        // Skip only when nothing changed and the composer allows skipping
        if (changed and 0b1011 != 0b0010 || !(composer as n_2).z()) {
            ConfirmDialogKt.ConfirmDialog(
                {},
                {},
                "Title",
                "Text",
                null,
                null,
                false,
                false,
                false,
                null,
                null,
                composer,
                3510,
                0,
                2032
            )
        } else {
            (composer as n_2).M()
        }
    }, false)

    /**
     * Only the first two boolean arguments and the trailing ints differ from lambda_1.
     */
    internal var lambda_2: (Composer, Int) -> Unit = androidx.compose.runtime.internal.a_2(355189194, { composer: Composer, changed: Int ->
        // Skip only when nothing changed and the composer allows skipping
        if (changed and 0b1011 != 0b0010 || !(composer as n_2).z()) {
            ConfirmDialogKt.ConfirmDialog(
                {},
                {},
                "Title",
                "Text",
                null,
                null,
                true,
                true,
                false,
                null,
                null,
                composer,
                14159286,
                0,
                1840
            )
        } else {
            (composer as n_2).M()
        }
    }, false)
}
