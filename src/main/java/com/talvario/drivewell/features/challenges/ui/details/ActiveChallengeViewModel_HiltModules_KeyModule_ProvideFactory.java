package com.talvario.drivewell.features.challenges.ui.details;

/**
 * The key under which Hilt's view model map holds ActiveChallengeViewModel: its class name.
 */
public final class ActiveChallengeViewModel_HiltModules_KeyModule_ProvideFactory {
  private ActiveChallengeViewModel_HiltModules_KeyModule_ProvideFactory() {
  }

  public static String provide() {
    return "com.talvario.drivewell.features.challenges.ui.details.ActiveChallengeViewModel";
  }
}
