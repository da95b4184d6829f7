package com.talvario.sdk.internal.types;

import android.content.Context;

import com.talvario.sdk.util.TagUtils;

/**
 * The device-log entry for a tag connection attempt: the tag, whether it is a mule connection,
 * and the Bluetooth state of the phone at that moment.
 */
public class TagConnectionAttemptStats implements EventSource {

    private final String tagMacAddress;
    private final boolean mule;
    private final boolean btEnabled;
    private final boolean hasBluetoothPermissions;

    public TagConnectionAttemptStats(TagConnectionStats stats, Context context) {
        this.tagMacAddress = stats.getTagMacAddress();
        this.mule = stats.isMule();
        this.btEnabled = TagUtils.isBtEnabled(context);
        this.hasBluetoothPermissions = TagUtils.hasTagBluetoothPermissions(context);
    }

    @Override
    public String getDeviceLogKey() {
        return TAG_CONNECTION_ATTEMPTED;
    }

    @Override
    public com.talvario.sdk.clog.JsonEntryEvent toJsonEntryEvent() {
        return DefaultImpls.toJsonEntryEvent(this);
    }
}
