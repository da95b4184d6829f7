package com.talvario.drivewell.managers;

import com.talvario.sdk.CLog;
import com.talvario.sdk.Model;
import com.talvario.sdk.types.VehicleTagLinkingError;
import com.talvario.sdk.types.VehicleTagLinkingListener;

/**
 * One per process: runs the SDK's tag linking (Model.getVehicleTagsManager) for the screen that
 * links a tag, and hands the SDK's callbacks to the one subscriber that subscribed last.
 */
public class LinkTagScanHandler implements VehicleTagLinkingListener {
    private static final String TAG = "LinkTagScanHandler";

    private static LinkTagScanHandler sInstance;

    private final Model mModel;

    private LinkTagScanSubscriber mSubscriber;

    private LinkTagScanHandler(Model model) {
        mModel = model;
    }

    public static synchronized LinkTagScanHandler getInstance(Model model) {
        if (sInstance == null) {
            sInstance = new LinkTagScanHandler(model);
        }
        return sInstance;
    }

    public void subscribeToTagLinkingStatus(LinkTagScanSubscriber subscriber) {
        mSubscriber = subscriber;
    }

    public void beginLinkingTag(long vehicleId) {
        mModel.getVehicleTagsManager().beginLinkingTag(this, vehicleId);
    }

    public void confirmLinkingTag() {
        mModel.getVehicleTagsManager().confirmLinkingTag();
    }

    public void indicateLinkingTag(boolean usedBeacon, boolean isLinkedToOtherVehicle) {
        mModel.getVehicleTagsManager().indicateLinkingTag(usedBeacon, isLinkedToOtherVehicle);
    }

    /**
     * Ends the linking only when that is safe: false while a confirmed tag is being linked, so
     * that link is left to complete or fail.
     */
    public void finishLinkingTag(boolean isSafeToFinish) {
        if (isSafeToFinish) {
            mModel.getVehicleTagsManager().finishLinkingTag();
        } else {
            CLog.i(TAG, "finishLinkingTag skipped while a confirmed tag is being linked");
        }
    }

    @Override
    public void onTagLinkingConfirm(String macAddress, boolean canBeep, boolean canBlink) {
        if (mSubscriber != null) {
            mSubscriber.notifyOnTagLinkingConfirm(macAddress, canBeep, canBlink);
        }
    }

    @Override
    public void onTagLinkingComplete(Long shortVehicleId, String macAddress) {
        if (mSubscriber != null) {
            mSubscriber.notifyOnTagLinkingComplete(shortVehicleId == null ? 0L : shortVehicleId, macAddress);
        }
    }

    @Override
    public void onTagLinkingFailed(Long shortVehicleId, String macAddress, VehicleTagLinkingError error) {
        if (mSubscriber != null) {
            mSubscriber.notifyOnTagLinkingFailed(shortVehicleId == null ? 0L : shortVehicleId, macAddress, error);
        }
    }
}
