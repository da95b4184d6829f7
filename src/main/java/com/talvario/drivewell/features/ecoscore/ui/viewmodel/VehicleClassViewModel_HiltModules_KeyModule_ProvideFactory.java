package com.talvario.drivewell.features.ecoscore.ui.viewmodel;

/**
 * The key under which Hilt's view model map holds VehicleClassViewModel: its class name.
 */
public final class VehicleClassViewModel_HiltModules_KeyModule_ProvideFactory {
  private VehicleClassViewModel_HiltModules_KeyModule_ProvideFactory() {
  }

  public static String provide() {
    return "com.talvario.drivewell.features.ecoscore.ui.viewmodel.VehicleClassViewModel";
  }
}
