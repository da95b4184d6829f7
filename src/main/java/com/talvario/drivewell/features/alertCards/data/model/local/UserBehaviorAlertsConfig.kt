/*
 * Gson model of the user-behavior alert config, mapping snake_case JSON keys onto two sections
 * that each carry an enabled flag and a threshold. Every field is nullable, so a key absent from
 * the JSON stays null. setDefaultsValueForMissingConfigs then fills those nulls in place from a
 * second instance.
 */
package com.talvario.drivewell.features.alertCards.data.model.local

import com.google.gson.annotations.SerializedName

data class UserBehaviorAlertsConfig(
    @SerializedName("user_score") var userScore: UserScore?,
    @SerializedName("phone_distraction") var phoneDistraction: PhoneDistraction?
) {
    data class UserScore(
        @SerializedName("enabled") var enabled: Boolean?,
        @SerializedName("threshold") var threshold: Int?
    )

    data class PhoneDistraction(
        @SerializedName("enabled") var enabled: Boolean?,
        @SerializedName("threshold") var threshold: Int?
    )

    // Fills values missing from this config with those of the given defaults.
    fun setDefaultsValueForMissingConfigs(userBehaviorAlertsConfig: UserBehaviorAlertsConfig) {
        /**
         * A null section is taken whole from the defaults, and a field stays null if the default is
         * also null.
         */
        if (userScore == null) {
            // This shares the defaults' section object rather than copying it, so the field checks
            // below compare that section with itself and change nothing.
            userScore = userBehaviorAlertsConfig.userScore
        }
        userScore?.apply {
            if (this.enabled == null) {
                this.enabled = userBehaviorAlertsConfig.userScore?.enabled
            }
            if (this.threshold == null) {
                this.threshold = userBehaviorAlertsConfig.userScore?.threshold
            }
        }

        if (phoneDistraction == null) {
            phoneDistraction = userBehaviorAlertsConfig.phoneDistraction
        }
        /**
         * Same two-step fill as user_score: the whole section first, then each field that is still
         * null.
         */
        phoneDistraction?.apply {
            if (this.enabled == null) {
                this.enabled = userBehaviorAlertsConfig.phoneDistraction?.enabled
            }
            if (this.threshold == null) {
                this.threshold = userBehaviorAlertsConfig.phoneDistraction?.threshold
            }
        }
    }
}
