/*
 * Checks how TabOrderConfigProvider builds the main tab bar from the tab-order string, the
 * leaderboard and challenges switches and the crash-assist config. Each case builds a provider
 * through its generated factory with small in-test implementations of ConfigsManager and
 * ConfigProvider, and reads the result synchronously, so no flow is collected. The result holds
 * parallel lists of fragment tags, titles, title keys and icons, one entry per tab.
 */
package com.talvario.drivewell.types

import com.talvario.drivewell.R
import com.talvario.drivewell.common.data.service.ConfigProvider
import com.talvario.drivewell.common.data.service.ConfigsManager
import com.talvario.drivewell.features.crashAssist.data.model.CrashAssistConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The main tabs: the mobile config's tab order, or the resource defaults when it names none. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TabOrderConfigTest {

    /**
     * Scope handed to each provider; cancelling it after each test stops any work it started.
     */
    private val scope = CoroutineScope(Job())

    @After
    fun tearDown() = scope.cancel()

    /**
     * Returns fixed values: only the tab order and the two feature switches vary between tests,
     * and the eco-score switches stay off.
     */
    private class Configs(
        private val tabOrder: String,
        private val leaderboards: Boolean,
        private val challenges: Boolean
    ) : ConfigsManager {
        override fun getMoreItemOrderConfigValue() = ""
        override fun getTabOrderConfigValue() = tabOrder
        override fun shouldEnableLeaderboards() = leaderboards
        override fun isChallengesFeatureEnabled() = challenges
        override fun isEcoScoreFeatureEnabled() = false
        override fun isEcoScoreEmissionSummaryEnabled() = false
        override fun isEcoScoreFuelSummaryEnabled() = false
    }

    /**
     * Offers a crash-assist config with only enabled set, both as a one-value flow and
     * synchronously.
     */
    private class CrashConfig(enabled: Boolean) : ConfigProvider<CrashAssistConfig> {
        private val value = CrashAssistConfig(enabled = enabled)
        override val configKey = "crash"
        override val config: Flow<CrashAssistConfig> = flowOf(value)
        override fun refreshConfig() {}
        override fun getConfigSynchronous() = value
    }

    /**
     * Defaults: leaderboards on, challenges and crash assist off.
     */
    private fun tabs(order: String, leaderboards: Boolean = true, challenges: Boolean = false, crash: Boolean = false) =
        TabOrderConfigProvider_Factory.newInstance(
            RuntimeEnvironment.getApplication(), scope, Configs(order, leaderboards, challenges), CrashConfig(crash)
        ).getConfigSynchronous()

    @Test
    fun withoutAConfiguredOrderTheResourceTabsAreShown() {
        // An empty order string names no tabs.
        val config = tabs("")
        assertEquals(
            listOf("DashboardFragment", "TripListFragment", "VariableLeaderboardFragment", "ProfileFragment", "MoreFragment"),
            config.fragmentsArrayList
        )
        assertEquals(5, config.titlesArrayList.size)
        // Resource tabs carry an empty title key each.
        assertEquals(List(5) { "" }, config.titleMMKeysArrayList)
        assertEquals(R.drawable.dashboard, config.iconsArrayList[0])
        assertEquals(R.drawable.hamburger_highlight, config.selectedIconsArrayList[4])
    }

    @Test
    fun theConfiguredOrderIsFollowedAndSwitchedOffOrUnknownTabsAreLeftOut() {
        // Six names go in and four tabs come out: leaderboard is switched off and nosuchtab is
        // unknown, so both are dropped, while challenges and crashAssist are on and keep their
        // places.
        val config = tabs("['dashboard','leaderboard','challenges','crashAssist','nosuchtab','more']",
            leaderboards = false, challenges = true, crash = true)
        assertEquals(
            listOf("DashboardFragment", "AllChallengesFragment", "CrashAssistanceComposeFragment", "MoreFragment"),
            config.fragmentsArrayList
        )
        // Only the two tabs that the config adds carry title keys; dashboard and more get empty
        // ones.
        assertEquals(listOf("", "DWConstants.tabChallengesTitle", "DWCrashAssistPage.title", ""), config.titleMMKeysArrayList)
        assertEquals(listOf(R.drawable.dashboard, R.drawable.leaderboard, R.drawable.crash_assist, R.drawable.hamburger), config.iconsArrayList)

        // With crash assist disabled, the crashAssist entry still yields a tab, but
        // CrashAssistFragment instead of the compose fragment.
        assertEquals(listOf("CrashAssistFragment"), tabs("['crashAssist']", crash = false).fragmentsArrayList)
    }

    @Test
    fun anUnreadableOrderFallsBackToTheResourceTabs() {
        // Text that is not a JSON array gives the same five resource tabs as an empty order.
        assertEquals(5, tabs("not json").fragmentsArrayList.size)
    }
}
