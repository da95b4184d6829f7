/*
 * Composable preview body that emits one layout node holding two ClickableText samples, each with
 * an anchor tag in its string. Between them sits a call given the Modifier companion and 20. The
 * node setup matches the other text previews: it prepares the measure policy, key hash,
 * composition locals and materialized modifier, opens or reuses the node, applies those values,
 * and closes the node with endNode after the children.
 */
package com.talvario.drivewell.common.ui.theme

import androidx.compose.foundation.layout.h_2
import androidx.compose.foundation.layout.n0_2
import androidx.compose.foundation.layout.o_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.d_2
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.g_2
import androidx.compose.ui.text.style.i
import kotlin.jvm.internal.Lambda

internal object TextComponentsLambda2 : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Skipped only when the masked changed flags equal 2 and the composer is skipping.
        if ((changed and 0xb) != 2 || !composer.skipping) {
            val measurePolicy = o_2.a(h_2.c, androidx.compose.ui.b_2.l, composer, 0)
            val compositeKeyHash = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalMap
            val companion = Modifier
            val materializedModifier = androidx.compose.ui.a_2.c(composer, companion)
            val nodeFactory = g_2.b
            // Emit the layout node holding the clickable text samples
            composer.startReusableNode()
            // The node is created while inserting and reused otherwise.
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            d_2.U(composer, measurePolicy, g_2.e)
            d_2.U(composer, localMap, g_2.d)
            val setCompositeKeyHash = g_2.f
            // The key hash is set on insertion or when the remembered value differs.
            if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                androidx.privacysandbox.ads.adservices.java.internal.a_2.y(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            d_2.U(composer, materializedModifier, g_2.c)
            // Both samples pass an empty array of callbacks.
            ClickableText_N_ZyNsM("Clickable text <a href=\"\">Link underline</a>", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, null, null, emptyArray<() -> Unit>(), composer, 6, 1073741824, 524286)
            androidx.compose.foundation.layout.b_2.d(composer, n0_2.b(companion, 20))
            // This call differs from the first by passing i.b as its eighteenth argument and by
            // its trailing integers.
            ClickableText_N_ZyNsM("Clickable text <a href=\"\">Link</a>", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, i.b, null, emptyArray<() -> Unit>(), composer, 6, 1086324736, 393214)
            composer.endNode()
            return
        }
        composer.skipToGroupEnd()
    }
}
