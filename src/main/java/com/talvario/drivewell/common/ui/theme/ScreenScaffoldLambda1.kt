/*
 * Implements a three-argument function object that, unless composition is skipped, calls r0_2.b
 * with the literal "Preview" and a fixed set of remaining arguments, including n0_2.a and h_2(3).
 */
package com.talvario.drivewell.common.ui.theme

import androidx.compose.foundation.layout.n0_2
import androidx.compose.foundation.layout.q_2
import androidx.compose.material3.r0_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.style.h_2

internal object `ComposableSingletons$ScreenScaffoldKt$1` : (q_2, Composer, Int) -> Unit {
    /**
     * The q_2 parameter is never read; only the composer and the changed flags affect what this
     * call does.
     */
    override fun invoke(content: q_2, composer: Composer, changed: Int) {
        // Skip when no inputs changed since the last composition.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            r0_2.b(
                "Preview",
                n0_2.a,
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                h_2(3),
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                54,
                0,
                130556
            )
        }
    }
}
