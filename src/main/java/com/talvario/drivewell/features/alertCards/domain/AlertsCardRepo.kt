package com.talvario.drivewell.features.alertCards.domain

import com.talvario.drivewell.features.alertCards.data.model.local.UserBehaviorAlertsConfig
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Holds the user-behaviour alert config for the alert cards: AlertCardUtils publishes the merged
 * remote/default config here, the dashboard and the improve-score screen read it.
 */
object AlertsCardRepo {
    val mUserBehaviorAlertsConfig: MutableStateFlow<UserBehaviorAlertsConfig?> = MutableStateFlow(null)
}
