/*
 * True only when smsTermsUrl is non-null and non-empty and viewingEditView is false.
 */
package com.talvario.drivewell.features.crashAssist.ui.pnc.collection

internal class ShouldShowSmsTermsUI {

    operator fun invoke(smsTermsUrl: String?, viewingEditView: Boolean): Boolean {
        return !smsTermsUrl.isNullOrEmpty() && !viewingEditView
    }

}
