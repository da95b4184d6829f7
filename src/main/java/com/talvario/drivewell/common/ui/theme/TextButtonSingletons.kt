/*
 * Wraps TextButtonLambda1 once through a_2 under a fixed key; every reader shares it.
 */
package com.talvario.drivewell.common.ui.theme

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.a_2

internal object TextButtonSingletons {
    val `lambda-1`: Function2<Composer, Int, Any?> = a_2(1281605970, TextButtonLambda1, false)
}
