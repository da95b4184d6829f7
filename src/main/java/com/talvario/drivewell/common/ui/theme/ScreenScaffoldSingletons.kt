/*
 * Builds each of four composable lambdas once by passing a fixed key, one ScreenScaffoldLambda
 * object and false to a_2. Every read of a field returns that same value.
 */
package com.talvario.drivewell.common.ui.theme

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.a_2

internal object ScreenScaffoldSingletons {
    val `lambda-1`: Function3<Any?, Composer, Int, Any?> = a_2(-529438282, ScreenScaffoldLambda1, false)
    val `lambda-2`: Function2<Composer, Int, Any?> = a_2(1879596556, ScreenScaffoldLambda2, false)
    val `lambda-3`: Function3<Any?, Composer, Int, Any?> = a_2(344310770, ScreenScaffoldLambda3, false)
    val `lambda-4`: Function2<Composer, Int, Any?> = a_2(-1008200356, ScreenScaffoldLambda4, false)
}
