/*
 * Interface for the Bluetooth scan bootstrapper. Its static get() fetches the current
 * implementation from the SDK component, so the component must already be available. Companion
 * holds one INSTANCE whose get() performs the same lookup, so BtScanBootstrapper.get() and
 * INSTANCE.get() always agree.
 */
package com.talvario.sdk;

import com.talvario.sdk.bluetooth.BtScanVersion;
import com.talvario.sdk.internal.types.BtScanRestart;

import io.reactivex.Observer;

/**
 * Manages the Bluetooth scanning for tags and SVR devices.
 */
public interface BtScanBootstrapper {
    Companion INSTANCE = Companion.INSTANCE;
    final class Companion {
        static final Companion INSTANCE  = new Companion();
        private Companion() {}

        public final BtScanBootstrapper get() {
            return SdkComponentImpl.getInstance().getBtScanBootstrapper();
        }
    }

    /**
     * Nothing is cached here; each call asks the component again.
     */
    static BtScanBootstrapper get() {
        return INSTANCE.get();
    }

    void run();

    void toggle(String signal, long delay);

    /**
     * @return registrar for tag scans
     */
    BtScanRegistrar getTagRegistrar();

    /**
     * @return registrar for SVR scans
     */
    BtScanRegistrar getSvrRegistrar();

    void subscribeToScanStartEvent(Observer<BtScanVersion> scanStartEventObserver);

    void beginLinkingTag();

    void finishLinkingTag();

    void restart(BtScanRestart restart);

    void restartIfElapsed(BtScanRestart restart);

    void ping();

    void fail();

    boolean isTagScanning();

}
