package com.talvario.sdk.types;

/**
 * Told how linking a tag to a vehicle goes (see VehicleTagLinker): a tag was found and can
 * beep and/or blink to confirm, the link is complete, or it failed (the MAC is null when no tag
 * was selected yet).
 */
public interface VehicleTagLinkingListener {
    void onTagLinkingConfirm(String macAddress, boolean canBeep, boolean canBlink);

    void onTagLinkingComplete(Long shortVehicleId, String macAddress);

    void onTagLinkingFailed(Long shortVehicleId, String macAddress, VehicleTagLinkingError error);
}
