package com.talvario.drivewell.features.familysharing.ui.invite;

/**
 * Sets the injected members of an FSInvitationDialogFragment; the fragment component implements it.
 */
public interface FSInvitationDialogFragment_GeneratedInjector {
    void injectFSInvitationDialogFragment(FSInvitationDialogFragment fsInvitationDialogFragment);
}
