/*
 * Shows the app terms only when item1 is neither null nor empty and item2 is false.
 */
package com.talvario.drivewell.features.crashAssist.ui.pnc.collection

internal class ShouldShowAppTermsUI {

    operator fun invoke(item1: String?, item2: Boolean): Boolean {
        return !item1.isNullOrEmpty() && !item2
    }

}
