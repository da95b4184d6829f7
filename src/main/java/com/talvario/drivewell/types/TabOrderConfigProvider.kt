/*
 * Builds the main tab layout from a configured value and publishes it through a replaying shared
 * flow. resolveConfig decodes the value as a JSON list of tab keys and maps each known key to a
 * title, title key, two icons and a fragment tag. It falls back to resource arrays when the value
 * is empty or fails to decode. refreshConfig recomputes the config and emits it into the flow,
 * while getConfigSynchronous returns the cached config, or resolves and caches one on first use.
 * The leaderboard, challenges and crash assist tabs depend on feature checks that are read at
 * resolve time.
 */
package com.talvario.drivewell.types

import android.content.Context
import android.content.res.TypedArray

import com.talvario.drivewell.R
import com.talvario.drivewell.common.data.service.ConfigProvider
import com.talvario.drivewell.common.data.service.ConfigsManager
import com.talvario.drivewell.common.di.qualifier.SharingScope
import com.talvario.drivewell.common.util.getJson
import com.talvario.drivewell.features.crashAssist.data.model.CrashAssistConfig
import com.talvario.drivewell.util.replaceSingleQuotes
import com.talvario.sdk.CLog

import java.util.ArrayList

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

class TabOrderConfigProvider(
    private val context: Context,
    @param:SharingScope private val scope: CoroutineScope,
    private val configsManager: ConfigsManager,
    private val crashAssistConfigProvider: ConfigProvider<CrashAssistConfig>
) : ConfigProvider<TabOrderConfig> {

    override val configKey: String = "mobileui:main_tab_order"
    /**
     * replay = 1 keeps only the latest config, which getConfigSynchronous reads back from
     * replayCache.
     */
    private val _config = MutableSharedFlow<TabOrderConfig>(replay = 1)
    /**
     * Eagerly starts collecting _config on scope right away, so the latest value is shared with
     * collectors that arrive later.
     */
    override val config: Flow<TabOrderConfig> = _config.shareIn(scope, SharingStarted.Eagerly, 1)

    /**
     * Empties all five lists so setConfigValues builds from scratch; a freshly constructed
     * TabOrderConfig is already empty, so this only matters for a reused config.
     */
    private fun clear(config: TabOrderConfig) {
        config.titlesArrayList.clear()
        config.titleMMKeysArrayList.clear()
        config.iconsArrayList.clear()
        config.selectedIconsArrayList.clear()
        config.fragmentsArrayList.clear()
    }

    /**
     * Copies each resource id in order and stores -1 where an entry has no resource, then recycles
     * the array, so the caller must not touch it afterwards.
     */
    private fun populateTabIcons(list: ArrayList<Int>, array: TypedArray) {
        for (i in 0 until array.length()) {
            list.add(array.getResourceId(i, -1))
        }
        array.recycle()
    }

    /**
     * The raw value is passed through replaceSingleQuotes before decoding. For example, a value of
     * ["dashboard","profile"] decodes to two keys and yields two tabs in that order.
     */
    private fun resolveConfig(): TabOrderConfig {
        val tabOrderConfigValue = configsManager.getTabOrderConfigValue() // 결정된 config 값을 가져옴

        val tabOrder: List<String>? =
            try {
                // An empty string skips decoding and goes straight to the defaults without logging
                // an error.
                if (tabOrderConfigValue.isNotEmpty()) {
                    getJson().decodeFromString(
                        ListSerializer(String.serializer()),
                        tabOrderConfigValue.replaceSingleQuotes()
                    )
                } else null
            } catch (e: Exception) {
                // Malformed JSON is logged along with the raw value and then handled the same way
                // as an empty value.
                CLog.e("SerializationError", "Unable to decode json string: $tabOrderConfigValue", e)
                null
            }
        val config = TabOrderConfig()
        // Any decoded list, even an empty one, goes to setConfigValues, so "[]" produces zero tabs
        // rather than the defaults.
        tabOrder?.let {
            setConfigValues(config, context, tabOrder)
        } ?: run {
            setDefaultValues(config, context)
        }
        return config
    }

    /**
     * Appends exactly one entry to every list for each recognised key, in the given order. Unknown
     * keys are skipped silently, and duplicate keys produce duplicate tabs. Gated keys add nothing
     * when their check fails. Example: ["dashboard","leaderboard","more"] with leaderboards
     * disabled gives two tabs, dashboard and then more.
     */
    private fun setConfigValues(config: TabOrderConfig, context: Context, tabOrder: List<String>) {
        // These icons are shared by the leaderboard and challenges tabs.
        val selectedLeaderboardIcon = R.drawable.leaderboard_highlight
        val leaderboardIcon = R.drawable.leaderboard

        clear(config)
        tabOrder.forEach {
            when (it) {
                DASHBOARD -> {
                    config.titleMMKeysArrayList.add("")
                    config.titlesArrayList.add(context.resources.getString(R.string.menu_dashboard))
                    config.iconsArrayList.add(R.drawable.dashboard)
                    config.selectedIconsArrayList.add(R.drawable.dashboard_highlight)
                    config.fragmentsArrayList.add("DashboardFragment")
                }
                LEADERBOARD -> {
                    if (configsManager.shouldEnableLeaderboards()) {
                        config.titleMMKeysArrayList.add("")
                        config.titlesArrayList.add(context.resources.getString(R.string.menu_leaderboard))
                        config.iconsArrayList.add(leaderboardIcon)
                        config.selectedIconsArrayList.add(selectedLeaderboardIcon)
                        config.fragmentsArrayList.add("VariableLeaderboardFragment")
                    }
                }
                TRIP_LIST -> {
                    config.titleMMKeysArrayList.add("")
                    config.titlesArrayList.add(context.resources.getString(R.string.menu_trip_list))
                    config.iconsArrayList.add(R.drawable.trips)
                    config.selectedIconsArrayList.add(R.drawable.trips_highlight)
                    config.fragmentsArrayList.add("TripListFragment")
                }
                CHALLENGES -> {
                    if (configsManager.isChallengesFeatureEnabled()) {
                        // Unlike the other tabs, challenges stores a title key and an empty title
                        // string.
                        config.titleMMKeysArrayList.add("DWConstants.tabChallengesTitle")
                        config.titlesArrayList.add("")
                        config.iconsArrayList.add(leaderboardIcon)
                        config.selectedIconsArrayList.add(selectedLeaderboardIcon)
                        config.fragmentsArrayList.add("AllChallengesFragment")
                    }
                }
                PROFILE -> {
                    config.titleMMKeysArrayList.add("")
                    config.titlesArrayList.add(context.resources.getString(R.string.menu_profile))
                    config.iconsArrayList.add(R.drawable.profile)
                    config.selectedIconsArrayList.add(R.drawable.profile_highlight)
                    config.fragmentsArrayList.add("ProfileFragment")
                }
                MORE -> {
                    config.titleMMKeysArrayList.add("")
                    config.titlesArrayList.add(context.resources.getString(R.string.menu_more))
                    config.iconsArrayList.add(R.drawable.hamburger)
                    config.selectedIconsArrayList.add(R.drawable.hamburger_highlight)
                    config.fragmentsArrayList.add("MoreFragment")
                }
                CRASH_ASSIST -> {
                    // The comparison with true treats a null enabled the same as false, which
                    // selects the CrashAssistFragment branch.
                    if (crashAssistConfigProvider.getConfigSynchronous().enabled == true) {
                        // Both branches add the same resource title; only the title key and the
                        // fragment tag differ.
                        config.titleMMKeysArrayList.add("DWCrashAssistPage.title")
                        config.titlesArrayList.add(context.resources.getString(R.string.menu_crashAssist))
                        config.fragmentsArrayList.add("CrashAssistanceComposeFragment")
                    } else {
                        config.titleMMKeysArrayList.add("")
                        config.titlesArrayList.add(context.resources.getString(R.string.menu_crashAssist))
                        config.fragmentsArrayList.add("CrashAssistFragment")
                    }

                    // The icons are added after the branch so both variants share them, and every
                    // list still grows by exactly one.
                    config.iconsArrayList.add(
                        R.drawable.crash_assist
                    )
                    config.selectedIconsArrayList.add(
                        R.drawable.crash_assist_highlight
                    )
                }
            }
        }
    }

    /**
     * Each list takes its length from its own resource array. Title keys get one empty string per
     * fragment tag, so that list matches the fragment count.
     */
    private fun setDefaultValues(config: TabOrderConfig, context: Context) {
        config.titlesArrayList.addAll(context.resources.getStringArray(R.array.tab_titles))
        config.fragmentsArrayList.addAll(context.resources.getStringArray(R.array.tab_fragment_tags))
        config.titleMMKeysArrayList.addAll(
            MutableList(config.fragmentsArrayList.size) { "" }
        )

        populateTabIcons(
            config.iconsArrayList,
            context.resources.obtainTypedArray(R.array.tab_icons)
        )
        populateTabIcons(
            config.selectedIconsArrayList,
            context.resources.obtainTypedArray(R.array.tab_icons_selected)
        )
    }

    /**
     * The config is resolved at once and, when the flow takes it without suspending, is what
     * getConfigSynchronous returns right after this call; otherwise it is emitted later on scope.
     */
    override fun refreshConfig() {
        // Each call rereads the configured value and every feature check, so changes to them
        // appear only after a refresh.
        val newConfig = resolveConfig()
        if (!_config.tryEmit(newConfig)) {
            scope.launch {
                _config.emit(newConfig)
            }
        }
    }

    /**
     * Returns the replayed value if there is one. Otherwise it resolves on the calling thread,
     * offers the result with tryEmit and returns it even if that emit fails, so two concurrent
     * first calls may each resolve separately.
     */
    override fun getConfigSynchronous(): TabOrderConfig {

        return _config.replayCache.lastOrNull() ?: run {
            val newConfig = resolveConfig()
            _config.tryEmit(newConfig)
            return newConfig
        }
    }

    companion object {
        private const val TAG = "TabOrderConfigProvider"
        /**
         * Keys accepted in the decoded tab order, matched by exact, case-sensitive string
         * equality.
         */
        private const val DASHBOARD = "dashboard"
        private const val TRIP_LIST = "triplist"
        private const val LEADERBOARD = "leaderboard"
        private const val CHALLENGES = "challenges"
        private const val PROFILE = "profile"
        private const val MORE = "more"
        private const val CRASH_ASSIST = "crashAssist"
    }

}
