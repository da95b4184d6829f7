/*
 * Backs the phone number collection popup with four texts and two navigation actions. Each text is
 * resolved from the marketing materials manager by passing a popup key together with a bundled
 * string resource. The two actions serve the continue and skip buttons. The base class is given
 * the info popup analytics screen.
 */
package com.talvario.drivewell.features.crashAssist.ui.pnc.info

import androidx.lifecycle.SavedStateHandle

import com.talvario.drivewell.R
import com.talvario.drivewell.app.MarketingMaterialsManager
import com.talvario.drivewell.common.logger.AnalyticsLoggerComposeHelper
import com.talvario.drivewell.common.navigation.Navigator
import com.talvario.drivewell.common.ui.BaseScreenViewModel
import com.talvario.drivewell.common.util.resolveText
import com.talvario.drivewell.features.crashAssist.ui.pnc.collection.PNCCollectionFragmentRoute
import com.talvario.drivewell.types.AppAnalyticsScreenDw

//PNC Collection Popup View Model
class PNCInfoDialogViewModel(
    savedStateHandle: SavedStateHandle,
    private val navigator: Navigator,
    marketingMaterialsManager: MarketingMaterialsManager,
    analyticsLoggerComposeHelper: AnalyticsLoggerComposeHelper,
) : BaseScreenViewModel(
    savedStateHandle,
    AppAnalyticsScreenDw.MOBILE_INFO_POPUP,
    analyticsLoggerComposeHelper
) {
    /**
     * All four texts are computed once, when the view model is constructed. Later changes in the
     * marketing materials are not picked up while this instance lives.
     */
    val title = marketingMaterialsManager.resolveText(
        "PhoneNumberCollection.popup.title",
        R.string.pnc_dialog_title
    )

    val body = marketingMaterialsManager.resolveText(
        "PhoneNumberCollection.popup.body",
        R.string.pnc_dialog_sub_title
    )

    val continueButtonText = marketingMaterialsManager.resolveText(
        "PhoneNumberCollection.popup.continue",
        R.string.continue_text
    )

    val skipButtonText = marketingMaterialsManager.resolveText(
        "PhoneNumberCollection.popup.skip",
        R.string.remind_me_later
    )

    fun dismiss() {
        navigator.exitNavigation()
    }

    /**
     * Sends the collection route to the navigator before calling exitNavigation, the same call
     * dismiss makes. Swapping the two calls would run the exit first.
     */
    fun startMobileCollectionFLow() {
        navigator.navigateTo(PNCCollectionFragmentRoute())
        navigator.exitNavigation()
    }
}
