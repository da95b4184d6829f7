/*
 * A separate singleton with the same empty body, so it is a distinct instance.
 */
package com.talvario.drivewell.common.ui.theme

// No-op callback.
internal object CardTitleWithNavigationLambda2 : () -> Unit {
    override fun invoke() {
    }
}
