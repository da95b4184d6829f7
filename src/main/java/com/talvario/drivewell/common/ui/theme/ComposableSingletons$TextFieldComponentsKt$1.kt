/*
 * Renders one TextField showing the fixed string "Text Field" at a fixed height, using a colour
 * set copied from the defaults. Its change handler discards every edit. Because the shown value is
 * a constant and nothing is stored, the displayed text stays the same whatever the user types.
 */
package com.talvario.drivewell.common.ui.theme

import androidx.compose.material3.o0_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.n_2
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.s_2

internal object `ComposableSingletons$TextFieldComponentsKt$1` : (Composer, Int) -> Unit {
    override operator fun invoke(
        composer: Composer,
        changed: Int) {
        // The body returns before building anything only when changed and 0xb equals 2 and the
        // composer's z() returns true, after calling M(). Any other bit pattern falls through and
        // draws the field: for example, changed = 0 gives 0, and changed = 3 gives 3.
        if ((changed and 0xb) == 2) {
            val composerImpl = composer as n_2
            if (composerImpl.z()) {
                composerImpl.M()
                return
            }
        }
        // 30f is the only size input and goes through b_2.m on the plain Modifier.
        val fieldHeight = 30f
        val modifier = androidx.compose.foundation.layout.b_2.m(
            Modifier,
            fieldHeight
        )
        val textFieldDefaults = o0_2.a
        val defaultColors = o0_2.c(composer, 6)
        val overrideColor = s_2.f
        // Copy of the default colors with two entries replaced
        val colors = defaultColors.a(
            defaultColors.a, defaultColors.b, defaultColors.c, defaultColors.d, defaultColors.e,
            defaultColors.f, defaultColors.g, defaultColors.h, defaultColors.i, defaultColors.j,
            defaultColors.k, overrideColor, overrideColor, defaultColors.n, defaultColors.o,
            defaultColors.p, defaultColors.q, defaultColors.r, defaultColors.s, defaultColors.t,
            defaultColors.u, defaultColors.v, defaultColors.w, defaultColors.x, defaultColors.y,
            defaultColors.z, defaultColors.A, defaultColors.B, defaultColors.C, defaultColors.D,
            defaultColors.E, defaultColors.F, defaultColors.G, defaultColors.H, defaultColors.I,
            defaultColors.J, defaultColors.K, defaultColors.L, defaultColors.M, defaultColors.N,
            defaultColors.O, defaultColors.P, defaultColors.Q
        )
        // Only the text, the handler, the height modifier and the copied colours are supplied;
        // every other optional slot receives null, false or 0.
        TextField(
            "Text Field",
            `ComposableSingletons$TextFieldComponentsKt$1$1`,
            modifier,
            null,
            false,
            false,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            false,
            null,
            null,
            null,
            false,
            0,
            0,
            null,
            null,
            colors,
            composer,
            438,
            0,
            0,
            8388600
        )
    }
}

/**
 * Each call returns without storing the string, so this single shared instance can serve any
 * number of fields without keeping state.
 */
internal object `ComposableSingletons$TextFieldComponentsKt$1$1` : (String) -> Unit {
    // The preview field ignores edits
    override operator fun invoke(it: String) {
    }
}
