package com.talvario.drivewell.common.data.service

/** Reads the feature switches and orders of the mobile UI config. */
interface ConfigsManager {
    fun getMoreItemOrderConfigValue(): String
    fun getTabOrderConfigValue(): String
    fun shouldEnableLeaderboards(): Boolean
    fun isChallengesFeatureEnabled(): Boolean
    fun isEcoScoreFeatureEnabled(): Boolean
    fun isEcoScoreEmissionSummaryEnabled(): Boolean
    fun isEcoScoreFuelSummaryEnabled(): Boolean
}
