package com.talvario.drivewell.features.familysharing.ui.join;

/**
 * The key under which Hilt's view model map holds FamilyJoinViewModel: its class name.
 */
public final class FamilyJoinViewModel_HiltModules_KeyModule_ProvideFactory {
  private FamilyJoinViewModel_HiltModules_KeyModule_ProvideFactory() {
  }

  public static String provide() {
    return "com.talvario.drivewell.features.familysharing.ui.join.FamilyJoinViewModel";
  }
}
