/*
 * Hook that Hilt_CrashDetectedFlowComposeFragment calls on its component to inject the fragment.
 */
package com.talvario.drivewell.ui.shared.ui;

public interface CrashDetectedFlowComposeFragment_GeneratedInjector {
    void injectCrashDetectedFlowComposeFragment(CrashDetectedFlowComposeFragment fragment);
}
