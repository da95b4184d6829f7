/*
 * Click callback that does nothing, passed to the disabled sample TextButton.
 */
package com.talvario.drivewell.common.ui.theme

import kotlin.jvm.internal.Lambda

internal object DisabledTextButtonNoOp : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {}
}
