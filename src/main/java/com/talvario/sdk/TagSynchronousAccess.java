/*
 * Turns asynchronous GATT reads, writes and notifications into blocking calls. Each blocking call
 * (readSync, write, writeAndWait, transferLog) drains operationSignal and records what it waits
 * for in operationState, notifyState and the pending or expected characteristic. It then starts
 * the operation and waits on the semaphore, while the matching callback (readNotify, writeNotify,
 * notifyLogChunk) stores a result, resets its state to 0 and releases a permit. init must supply
 * the GATT and MAC before an operation can succeed. setChallenge sets the authFlags that decide
 * whether writes are signed and encrypted through the TagCrypto store.
 */
package com.talvario.sdk;

import android.bluetooth.BluetoothGattCharacteristic;


import com.talvario.mobilesdk.drivedetector.internal.datasources.activity.GeneralUtils;
import com.talvario.sdk.bluetooth.CmtBluetoothGatt;
import com.talvario.sdk.internal.types.LogChunk;
import com.talvario.sdk.internal.types.TagSessionKey;
import com.talvario.sdk.util.StringUtils;

import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class TagSynchronousAccess {
    private byte[] challenge;
    private CmtBluetoothGatt gatt;
    /**
     * Result of the last read or write callback. 0 means success; any other value fails the
     * waiting call.
     */
    private int resultCode;
    /**
     * Result of the last notification wait in writeAndWait or notifyLogChunk; 0 means success.
     */
    private int notifyResult;
    /**
     * 0 is idle, 1 waits for a read callback and 2 waits for a write callback.
     */
    private int operationState;
    /**
     * 0 is idle, 2 waits for any notification after a write, and 3 feeds notifications to the log
     * transfer.
     */
    private int notifyState;
    /**
     * Callbacks match this field by object identity, so a callback for a different characteristic
     * object is ignored.
     */
    private BluetoothGattCharacteristic pendingCharacteristic;
    private BluetoothGattCharacteristic expectedCharacteristic;
    private boolean closed;
    private TagLogTransfer logTransferCallback;
    /**
     * Bit flags: 1 means authorization required, 2 means tag not activated, 4 means connection
     * authorized.
     */
    private int authFlags;
    private final TagCrypto sessionKeyStore;
    private String macAddress;
    /**
     * Null until the first notification is handled, so the first call logs the decryption state.
     */
    Boolean lastDecryptionActive = null;
    /**
     * Starts with no permits; callbacks release them and blocked calls acquire them.
     */
    private final Semaphore operationSignal = new Semaphore(0);
    private boolean debugLogging = false;

    public enum WriteMode {
        Unencrypted,
        Authenticated,
        ServerSigned
    }

    public TagSynchronousAccess() {
        this(new TagCrypto());
    }

    public synchronized void setCallback(TagLogTransfer callback) {
        this.logTransferCallback = callback;
    }

    public void addSessionKey(TagSessionKey sessionKey) {
        this.sessionKeyStore.addSessionKey(sessionKey);
    }

    /**
     * keyIndex 0 is logged as primary and any other value as secondary. Fails without writing when
     * the key slot or the challenge is empty. Otherwise it sends a 20-byte Unencrypted command
     * with 1 in byte 0 and the CMAC of the challenge copied in at offset 1.
     */
    public boolean authKey(int keyIndex, BluetoothGattCharacteristic authCharacteristic) {
        CLog.i("TagSynchronousAccess", "Attempting auth with " + (keyIndex == 0 ? "primary" : "secondary") + " session key");
        if (!this.sessionKeyStore.selectSessionKey(keyIndex)) {
            CLog.i("TagSynchronousAccess", "Null key");
            return false;
        }
        byte[] bArr = this.challenge;
        if (bArr == null) {
            CLog.i("TagSynchronousAccess", "Null challenge");
            return false;
        }
        byte[] computeCmac = this.sessionKeyStore.computeCmac(bArr);
        byte[] bArr2 = new byte[20];
        TagCrypto.copyBytesAt(16, bArr2, 1, computeCmac, 0);
        bArr2[0] = 1;
        if (!write(authCharacteristic, bArr2, WriteMode.Unencrypted)) {
            CLog.w("TagSynchronousAccess", "Failed to write authorization command or failed to authorize");
            // A failed write drops the selected key so later signing cannot use it.
            this.sessionKeyStore.clearSessionKey();
            return false;
        }
        CLog.d("TagSynchronousAccess", "Sent session key authentication command " + StringUtils.getHex(bArr2));
        return true;
    }

    public synchronized void open() {
        this.closed = false;
    }

    public byte[] readSync(BluetoothGattCharacteristic characteristic) {
        synchronized (this) {
            // Dropping permits left by earlier timed-out operations keeps a stale release from
            // ending this wait early.
            this.operationSignal.drainPermits();
            this.operationState = 1;
            this.pendingCharacteristic = characteristic;
            if (characteristic == null) {
                CLog.w("TagSynchronousAccess", "Characteristic is null");
            } else {
                CmtBluetoothGatt cmtBluetoothGatt = this.gatt;
                if (cmtBluetoothGatt == null) {
                    CLog.w("TagSynchronousAccess", "GATT is null");
                } else if (cmtBluetoothGatt.readCharacteristic(characteristic)) {
                    // Each wait lasts up to 10 seconds. An interrupt restarts the wait, a timeout
                    // or nonzero result gives null, and closed ends the loop.
                    while (!this.closed) {
                        try {
                            if (!this.operationSignal.tryAcquire(10, TimeUnit.SECONDS)) {
                                CLog.w("TagSynchronousAccess", "Timed out in synchronous read");
                                break;
                            } else if (this.resultCode == 0) {
                                // readNotify has already reset operationState, so this early
                                // return needs no reset.
                                return characteristic.getValue();
                            } else {
                                break;
                            }
                        } catch (InterruptedException e) {
                            CLog.w("TagSynchronousAccess", "Interrupted exception in synchronous read");
                        }
                    }
                } else {
                    CLog.w("TagSynchronousAccess", "Unable to initiate read");
                }
            }
            this.operationState = 0;
            return null;
        }
    }

    public void deauth() {
        this.sessionKeyStore.clearSessionKey();
    }

    public synchronized void init(String macAddress, CmtBluetoothGatt gatt) {
        this.closed = false;
        this.macAddress = macAddress;
        this.gatt = gatt;
    }

    /**
     * The tag counts as activated when bit 2 is clear. With authFlags 0 the tag is activated,
     * needs no authorization and is not authorized.
     */
    public boolean isTagActivated() {
        return (this.authFlags & 2) != 2;
    }

    public boolean isTagAuthorizationRequired() {
        boolean z = (this.authFlags & 1) == 1;
        CLog.v("TagSynchronousAccess", "isTagAuthorizationRequired " + z + " state=" + this.authFlags);
        return z;
    }

    public boolean isTagAuthorized() {
        return (this.authFlags & 4) == 4;
    }

    /**
     * Must stay unsynchronized: readSync holds the monitor while it waits, so a synchronized
     * callback would block until the 10-second timeout. When closed it releases unconditionally to
     * wake a waiter.
     */
    public void readNotify(BluetoothGattCharacteristic characteristic, int result) {
        if (this.closed) {
            this.operationSignal.release();
        } else if (this.operationState == 1 && this.pendingCharacteristic == characteristic) {
            this.resultCode = result;
            this.operationState = 0;
            this.operationSignal.release();
        }
    }

    /**
     * A null challenge gives flags 0 when bit 1 is clear. With bit 1 set the flags become 257,
     * which keeps bit 1 and clears bits 2 and 4, so the tag counts as activated but unauthorized.
     * The log shows the argument, not the stored flags.
     */
    public void setChallenge(byte[] challenge, int authFlags) {
        this.challenge = challenge;
        if (challenge == null) {
            if ((authFlags & 1) == 0) {
                this.authFlags = 0;
            } else {
                CLog.e("TagSynchronousAccess", "setChallenge: null challenge but authFlags " + authFlags);
                this.authFlags = 257;
            }
        } else {
            this.authFlags = authFlags;
        }
        StringBuilder append = GeneralUtils.newBuilderWithIntAndSuffix(authFlags, "Encryption flags ", ": Tag auth ").append(isTagAuthorizationRequired() ? "required" : "not required").append(": Connection ").append(isTagAuthorized() ? "authorized" : "not authorized.").append(" Challenge=");
        byte[] bArr = this.challenge;
        CLog.i("TagSynchronousAccess", append.append(bArr == null ? "null" : StringUtils.getShortenedString(StringUtils.getHex(bArr))).toString());
        // The crypto store receives the same challenge, including null.
        this.sessionKeyStore.setChallenge(this.challenge);
    }

    /**
     * Resets the store and adds the keys from last to first, so for [a, b] b is added before a.
     * keys must not be null.
     */
    public void setSessionKeys(List<TagSessionKey> keys) {
        CLog.v("TagSynchronousAccess", "setSessionKeys " + keys + " size=" + keys.size());
        this.sessionKeyStore.reset();
        for (int i = keys.size() - 1; i >= 0; i--) {
            this.sessionKeyStore.addSessionKey(keys.get(i));
        }
    }

    /**
     * Synchronized so one blocking operation at a time uses the shared state. Waits up to 10
     * seconds per attempt for writeNotify and returns true only for result 0.
     */
    public synchronized boolean write(BluetoothGattCharacteristic characteristic, byte[] value, WriteMode mode) {
        this.operationSignal.drainPermits();
        this.operationState = 2;
        this.pendingCharacteristic = characteristic;
        if (this.closed) {
            return false;
        }
        // Signing comes before encryption. Authenticated writes are signed only once the
        // connection is authorized, and any write other than Unencrypted, ServerSigned included,
        // is then encrypted when authorization is required.
        if (mode == WriteMode.Authenticated && isTagAuthorized()) {
            CLog.v("TagSynchronousAccess", "write: signCommandUsingSessionKey");
            value = this.sessionKeyStore.buildChallengeResponse(this.macAddress, value);
        }
        if (mode != WriteMode.Unencrypted && isTagAuthorizationRequired()) {
            CLog.v("TagSynchronousAccess", "write: encryptPacketToTag");
            value = this.sessionKeyStore.encryptPayload(characteristic, value);
            if (value == null) {
                CLog.w("TagSynchronousAccess", "Failed to encrypt packet");
                return false;
            }
        }
        if (characteristic == null) {
            CLog.w("TagSynchronousAccess", "Characteristic is null");
        } else {
            CmtBluetoothGatt cmtBluetoothGatt = this.gatt;
            if (cmtBluetoothGatt == null) {
                CLog.w("TagSynchronousAccess", "GATT is null");
            } else {
                // The value is staged on the characteristic before the GATT write starts.
                if (!characteristic.setValue(value)) {
                    CLog.w("TagSynchronousAccess", "Unable to write characteristic locally");
                } else if (cmtBluetoothGatt.writeCharacteristic(characteristic)) {
                    while (!this.closed) {
                        try {
                            if (this.operationSignal.tryAcquire(10, TimeUnit.SECONDS)) {
                                return this.resultCode == 0;
                            }
                            CLog.w("TagSynchronousAccess", "Timed out in synchronous write");
                            break;
                        } catch (InterruptedException e) {
                            CLog.w("TagSynchronousAccess", "Interrupted exception in synchronous write");
                        }
                    }
                } else {
                    CLog.w("TagSynchronousAccess", "Unable to initiate write");
                }
            }
        }
        this.operationState = 0;
        return false;
    }

    /**
     * Mirrors readNotify for writes and stores the result only while a write to the same
     * characteristic object is pending.
     */
    public void writeNotify(BluetoothGattCharacteristic characteristic, int result) {
        if (this.closed) {
            this.operationSignal.release();
        } else if (this.operationState == 2 && this.pendingCharacteristic == characteristic) {
            this.resultCode = result;
            this.operationState = 0;
            this.operationSignal.release();
        }
    }

    public TagSynchronousAccess(TagCrypto sessionKeyStore) {
        this.sessionKeyStore = sessionKeyStore;
        this.authFlags = 0;
        this.closed = false;
    }

    /**
     * closed is set and permits are released outside the monitor because a blocked call holds it.
     * resultCode 257 is nonzero, so a woken read or write reports failure. Keys and challenge are
     * cleared under the monitor once any blocked call has returned.
     */
    public void shutdown() {
        this.closed = true;
        this.resultCode = 257;
        this.operationState = 0;
        this.notifyState = 0;
        this.operationSignal.release();
        this.operationSignal.release();
        synchronized (this) {
            this.authFlags = 0;
            this.challenge = null;
            this.sessionKeyStore.reset();
            this.sessionKeyStore.clearSessionKey();
        }
    }

    /**
     * In state 3 every notification goes to the transfer callback, and only the packet that
     * completes it ends the wait, with result 0 if its CRC checks and 257 otherwise. In state 2
     * the first notification ends the notification half of writeAndWait.
     */
    public void notifyLogChunk(BluetoothGattCharacteristic characteristic) {
        if (this.closed) {
            this.operationSignal.release();
        } else if (this.expectedCharacteristic == characteristic) {
            int i = this.notifyState;
            if (i == 3) {
                if (this.logTransferCallback.onPacket(characteristic, characteristic.getValue())) {
                    if (this.logTransferCallback.isCrcOk()) {
                        this.notifyResult = 0;
                    } else {
                        this.notifyResult = 257;
                    }
                    this.notifyState = 0;
                    this.operationSignal.release();
                }
            } else if (i == 2) {
                this.notifyResult = 0;
                this.notifyState = 0;
                this.operationSignal.release();
            }
        }
    }

    /**
     * When the connection is authorized, a 20-byte notification value is replaced in place by its
     * decrypted form, so later readers see plaintext. Values of other lengths are logged and left
     * as is. Unauthorized values pass through unchanged.
     */
    public void decryptNotification(BluetoothGattCharacteristic characteristic) {
        boolean z;
        if (!this.closed) {
            byte[] value = characteristic.getValue();
            if (isTagAuthorized()) {
                if (value.length != 20) {
                    CLog.e("TagSynchronousAccess", "decryptPacket requires 20 bytes, received " + value.length);
                    return;
                }
                if (this.debugLogging) {
                    CLog.d("TagSynchronousAccess", "notify ciphertext " + StringUtils.getHex(value) + " uuid " + characteristic.getUuid());
                }
                byte[] deriveResponse = this.sessionKeyStore.deriveResponse(value);
                if (this.debugLogging) {
                    CLog.d("TagSynchronousAccess", "notify plaintext  " + StringUtils.getHex(deriveResponse));
                }
                characteristic.setValue(deriveResponse);
                z = true;
            } else {
                z = false;
            }
            Boolean bool = this.lastDecryptionActive;
            // Logs only when decryption turns on or off, not for every packet.
            if (bool == null || z != bool.booleanValue()) {
                CLog.i("TagSynchronousAccess", "Packet decryption is " + (z ? "" : "not ") + "active");
                this.lastDecryptionActive = Boolean.valueOf(z);
            }
        }
    }

    /**
     * Needs two completions: writeNotify resets operationState and a notification resets
     * notifyState, each releasing a permit. Returns the notification value only when notifyResult
     * is 0, otherwise null.
     */
    public synchronized byte[] writeAndWait(BluetoothGattCharacteristic characteristic, byte[] value, WriteMode mode) {
        this.operationSignal.drainPermits();
        this.notifyState = 2;
        this.expectedCharacteristic = characteristic;
        this.operationState = 2;
        this.pendingCharacteristic = characteristic;
        if (this.closed) {
            return null;
        }
        if (mode == WriteMode.Authenticated && isTagAuthorized()) {
            CLog.v("TagSynchronousAccess", "writeAndWait: signCommandUsingSessionKey");
            value = this.sessionKeyStore.buildChallengeResponse(this.macAddress, value);
        }
        if (mode != WriteMode.Unencrypted && isTagAuthorizationRequired()) {
            CLog.v("TagSynchronousAccess", "writeAndWait: encryptPacketToTag");
            value = this.sessionKeyStore.encryptPayload(characteristic, value);
            if (value == null) {
                CLog.w("TagSynchronousAccess", "Failed to encrypt packet");
                return null;
            }
        }
        byte[] bArr = value;
        if (characteristic == null) {
            CLog.w("TagSynchronousAccess", "Characteristic is null");
        } else {
            CmtBluetoothGatt cmtBluetoothGatt = this.gatt;
            if (cmtBluetoothGatt == null) {
                CLog.w("TagSynchronousAccess", "GATT is null");
            } else if (!characteristic.setValue(bArr)) {
                CLog.w("TagSynchronousAccess", "Unable to write characteristic locally");
            } else if (!cmtBluetoothGatt.setCharacteristicNotification(characteristic, true)) {
                CLog.w("TagSynchronousAccess", "Unable to subscribe to notifications");
            } else {
                if (cmtBluetoothGatt.writeCharacteristic(characteristic)) {
                    while (!this.closed) {
                        try {
                            // Keep waiting until both the write and its notification have completed
                            while (this.operationSignal.tryAcquire(10, TimeUnit.SECONDS)) {
                                // Either callback may come first, and each permit restarts the
                                // 10-second timeout.
                                if (this.operationState == 0 && this.notifyState == 0) {
                                    if (this.notifyResult == 0) {
                                        if (this.debugLogging) {
                                            CLog.d("TagSynchronousAccess", "write notification " + StringUtils.getHex(characteristic.getValue()));
                                        }
                                        return this.expectedCharacteristic.getValue();
                                    }
                                    return null;
                                }
                            }
                            CLog.w("TagSynchronousAccess", "Timed out in synchronous write notify");
                            break;
                        } catch (InterruptedException e) {
                            CLog.w("TagSynchronousAccess", "Interrupted exception in synchronous write notify");
                        }
                    }
                } else {
                    CLog.w("TagSynchronousAccess", "Unable to initiate write notify");
                }
            }
        }
        this.operationState = 0;
        this.notifyState = 0;
        return null;
    }

    /**
     * setCallback must have supplied logTransferCallback first. Waits in 20-second windows, and a
     * window without a permit is tolerated only if the expected sequence moved. Starting from 0,
     * seq 40 after 20 seconds continues, but still 40 after 40 seconds aborts. An interrupt ends
     * the transfer with null.
     */
    public synchronized LogChunk transferLog(byte streamType, long destinationAddress, int length, boolean waitForCrc) {
        this.operationSignal.drainPermits();
        if (this.closed) {
            return null;
        }
        this.operationState = 0;
        this.notifyState = 3;
        this.expectedCharacteristic = this.logTransferCallback.getNotifyCharacteristic();
        if (this.logTransferCallback.startTransfer(streamType, destinationAddress, length, waitForCrc)) {
            short s = 0;
            try {
                while (true) {
                    if (!this.operationSignal.tryAcquire(20, TimeUnit.SECONDS)) {
                        short expectedSeq = this.logTransferCallback.getExpectedSeq();
                        if (expectedSeq == s) {
                            CLog.w("TagSynchronousAccess", "Aborting transfer with no progress in 20 seconds. Challenge: " + StringUtils.getShortenedString(StringUtils.getHex(this.challenge)));
                            break;
                        }
                        CLog.d("TagSynchronousAccess", "Transferring...");
                        s = expectedSeq;
                    } else if (this.resultCode != 0) {
                        break;
                    } else {
                        return this.logTransferCallback.getChunk();
                    }
                }
            } catch (InterruptedException e) {
                CLog.w("TagSynchronousAccess", "Interrupted exception in synchronous read");
            }
            this.notifyState = 0;
            return null;
        }
        CLog.w("TagSynchronousAccess", "Failed to start log xfer");
        this.notifyState = 0;
        return null;
    }
}
