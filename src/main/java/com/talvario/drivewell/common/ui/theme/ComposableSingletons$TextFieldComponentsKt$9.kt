/*
 * Builds a layout node that contains two single-line text fields. Each field is backed by a
 * remembered MutableState<TextFieldValue> and a remembered handler that writes edits back into
 * that state, so text typed into one field stays in that field across passes. The first field
 * starts with "Basic Text Field" and gets content from lambdas 2 to 4. The second starts empty,
 * passes 3 in its fourth slot and gets lambdas 5 to 8. The calls run in a fixed order: node setup
 * first, then each remembered value wrapped in its own S(key) and q(false), and finally a single
 * q(true).
 */
package com.talvario.drivewell.common.ui.theme

import androidx.compose.foundation.layout.h_2
import androidx.compose.foundation.layout.o_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.d_2
import androidx.compose.runtime.i
import androidx.compose.runtime.n_2
import androidx.compose.runtime.r0_2
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.g_2
import androidx.compose.ui.text.input.TextFieldValue

internal object `ComposableSingletons$TextFieldComponentsKt$9` : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // policy is read before the skip check and is passed to d_2.L for both states, so the two
        // fields share one policy.
        val policy = r0_2.f
        // The same skip rule as the single-text objects applies: when changed and 0xb equals 2 and
        // z() holds, M() runs and neither the node nor either field is emitted.
        if ((changed and 0xb) == 2) {
            val skippingComposer = composer as n_2
            if (skippingComposer.z()) {
                skippingComposer.M()
                return
            }
        }
        // Layout node that holds both text fields
        val measurePolicy = o_2.a(
            h_2.c,
            androidx.compose.ui.b_2.l,
            composer,
            0
        )
        // From here on the composer is used as n_2 unconditionally, so a composer of any other
        // type fails this cast with a ClassCastException.
        val composerImpl = composer as n_2
        val compositeKeyHash = composerImpl.P
        val compositionLocalMap = composerImpl.m()
        val modifierArgument = Modifier
        val modifierChain = androidx.compose.ui.a_2.c(composer, modifierArgument)
        val constructor = g_2.b
        val applier = composerImpl.a
        composerImpl.W()
        // When O is true, l is called with the g_2.b constructor; otherwise f0() is called. This
        // branch runs before any of the d_2.U calls below.
        if (composerImpl.O) {
            composerImpl.l(constructor)
        } else {
            composerImpl.f0()
        }
        // The measure policy, the local map and, after the hash step, the modifier chain are each
        // passed to d_2.U with g_2.e, g_2.d and g_2.c respectively.
        d_2.U(composer, measurePolicy, g_2.e)
        d_2.U(composer, compositionLocalMap, g_2.d)
        val setCompositeKeyHash = g_2.f
        // The hash step runs when O is true or when I() returns something other than the P
        // captured above. When the stored value equals P and O is false, the step is skipped.
        if (composerImpl.O || composerImpl.I() != compositeKeyHash) {
            androidx.privacysandbox.ads.adservices.java.internal.a_2.y(
                compositeKeyHash,
                composerImpl,
                compositeKeyHash,
                setCompositeKeyHash
            )
        }
        d_2.U(composer, modifierChain, g_2.c)

        // First field, prefilled
        composerImpl.S(-1243572005)
        // A new state holding "Basic Text Field" is created and stored with c0 only when the slot
        // returns i.a. Later passes get the same state back, so the field keeps its edited value
        // instead of resetting to the initial text.
        var rememberedInput = composerImpl.I()
        val composition = i.a
        if (rememberedInput === composition) {
            rememberedInput = d_2.L(TextFieldValue("Basic Text Field"), policy)
            composerImpl.c0(rememberedInput)
        }
        @Suppress("UNCHECKED_CAST")
        val input = rememberedInput as MutableState<TextFieldValue>
        // Each S(key) in this method is followed by a q(false) before the next S, which keeps the
        // calls paired for the first state, its handler and the second field's two values.
        composerImpl.q(false)
        // The single 30f height is reused for the second field's modifier as well.
        val fieldHeight = 30f
        val modifier = androidx.compose.foundation.layout.b_2.m(
            modifierArgument,
            fieldHeight
        )
        val value = input.value
        composerImpl.S(-1243564912)
        // The handler is cached the same way, so it is built once around the state created above.
        // Reusing it is consistent because that state object itself is reused on every pass.
        var rememberedOnValueChange = composerImpl.I()
        if (rememberedOnValueChange === composition) {
            rememberedOnValueChange = `ComposableSingletons$TextFieldComponentsKt$9$1$1$1`(input)
            composerImpl.c0(rememberedOnValueChange)
        }
        @Suppress("UNCHECKED_CAST")
        val onValueChange = rememberedOnValueChange as (TextFieldValue) -> Unit
        composerImpl.q(false)
        val singletons = `ComposableSingletons$TextFieldComponentsKt`
        // The first field passes null in the fourth and seventeenth slots and supplies lambdas 2,
        // 3 and 4 in slots eighteen to twenty.
        BasicSingleLineTextField(
            value,
            onValueChange,
            modifier,
            null,
            null,
            false,
            false,
            null,
            null,
            null,
            false,
            0,
            null,
            null,
            null,
            null,
            null,
            singletons.`getLambda_2$app_aarpProdRelease`(),
            singletons.`getLambda_3$app_aarpProdRelease`(),
            singletons.`getLambda_4$app_aarpProdRelease`(),
            composer,
            432,
            918552576,
            131064
        )

        // Second field, empty
        composerImpl.S(-1243553813)
        // This follows the same pattern as the first state, but starts from an empty
        // TextFieldValue, so the second field shows no text until the user types.
        var rememberedInput2 = composerImpl.I()
        if (rememberedInput2 === composition) {
            rememberedInput2 = d_2.L(TextFieldValue(""), policy)
            composerImpl.c0(rememberedInput2)
        }
        @Suppress("UNCHECKED_CAST")
        val input2 = rememberedInput2 as MutableState<TextFieldValue>
        composerImpl.q(false)
        val modifier2 = androidx.compose.foundation.layout.b_2.m(
            modifierArgument,
            fieldHeight
        )
        val value2 = input2.value
        composerImpl.S(-1243546191)
        var rememberedOnValueChange2 = composerImpl.I()
        if (rememberedOnValueChange2 === composition) {
            rememberedOnValueChange2 = `ComposableSingletons$TextFieldComponentsKt$9$1$2$1`(input2)
            composerImpl.c0(rememberedOnValueChange2)
        }
        @Suppress("UNCHECKED_CAST")
        val onValueChange2 = rememberedOnValueChange2 as (TextFieldValue) -> Unit
        composerImpl.q(false)
        // This field differs from the first by passing 3 in the fourth slot and by filling slots
        // seventeen to twenty with lambdas 5 to 8, where the first field left slot seventeen null.
        BasicSingleLineTextField(
            value2,
            onValueChange2,
            modifier2,
            3,
            null,
            false,
            false,
            null,
            null,
            null,
            false,
            0,
            null,
            null,
            null,
            null,
            singletons.`getLambda_5$app_aarpProdRelease`(),
            singletons.`getLambda_6$app_aarpProdRelease`(),
            singletons.`getLambda_7$app_aarpProdRelease`(),
            singletons.`getLambda_8$app_aarpProdRelease`(),
            composer,
            3504, 920125440, 65520)
        // This call runs once, after both fields, and is the only one in the method that passes
        // true.
        composerImpl.q(true)
    }
}

/**
 * The handler captures one state and assigns every incoming TextFieldValue to it, so both the text
 * and the selection it carries become the field's value on the next pass.
 */
internal class `ComposableSingletons$TextFieldComponentsKt$9$1$1$1`(
    private val input: MutableState<TextFieldValue>
) : (TextFieldValue) -> Unit {
    override fun invoke(it: TextFieldValue) {
        input.value = it
    }
}

/**
 * This class matches the first handler but captures the second state, so each field writes only to
 * its own value.
 */
internal class `ComposableSingletons$TextFieldComponentsKt$9$1$2$1`(
    private val input2: MutableState<TextFieldValue>
) : (TextFieldValue) -> Unit {
    override fun invoke(it: TextFieldValue) {
        input2.value = it
    }
}
