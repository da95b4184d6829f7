package com.talvario.drivewell.features.crashAssist.ui.notificationpermission;

/**
 * Sets the injected members of a NPInfoDialogFragment; the component that Hilt_NPInfoDialogFragment asks for (its generatedComponent)
 * implements it.
 */
public interface NPInfoDialogFragment_GeneratedInjector {
    void injectNPInfoDialogFragment(NPInfoDialogFragment nPInfoDialogFragment);
}
