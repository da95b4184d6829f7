package com.talvario.drivewell.common.ui;

/**
 * Sets the injected members of a BaseComposeDialogFragment; the component that Hilt_BaseComposeDialogFragment asks for (its generatedComponent)
 * implements it.
 */
public interface BaseComposeDialogFragment_GeneratedInjector {
    void injectBaseComposeDialogFragment(BaseComposeDialogFragment baseComposeDialogFragment);
}
