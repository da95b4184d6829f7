/*
 * A stateless singleton composable function that, unless skipped, sets up a node whose modifier
 * comes from b_2.m on n0_2.a and R.dimen.default_margin, then calls PrimaryButton_osbwsH8 twice
 * with a c0_2.u call between them. Unlike the ComposableSingletons lambdas, it is a named object
 * implementing (Composer, Int) -> Unit, so every caller shares one instance with no captured
 * state.
 */
package com.talvario.drivewell.common.ui.theme

import androidx.compose.foundation.layout.b_2
import androidx.compose.foundation.layout.h_2
import androidx.compose.foundation.layout.n0_2
import androidx.compose.foundation.layout.o_2
import androidx.compose.runtime.d_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.n_2
import androidx.compose.ui.graphics.vector.c0_2
import androidx.compose.ui.l_2
import androidx.compose.ui.node.g_2

import com.talvario.drivewell.R

internal object ContainedButtonLambda1 : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        // Skip only when nothing changed and the composer allows skipping
        if (changed and 0b1011 != 0b0010 || !(composer as n_2).z()) {
            // This is passed to a_2.c in place of the plain l_2.a used by the other layouts here,
            // so the dimension lookup runs on every non-skipped call.
            val columnModifier = b_2.m(n0_2.a, android.support.v4.media.session.b_2.k(composer, R.dimen.default_margin))
            // Column with default arrangement and alignment
            val measurePolicy = o_2.a(h_2.c, androidx.compose.ui.b_2.l, composer, 0)
            val composerImpl = composer as n_2
            val compoundKeyHash = composerImpl.P
            val localMap = composerImpl.m()
            val materializeModifier = androidx.compose.ui.a_2.c(composer, columnModifier)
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
            // As elsewhere, a_2.y runs when O is true or when I() differs from the hash read
            // before W().
            if (composerImpl.O || composerImpl.I() != compoundKeyHash) {
                androidx.privacysandbox.ads.adservices.java.internal.a_2.y(
                    compoundKeyHash,
                    composerImpl,
                    compoundKeyHash,
                    setCompositeKeyHash
                )
            }
            d_2.U(composer, materializeModifier, g_2.c)
            ContainedButtonKt.PrimaryButton_osbwsH8(
                "Primary",
                n0_2.a,
                0f,
                false,
                false,
                {},
                composer,
                196662,
                28
            )
            c0_2.u(R.dimen.default_margin, composer, l_2.a, composer)
            // This call differs from the first only in the label and the two trailing ints; the
            // booleans and the empty callback match.
            ContainedButtonKt.PrimaryButton_osbwsH8(
                "disabled",
                n0_2.a,
                0f,
                false,
                false,
                {},
                composer,
                221238,
                12
            )
            // Only the non-skipped path reaches this; otherwise M() alone runs.
            composerImpl.q(true)
        } else {
            (composer as n_2).M()
        }
    }

}
