/*
 * Supplies the dialog's texts and closes it for each user action. Four strings are resolved from
 * marketing materials keys when the view model is built. The base class receives the NP_INFO_POPUP
 * screen for analytics, and the appear and disappear logging calls from the dialog go through it.
 * Skip, launching the request and receiving the result each end up in dismiss, which leaves the
 * current navigation.
 */
package com.talvario.drivewell.features.crashAssist.ui.notificationpermission

import androidx.lifecycle.SavedStateHandle
import com.talvario.drivewell.app.MarketingMaterialsManager
import com.talvario.drivewell.common.data.service.PermissionsService
import com.talvario.drivewell.common.logger.AnalyticsLoggerComposeHelper
import com.talvario.drivewell.common.navigation.Navigator
import com.talvario.drivewell.common.ui.BaseScreenViewModel
import com.talvario.drivewell.common.util.resolveText
import com.talvario.drivewell.types.AppAnalyticsScreenDw
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class NPInfoDialogViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val navigator: Navigator,
    val permissionsService: PermissionsService,
    marketingMaterialsManager: MarketingMaterialsManager,
    analyticsLoggerComposeHelper: AnalyticsLoggerComposeHelper,
) : BaseScreenViewModel(
    savedStateHandle = savedStateHandle,
    analyticsScreen = AppAnalyticsScreenDw.NP_INFO_POPUP,
    analyticsLoggerComposeHelper = analyticsLoggerComposeHelper
) {
    /**
     * Each text is resolved once at construction, so copy that changes later is not picked up
     * while this screen stays open.
     */
    val title = marketingMaterialsManager.resolveText("CrashAssist.notificationPermission.popup.title")
    /**
     * The message and continue button use Android-specific keys, while the title and cancel button
     * use shared keys.
     */
    val body = marketingMaterialsManager.resolveText("CrashAssist.notificationPermission.popup.message.android")
    val continueButtonText = marketingMaterialsManager.resolveText("CrashAssist.notificationPermission.popup.button.open.android")
    val skipButtonText = marketingMaterialsManager.resolveText("CrashAssist.notificationPermission.popup.button.cancel")

    fun dismiss(){
        navigator.exitNavigation()
    }

    /**
     * The dialog closes on any answer; wasGranted has no effect here.
     */
    fun onPermissionResponse(wasGranted: Boolean){
        dismiss()
    }

    /**
     * This runs as soon as the request is launched, so the dialog closes without waiting for the
     * user to answer.
     */
    fun onRequestPermission(){
        dismiss()
    }
}
