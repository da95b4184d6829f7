package com.talvario.sdk;

/**
 * Told whether registering or unregistering a Bluetooth scan with a {@link BtScanClient} worked.
 */
public interface BtScanSetupCallback {

    void onSuccess();

    /**
     * @param exc the cause, or null when there is none
     */
    void onFailure(Exception exc);
}
