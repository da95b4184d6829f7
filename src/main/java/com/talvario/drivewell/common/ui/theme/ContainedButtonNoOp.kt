/*
 * A singleton no-argument function whose invoke does nothing and returns Unit.
 */
package com.talvario.drivewell.common.ui.theme

internal object ContainedButtonNoOp : () -> Unit {
    override fun invoke() {
    }
}
