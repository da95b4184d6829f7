package com.talvario.drivewell.features.ecoscore.ui.viewmodel;

/**
 * The key under which Hilt's view model map holds EcoScoreViewModel: its class name.
 */
public final class EcoScoreViewModel_HiltModules_KeyModule_ProvideFactory {
  private EcoScoreViewModel_HiltModules_KeyModule_ProvideFactory() {
  }

  public static String provide() {
    return "com.talvario.drivewell.features.ecoscore.ui.viewmodel.EcoScoreViewModel";
  }
}
