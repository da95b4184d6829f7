/*
 * Builds the user-behavior alert settings from boolean and integer resources, overlays a remote
 * config value parsed from JSON with Gson, and publishes the merged result to AlertsCardRepo. The
 * defaults are built first because the merge needs them to fill the gaps the remote value leaves.
 * The two tag-status checks each pair a remote config key, read from a string resource, with a
 * boolean resource, and hand both to ConfigUtils.
 */
package com.talvario.drivewell.features.alertCards.data

import android.content.Context
import com.talvario.drivewell.R
import com.talvario.drivewell.features.alertCards.data.model.local.UserBehaviorAlertsConfig
import com.talvario.drivewell.features.alertCards.domain.AlertsCardRepo
import com.talvario.drivewell.util.ConfigUtils
import com.talvario.sdk.CLog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

object AlertCardUtils {

    fun loadUserBehaviorAlertsConfig(context: Context) {
        val enableUserScore =
            context.resources.getBoolean(R.bool.enableUserScoreAlert)
        val userScoreThreshold =
            context.resources.getInteger(R.integer.userScoreThreshold)
        val enablePhoneDistraction =
            context.resources.getBoolean(R.bool.enablePhoneDistractionAlert)
        val phoneDistractionThreshold =
            context.resources.getInteger(R.integer.phoneDistractionThreshold)

        // Declared var because it is replaced by the parsed remote object whenever parsing gives
        // one.
        var defaultUserBehaviorAlertsConfig = UserBehaviorAlertsConfig(
            UserBehaviorAlertsConfig.UserScore(
                enabled = enableUserScore,
                threshold = userScoreThreshold
            ),
            UserBehaviorAlertsConfig.PhoneDistraction(
                enabled = enablePhoneDistraction,
                threshold = phoneDistractionThreshold
            )
        )

        val userBehaviorAlertsConfigJson = ConfigUtils.getConfigValue(
            context.resources.getString(R.string.mobile_config_key_user_behavior_alerts),
            ""
        )

        // Any exception during parsing is logged and turned into null, so malformed remote JSON
        // never stops the resource defaults from being published.
        val userBehaviorAlertsConfig: UserBehaviorAlertsConfig? = try {
            val userBehaviorConfigStringType: Type =
                object : TypeToken<UserBehaviorAlertsConfig>() {}.type
            Gson().fromJson(
                userBehaviorAlertsConfigJson,
                userBehaviorConfigStringType
            )
        } catch (e: Exception) {
            CLog.e(
                "AlertCardUtils",
                "Unable to deserialize user_behavior_alert mobile config",
                e
            )
            null
        }

        // Null fields inside sections the remote config has are filled, and a section it omits
        // entirely is taken from the defaults.
        userBehaviorAlertsConfig?.let {
            // Example: remote {"user_score":{"threshold":70}} keeps threshold 70, takes
            // user_score.enabled from the resource, and takes the whole phone_distraction section
            // from the defaults.
            it.setDefaultsValueForMissingConfigs(defaultUserBehaviorAlertsConfig)
            defaultUserBehaviorAlertsConfig = it
        }
        // Runs on every path, so the holder always gets a value: the merged remote config, or the
        // resource defaults when parsing gave null.
        AlertsCardRepo.mUserBehaviorAlertsConfig.value = defaultUserBehaviorAlertsConfig
    }

    fun shouldEnableTagErrorConnectionStatus(context: Context): Boolean = ConfigUtils.isConfigEnabled(
        context,
        context.resources.getString(R.string.mobile_config_key_enable_tag_error_connection_status),
        R.bool.enableTagErrorConnectionStatus
    )

    fun shouldEnableTagUnlikedStatus(context: Context): Boolean = ConfigUtils.isConfigEnabled(
        context,
        context.resources.getString(R.string.mobile_config_key_enable_unlinked_vehicle_status),
        R.bool.enableTagDisconnectStatus
    )

}
