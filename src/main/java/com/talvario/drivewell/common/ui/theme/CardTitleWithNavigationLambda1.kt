/*
 * A Kotlin object, so every reference shares one stateless () -> Unit instance.
 */
package com.talvario.drivewell.common.ui.theme

// No-op callback.
internal object CardTitleWithNavigationLambda1 : () -> Unit {
    override fun invoke() {
    }
}
