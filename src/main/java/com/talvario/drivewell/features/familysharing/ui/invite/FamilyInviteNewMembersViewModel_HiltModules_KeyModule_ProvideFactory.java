package com.talvario.drivewell.features.familysharing.ui.invite;

/**
 * The key under which Hilt's view model map holds FamilyInviteNewMembersViewModel: its class name.
 */
public final class FamilyInviteNewMembersViewModel_HiltModules_KeyModule_ProvideFactory {
  private FamilyInviteNewMembersViewModel_HiltModules_KeyModule_ProvideFactory() {
  }

  public static String provide() {
    return "com.talvario.drivewell.features.familysharing.ui.invite.FamilyInviteNewMembersViewModel";
  }
}
