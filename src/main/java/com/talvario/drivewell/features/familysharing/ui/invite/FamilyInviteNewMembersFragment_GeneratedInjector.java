package com.talvario.drivewell.features.familysharing.ui.invite;

/**
 * Sets the injected members of a FamilyInviteNewMembersFragment; the component that Hilt_FamilyInviteNewMembersFragment asks for (its generatedComponent)
 * implements it.
 */
public interface FamilyInviteNewMembersFragment_GeneratedInjector {
    void injectFamilyInviteNewMembersFragment(FamilyInviteNewMembersFragment familyInviteNewMembersFragment);
}
