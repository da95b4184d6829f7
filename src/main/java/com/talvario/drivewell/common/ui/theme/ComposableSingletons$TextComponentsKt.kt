/*
 * Holds eight composable function values and hands them out through matching getters. Each value
 * is created once, when the object initializes, by passing an integer key, one of the
 * `ComposableSingletons$TextComponentsKt$N` objects and false to a_2. The fields are public
 * @JvmField vars, so Java callers read and write them directly. Because each getter only reads its
 * field, a reassigned field is what the getter returns from then on.
 */
package com.talvario.drivewell.common.ui.theme

import androidx.compose.runtime.Composer

object `ComposableSingletons$TextComponentsKt` {

    /**
     * Each field pairs the key written beside it with the object of the same number: lambda_1
     * takes `$1` and lambda_8 takes `$8`, so renumbering one side without the other changes which
     * content a getter yields.
     */
    @JvmField
    var lambda_1: (Composer, Int) -> Unit = androidx.compose.runtime.internal.a_2(
        -1653163072,
        `ComposableSingletons$TextComponentsKt$1`,
        false
    )

    @JvmField
    var lambda_2: (Composer, Int) -> Unit = androidx.compose.runtime.internal.a_2(
        -2065820046,
        `ComposableSingletons$TextComponentsKt$2`,
        false
    )

    @JvmField
    var lambda_3: (Composer, Int) -> Unit = androidx.compose.runtime.internal.a_2(
        -1685048516,
        `ComposableSingletons$TextComponentsKt$3`,
        false
    )

    @JvmField
    var lambda_4: (Composer, Int) -> Unit = androidx.compose.runtime.internal.a_2(
        -858309976,
        `ComposableSingletons$TextComponentsKt$4`,
        false
    )

    @JvmField
    var lambda_5: (Composer, Int) -> Unit = androidx.compose.runtime.internal.a_2(
        415608216,
        `ComposableSingletons$TextComponentsKt$5`,
        false
    )

    @JvmField
    var lambda_6: (Composer, Int) -> Unit = androidx.compose.runtime.internal.a_2(
        205864861,
        `ComposableSingletons$TextComponentsKt$6`,
        false
    )

    @JvmField
    var lambda_7: (Composer, Int) -> Unit = androidx.compose.runtime.internal.a_2(
        -1682598218,
        `ComposableSingletons$TextComponentsKt$7`,
        false
    )

    @JvmField
    var lambda_8: (Composer, Int) -> Unit = androidx.compose.runtime.internal.a_2(
        -1888581248,
        `ComposableSingletons$TextComponentsKt$8`,
        false
    )

    /**
     * The getters hold no logic of their own: getLambda_N returns the current lambda_N, so any
     * later assignment to the field shows up through the getter.
     */
    fun `getLambda_1$app_aarpProdRelease`(): (Composer, Int) -> Unit {
        return lambda_1
    }

    fun `getLambda_2$app_aarpProdRelease`(): (Composer, Int) -> Unit {
        return lambda_2
    }

    fun `getLambda_3$app_aarpProdRelease`(): (Composer, Int) -> Unit {
        return lambda_3
    }

    fun `getLambda_4$app_aarpProdRelease`(): (Composer, Int) -> Unit {
        return lambda_4
    }

    fun `getLambda_5$app_aarpProdRelease`(): (Composer, Int) -> Unit {
        return lambda_5
    }

    fun `getLambda_6$app_aarpProdRelease`(): (Composer, Int) -> Unit {
        return lambda_6
    }

    fun `getLambda_7$app_aarpProdRelease`(): (Composer, Int) -> Unit {
        return lambda_7
    }

    fun `getLambda_8$app_aarpProdRelease`(): (Composer, Int) -> Unit {
        return lambda_8
    }

}
