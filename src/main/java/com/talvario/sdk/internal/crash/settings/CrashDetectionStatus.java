/*
 * Contract for crash detection status. Its static get() and Companion.get() both return the
 * instance from SdkComponentImpl.getInstance(), so that component must already be available before
 * either is called.
 */
package com.talvario.sdk.internal.crash.settings;

import com.talvario.sdk.SdkComponentImpl;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.e0_2;

public interface CrashDetectionStatus {
    Companion Companion = new Companion();

    static CrashDetectionStatus get() {
        return Companion.get();
    }

    e0_2 getCrashDetectionStatus();

    void setListener(CrashEligibilityListener crashEligibilityListener);

    void runIn(CoroutineScope scope);

    final class Companion {
        private Companion() {}

        public final CrashDetectionStatus get() {
            return SdkComponentImpl.getInstance().getCrashDetectionStatus();
        }
    }
}
