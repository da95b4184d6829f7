/*
 * Draws the word "Placeholder" as a Text, with the same skip check as its siblings: when changed
 * and 0xb equals 2 and z() holds, M() is called and the body returns.
 */
package com.talvario.drivewell.common.ui.theme

import androidx.compose.runtime.Composer
import androidx.compose.runtime.n_2

internal object `ComposableSingletons$TextFieldComponentsKt$5` : (Composer, Int) -> Unit {
    override operator fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0xb) == 2) {
            val composerImpl = composer as n_2
            if (composerImpl.z()) {
                composerImpl.M()
                return
            }
        }
        // This is the only Text here whose fourth argument is non-zero, rc.a_2.j(12) in place of
        // 0L, and the two integers after composer change with it, to 3078 and 131062 instead of 6
        // and 131070.
        Text__4IGK_g(
            "Placeholder",
            null,
            0L,
            rc.a_2.j(12),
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
            3078,
            0,
            131062
        )
    }

}
