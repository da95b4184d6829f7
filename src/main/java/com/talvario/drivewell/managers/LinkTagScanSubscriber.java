package com.talvario.drivewell.managers;

import com.talvario.sdk.types.VehicleTagLinkingError;

/**
 * Told by LinkTagScanHandler how linking a tag to a vehicle goes.
 */
public interface LinkTagScanSubscriber {

    void notifyOnTagLinkingConfirm(String tagName, boolean isLinkedToOtherVehicle, boolean usedBeacon);

    void notifyOnTagLinkingComplete(long vin, String mac);

    void notifyOnTagLinkingFailed(long vin, String tagName, VehicleTagLinkingError error);
}
