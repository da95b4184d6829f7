/*
 * Offers two reset actions for stored preferences: one clears the crash-assist
 * notification-permission popup flag and the other clears the eco-score data store, each run
 * through the base class's launchWithErrorHandling.
 */
package com.talvario.drivewell.app

import com.talvario.drivewell.common.ui.BaseViewModel
import com.talvario.drivewell.features.crashAssist.data.local.CrashAssistDataStoreManager
import com.talvario.drivewell.features.ecoscore.data.local.EcoScoreDataStoreManager

class MoreViewModel(
    private val ecoScoreDataStoreManager: EcoScoreDataStoreManager,
    private val crashAssistDataStoreManager: CrashAssistDataStoreManager
) : BaseViewModel() {

    fun clearCANotificationPermPref() {
        launchWithErrorHandling {
            crashAssistDataStoreManager.clearNPPopupShownPref()
        }
    }

    fun clearEcoScoreLastExecutedDate() {
        launchWithErrorHandling {
            ecoScoreDataStoreManager.clearEcoScoreDataStore()
        }
    }
}
