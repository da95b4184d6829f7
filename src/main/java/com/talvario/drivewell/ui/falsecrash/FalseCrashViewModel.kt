/*
 * Backs the false-crash screen. It hands its dependencies to BaseCrashViewModel, with the
 * analytics screen fixed to CRASH_ASSIST_GLAD_TO_HEAR. It exposes two texts, each resolved from a
 * config key together with a string resource. Creating it launches crashFlowManager.endTriage, so
 * showing this screen ends the crash flow.
 */
package com.talvario.drivewell.ui.falsecrash

import androidx.lifecycle.SavedStateHandle

import com.talvario.drivewell.R
import com.talvario.drivewell.common.data.service.ConfigProvider
import com.talvario.drivewell.common.logger.AnalyticsLoggerComposeHelper
import com.talvario.drivewell.common.navigation.Navigator
import com.talvario.drivewell.data.service.CrashFlowManager
import com.talvario.drivewell.data.service.ResourcesProvider
import com.talvario.drivewell.domain.CrashDetailsUseCase
import com.talvario.drivewell.features.crashAssist.data.model.CrashAssistConfig
import com.talvario.drivewell.features.crashAssist.ui.service.ComposeUIToolbarUpdater
import com.talvario.drivewell.types.AppAnalyticsScreenDw
import com.talvario.drivewell.ui.shared.ui.BaseCrashViewModel

import java.time.Clock

/**
 * Every parameter except resourcesProvider goes to the base class, and crashFlowManager is also
 * used directly in init.
 */
class FalseCrashViewModel(
  savedStateHandle: SavedStateHandle,
  navigator: Navigator,
  configProvider: ConfigProvider<CrashAssistConfig>,
  crashFlowManager: CrashFlowManager,
  crashDetailsUseCase: CrashDetailsUseCase,
  clock: Clock,
  uIToolbarUpdater: ComposeUIToolbarUpdater,
  analyticsLoggerComposeHelper: AnalyticsLoggerComposeHelper,
  resourcesProvider: ResourcesProvider,
) : BaseCrashViewModel(
  savedStateHandle = savedStateHandle,
  navigator = navigator,
  configProvider = configProvider,
  crashFlowManager = crashFlowManager,
  clock = clock,
  crashDetailsUseCase = crashDetailsUseCase,
  uiToolbarUpdater = uIToolbarUpdater,
  analyticsScreen = AppAnalyticsScreenDw.CRASH_ASSIST_GLAD_TO_HEAR,
  analyticsLoggerComposeHelper = analyticsLoggerComposeHelper
) {

  /**
   * Both texts are looked up once, during construction, by passing resolveText a key string and a
   * string resource id.
   */
  val titleText = resourcesProvider.resolveText(
    "CrashDetected.falseImpactText",
    R.string.crash_no_one_new
  )
  val subTitleText = resourcesProvider.resolveText(
    "CrashDetected.falseImpact.subText",
    R.string.crash_no_two_new
  )

  /**
   * The text initializers above run first because Kotlin runs initializers and init blocks in
   * declaration order. endTriage goes through the base class's launchWithErrorHandling instead of
   * being called directly.
   */
  init {
    // exiting the crash flow
    launchWithErrorHandling { crashFlowManager.endTriage() }
  }
}
