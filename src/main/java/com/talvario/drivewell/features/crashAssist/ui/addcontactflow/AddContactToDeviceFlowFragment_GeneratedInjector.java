package com.talvario.drivewell.features.crashAssist.ui.addcontactflow;

/**
 * Sets the injected members of a AddContactToDeviceFlowFragment; the component that Hilt_AddContactToDeviceFlowFragment asks for (its generatedComponent)
 * implements it.
 */
public interface AddContactToDeviceFlowFragment_GeneratedInjector {
    void injectAddContactToDeviceFlowFragment(AddContactToDeviceFlowFragment addContactToDeviceFlowFragment);
}
