/*
 * Backs the crash assist home screen by turning the settings service, the crash assist config,
 * location updates and marketing texts into state that the UI can read. Each flow is started
 * eagerly in viewModelScope with a default of false, null or an empty list, so the UI sees those
 * values until the upstream source emits. The config's screenItemsOrder is read as two groups. The
 * first group decides whether the crash assist card shows, and the second lists the extra items.
 * Location is relayed only after both crash assist and the card have been enabled.
 */
package com.talvario.drivewell.features.crashAssist.ui.assistance

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import com.talvario.drivewell.R
import com.talvario.drivewell.app.MarketingMaterialsManager
import com.talvario.drivewell.common.data.service.ConfigProvider
import com.talvario.drivewell.common.data.service.LocationProvider
import com.talvario.drivewell.common.logger.AnalyticsLoggerComposeHelper
import com.talvario.drivewell.common.navigation.Navigator
import com.talvario.drivewell.common.navigation.Route
import com.talvario.drivewell.common.route.SettingsFragmentRoute
import com.talvario.drivewell.common.ui.BaseScreenViewModel
import com.talvario.drivewell.common.util.resolveText
import com.talvario.drivewell.features.crashAssist.data.model.CrashAssistConfig
import com.talvario.drivewell.features.crashAssist.data.service.CrashAssistMoreItemsMapper
import com.talvario.drivewell.features.crashAssist.data.service.CrashAssistSettingsService
import com.talvario.drivewell.features.crashAssist.ui.assistance.info.CrashAssistInfoFragmentRoute
import com.talvario.drivewell.features.crashAssist.util.isTabMenuEnabled
import com.talvario.drivewell.types.AppAnalyticsScreenDw

import com.google.android.gms.maps.model.LatLng

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class CrashAssistanceViewModel(
    savedStateHandle: SavedStateHandle,
    crashAssistSettingsService: CrashAssistSettingsService,
    locationProvider: LocationProvider,
    crashConfigProvider: ConfigProvider<CrashAssistConfig>,
    private val navigator: Navigator,
    analyticsLoggerComposeHelper: AnalyticsLoggerComposeHelper,
    crashAssistMoreItemsMapper: CrashAssistMoreItemsMapper,
    marketingMaterialsManager: MarketingMaterialsManager
) : BaseScreenViewModel(
    savedStateHandle,
    AppAnalyticsScreenDw.CRASH_ASSIST_HOME,
    analyticsLoggerComposeHelper
) {

    /**
     * Runs once per instance, before the property initializers below are evaluated.
     */
    init {
        crashAssistSettingsService.refreshAssistEnabled()
    }

    val isCrashAssistEnabled: StateFlow<Boolean> =
        crashAssistSettingsService.isCrashAssistEnabled
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.Eagerly,
                initialValue = false
            )

    /**
     * Drops null orders and any order whose size is not exactly 2, which keeps the it[0] and it[1]
     * lookups below in range. When a config is dropped, the card flag and the more items keep
     * their previous or initial values.
     */
    private val screenItemsOrder = crashConfigProvider.config
        .map { it.screenItemsOrder }
        .filterNotNull()
        .filter { it.size == 2 }

    /**
     * True when the first group contains the crashAssist tab. For example, an order of
     * [[crashAssist], [a, b]] gives true, and [[a], [crashAssist]] gives false.
     */
    val isCrashAssistCardEnabled: StateFlow<Boolean> = screenItemsOrder.map {
        it[0].contains(
            CrashAssistConfig.TabMenu.crashAssist
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = false
    )

    /**
     * combine emits nothing until every source has emitted once, so no location arrives until both
     * flags have been true at least once. False values are filtered out rather than passed on, so
     * a flag turning false later does not stop location updates. An update with no lastLocation
     * sets the state to null.
     */
    val currentLocation: StateFlow<LatLng?> = combine(
        isCrashAssistEnabled.filter { it },
        isCrashAssistCardEnabled.filter { it },
        locationProvider.requestLocationUpdates()
    ) { _, _, location ->
        location
    }.map { location ->
        location.lastLocation?.let { LatLng(it.latitude, it.longitude) }
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = null
    )

    /**
     * Takes the second group of the order and keeps only the entries the latest config enables.
     * The list is rebuilt whenever either the config or the order emits, and the mapper then turns
     * it into screen items.
     */
    val moreItems =
        combine(
            crashConfigProvider.config,
            screenItemsOrder.map { it[1] }
        ) { config, items ->
            items.filter {
                config.isTabMenuEnabled(it)
            }
        }.map(crashAssistMoreItemsMapper::getCrashAssistMoreItems)
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.Eagerly,
                initialValue = emptyList()
            )

    /** Texts resolved from marketing materials, falling back to string resources. */
    val cardTitle: String = marketingMaterialsManager.resolveText(
        "CrashAssist.title",
        R.string.crash_assist_title
    )
    /**
     * Like the other texts, this is resolved once when the view model is created and is not
     * refreshed if the marketing materials change afterwards.
     */
    val enabledDesc: String = marketingMaterialsManager.resolveText(
        "CrashAssist.descriptionContentText",
        R.string.dash_crash_assist_text
    )
    val disabledDesc: String = marketingMaterialsManager.resolveText(
        "CrashAssist.disabled.descriptionText",
        R.string.crashAssistDisabledSubText
    )
    val protectedText: String = marketingMaterialsManager.resolveText(
        "CrashAssist.descriptionText",
        R.string.you_are_protected
    )
    val caDisabledText: String =
        marketingMaterialsManager.resolveText(
            "CrashAssist.disabled",
            R.string.crashAssistDisabled
        )
    val goToSettingsText: String = marketingMaterialsManager.resolveText(
        "CrashAssist.settings",
        R.string.goToSettings
    )
    val learnMoreText: String = marketingMaterialsManager.resolveText(
        "CrashAssist.learnMoreText",
        R.string.crash_assist_learn_more
    )

    /**
     * Public so the UI can route anywhere. The two helpers below pass fixed routes through this
     * same call.
     */
    fun navigateTo(route: Route) {
        navigator.navigateTo(route)
    }

    fun openCrashAssistInfoScreen() = navigateTo(CrashAssistInfoFragmentRoute())

    fun openSettingsScreen() = navigateTo(SettingsFragmentRoute())
}
