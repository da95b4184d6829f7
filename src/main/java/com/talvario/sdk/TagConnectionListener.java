package com.talvario.sdk;

import com.talvario.sdk.internal.types.TagConnectData;
import com.talvario.sdk.internal.types.TagConnectImpactData;
import com.talvario.sdk.internal.types.TagConnectedData;

/**
 * Told what happens during a tag connection: connecting, connected, set up, data and impacts
 * received, status notifications, and the disconnection.
 */
public interface TagConnectionListener {

    void onDataReceived();

    void onImpact(TagConnectImpactData data);

    void onNotifyStatus(byte[] status);

    void onSetupCompleted(TagConnectData data);

    void onTagConnected(TagConnectedData data);

    void onTagConnecting(TagConnectData data);

    void onTagDisconnected(TagConnectData data);

    void onTagDisconnecting(TagConnectData data);
}
