/*
 * Supplies the text and the dismiss behaviour for the dialog shown after a phone number passes
 * verification. Title, body and button text are each resolved from a marketing key paired with a
 * string resource, and the base view model receives the screen's analytics identifier.
 */
package com.talvario.drivewell.features.crashAssist.ui.pnc.verification.success

import androidx.lifecycle.SavedStateHandle
import com.talvario.drivewell.R
import com.talvario.drivewell.app.MarketingMaterialsManager
import com.talvario.drivewell.common.logger.AnalyticsLoggerComposeHelper
import com.talvario.drivewell.common.navigation.Navigator
import com.talvario.drivewell.common.ui.BaseScreenViewModel
import com.talvario.drivewell.common.util.resolveText
import com.talvario.drivewell.features.crashAssist.ui.pnc.collection.PNCCollectionFragmentRoute
import com.talvario.drivewell.types.AppAnalyticsScreenDw

class PNCVerificationSuccessDialogViewModel(
    savedStateHandle: SavedStateHandle,
    private val navigator: Navigator,
    marketingMaterialsManager: MarketingMaterialsManager,
    analyticsLoggerComposeHelper: AnalyticsLoggerComposeHelper,
) : BaseScreenViewModel(savedStateHandle, AppAnalyticsScreenDw.MOBILE_INFO_POPUP, analyticsLoggerComposeHelper) {

    /**
     * Each resolveText lookup runs once, while the view model is being constructed.
     */
    val title = marketingMaterialsManager.resolveText(
        "PhoneNumberCollection.verificationSuccess.popup.title",
        R.string.pnc_verification_success_popup_title
    )

    val body = marketingMaterialsManager.resolveText(
        "PhoneNumberCollection.verificationSuccess.popup.body",
        R.string.pnc_verification_success_popup_body
    )

    val buttonText = marketingMaterialsManager.resolveText(
        "PhoneNumberCollection.verification.popup.buttonText",
        R.string.pnc_verification_success_popup_button_text
    )

    fun dismissDialog() {
        // Goes back along the stack to the collection screen route, with inclusive set so that
        // route is removed too rather than left on top.
        navigator.navigateBackTo(PNCCollectionFragmentRoute(), inclusive = true)
    }
}
