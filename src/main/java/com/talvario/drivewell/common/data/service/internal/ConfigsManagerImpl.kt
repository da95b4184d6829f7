package com.talvario.drivewell.common.data.service.internal

import android.content.Context
import com.talvario.drivewell.R
import com.talvario.drivewell.common.data.service.ConfigsManager
import com.talvario.drivewell.features.ecoscore.data.model.local.EcoScoreConfig
import com.talvario.drivewell.features.ecoscore.data.utils.EcoScoreUtils
import com.talvario.drivewell.util.ConfigUtils
import com.talvario.sdk.UserManager

internal open class ConfigsManagerImpl(private val context: Context) : ConfigsManager {

    /**
     * Lazy, so UserManager is first fetched on first use rather than at construction.
     */
    private val userManager: UserManager by lazy {
        UserManager.get(context)
    }

    /**
     * Falls back to an empty string when the config key has no value.
     */
    override fun getMoreItemOrderConfigValue(): String {
        return ConfigUtils.getConfigValue(
            context.resources.getString(R.string.mobile_config_key_more_item_card_order), ""
        )
    }

    override fun getTabOrderConfigValue(): String {
        return ConfigUtils.getConfigValue(
            context.resources.getString(R.string.mobile_config_key_main_tab_order), ""
        )
    }

    override fun shouldEnableLeaderboards(): Boolean {
        return ConfigUtils.shouldEnableLeaderboards(context)
    }

    override fun isChallengesFeatureEnabled(): Boolean {
        // Authentication is checked first. Because && short-circuits, config is never read for an
        // unauthenticated user.
        return userManager.isAuthenticated
                && ConfigUtils.isChallengesFeatureEnabled(context)
    }

    override fun isEcoScoreFeatureEnabled(): Boolean {
        return userManager.isAuthenticated
                && EcoScoreUtils.getEcoScoreConfig(context).enabled == true
    }

    /**
     * Determines if the EcoScore Emissions Summary feature should be enabled based on the user's authentication status
     * and the configuration settings retrieved from the context.
     *
     * @return `true` if the user is authenticated and the EcoScore config is enabled along with the Emission's Summary configuration.
     */
    override fun isEcoScoreEmissionSummaryEnabled(): Boolean {
        // The top-level EcoScore flag and the sub-feature flag must both be true. A missing
        // emissionsSummary section counts as disabled.
        return userManager.isAuthenticated
                && EcoScoreUtils
            .getEcoScoreConfig(context)
            .let { config ->
                config.enabled == true
                        && config.emissionsSummary?.enabled == true
            }
    }

    /**
     * Determines if the EcoScore Fuel Summary feature  should be enabled based on the user's authentication status
     * and the configuration settings retrieved from the context.
     *
     * @return `true` if the user is authenticated and the EcoScore config is enabled along with the Fuel Summary configuration.
     */
    override fun isEcoScoreFuelSummaryEnabled(): Boolean {
        // Same rule as the emissions summary. A missing fuelSummary section counts as disabled.
        return userManager.isAuthenticated
                && EcoScoreUtils
            .getEcoScoreConfig(context)
            .let { config ->
                config.enabled == true
                        && config.fuelSummary?.enabled == true
            }
    }
}
