package com.talvario.drivewell.features.challenges.ui.list;

/**
 * The key under which Hilt's view model map holds ChallengesListViewModel: its class name.
 */
public final class ChallengesListViewModel_HiltModules_KeyModule_ProvideFactory {
  private ChallengesListViewModel_HiltModules_KeyModule_ProvideFactory() {
  }

  public static String provide() {
    return "com.talvario.drivewell.features.challenges.ui.list.ChallengesListViewModel";
  }
}
