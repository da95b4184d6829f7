/*
 * Immutable body of fifteen values for update_device_settings. Every field is final and set once
 * by the single constructor, whose parameters follow the field order. There are no getters, and
 * toString gives a log-friendly summary. The two lists are stored as passed, so changes the caller
 * makes to them later show up in this request.
 */
package com.talvario.sdk.types;

import com.talvario.sdk.internal.types.NotificationPermissionState;
import com.talvario.sdk.tuple.DeviceEventTuple;
import com.talvario.sdk.tuple.DeviceTuple;
import com.talvario.sdk.tuple.SdkConfigTuple;

import java.util.List;

/**
 * Body of update_device_settings: the push token and push preferences, the permission states, the
 * upload backlog (trips waiting for upload, pending log files), the device, the reasons recording
 * cannot start, the SDK configuration report and the device events not yet sent.
 */
public class DeviceSettingsRequest {
    /**
     * Push token; it may be null, which toString handles.
     */
    private final String pushId;
    private final boolean pushNewResults;
    private final boolean pushFriendRequests;
    private final boolean pushNewBadge;
    private final NotificationPermissionState notificationPermissionState;
    private final boolean uploadOnWifiOnly;
    private final boolean hasGyroscope;
    private final String packageName;
    /**
     * Upload backlog as plain counts, rather than the trips or files themselves.
     */
    private final int tripsWaitingForUpload;
    private final int pendingLogFiles;
    private final DeviceTuple device;
    /**
     * Several reasons can be reported at once, which is why this is a list.
     */
    private final List<NonStartReasons> nonStartReasons;
    private final Device.LocationPermissionState locationPermissionState;
    private final SdkConfigTuple configReport;
    private final List<DeviceEventTuple> deviceEvents;

    public DeviceSettingsRequest(String pushId, boolean pushNewResults, boolean pushFriendRequests, boolean pushNewBadge,
                                 NotificationPermissionState notificationPermissionState, boolean uploadOnWifiOnly,
                                 boolean hasGyroscope, String packageName, int tripsWaitingForUpload, int pendingLogFiles,
                                 DeviceTuple device, List<NonStartReasons> nonStartReasons,
                                 Device.LocationPermissionState locationPermissionState, SdkConfigTuple configReport,
                                 List<DeviceEventTuple> deviceEvents) {
        this.pushId = pushId;
        this.pushNewResults = pushNewResults;
        this.pushFriendRequests = pushFriendRequests;
        this.pushNewBadge = pushNewBadge;
        this.notificationPermissionState = notificationPermissionState;
        this.uploadOnWifiOnly = uploadOnWifiOnly;
        this.hasGyroscope = hasGyroscope;
        this.packageName = packageName;
        this.tripsWaitingForUpload = tripsWaitingForUpload;
        this.pendingLogFiles = pendingLogFiles;
        this.device = device;
        this.nonStartReasons = nonStartReasons;
        this.locationPermissionState = locationPermissionState;
        this.configReport = configReport;
        this.deviceEvents = deviceEvents;
    }

    @Override
    public String toString() {
        // Shows only whether pushId is set, never its value, and gives the number of device events
        // rather than their contents, with 0 for a null list. configReport is left out entirely.
        return "DeviceSettingsRequest{pushId=" + (pushId != null ? "set" : "null")
                + ", pushNewResults=" + pushNewResults
                + ", pushFriendRequests=" + pushFriendRequests
                + ", pushNewBadge=" + pushNewBadge
                + ", notificationPermissionState=" + notificationPermissionState
                + ", uploadOnWifiOnly=" + uploadOnWifiOnly
                + ", hasGyroscope=" + hasGyroscope
                + ", packageName=" + packageName
                + ", tripsWaitingForUpload=" + tripsWaitingForUpload
                + ", pendingLogFiles=" + pendingLogFiles
                + ", device=" + device
                + ", nonStartReasons=" + nonStartReasons
                + ", locationPermissionState=" + locationPermissionState
                + ", deviceEvents=" + (deviceEvents != null ? deviceEvents.size() : 0) + "}";
    }
}
