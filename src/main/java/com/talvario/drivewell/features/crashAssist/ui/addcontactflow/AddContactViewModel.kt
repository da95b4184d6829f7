/*
 * Drives the screen that offers to save a crash-assist contact to the device. Screen text comes
 * from marketing keys, and the two button taps log separate analytics events. Adding reads one
 * config value, builds the contact from it plus the given name and number, and hands it to the
 * supplied contacts service. When that service calls back, the display flag is written false and
 * navigation exits. Skipping takes the same flag-then-exit path without adding anything, so both
 * choices store false under the same key.
 */
package com.talvario.drivewell.features.crashAssist.ui.addcontactflow

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.SavedStateHandle
import com.talvario.drivewell.app.MarketingMaterialsManager
import com.talvario.drivewell.app.UserContactsService
import com.talvario.drivewell.common.data.service.ConfigProvider
import com.talvario.drivewell.common.data.service.ImageDownloadService
import com.talvario.drivewell.common.devicecontacts.data.servcie.DeviceContactsRetriever
import com.talvario.drivewell.common.di.AppUserPreferences
import com.talvario.drivewell.common.logger.AnalyticsLoggerComposeHelper
import com.talvario.drivewell.common.navigation.Navigator
import com.talvario.drivewell.common.ui.BaseScreenViewModel
import com.talvario.drivewell.features.crashAssist.data.model.CrashAssistConfig
import com.talvario.drivewell.features.crashAssist.util.Constants
import com.talvario.drivewell.features.crashAssist.util.getContactInfo
import com.talvario.drivewell.types.AppAnalyticsScreenDw
import kotlinx.coroutines.flow.take

/**
 * The screen's analytics identity is fixed to the add-to-contact screen in the base class.
 */
class AddContactViewModel(
    savedStateHandle: SavedStateHandle,
    private val navigator: Navigator,
    private val configProvider : ConfigProvider<CrashAssistConfig>,
    private val mMarketing: MarketingMaterialsManager,
    val deviceContactsRetriever : DeviceContactsRetriever,
    val imageDownloadService: ImageDownloadService,
    @AppUserPreferences private val dataStore: DataStore<Preferences>,
    analyticsLoggerComposeHelper: AnalyticsLoggerComposeHelper
): BaseScreenViewModel(savedStateHandle,AppAnalyticsScreenDw.ADD_TO_CONTACT,analyticsLoggerComposeHelper) {

    private fun exit(){
        navigator.exitNavigation()
    }

    // Stores whether the add-contact flow should be shown and runs onFlagSet within the same edit.
    private fun setAddContactDisplayFlag(shouldDisplay:Boolean=false, onFlagSet:()->Unit) {
            launchWithErrorHandling {
                dataStore.edit {
                    it[Constants.showAddContactFlow] = shouldDisplay
                    onFlagSet()
                }
            }
    }

    /**
     * The contacts service is passed per call rather than injected, so the caller decides which
     * service performs the add.
     */
    fun addContact(number:String, name:String, contactsService: UserContactsService){
        launchWithErrorHandling {
           // take(1) ends collection after the first config emission, so one call adds the contact
           // once even if the config flow keeps emitting.
           configProvider.config.take(1).collect{
               // The callback argument is ignored, so the flag is cleared and the flow exits
               // whatever the add reports.
               contactsService.addContact(it.getContactInfo(name, number)){ _ ->
                 setAddContactDisplayFlag(shouldDisplay = false){
                     exit()
                 }
               }
           }
        }
    }

    fun skip(){
        setAddContactDisplayFlag(shouldDisplay = false){
            exit()
        }
    }

    /**
     * Each text getter returns null when the marketing key does not resolve; the UI must handle a
     * missing label.
     */
    fun getButton1Text():String?{
        return mMarketing.resolve("CrashAssistAsContact.nextButton")?.text
    }

    fun getButton2Text():String?{
        return mMarketing.resolve("CrashAssistAsContact.skipButton")?.text
    }

    fun getDescription():String?{
        return mMarketing.resolve("CrashAssistAsContact.description")?.text
    }
    fun getTitle():String?{
        return mMarketing.resolve("CrashAssistAsContact.title")?.text
    }


    fun logAddContactTapEvent() {
        // The safe call skips logging when the helper is null.
        analyticsLoggerComposeHelper?.logEvent(
            AppAnalyticsScreenDw.ADD_TO_CONTACT, AppAnalyticsScreenDw.NEXT_BUTTON)
    }

    fun logSkipEvent() {
        analyticsLoggerComposeHelper?.logEvent(
            AppAnalyticsScreenDw.ADD_TO_CONTACT, AppAnalyticsScreenDw.SKIP_BUTTON)
    }
}
