/*
 * Draws "Prefix" with the same arguments as the `$4` object, every optional slot at null, 0L, 0 or
 * false. It skips drawing only when changed and 0xb equals 2 and the composer's z() returns true,
 * calling M() first.
 */
package com.talvario.drivewell.common.ui.theme

import androidx.compose.runtime.Composer
import androidx.compose.runtime.n_2

internal object `ComposableSingletons$TextFieldComponentsKt$8` : (Composer, Int) -> Unit {
    override operator fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0xb) == 2) {
            val composerImpl = composer as n_2
            if (composerImpl.z()) {
                composerImpl.M()
                return
            }
        }
        Text__4IGK_g(
            "Prefix",
            null,
            0L,
            0L,
            null,
            null,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            null,
            composer,
            6,
            0,
            131070)
    }

}
