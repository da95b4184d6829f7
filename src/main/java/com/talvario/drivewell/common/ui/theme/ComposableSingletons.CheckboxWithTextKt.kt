/*
 * Defines one composable lambda that, unless skipped, sets up a node the same way as the other
 * layouts here, then calls CheckboxWithText four times with a c0_2.u call on
 * R.dimen.default_margin between each pair. The calls cover the third argument false and then
 * true, first with TextPosition.END and then with TextPosition.START, and pass the same two
 * trailing ints every time.
 */
package com.talvario.drivewell.common.ui.theme

import androidx.compose.foundation.layout.h_2
import androidx.compose.foundation.layout.o_2
import androidx.compose.runtime.d_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.n_2
import androidx.compose.ui.graphics.vector.c0_2
import androidx.compose.ui.l_2
import androidx.compose.ui.node.g_2

import com.talvario.drivewell.R

object `ComposableSingletons$CheckboxWithTextKt` {

    /**
     * The lambda sits in an internal var, so code in the same module can swap it, and the wrapping
     * call gets a fixed integer key and false; casting composer to n_2 throws ClassCastException
     * for any other Composer type.
     */
    internal var lambda_1: (Composer, Int) -> Unit = androidx.compose.runtime.internal.a_2(-1141080092, { composer: Composer, changed: Int ->
        // Skip only when nothing changed and the composer allows skipping
        if (changed and 0b1011 != 0b0010 || !(composer as n_2).z()) {
            // Column with default arrangement and alignment
            val measurePolicy = o_2.a(h_2.c, androidx.compose.ui.b_2.l, composer, 0)
            val composerImpl = composer as n_2
            // Read before W() runs, so the later check compares I() against the value from before
            // that call.
            val compoundKeyHash = composerImpl.P
            val localMap = composerImpl.m()
            val materializeModifier = androidx.compose.ui.a_2.c(composer, l_2.a)
            val set = g_2.b
            composerImpl.W()
            if (composerImpl.O) {
                composerImpl.l(set)
            } else {
                composerImpl.f0()
            }
            d_2.U(composer, measurePolicy, g_2.e)
            d_2.U(composer, localMap, g_2.d)
            val setCompositeKeyHash = g_2.f
            // a_2.y runs when O is true, or when O is false and I() no longer equals the saved
            // hash.
            if (composerImpl.O || composerImpl.I() != compoundKeyHash) {
                androidx.privacysandbox.ads.adservices.java.internal.a_2.y(
                    compoundKeyHash,
                    composerImpl,
                    compoundKeyHash,
                    setCompositeKeyHash
                )
            }
            d_2.U(composer, materializeModifier, g_2.c)
            CheckboxWithTextKt.CheckboxWithText(
                null,
                "Checkbox",
                false,
                {},
                true,
                null,
                null,
                TextPosition.END,
                composer,
                12610992,
                97
            )
            // All three c0_2.u calls between the checkboxes receive identical arguments.
            c0_2.u(R.dimen.default_margin, composer, l_2.a, composer)
            CheckboxWithTextKt.CheckboxWithText(
                null,
                "Checkbox",
                true,
                {},
                true,
                null,
                null,
                TextPosition.END,
                composer,
                12610992,
                97
            )
            c0_2.u(R.dimen.default_margin, composer, l_2.a, composer)
            CheckboxWithTextKt.CheckboxWithText(
                null,
                "Checkbox",
                false,
                {},
                true,
                null,
                null,
                TextPosition.START,
                composer,
                12610992,
                97
            )
            c0_2.u(R.dimen.default_margin, composer, l_2.a, composer)
            CheckboxWithTextKt.CheckboxWithText(
                null,
                "Checkbox",
                true,
                {},
                true,
                null,
                null,
                TextPosition.START,
                composer,
                12610992,
                97
            )
            // Reached only on the non-skipped path after all four calls; the skipped path calls
            // only M().
            composerImpl.q(true)
        } else {
            (composer as n_2).M()
        }
    }, false)
}
