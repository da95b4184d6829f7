/*
 * Composable preview body that emits one layout node holding an enabled TextButton and a disabled
 * TextButton, with a call sized by R.dimen.default_margin between them. It first prepares the
 * values it applies to the node: the measure policy, the compound key hash, the composition locals
 * and a modifier built from the default_margin dimension. It then opens or reuses the node,
 * applies those values and emits the children. Finally it closes the node.
 */
package com.talvario.drivewell.common.ui.theme

import androidx.compose.foundation.layout.h_2
import androidx.compose.foundation.layout.n0_2
import androidx.compose.foundation.layout.o_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.d_2
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.c0_2
import androidx.compose.ui.node.g_2
import com.talvario.drivewell.R
import kotlin.jvm.internal.Lambda

internal object TextButtonLambda1 : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The body is skipped only when the masked changed flags equal 2 and the composer allows
        // skipping.
        if ((changed and 0xb) != 2 || !composer.skipping) {
            val modifier = androidx.compose.foundation.layout.b_2.m(
                n0_2.a,
                android.support.v4.media.session.b_2.k(composer, R.dimen.default_margin),
            )
            val measurePolicy = o_2.a(h_2.c, androidx.compose.ui.b_2.l, composer, 0)
            val compositeKeyHash = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalMap
            val materializedModifier = androidx.compose.ui.a_2.c(composer, modifier)
            val nodeFactory = g_2.b
            // Emit the layout node holding both buttons
            composer.startReusableNode()
            // A node is created only while inserting. On recomposition the node already in the
            // slot table is reused.
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            d_2.U(composer, measurePolicy, g_2.e)
            d_2.U(composer, localMap, g_2.d)
            val setCompositeKeyHash = g_2.f
            // The key hash is applied on first insertion or when it differs from the remembered
            // value. An unchanged recomposition therefore leaves it alone.
            if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                androidx.privacysandbox.ads.adservices.java.internal.a_2.y(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            d_2.U(composer, materializedModifier, g_2.c)
            // Apart from their labels, the two TextButton calls differ in their callback objects
            // and trailing integer arguments.
            TextButton(null, "enabled", false, EnabledTextButtonNoOp, false, composer, 3120, 21)
            c0_2.u(R.dimen.default_margin, composer, Modifier, composer)
            TextButton(null, "disabled", false, DisabledTextButtonNoOp, false, composer, 27696, 5)
            // endNode closes the node opened by startReusableNode. The early return keeps control
            // away from skipToGroupEnd.
            composer.endNode()
            return
        }
        composer.skipToGroupEnd()
    }
}
