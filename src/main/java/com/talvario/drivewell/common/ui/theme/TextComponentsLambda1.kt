/*
 * Composable preview body that emits one layout node holding, in order, a single-line Text, a
 * HorizontalDivider and a two-line Text. It prepares the measure policy, compound key hash,
 * composition locals and a materialized plain Modifier. It then opens or reuses the node and
 * applies those values before emitting the children. endNode closes what startReusableNode opened.
 */
package com.talvario.drivewell.common.ui.theme

import androidx.compose.foundation.layout.h_2
import androidx.compose.foundation.layout.o_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.d_2
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.g_2
import kotlin.jvm.internal.Lambda

internal object TextComponentsLambda1 : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The body runs unless the masked changed flags equal 2 while the composer is skipping.
        if ((changed and 0xb) != 2 || !composer.skipping) {
            val measurePolicy = o_2.a(h_2.c, androidx.compose.ui.b_2.l, composer, 0)
            val compositeKeyHash = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalMap
            val companion = Modifier
            val materializedModifier = androidx.compose.ui.a_2.c(composer, companion)
            val nodeFactory = g_2.b
            // Emit the layout node holding the text samples
            composer.startReusableNode()
            // A fresh node is created only during insertion. Later passes reuse the existing one.
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            d_2.U(composer, measurePolicy, g_2.e)
            d_2.U(composer, localMap, g_2.d)
            val setCompositeKeyHash = g_2.f
            // The hash is reapplied only on insertion or when the remembered value no longer
            // matches.
            if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                androidx.privacysandbox.ads.adservices.java.internal.a_2.y(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            d_2.U(composer, materializedModifier, g_2.c)
            Text__4IGK_g("Text", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
            // The divider's modifier is derived from the bare Modifier companion, not from the
            // materialized one.
            HorizontalDivider(androidx.compose.foundation.layout.b_2.o(companion, 0.0f, 10, 1), composer, 6, 0)
            // The embedded newline splits this sample across two lines.
            Text__4IGK_g("Multiline text \nwith multiple lines", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
            composer.endNode()
            return
        }
        composer.skipToGroupEnd()
    }
}
