/*
 * Manages one Bluetooth LE connection to a tag at a time. Every connection step runs as a message
 * on one handler thread. Public calls (connect2, disconnect2, abort, onLocationReceived) and GATT
 * callbacks mostly just post those messages. An attempt moves from CONNECTING through service
 * discovery, optional authorization and a start sequence that reads the status block and sets
 * CONNECTED. It then registers with the server, pulls trip-log and missing chunks, and keeps
 * sending periodic keep-alives and log pulls. Impact notifications start a separate impact-log
 * loop that holds back trip-log pulls. Closing clears queued messages, tears down the GATT and,
 * after a failure-scaled delay, sets DISCONNECTED, which connect2 requires.
 */
package com.talvario.sdk;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;

import com.talvario.sdk.bluetooth.CmtBluetoothAdapter;
import com.talvario.sdk.bluetooth.CmtBluetoothDevice;
import com.talvario.sdk.bluetooth.CmtBluetoothGatt;
import com.talvario.sdk.bluetooth.CmtBluetoothGattCallback;
import com.talvario.sdk.internal.NonStartFilter;
import com.talvario.sdk.internal.engine.FilterEngineInterface;
import com.talvario.sdk.internal.nonstart.NonStartManagerInterface;
import com.talvario.sdk.types.NonStartReasons;
import com.talvario.sdk.internal.tag.FirmwareUpdate;
import com.talvario.sdk.internal.tag.TagConnectionFlow;
import com.talvario.sdk.internal.tag.TagMuleManager;
import com.talvario.sdk.internal.types.EventSource;
import com.talvario.sdk.internal.types.FilterEngineException;
import com.talvario.sdk.internal.types.LogChunk;
import com.talvario.sdk.internal.types.LogChunkDesc;
import com.talvario.sdk.internal.types.RegisterTagConnection;
import com.talvario.sdk.internal.types.TagConnectData;
import com.talvario.sdk.internal.types.TagConnectImpactData;
import com.talvario.sdk.internal.types.TagConnectedData;
import com.talvario.sdk.internal.types.TagConnectionAttemptStats;
import com.talvario.sdk.internal.types.TagConnectionRequest;
import com.talvario.sdk.internal.types.TagConnectionStats;
import com.talvario.sdk.internal.types.TagImpactData;
import com.talvario.sdk.internal.types.TagInstruction;
import com.talvario.sdk.internal.types.TagSessionKey;
import com.talvario.sdk.internal.types.TagStatus;
import com.talvario.sdk.tuple.DeviceEvent;
import com.talvario.sdk.tuple.DeviceEventTuple;
import com.talvario.sdk.tuple.Location;
import com.talvario.sdk.tuple.OtaResult;
import com.talvario.sdk.tuple.OtaStatus;
import com.talvario.sdk.types.TagEncryptionMode;
import com.talvario.sdk.util.ConcurrentUtils;
import com.talvario.sdk.util.DebugUtils;
import com.talvario.sdk.util.GsonHelper;
import com.talvario.sdk.util.ImpactUtil;
import com.talvario.sdk.util.MathUtil;
import com.talvario.sdk.util.Sp;
import com.talvario.sdk.util.StringUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

/**
 * Connection-wide state (GATT client, characteristics, connect data, failure count, abort flag)
 * lives in fields here. Most per-session working state lives in the handler's fields. The GATT
 * callback and the handler both read the shared fields.
 */
public class TagConnectionManager {

    private static final String LOGTAG = "TagConnectionManager";

    /**
     * Only the handler's initial keep-alive period. Each MSG_CONNECT replaces it with the
     * configured value, and a period of 0 or less disables the periodic keep-alive.
     */
    private static final long DEFAULT_KEEP_ALIVE_PERIOD_MILLIS = 60000; // 1 minute

    /**
     * Initial cap on the delay before a closed connection returns to DISCONNECTED, replaced from
     * configuration on each MSG_CONNECT. For example, 15 consecutive failures ask for 15000 ms,
     * which this cap cuts to 10000 ms.
     */
    private static final long DEFAULT_MAX_RECONNECT_DELAY = 10000;

    /**
     * Base delay for the "init" timeline timer started after connectGatt. It is scaled by
     * consecutive failures, giving 8000, 16000 and at most 24000 ms.
     */
    private static  final int CONNECT_TIMEOUT = 8000;

    /**
     * Wait after setup completes before the first periodic trip-log pull. The same wait applies
     * after a periodic pull that made no progress.
     */
    private static final long UPDATE_LOG_PERIOD_MILLIS = 60000;

    /**
     * Looked up in initialize. The command characteristic carries command and instruction writes,
     * the authorization characteristic is given to TagAuthorizer, and the broadcast characteristic
     * is subscribed for notifications and stored as accelCharacteristic.
     */
    public static final UUID TAG_SERVICE_UUID = UUID.fromString("333e15dd-3535-4076-9f89-25d62271ad95");
    public static final UUID TAG_COMMAND_CHARACTERISTIC_UUID = UUID.fromString("EE7D7E1D-BDFC-4C66-8585-08CDD327BD1C");
    public static final UUID TAG_AUTHORIZATION_CHARACTERISTIC_UUID = UUID.fromString("9736cbd5-3f0c-476b-8a39-ed0c72885bce");
    public static final UUID TAG_BROADCAST_CHARACTERISTIC_UUID = UUID.fromString("A5BC4B30-0D1E-4AB7-9C66-7C6E76398972");

    private final CoreEnv coreEnv;
    private final TagEnv tagEnv;
    private final TagStatusManager statusManager;
    private final TagMuleManager muleManager;
    private final TagConnectionListener listener;
    private final TagDb db;
    private final ImpactManagerObservable impactSource;

    private final TagConnectionHandler handler;

    private final TagGattCallback gattCallback = new TagGattCallback();

    /**
     * Created by attemptConnect, then disconnected, closed and set to null by closeConnection.
     * While it is still set, a connect to the same MAC reuses it instead of calling connectGatt
     * again.
     */
    private CmtBluetoothGatt gatt;
    private final TagLogTransfer logTransfer;
    private final OtaFuManager ota;

    /**
     * Taken from the tag service in initialize and set to null in closeConnection. Handler steps
     * that write commands outside the start sequence check it for null first.
     */
    private BluetoothGattCharacteristic commandCharacteristic;

    /**
     * Incremented on every connect attempt. It is reset when the target MAC differs from the last
     * connected one, or when a session that reached CONNECTED closes with success. It multiplies
     * setup delays (at most x3) and sets the reconnect delay.
     */
    private int consecutiveFailures = 0;

    private final TagConnectionTimeline timeline;
    private final TagConnectionStats connectionStats;

    private final TagConnectionFlow connectionFlow;
    private final NonStartManagerInterface nonStartManager;
    /**
     * Starts with an empty MAC, which onConnected2, onServicesDiscovered2 and onImpactAlert treat
     * as no active connection. attemptConnect replaces it only when connectGatt returns a client.
     */
    private TagConnectData connectData = new TagConnectData("", false);

    /**
     * Shared by command writes, log transfer, OTA and the authorizer. The GATT callback feeds it
     * read and write results and notification values through readNotify, writeNotify,
     * decryptNotification and notifyLogChunk.
     */
    private final TagSynchronousAccess synchronousAccess;

    /**
     * Set by abort and cleared at the start of each MSG_CONNECT. While it is set,
     * isAbortingOrDisconnecting is true, so callbacks return early and checkNotAborted throws.
     */
    private boolean aborting = false;

    /**
     * Broadcast characteristic set in initialize and set to null in closeConnection.
     * onCharacteristicChanged compares by identity against it before parsing impact, close and
     * status packets.
     */
    private BluetoothGattCharacteristic accelCharacteristic = null;

    public TagConnectionManager(CoreEnv coreEnv, TagEnv tagEnv, TagConnectionListener listener,
                                TagStatusManager statusManager, TagDb db,
                                TagMuleManager muleManager, TagSynchronousAccess synchronousAccess, ImpactManagerObservable impactSource,
                                TagConnectionFlow connectionFlow, NonStartManagerInterface nonStartManager) {
        // Builds the default log transfer, OTA manager and stats object. Both the log transfer and
        // the OTA manager use the same synchronousAccess as command writes.
        this(coreEnv, tagEnv, listener,
             statusManager, db,
             muleManager, synchronousAccess, impactSource,
             new TagLogTransfer(synchronousAccess), new OtaFuManager(synchronousAccess), new TagConnectionStats(),
             connectionFlow, nonStartManager);
    }

    public TagConnectionManager(CoreEnv coreEnv, TagEnv tagEnv, TagConnectionListener listener,
                         TagStatusManager statusManager, TagDb db,
                         TagMuleManager muleManager, TagSynchronousAccess synchronousAccess, ImpactManagerObservable impactSource,
                         TagLogTransfer tagLogTransfer, OtaFuManager ota, TagConnectionStats connectionStats,
                         TagConnectionFlow connectionFlow, NonStartManagerInterface nonStartManager) {
        this.coreEnv = coreEnv;
        this.tagEnv = tagEnv;
        this.statusManager = statusManager;
        this.listener = listener;
        this.db = db;
        this.muleManager = muleManager;
        this.impactSource = impactSource;
        this.timeline = new TagConnectionTimeline(this);
        this.connectionStats = connectionStats;
        this.connectionFlow = connectionFlow;
        this.nonStartManager = nonStartManager;

        this.synchronousAccess = synchronousAccess;
        this.logTransfer = tagLogTransfer;
        this.ota = ota;

        // Routes synchronousAccess callbacks to the log transfer so it receives the results of its
        // own transfers.
        synchronousAccess.setCallback(tagLogTransfer);

        // Each manager starts its own monitored looper thread. The first message queued subscribes
        // to impact and register-connection streams. Any MSG_CONNECT from connect2 is queued
        // later, so the subscriptions exist before a connection attempt runs.
        ConcurrentUtils.MonitoredHandlerThread thread = new ConcurrentUtils.MonitoredHandlerThread("CmtTagConnectionManager", false);
        thread.start();
        Looper looper = thread.getLooper();
        handler = new TagConnectionHandler(looper);
        handler.sendEmptyMessage(MSG_IMPACT_SUBSCRIBE);
    }

    /**
     * Flags a break in the tag data series to the filter engine. A failure is logged and rethrown
     * as FilterEngineException. In runPostAuthSequence that ends up in the generic catch, which
     * logs it and stops the start sequence.
     */
    private void notifyFilterSeriesBreak() {
        try {
            coreEnv.getFilterEngine().flagTagSeriesBreak();
        } catch (Exception e) {
            CLog.e(LOGTAG, "exception thrown when trying to flag tag series break to filterengine: " + e.getMessage());
            throw new FilterEngineException(e);
        }
    }

    /**
     * Reads the abort flag and the state under the manager's lock so both are seen together.
     * DISCONNECTED also counts, so callbacks that arrive after a close are dropped.
     */
    private boolean isAbortingOrDisconnecting() {
        synchronized (this) {
            if (aborting) return true;
            TagConnectionState state = getState();
            if (state == TagConnectionState.DISCONNECTED || state == TagConnectionState.DISCONNECTING) {
                return true;
            }
            return false;
        }
    }

    /**
     * The connection state is held by connectionFlow, not by a field here, so setState and
     * getState both go through it.
     */
    public TagConnectionState getState() {
        return connectionFlow.getState().getValue();
    }

    public synchronized String getConnectedMac() {
        return connectData.getMac();
    }

    /**
     * Only posts the request. The actual close runs in closeConnection on the handler thread,
     * ordered after messages already queued.
     */
    public void disconnect2() {
        CLog.v(LOGTAG, "disconnect requested");
        handler.sendEmptyMessage(MSG_DISCONNECT);
    }

    /**
     * Sends the configured device ID, with dashes removed, as 16 binary bytes after the
     * SET_DEVICEID command byte. For example, a leading "a1" becomes 0xA1 (161) in b[1]. Bytes
     * beyond the ID's length stay 0. Returns the result of the authenticated write.
     */
    private boolean writeDeviceId(BluetoothGattCharacteristic commandCharacteristic) {

        String deviceId = coreEnv.getConfiguration().getDeviceID();
        deviceId = deviceId.replace("-", "");

        // We need to convert the deviceid back into binary
        String shorterDeviceId = StringUtils.getShortenedString(deviceId);

        CLog.i(LOGTAG, "converting deviceid " + shorterDeviceId + " to binary");

        // 32 hex digits fill the 16 data bytes of the 17-byte command. Each loop pass consumes two
        // digits and advances bi by one.
        int length = 32;
        byte[] b = new byte[17];
        b[0] = (byte) COMMAND_TYPE_SET_DEVICEID;
        int bi = 1;
        for (int i = 0; i < length; i += 2) {
            if (i < deviceId.length()) {
                char c = deviceId.charAt(i);
                // The even-position digit gives the high nibble and the next digit gives the low
                // nibble. "3f" gives (3 << 4) + 15 = 63.
                int digit = Character.digit(c, 16) << 4;
                c = deviceId.charAt(i + 1);
                digit += Character.digit(c, 16);

                b[bi] = (byte) digit;
            }
            bi++;
        }

        return synchronousAccess.write(commandCharacteristic, b, TagSynchronousAccess.WriteMode.Authenticated);
    }

    /**
     * Multiplies the delay by the number of consecutive failures plus one, capped at 3.
     */
    private int scaleByConsecutiveFailures(int delay) {
        // Worked values: 0 failures multiply by 1, 1 failure by 2, and 2 or more by 3. A 100 ms
        // delay therefore becomes 100, 200 or 300 ms.
        int multiple = consecutiveFailures + 1;
        if (multiple > 3) {
            multiple = 3;
        }

        if (multiple < 1) {
            multiple = 1;
        }

        return delay * multiple;
    }

    /**
     * Refuses unless DISCONNECTED, so a call during a session or during the close delay before
     * MSG_FINISH_CLOSE_CONNECTION is dropped. The state moves to CONNECTING at once under the
     * lock, which blocks further calls. The attempt itself runs on the handler one second later.
     */
    public synchronized void connect2(TagConnectData connectData) {
        TagConnectionState state = getState();
        if (state != TagConnectionState.DISCONNECTED) {
            CLog.w(LOGTAG, "Ignoring connect request while " + state);
            return;
        }
        setState(TagConnectionState.CONNECTING);
        Message msg = Message.obtain();
        msg.what = MSG_CONNECT;
        msg.obj = connectData;
        handler.sendMessageDelayed(msg, 1000);
    }
    

    /**
     * The write happens on the handler, which drops the location unless connected, a command
     * characteristic exists and the last status reported an LPWAN device type.
     */
    public void onLocationReceived(Location location) {
        CLog.v(LOGTAG, "onLocationReceived " + location);
        Message msg = Message.obtain();
        msg.what = MSG_LOCATION_RECEIVED;
        msg.obj = location;
        handler.sendMessage(msg);
    }

    /**
     * Always passes the new state to connectionFlow, even when it is unchanged. Only real
     * transitions are logged.
     */
    public void setState(TagConnectionState newstate) {
        TagConnectionState laststate = getState();
        connectionFlow.update(newstate);
        if (newstate != laststate) {
            CLog.i(LOGTAG, laststate + "->" + newstate);
        }
    }

    /**
     * Repeated calls do nothing until the next MSG_CONNECT clears the flag. The flag is set before
     * the disconnect is posted, so callbacks and checkNotAborted stop at once, before the queued
     * close runs.
     */
    public synchronized void abort() {
        if (aborting) return;
        CLog.i(LOGTAG, "aborting connection");
        aborting = true;
        disconnect2();
    }

    /**
     * Writes the server instructions of the status to the tag. Key installation entries are
     * handed to the authorizer together with the session key.
     * @return true if all instructions were applied
     */
    private boolean applyTagInstructions(TagStatus tagStatus, TagAuthorizer authorizer,
                                         BluetoothGattCharacteristic commandCharacteristic, CmtBluetoothGatt gatt) {
        // A null instruction list returns false, so callers do not call statusManager.forgetTag
        // for this status.
        List<TagInstruction> instructions = tagStatus.getInstructions();
        if (instructions == null) {
            CLog.v(LOGTAG, "attemptInstructions: none found");
            return false;
        }

        BluetoothGattService tagService = gatt.getService(TAG_SERVICE_UUID);
        if (tagService == null) {
            CLog.e(LOGTAG, "Could not find Service TAG_SERVICE_UUID");
            return false;
        }

        List<TagInstruction> keyInstructions = new ArrayList<>();
        boolean allApplied = true;
        // Each instruction is written independently. One failure does not stop the loop, but it
        // makes the final result false.
        for (TagInstruction instruction : instructions) {
            BluetoothGattCharacteristic target;
            if (instruction.getCharacteristic() != null) {
                // An instruction whose characteristic text is exactly the authorization
                // characteristic's UUID string (case-sensitive match) is set aside for the
                // authorizer. Any other named characteristic is looked up in the tag service. With
                // no name, the command characteristic is used.
                if ("9736cbd5-3f0c-476b-8a39-ed0c72885bce".equals(instruction.getCharacteristic())) {
                    keyInstructions.add(instruction);
                    continue;
                }
                target = tagService.getCharacteristic(UUID.fromString(instruction.getCharacteristic()));
            } else {
                target = commandCharacteristic;
            }
            CLog.v(LOGTAG, "writing server instruction " + instruction);
            // The instruction data is Base64-decoded and written server-signed. A characteristic
            // missing from the service counts as a failed instruction.
            if (target == null || !synchronousAccess.write(target, Base64.decode(instruction.getData(), Base64.DEFAULT),
                    TagSynchronousAccess.WriteMode.ServerSigned)) {
                CLog.w(LOGTAG, "Failed server instruction " + instruction);
                allApplied = false;
            }
        }

        if (!keyInstructions.isEmpty()) {
            CLog.i(LOGTAG, "Instructions included " + keyInstructions.size() + " key installation entries");
            if (authorizer != null) {
                // With key entries but no session key, the key entries are skipped and the result
                // reflects only the plain writes.
                if (tagStatus.getSessionKey() == null) {
                    CLog.w(LOGTAG, "Null session key provided with auth instructions");
                    return allApplied;
                }
                TagSessionKey sessionKey = tagStatus.getSessionKey();
                CLog.i(LOGTAG, "Installing new session key for tag " + connectData.getMac() + " hash " + sessionKey);
                // A failed key install overrides any earlier successes and returns false.
                if (!authorizer.installSessionKey(sessionKey, keyInstructions)) {
                    CLog.w(LOGTAG, "Failed to install session key for tag " + connectData.getMac() + " hash " + sessionKey);
                    return false;
                }
            } else {
                CLog.w(LOGTAG, "Auth not supported - ignoring key installation instructions");
            }
        }
        return allApplied;
    }

    /**
     * Results of a pull log operation.
     */
    public static class LogPullResult {
        /**
         * Byte index just after the last chunk read. It is 0 when no chunk was read, so it is only
         * meaningful when hasChunks is true.
         */
        final long nextByteIndex;
        final int chunkCount;

        public LogPullResult(long nextByteIndex, int chunkCount) {
            this.nextByteIndex = nextByteIndex;
            this.chunkCount = chunkCount;
        }

        /**
         * @return true if some chunks were pulled
         */
        public boolean hasChunks() {
            return chunkCount > 0;
        }

        @Override
        public String toString() {
            return "[nextByteIndex=" + nextByteIndex +", chunkCount=" + chunkCount + ']';
        }
    }

    /**
     * Read position within one impact's log, identified by impact count and tag MAC.
     * closeConnection does not clear it, so a repeat alert for the same impact and MAC resumes
     * from the stored offset.
     */
    public static class ImpactLogCursor {
        long offset;
        final int impactId;
        final String mac;

        public ImpactLogCursor(long offset, int impactId, String mac) {
            this.offset = offset;
            this.impactId = impactId;
            this.mac = mac;
        }

        /**
         * Called with the byte count of each successful impact-log read, so the next read starts
         * right after it.
         */
        public void advance(long bytes) {
            offset += bytes;
        }

        @Override
        public String toString() {
            return "[impactId=" + impactId + ", offset=" + offset + ", " + mac + "]";
        }
    }

    private static final int COMMAND_TYPE_SET_DEVICEID = 0x4;
    private static final int COMMAND_TYPE_NOTE_VERSION = 0x12;
    private static final int COMMAND_TYPE_KEEPALIVE = 0x10;
    /**
     * Used as the transfer type for both trip-log and impact-log reads. The status block read in
     * pullTagStatus uses transfer type 2 instead.
     */
    private static final int COMMAND_TYPE_LOG_XFER = 0x1;
    private static final int COMMAND_TYPE_STATUS = 0x07;
    private static final int COMMAND_TYPE_SET_TIME = 2;
    /**
     * SET_TIME and IMPACT share the value 2 but are used in different directions. SET_TIME leads
     * bytes written to the command characteristic. IMPACT is matched against the first byte of
     * broadcast notifications.
     */
    private static final int COMMAND_TYPE_IMPACT = 2;
    /**
     * A broadcast notification starting with this byte makes the manager post a disconnect.
     */
    private static final int COMMAND_TYPE_TAG_REQUESTED_CONN_CLOSE = 0x05;

    /**
     * Receives GATT events for the current client. Most events are only handed to
     * synchronousAccess or posted as handler messages. Broadcast packets are also pushed to the
     * filter engine and may notify the listener directly.
     */
    public class TagGattCallback extends CmtBluetoothGattCallback {

        /**
         * Recomputed on each STATE_CONNECTED from a preference, and forced off for mule
         * connections. When it is off, raw broadcast packets are not pushed to the filter engine.
         */
        private boolean telematicsLogging = true;

        /**
         * Lower-cased with Locale.US so it compares with connectData's MAC in onConnected2 and
         * onServicesDiscovered2. Returns null when there is no client or device.
         */
        private String deviceAddress(CmtBluetoothGatt gatt) {
            if (gatt != null) {
                CmtBluetoothDevice device = gatt.getDevice();
                if (device != null) {
                    return device.getAddress().toLowerCase(Locale.US);
                }
            }

            return null;
        }

        @Override
        public void onConnectionStateChange(CmtBluetoothGatt gatt, int status, int newState) {
            String address = deviceAddress(gatt);

            if (address == null) {
                CLog.e(LOGTAG, "onConnectionStateChange: null device or address");
                return;
            }

            if (newState == BluetoothProfile.STATE_CONNECTED) {
                CLog.i(LOGTAG, "Connected to GATT server.");
                telematicsLogging = coreEnv.getSp().getBoolean("enable_tag_telematics_logging", AppConfiguration.PREF_ENABLE_TAG_TELEMATICS_LOGGING_DEFAULT) && !connectData.isMule();

                Message msg = Message.obtain();
                msg.what = MSG_ON_CONNECTED__START_SETUP;
                msg.obj = address;
                // Setup starts after 100 ms scaled by consecutive failures, giving 100, 200 or 300
                // ms. Queuing a delayed message also moves the work off the callback.
                int minDelay = 100;
                int delay = scaleByConsecutiveFailures(minDelay);
                handler.sendMessageDelayed(msg, delay);
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                CLog.v(LOGTAG, "onConnectionStateChange: STATE_DISCONNECTED");
                TagConnectionState state = getState();
                // With the late-disconnect option on, a disconnect reported before CONNECTED is
                // only logged. Otherwise any disconnect posts MSG_ON_DISCONNECTED, which runs
                // closeConnection.
                if (state != TagConnectionState.CONNECTED && coreEnv.getInternalConfiguration().isIgnoringLateGattDisconnect()) {
                    CLog.i(LOGTAG, "onConnectionStateChange: ignoring disconnected because in state " + state);
                } else {
                    CLog.i(LOGTAG, "onConnectionStateChange: disconnected in state " + state);
                    handler.sendEmptyMessage(MSG_ON_DISCONNECTED);
                }
            } else {
                CLog.i(LOGTAG, "onConnectionStateChange: ignoring profile state " + newState
                        + " status= " + status + " currstate= " + getState());
            }
        }

        @Override
        public void onServicesDiscovered(CmtBluetoothGatt gatt, int status) {
            // Discovery results that arrive after an abort or close are dropped. A non-success
            // status is only logged and posts nothing.
            if (isAbortingOrDisconnecting()) {
                return;
            }

            if (status == BluetoothGatt.GATT_SUCCESS) {
                String address = deviceAddress(gatt);

                if (address == null) {
                    CLog.e(LOGTAG, "onServicesDiscovered: null device or address");
                    return;
                }

                Message msg = Message.obtain();
                msg.what = MSG_ON_SERVICES_DISCOVERED;
                msg.obj = address;

                // Uses the same failure-scaled 100 ms delay as the connected callback before the
                // handler picks up the discovery.
                int delay = scaleByConsecutiveFailures(100);

                handler.sendMessageDelayed(msg, delay);
            } else {
                CLog.w(LOGTAG, "onServicesDiscovered received: " + status);
            }
        }

        @Override
        public void onCharacteristicRead(CmtBluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {

            if (isAbortingOrDisconnecting()) {
                return;
            }

            // Every read result, failed or not, is passed to synchronousAccess. Only successful
            // reads mark the timeline.
            synchronousAccess.readNotify(characteristic, status);

            if (status == BluetoothGatt.GATT_SUCCESS) {
                timeline.mark("read");
            }
        }

        @Override
        public void onCharacteristicWrite(CmtBluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (isAbortingOrDisconnecting()) {
                return;
            }

            // Write results go to synchronousAccess whatever their status, and every write marks
            // the timeline.
            synchronousAccess.writeNotify(characteristic, status);

            timeline.mark("write");
        }

        @Override
        public void onCharacteristicChanged(CmtBluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {

            if (isAbortingOrDisconnecting()) {
                return;
            }

            // Timeline marks and listener data callbacks happen only once CONNECTED, and data
            // callbacks are never sent for mule connections.
            if (getState() == TagConnectionState.CONNECTED) {
                timeline.mark("charChanged");
                if (!connectData.isMule()) {
                    listener.onDataReceived();
                }
            }

            // Runs in this order for every changed characteristic: decryption first, then
            // log-chunk dispatch, then packet parsing, which applies only to the broadcast
            // characteristic.
            synchronousAccess.decryptNotification(characteristic);

            synchronousAccess.notifyLogChunk(characteristic);

            if (characteristic == accelCharacteristic) {
                byte[] packet = characteristic.getValue();
                // A filter engine failure here posts a disconnect, but this packet is still parsed
                // below.
                if (telematicsLogging) {
                    try {
                        coreEnv.getFilterEngine().pushRawTagPacket(packet, connectData.getMac());
                    } catch (Throwable ex) {
                        CLog.e(LOGTAG, "error thrown when trying to push raw tag packet to filterengine: " + ex.getMessage());
                        disconnect2();
                    }
                }
                // The first byte selects the packet type: impact, connection-close request, or
                // (for non-mule connections) status.
                byte packetId = packet[0];

                switch (packetId) {
                    case COMMAND_TYPE_IMPACT:
                        TagImpactData impactData = ImpactUtil.parseImpact(packet);
                        // Parsed impacts go to the handler as MSG_ON_TAG_NOTIFY_IMPACT. A packet
                        // that ImpactUtil cannot parse (null result) is dropped.
                        if (impactData != null) {
                            Message msg = Message.obtain();
                            msg.what = MSG_ON_TAG_NOTIFY_IMPACT;
                            msg.obj = impactData;
                            handler.sendMessage(msg);
                        }
                        break;
                    case COMMAND_TYPE_TAG_REQUESTED_CONN_CLOSE:
                        CLog.i(LOGTAG, "Tag requested we close connection now");
                        disconnect2();
                        break;
                    default:
                        if (!connectData.isMule()) {
                            if (packet[0] == COMMAND_TYPE_STATUS) {
                                CLog.i(LOGTAG, "Tag sent STATUS");
                                listener.onNotifyStatus(packet);
                            }
                        }
                }
            }
        }

        @Override
        public void onReadRemoteRssi(CmtBluetoothGatt gatt, int rssi, int status) {
            if (isAbortingOrDisconnecting()) {
                return;
            }

            CLog.i(LOGTAG, "Got RSSI " + rssi + "," + status);
        }
    }

    /**
     * Message codes handled by TagConnectionHandler. They only need to be distinct.
     */
    private static final int MSG_IMPACT_SUBSCRIBE = 1021;
    private static final int MSG_IMPACT_UNSUBSCRIBE = 1022;
    private static final int MSG_CONNECT = 1000;
    private static final int MSG_DISCONNECT = 1001;
    private static final int MSG_ON_DISCONNECTED = 1002;
    private static final int MSG_ON_SERVICES_DISCOVERED = 1003;
    private static final int MSG_ON_TAG_NOTIFY_IMPACT = 1004;
    private static final int MSG_KEEP_ALIVE_PERIODIC = 1006;
    private static final int MSG_FINISH_CLOSE_CONNECTION = 1007; // finalize the end of connection cycle
    private static final int MSG_ON_CONNECTED__START_SETUP = 1008;

    private static final int MSG_ON_REGISTER_TAG_CONNECTION_RESPONSE = 1009;
    private static final int MSG_LOCATION_RECEIVED = 1018;
    private static final int MSG_UPDATE_TAG_CLOCK = 1019;
    private static final int MSG_PULL_IMPACT_LOG = 1020;
    private static final int MSG_PULL_TRIP_LOG = 1012;
    private static final int MSG_PULL_TRIP_LOG_PERIODIC = 1017;
    private static final int MSG_PULL_MISSING_TRIP_LOG = 1013;
    private static final int MSG_SETUP_COMPLETED = 1016;

    /**
     * Runs every connection step in message order on the manager's looper thread. MSG_CONNECT,
     * attemptConnect and closeConnection reset most of the per-session fields below. impactCursor,
     * lastPullAllowed and pollCount persist across sessions.
     */
    public class TagConnectionHandler extends ConcurrentUtils.MonitoredHandler {

        /**
         * Set by MSG_IMPACT_SUBSCRIBE and disposed by MSG_IMPACT_UNSUBSCRIBE if still live.
         */
        private Disposable impactSubscription, registerSubscription;
        /**
         * Status read during the current session. Trip-log, missing-chunk, clock and
         * register-response handling all require it to be non-null.
         */
        private TagStatus lastStatus;
        /**
         * Created in initialize only when the tag exposes the authorization characteristic and
         * encryption is not NEVER. Cleared on every connect attempt.
         */
        private TagAuthorizer authorizer = null;
        private ImpactLogCursor impactCursor;
        /**
         * Start-of-last-trip value from the tag status, or -1 before a status is read and after
         * close. onImpactAlert ignores alerts while it is negative.
         */
        private long tripStartTime = -1;
        /**
         * lastPullAllowed and pollCount only throttle logging in isOkToPullLog.
         */
        private boolean lastPullAllowed;
        /**
         * True once a firmware update was run this session, so a later register response does not
         * start OTA again.
         */
        private boolean otaStarted = false;
        private long keepAlivePeriod = DEFAULT_KEEP_ALIVE_PERIOD_MILLIS;
        private long maxReconnectDelay = DEFAULT_MAX_RECONNECT_DELAY;
        /**
         * Uptime in milliseconds of the last location write. 0 lets the first location after
         * connect through the 10-second limit.
         */
        private long lastLocationTime = 0;
        /**
         * Set after the status is read, when the tag reports an LPWAN device type greater than 0.
         */
        private boolean shouldPostLocation = false;
        private int pollCount = 0;

        public TagConnectionHandler(Looper looper) {
            super("CmtTagConnectionManager", looper);
        }

        @Override
        public void handleMessage(Message msg){

            // The state is read once per message. Steps inside may change it, so deeper checks
            // call getState or isAbortingOrDisconnecting again.
            TagConnectionState state = getState();

            switch (msg.what) {
                case MSG_CONNECT: {
                    setEvent("CONNECT");
                    // Per-attempt flags and configuration are reset before the attempt, so values
                    // from the previous session never carry over.
                    aborting = false;
                    otaStarted = false;
                    shouldPostLocation = false;
                    lastLocationTime = 0;
                    keepAlivePeriod = coreEnv.getInternalConfiguration().getTagKeepAlivePeriod();
                    maxReconnectDelay = coreEnv.getInternalConfiguration().getMaxDelayBetweenFailedTagConnections();
                    removeMessages(MSG_CONNECT);        // multiple connects are allowed to accumulate
                    if (state != TagConnectionState.CONNECTING) {
                        CLog.w(LOGTAG, "CONNECT: not expecting state " + state);
                    }
                    // False means no GATT connection is under way. closeConnection then sees
                    // CONNECTING and runs the full teardown, including the reconnect backoff.
                    if (!attemptConnect((TagConnectData) msg.obj)) {
                        closeConnection();
                    }
                    break;
                }
                case MSG_DISCONNECT: {
                    setEvent("DISCONNECT");
                    closeConnection();
                    break;
                }
                case MSG_ON_DISCONNECTED: {
                    setEvent("ON_DISCONNECTED");
                    // Duplicate disconnect notices that are already queued are dropped, so
                    // onDisconnected runs once per batch.
                    removeMessages(MSG_ON_DISCONNECTED);
                    onDisconnected();
                    break;
                }
                case MSG_ON_SERVICES_DISCOVERED: {
                    setEvent("ON_SERVICES_DISCOVERED");
                    // Extra queued discovery notices are dropped so initialize runs once.
                    removeMessages(MSG_ON_SERVICES_DISCOVERED);
                    onServicesDiscovered2((String)msg.obj);
                    break;
                }
                case MSG_ON_TAG_NOTIFY_IMPACT: {
                    setEvent("ON_TAG_NOTIFY_IMPACT");
                    onImpactAlert((TagImpactData)msg.obj);
                    break;
                }
                case MSG_KEEP_ALIVE_PERIODIC: {
                    CLog.i(LOGTAG, "msg: KEEP_ALIVE_PERIODIC state=" + state);
                    setEvent("KEEP_ALIVE_PERIODIC state=" + state);
                    // Only a CONNECTED session with a command characteristic re-arms the
                    // keep-alive. In any other state nothing reposts the message, so the periodic
                    // chain ends.
                    if (state == TagConnectionState.CONNECTED) {
                        if (commandCharacteristic != null) {
                            rescheduleKeepAlive(commandCharacteristic);
                        }
                    }
                    break;
                }
                case MSG_FINISH_CLOSE_CONNECTION: {
                    setEvent("FINISH_CLOSE_CONNECTION");
                    finishDisconnect();
                    break;
                }
                case MSG_ON_CONNECTED__START_SETUP: {
                    setEvent("ON_CONNECTED__START_SETUP");
                    // Extra queued connected notices are dropped, so service discovery starts only
                    // once per batch.
                    removeMessages(MSG_ON_CONNECTED__START_SETUP);
                    onConnected2((String)msg.obj);
                    break;
                }

                // Posted when the missing-chunk pass finds nothing left. It starts the periodic
                // trip-log timer and reports setup completion to the listener.
                case MSG_SETUP_COMPLETED: {
                    setEvent("ON_CONNECTED__SETUP_COMPLETED");
                    sendEmptyMessageDelayed(MSG_PULL_TRIP_LOG_PERIODIC, UPDATE_LOG_PERIOD_MILLIS);
                    timeline.mark("setup_end");
                    listener.onSetupCompleted(connectData);
                    break;
                }

                case MSG_PULL_TRIP_LOG:
                case MSG_PULL_TRIP_LOG_PERIODIC: {
                    setEvent("ON_CONNECTED__PULL_TRIP_LOG" + (msg.what == MSG_PULL_TRIP_LOG ? "" : "_PERIODIC"));
                    // MSG_PULL_TRIP_LOG is the first pass after registration, and
                    // MSG_PULL_TRIP_LOG_PERIODIC is the timed one. Both need CONNECTED, no abort,
                    // and a status to hold the read index.
                    if (state == TagConnectionState.CONNECTED && !isAbortingOrDisconnecting() && lastStatus != null) {
                        try {
                            CLog.d(LOGTAG, "pullTripLogs start index=" + lastStatus.nextByteIndex);
                            if (!isOkToPullLog()) {
                                CLog.i(LOGTAG, "pullLog skipped due to on-going alert");
                                // While an impact-log pull is queued, the same message is retried
                                // every 10 seconds instead of reading the trip log.
                                sendEmptyMessageDelayed(msg.what, 10000L);
                            } else {
                                // The 1 GiB length does not limit the read in practice. pullLog
                                // still stops after 4 chunks of at most 1024 bytes each.
                                LogPullResult logPullResult = pullLog(lastStatus.nextByteIndex, 1024 * 1024 * 1024);
                                CLog.d(LOGTAG, "pullTripLogs " + logPullResult);
                                boolean wasProgressed;
                                if (logPullResult.hasChunks()) {
                                    // Progress means the index moved forward. For example, 5000 ->
                                    // 9096 reposts the same message at once to continue. A
                                    // repositioned or unchanged index counts as no progress,
                                    // although the new index is still stored.
                                    wasProgressed = logPullResult.nextByteIndex > lastStatus.nextByteIndex;
                                    lastStatus.nextByteIndex = logPullResult.nextByteIndex;
                                    CLog.d(LOGTAG, "pullTripLogs start OK index=" + lastStatus.nextByteIndex);
                                } else {
                                    wasProgressed = false;
                                    CLog.w(LOGTAG, "pullTripLogs start failed index=" + lastStatus.nextByteIndex);
                                }
                                timeline.mark("pullTripLogs");
                                if (wasProgressed) {
                                    sendEmptyMessage(msg.what);
                                } else {
                                    CLog.v(LOGTAG, "ON_CONNECTED__PULL_TRIP_LOG/PERIODIC completed");
                                    // The first pass hands over to the missing-chunk pass when it
                                    // stops progressing. The periodic pass waits another period.
                                    if (msg.what == MSG_PULL_TRIP_LOG) {
                                        sendEmptyMessage(MSG_PULL_MISSING_TRIP_LOG);
                                    } else {
                                        // start a timer to pull the trip log at a later date
                                        sendEmptyMessageDelayed(MSG_PULL_TRIP_LOG_PERIODIC, UPDATE_LOG_PERIOD_MILLIS);
                                    }
                                }
                            }
                        } catch (InterruptedException | TagConnectionAbortedException ex) {
                            // An abort or interrupt ends this chain without posting another pull.
                            CLog.w(LOGTAG, "pullTripLogs: failed " + ex);
                        }
                    }
                    break;
                }


                case MSG_PULL_MISSING_TRIP_LOG: {
                    setEvent("ON_CONNECTED__PULL_MISSING_LOG");
                    if (state == TagConnectionState.CONNECTED && !isAbortingOrDisconnecting() && lastStatus != null) {
                        try {
                            timeline.mark("pullMissingTripLogs");

                            // A null obj means start from the next missing chunk known to
                            // statusManager. A non-null obj continues a partly filled chunk.
                            LogChunkDesc chunkToFill = (LogChunkDesc)msg.obj;

                            if (!isOkToPullLog()) {
                                CLog.i(LOGTAG, "pullMissingLog skipped due to on-going alert");
                                Message nextMsg = Message.obtain();
                                nextMsg.what = MSG_PULL_MISSING_TRIP_LOG;
                                nextMsg.obj = chunkToFill;
                                sendMessageDelayed(nextMsg, 10000L);
                                break;
                            }

                            if (chunkToFill == null) {
                                chunkToFill = statusManager.getNextMissingChunk(lastStatus.getTagMacAddress());

                            } else {
                                CLog.v(LOGTAG, "pullMissingTripLogs: continuing " + chunkToFill);
                            }

                            if (chunkToFill == null) {
                                CLog.i(LOGTAG, "pullMissingTripLogs: finished");
                                sendEmptyMessage(MSG_SETUP_COMPLETED);
                                break;
                            } else {
                                long offset = chunkToFill.currentOffset;
                                // Requests what is left of the chunk. For startOffset 1000, length
                                // 3000 and currentOffset 1500, the request is 3000 - 500 = 2500
                                // bytes.
                                LogPullResult result = pullLog(offset, chunkToFill.length - (int) (offset - chunkToFill.startOffset));
                                if (result.hasChunks()) {
                                    CLog.v(LOGTAG, "pullMissingTripLogs: pulled " + chunkToFill + " " + result);
                                    chunkToFill.currentOffset = result.nextByteIndex;
                                    // A chunk that still has unread bytes is continued with itself
                                    // as obj. A full chunk is stored and the next missing chunk is
                                    // requested.
                                    if (chunkToFill.currentOffset - chunkToFill.startOffset < chunkToFill.length) {
                                        // still got more to pull in this chunk
                                        Message nextMsg = Message.obtain();
                                        nextMsg.what = MSG_PULL_MISSING_TRIP_LOG;
                                        nextMsg.obj = chunkToFill;
                                        sendMessage(nextMsg);
                                    } else {
                                        statusManager.storeLogChunk(lastStatus.tagMacAddress, chunkToFill);
                                        sendEmptyMessage(MSG_PULL_MISSING_TRIP_LOG);
                                    }
                                }
                            }
                        } catch (InterruptedException | TagConnectionAbortedException ex) {
                            CLog.w(LOGTAG, "pullMissingTripLogs: failed " + ex);
                        }
                    }
                    break;
                }

                case MSG_ON_REGISTER_TAG_CONNECTION_RESPONSE: {
                    setEvent("ON_REGISTER_TAG_CONNECTION_RESPONSE");
                    RegisterTagConnection registerTagConnection = (RegisterTagConnection)msg.obj;
                    // Handles a server response only if it is for the tag still connected (MAC
                    // compared case-insensitively) and setup has produced a status, characteristic
                    // and GATT.
                    if (state == TagConnectionState.CONNECTED &&
                            !isAbortingOrDisconnecting() &&
                            lastStatus != null &&
                            commandCharacteristic != null &&
                            gatt != null &&
                            registerTagConnection.getRequest().getTagMacAddress().equalsIgnoreCase(getConnectedMac())) {
                        CLog.i(LOGTAG, "Received register_tag_connection for connected tag " + registerTagConnection.getRequest().getTagMacAddress());
                        // Attaches the response to lastStatus with source "remote" before
                        // applyTagInstructions reads that status's instructions again.
                        lastStatus.setServerResponse(registerTagConnection.getResponse(), "remote");
                        if (TagConnectionManager.this.applyTagInstructions(lastStatus, authorizer, commandCharacteristic, gatt)) {
                            CLog.i(LOGTAG, "Applied tag instructions to " + lastStatus.getTagMacAddress());
                            statusManager.forgetTag(lastStatus.getTagMacAddress());
                        }

                        // Skipped if the start sequence already ran an OTA this session.
                        if (!otaStarted) {
                            timeline.mark("OTA");
                            tryFirmwareUpdate(lastStatus, gatt);
                        }
                    } else {
                        CLog.i(LOGTAG, "Received register_tag_connection when not connected to " + registerTagConnection.getRequest().getTagMacAddress());
                    }
                        break;
                }

                case MSG_UPDATE_TAG_CLOCK: {
                    setEvent("UPDATE_TAG_CLOCK");
                    updateTagClock();
                    break;
                }

                case MSG_LOCATION_RECEIVED: {
                    setEvent("ON_LOCATION_RECEIVED state=" + state);
                    if (state == TagConnectionState.CONNECTED &&
                            !TagConnectionManager.this.isAbortingOrDisconnecting() &&
                            commandCharacteristic != null &&
                            shouldPostLocation) {
                        setTagLocation((Location) msg.obj, commandCharacteristic);
                    }

                    break;
                }

                case MSG_PULL_IMPACT_LOG: {
                    // arg1 carries the impact id and arg2 counts the pulls made for this alert.
                    int impactId = msg.arg1;
                    int counter = msg.arg2;
                    String impactContext = "impactId=" + impactId + " counter=" + counter;
                    // Logs at info only on every 10th pull (0, 10, 20...) to keep logs short
                    // during fast pulling.
                    if (counter % 10 == 0) {
                        CLog.i(LOGTAG, "msg: PULL_IMPACT_LOG " + impactContext);
                    } else {
                        CLog.v(LOGTAG, "msg: PULL_IMPACT_LOG " + impactContext);
                    }
                    // Keeps at most one impact pull queued. hasMessages on this code is also how
                    // the rest of the handler tells that an impact pull is running.
                    removeMessages(MSG_PULL_IMPACT_LOG);
                    if (impactCursor == null) {
                        CLog.e(LOGTAG, "Received PULL_IMPACT_LOG without any impact log offset " + impactContext);
                        break;
                    }
                    if (state != TagConnectionState.CONNECTED || isAbortingOrDisconnecting()) {
                        CLog.i(LOGTAG, "PULL_IMPACT_LOG: not connected - break " + impactContext);
                        break;
                    }
                    int bytesRead = pullImpactLog(impactCursor);
                    Message nextMsg = Message.obtain();
                    nextMsg.what = MSG_PULL_IMPACT_LOG;
                    nextMsg.arg1 = impactId;
                    nextMsg.arg2 = counter + 1;
                    // Data read means the next pull runs immediately. An empty or failed read
                    // retries after 3 seconds. The loop ends only when the message is removed by
                    // the recording-complete signal, a new alert, closeConnection, or the state
                    // check above.
                    if (bytesRead > 0) {
                        impactCursor.advance(bytesRead);
                        // pull quickly until we get no more to pull
                        sendMessage(nextMsg);
                    } else {
                        sendMessageDelayed(nextMsg, 3000);
                    }
                    break;
                }

                case MSG_IMPACT_SUBSCRIBE: {
                    // Subscribes to the impact-recording flag. The subscription is kept for
                    // MSG_IMPACT_UNSUBSCRIBE to dispose.
                    impactSource.subscribeToImpacts(new OnNextObserver<Boolean>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            impactSubscription = d;
                        }

                        /**
                         * Stops pulling the impact log once the impact recording has completed.
                         * @param isAlertBeingRecorded
                         */
                        public void onNext(Boolean isAlertBeingRecorded) {
                            // A false value with an impact pull queued cancels the pull loop.
                            // isOkToPullLog then allows trip-log pulls again.
                            if (!isAlertBeingRecorded && hasMessages(MSG_PULL_IMPACT_LOG)) {
                                // attempt to stop pulling log immediately
                                CLog.i(LOGTAG, "Impact recording complete: stopping impact log read");
                                removeMessages(MSG_PULL_IMPACT_LOG);
                            }
                        }

                    });

                    // Server responses are posted back as messages, so they run on the handler in
                    // order with connection steps. The scheduler from ConcurrentUtils is passed to
                    // the subscription.
                    statusManager.subscribeToRegisterTagConnections(new OnNextObserver<RegisterTagConnection>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            registerSubscription = d;
                        }

                        @Override
                        public void onNext(RegisterTagConnection registerTagConnection) {
                            Message msg = obtainMessage(MSG_ON_REGISTER_TAG_CONNECTION_RESPONSE, registerTagConnection);
                            sendMessage(msg);
                        }
                    }, ConcurrentUtils.getScheduler());

                    break;
                }

                case MSG_IMPACT_UNSUBSCRIBE: {
                    // Each subscription is disposed only if it exists and is still live, so this
                    // message can safely run more than once.
                    if (impactSubscription != null && !impactSubscription.isDisposed()) {
                        impactSubscription.dispose();
                    }

                    if (registerSubscription != null && !registerSubscription.isDisposed()) {
                        registerSubscription.dispose();
                    }
                    break;
                }

                default: {
                    CLog.w(LOGTAG, "Received unknown message " + msg.what);
                    break;
                }
            }

        }

        /**
         * Proceeds to initialize only for the current tag, with no abort or close pending.
         * Discoveries for another address or with no active connection are logged and dropped.
         */
        private void onServicesDiscovered2(String address) {
            if (isAbortingOrDisconnecting()) {
                return;
            }

            if (connectData.getMac().isEmpty()) {
                CLog.e(LOGTAG, "onConnected: no active connection");
                return;
            }

            // Check that the discovery is for us
            if (!connectData.getMac().equals(address)) {
                CLog.w(LOGTAG, "onConnected: received SERVICES_DISCOVERED for unexpected device " + address + " != " + connectData);
                return;
            }

            CLog.v(LOGTAG, "onServicesDiscovered: starting connection");
            connectionStats.onServicesDiscovered();
            initialize();
        }

        /**
         * Starts service discovery only while CONNECTING, with a GATT client, for the address
         * being connected. Callbacks for other devices or late callbacks are ignored.
         */
        private void onConnected2(String address) {
            if (isAbortingOrDisconnecting()) {
                return;
            }

            if (connectData.getMac().isEmpty()) {
                CLog.e(LOGTAG, "onConnected: no active connection");
                return;
            }

            if (gatt == null) {
                CLog.w(LOGTAG, "onConnected: Gatt is null");

                return;
            }

            // Check that the connection is for us
            if (!connectData.getMac().equals(address)) {
                CLog.w(LOGTAG, "onConnected: received STATE_CONNECTED for unexpected device " + address + " != " + connectData.getMac());
                return;
            }

            if (getState() != TagConnectionState.CONNECTING) {
                CLog.w(LOGTAG, "Service discovery: " + getState());
                return;
            }

            boolean worked = gatt.discoverServices();
            CLog.i(LOGTAG, "Attempting to start service discovery:" + worked);
            // Discovery timer of 6100 ms scaled by failures, giving 6100, 12200 or 18300 ms.
            int delay = scaleByConsecutiveFailures(6100);
            timeline.startTimer(delay, "discovering");
        }

        /**
         * Sends the event object as JSON to the filter engine under the given type and logs it. A
         * filter engine failure propagates as FilterEngineException.
         */
        private void recordConnectionEvent(String type, String message, EventSource eventData) {
            pushJsonEntry(type, eventData);
            CLog.i(LOGTAG, message, eventData);
        }

        /**
         * Starts or reuses a GATT connection to the given tag.
         * @return false if the connection could not be started
         */
        private boolean attemptConnect(TagConnectData tagConnData) {
            // Every attempt counts as a failure up front. Success resets the count only when a
            // CONNECTED session closes, and a new MAC resets it below. Repeated attempts on one
            // tag therefore count 1, 2, 3...
            consecutiveFailures++;

            String connectedMac = getConnectedMac();

            connectionStats.startConnection(tagConnData);
            recordConnectionEvent("tag_connection_attempt", "Attempted to connect to tag", new TagConnectionAttemptStats(connectionStats, coreEnv.getContext()));
            // Status and authorizer from the previous session are cleared before anything can read
            // them.
            lastStatus = null;
            authorizer = null;

            // synchronousAccess is opened before it is initialised with the MAC and GATT client,
            // on both the reuse path and the new-connection path.
            synchronousAccess.open();

            // If we are already connected, or are in the process of connecting, simply return true
            if (tagConnData.getMac().equals(connectedMac) && gatt != null) {
                synchronousAccess.init(connectedMac, gatt);
                if (getState() == TagConnectionState.CONNECTED) {
                    CLog.v(LOGTAG, "already connected");
                    return true;
                }

                CLog.i(LOGTAG, "Trying to use an existing Gatt for connection");
                boolean success = gatt.connect();
                if (!success) {
                    CLog.w(LOGTAG, "connect: could not reuse connection");

                    return false;
                }
                return true;
            }

            // Attempts to a different tag start the failure count at 0, so delays from another
            // tag's failures do not apply.
            if (!tagConnData.getMac().equals(connectedMac)) {
                consecutiveFailures = 0;
            }

            CmtBluetoothAdapter cmtBluetoothAdapter = tagEnv.getCmtBluetoothAdapter();
            CmtBluetoothDevice cmtBluetoothDevice = null;
            if (cmtBluetoothAdapter != null) {
                // The adapter is given the MAC in upper case. connectData itself keeps the
                // caller's form.
                cmtBluetoothDevice = cmtBluetoothAdapter.getRemoteDevice(tagConnData.getMac().toUpperCase(Locale.US));
            }

            if (cmtBluetoothDevice == null) {
                CLog.w(LOGTAG, "Device not found.  Unable to connect.");
                return false;
            }

            // The configuration chooses whether connectGatt is forced onto the LE transport. Both
            // calls pass autoConnect false, which asks for a direct connection.
            if (coreEnv.getInternalConfiguration().useTransportLeForConnectGatt()) {
                gatt = cmtBluetoothDevice.connectGatt(coreEnv.getContext(), false, gattCallback, BluetoothDevice.TRANSPORT_LE);
            } else {
                gatt = cmtBluetoothDevice.connectGatt(coreEnv.getContext(), false, gattCallback);
            }
            CLog.v(LOGTAG, "connectGatt");
            if (gatt != null) {
                CLog.v(LOGTAG, "Gatt->connect");

                // connectData changes only here, once a client exists. Later callbacks compare
                // their device address against this MAC.
                connectData = tagConnData;
                synchronousAccess.init(connectData.getMac(), gatt);

                // Init timer of 8000 ms scaled by consecutive failures, up to 24000 ms.
                int delay = scaleByConsecutiveFailures(CONNECT_TIMEOUT);
                timeline.startTimer(delay, "init");

                CLog.i(LOGTAG, "Initiate connection to " + tagConnData + " state=" + getState());

                listener.onTagConnecting(connectData);

            } else {
                CLog.w(LOGTAG, "Gatt was null");
                return false;
            }

            return true;
        }

        /**
         * Tears down a session in a fixed order. Messages are cleared, the state becomes
         * DISCONNECTING, per-session fields are reset, stats and events are recorded, and the GATT
         * is released. Then MSG_FINISH_CLOSE_CONNECTION is scheduled. It returns at once if
         * already DISCONNECTING or DISCONNECTED, so repeated closes have no effect.
         */
        private void closeConnection() {
            TagConnectionState state = getState();
            if (state == TagConnectionState.DISCONNECTING || state == TagConnectionState.DISCONNECTED) {
                CLog.d(LOGTAG, "closeConnection: not closing connection to tag " + connectData + " - already closed");
                return;
            }
            CLog.i(LOGTAG, "closeConnection: closing connection to tag " + connectData + " was " + state);

            // Drops every pending message: keep-alives, log and impact pulls, clock retries and
            // queued connects. None of them can then run against a later session.
            removeCallbacksAndMessages(null);

            // DISCONNECTING makes isAbortingOrDisconnecting true before the teardown below.
            // Callbacks and checkNotAborted stop while resources are released.
            setState(TagConnectionState.DISCONNECTING);     // don't disconnect the Gatt quite yet

            listener.onTagDisconnecting(connectData);

            tripStartTime = -1;
            lastStatus = null;
            commandCharacteristic = null;
            accelCharacteristic = null;

            // synchronousAccess is shut down before the GATT is disconnected and closed below.
            synchronousAccess.shutdown();

            timeline.stop();
            connectionStats.onDisconnect();
            // Mule sessions report downloaded log bytes to the mule manager. The stats then take
            // the mule's daily totals for the event recorded below.
            if (connectData.isMule()) {
                muleManager.onEndTagConnection(connectionStats.getTagLogBytesDownloaded());
                connectionStats.setMuleDailyTotals(muleManager.getMuleDailyTotals());
            }

            // Only a session that reached CONNECTED and reports success clears the failure count.
            // Failed attempts keep raising the reconnect delay.
            if (state == TagConnectionState.CONNECTED && connectionStats.getSuccess()) {
                consecutiveFailures = 0;
            }
            recordConnectionEvent("tag_connection", "Disconnected from tag, or failed to connect: consecutiveFailures=" + consecutiveFailures, connectionStats);

            // A filter engine failure here is rethrown before the event record, GATT release and
            // finish message below.
            try {
                coreEnv.getFilterEngine().tagDisconnected();
            } catch (Exception ex) {
                CLog.e(LOGTAG, "exception thrown when trying to inform filterengine of tag disconnection: " + ex.getMessage());
                throw new FilterEngineException(ex);
            }

            HashMap<String, Object> metadata = new HashMap<>();
            metadata.put("tag_mac_address", connectData.getMac());
            metadata.put("duration", connectionStats.getConnectionDurationMs());

            // Recorded as a connect success or failure, with the tag MAC and the connection
            // duration as metadata.
            coreEnv.getEventsManager().record(
                    new DeviceEventTuple(connectionStats.getSuccess() ? DeviceEvent.BTLE_CONNECT_SUCCESS
                                                                      : DeviceEvent.BTLE_CONNECT_FAILURE,
                                         metadata));

            try {

                // Errors while releasing the GATT are only logged, so the finish message is still
                // scheduled.
                if (gatt != null) {
                    CLog.d(LOGTAG, "Disconnecting GATT");
                    gatt.disconnect();
                    gatt.close();
                    gatt = null;
                }
            } catch (Exception e) {
                CLog.e(LOGTAG, "closeConnection", e);
            }

            // Backoff of 1000 ms per consecutive failure, capped by maxReconnectDelay. 0 failures
            // finish at once, 4 give 4000 ms, and 15 give 10000 ms with the default cap.
            long delay = consecutiveFailures * 1000L;
            if (delay > maxReconnectDelay) {
                delay = maxReconnectDelay;
            }

            CLog.v(LOGTAG, "Delaying finish close connection by " + delay);
            // Until this message runs, the state stays DISCONNECTING and connect2 refuses new
            // requests. This is how the backoff delays reconnects.
            sendEmptyMessageDelayed(MSG_FINISH_CLOSE_CONNECTION, delay);
        }


        /**
         * Sets the tag clock, or retries every 10 seconds until it succeeds. Removing queued
         * retries first keeps only one pending. Retries stop once the session is no longer
         * CONNECTED or has no status or characteristic.
         */
        public void updateTagClock() {
            removeMessages(MSG_UPDATE_TAG_CLOCK);
            TagConnectionState state = getState();
            boolean aborting = isAbortingOrDisconnecting();
            if (state != TagConnectionState.CONNECTED || aborting || lastStatus == null || TagConnectionManager.this.commandCharacteristic == null) {
                CLog.i(LOGTAG, "updateTagClock skipped: state=" + state + " isAborting=" + aborting);
            } else if (setTagClock(lastStatus, TagConnectionManager.this.commandCharacteristic, coreEnv.getFilterEngine())) {
                CLog.i(LOGTAG, "Successfully set tag clock from server");
            } else {
                CLog.i(LOGTAG, "Unable to set tag clock from server; trying again in 10 seconds");
                sendEmptyMessageDelayed(MSG_UPDATE_TAG_CLOCK, 10000L);
            }
        }

        /**
         * Start sequence run once the tag is authorized, or straight away when no authorization
         * is needed.
         */
        private void runPostAuthSequence() {
            // Runs the start sequence after authorization, or directly when no authorizer exists.
            // Each step is checked against abort. It ends with the tag CONNECTED, the clock set,
            // instructions and OTA applied, and server registration scheduled. Early returns and
            // exceptions stop the sequence.
            try {
                if (gatt == null || commandCharacteristic == null) {
                    CLog.e(LOGTAG, "onAuthorizationComplete: inconsistent setup");
                    return;
                }

                // A tag not marked as activated in synchronousAccess stops the sequence.
                if (!synchronousAccess.isTagActivated()) {
                    CLog.e(LOGTAG, "Connected tag is not activated. Probably hijacked from activation thread");
                    return;
                }

                // Under mode ALWAYS, a tag that does not require authorization is blacklisted for
                // the general-failure period and the sequence stops.
                if (!synchronousAccess.isTagAuthorizationRequired() && coreEnv.getConfiguration().getTagEncryptionMode() == TagEncryptionMode.ALWAYS) {
                    CLog.i(LOGTAG, "Authorization not required for TagEncrytionMode.ALWAYS - blacklisting and disconnecting");
                    db.blacklistTag(connectData.getMac(), coreEnv.getInternalConfiguration().getTagBlacklistTimeGeneralFailureSeconds());
                    return;
                }

                notifyFilterSeriesBreak();

                // Log transfer and OTA must both find their characteristics on this GATT before
                // any command is written.
                if (!logTransfer.discoverTagCharacteristics(gatt)) {
                    CLog.e(LOGTAG, "Unable to initialise log xfer");
                    return;
                }

                if (!ota.findCharacteristics(gatt)) {
                    CLog.e(LOGTAG, "Unable to initialise OTA");
                    return;
                }

                connectionStats.onInitialized();

                CLog.i(LOGTAG, "Running tag startsequence, KEEP_ALIVE_PERIOD=" + keepAlivePeriod);
                // A failed device-ID write throws. The generic catch below logs it and the
                // sequence stops.
                if (!writeDeviceId(commandCharacteristic)) {
                    throw new Exception("Failed to set device ID");
                }
                checkNotAborted("set device");

                // Sends the NOTE_VERSION command with value 1. Its write result is not checked.
                byte[] b = new byte[2];
                b[0] = COMMAND_TYPE_NOTE_VERSION;
                b[1] = 1;
                synchronousAccess.write(commandCharacteristic, b, TagSynchronousAccess.WriteMode.Authenticated);
                checkNotAborted("note version");

                CLog.v(LOGTAG, "KeepAlive: running");
                sendKeepAlive(commandCharacteristic);
                checkNotAborted("keepalive");

                // Any queued keep-alive is replaced by one scheduled a full period from now. A
                // period of 0 or less schedules none.
                removeMessages(MSG_KEEP_ALIVE_PERIODIC);

                if (keepAlivePeriod > 0) {
                    sendEmptyMessageDelayed(MSG_KEEP_ALIVE_PERIODIC, keepAlivePeriod);
                }

                // Without a valid status block the connection is closed. The following throw only
                // gets the failure logged by the generic catch.
                LogChunk logChunk = pullTagStatus();

                if (logChunk == null) {
                    closeConnection();
                    throw new Exception("Log xfer failed");
                }

                if (!connectData.isMule()) {
                    // Non-mule sessions give the raw status bytes to the filter engine. A nonzero
                    // result is logged but does not stop setup.
                    int pushResultStatus = coreEnv.getFilterEngine().pushRawTagStatus(logChunk.getData());
                    if (pushResultStatus != 0) {
                        CLog.e(LOGTAG, "Nonzero status pushing status block to FIL to parse!");
                    }
                }

                // The tag MAC is parsed from the status bytes, and the server response cached in
                // statusManager for that MAC is attached to the new status.
                String macAddress = TagStatus.parseMac(logChunk.getData());
                logChunk.mule = connectData.isMule();

                TagStatus tagStatus = new TagStatus(macAddress, logChunk, statusManager.getServerResponse(macAddress));

                // Must come before updateTagClock, which requires CONNECTED and lastStatus.
                // onTagStatusRead sets both.
                onTagStatusRead(tagStatus);

                updateTagClock();

                checkNotAborted("pre instructions");
                // A true result means every instruction applied, so statusManager forgets the
                // tag's pending instructions.
                if (applyTagInstructions(tagStatus, authorizer, commandCharacteristic, gatt)) {
                    statusManager.forgetTag(tagStatus.getTagMacAddress());
                }

                checkNotAborted("pre fastOTA");
                // remembered so that a later register_tag_connection response does not start OTA again
                otaStarted = tryFirmwareUpdate(tagStatus,gatt);

                // Starts registration with the server and the first trip-log pull. The server's
                // response comes back later as MSG_ON_REGISTER_TAG_CONNECTION_RESPONSE.
                scheduleRegisterTagConnection(tagStatus);

                // Location writes from onLocationReceived go to the tag only when the status
                // reports an LPWAN device type greater than 0.
                shouldPostLocation = tagStatus.getLpwanDeviceType() > 0;
                CLog.i(LOGTAG, "shouldPostLocationToTag=" + shouldPostLocation);

            } catch (TagConnectionAbortedException ex) {
                CLog.i(LOGTAG, "CheckAborted post-auth: " + ex.getMessage());
            } catch (InterruptedException ex) {
                CLog.w(LOGTAG, "Interrupted during post-auth start sequence");
            } catch (Exception e) {
                CLog.e(LOGTAG, "onAuthorizationComplete", e);
            }
        }


        /**
         * Trip-log pulls are allowed only while no impact-log pull is queued. The reason is logged
         * at info on every 6th call or when the answer changes, and at verbose otherwise.
         */
        private boolean isOkToPullLog() {
            boolean hasOngoingImpactAlert = hasMessages(MSG_PULL_IMPACT_LOG);
            boolean allowed = !hasOngoingImpactAlert;
            String reason = allowed ? "Can pull tag log" : "Cannot pull tag log due to on-going impact alert";
            if (pollCount % 6 == 0 || lastPullAllowed != allowed) {
                CLog.i(LOGTAG, "isOkToPullLog: " + reason);
            } else {
                CLog.v(LOGTAG, "isOkToPullLog: " + reason);
            }
            pollCount++;
            lastPullAllowed = allowed;
            return allowed;
        }

        /**
         * Schedules the server registration for this status, adding the tag's authorization
         * challenge when the tag is secured. It then starts the trip-log pull. Throws if the
         * session is aborting.
         */
        public void scheduleRegisterTagConnection(TagStatus tagStatus) throws TagConnectionAbortedException {
            checkNotAborted("scheduleRegisterTagConnection");

            byte[] challenge = null;
            if (authorizer != null) {
                timeline.mark("readTagChallenge");
                challenge = authorizer.readChallenge();
                if (challenge != null) {
                    // Under mode OPTIONAL, a tag that does not require authorization is registered
                    // without its challenge, even if one was read.
                    if (coreEnv.getConfiguration().getTagEncryptionMode() == TagEncryptionMode.OPTIONAL &&
                            !synchronousAccess.isTagAuthorizationRequired()) {
                        CLog.i(LOGTAG, "Clearing challenge because tag is OPEN");
                        challenge = null;
                    } else {
                        CLog.i(LOGTAG, "Including challenge because tag is SECURE");
                    }
                }
            }

            // Starts a 60-second timeline timer labelled for the register-connection call.
            timeline.startTimer(60000L, "callRegisterTagConnection");
            statusManager.scheduleRegisterTagConnection(new TagConnectionRequest(tagStatus, challenge));

            sendEmptyMessage(MSG_PULL_TRIP_LOG);
        }

        /**
         * Drops the connection if a non-start reason other than background restriction is active.
         * Otherwise it sends a keep-alive and schedules the next one. Removing the queued message
         * first keeps one keep-alive chain.
         */
        public void rescheduleKeepAlive(BluetoothGattCharacteristic commandCharacteristic) {
            removeMessages(MSG_KEEP_ALIVE_PERIODIC);

            // drop the connection while a non-start condition other than background restriction is active
            List<NonStartReasons> nonStartReasons =
                    NonStartFilter.filterNotBackgroundRestricted(nonStartManager.getNonStartReasons());

            if (!nonStartReasons.isEmpty()) {
                CLog.i(LOGTAG, "Aborting connection " + StringUtils.getString(nonStartReasons));
                // closing the connection cancels all pending messages
                sendEmptyMessage(MSG_DISCONNECT);
                return;
            }

            sendKeepAlive(commandCharacteristic);

            if (keepAlivePeriod > 0) {
                sendEmptyMessageDelayed(MSG_KEEP_ALIVE_PERIODIC, keepAlivePeriod);
            }

        }

        /**
         * Runs after discovery while still CONNECTING. It checks the tag is connectable, finds the
         * command, authorization and broadcast characteristics, and enables notifications. It may
         * write a negotiation command. It then either starts authorization or runs the start
         * sequence directly. Any failure returns and leaves teardown to other paths.
         */
        private void initialize() {
            try {
                timeline.mark("setup_start");
                CLog.d(LOGTAG, "initialize");
                if (isAbortingOrDisconnecting() || getState() != TagConnectionState.CONNECTING || gatt == null) {
                    CLog.w(LOGTAG, "initialize: aborting " + getState());
                    return;
                }

                DebugUtils.toast(coreEnv.getContext(), LOGTAG, "Connected to tag: " + connectData, false);

                // Check the DB to see if we can connect to this device
                short companyId = db.getCompanyId(connectData.getMac());
                if (companyId == 0) {
                    if (!statusManager.queryIfConnectable(connectData.getMac())) {
                        CLog.i(LOGTAG, "Not connectable " + connectData);
                        return;
                    }
                } else {
                    if (companyId >= 0) {
                        statusManager.setCompanyId(connectData.getMac(), companyId);
                    }
                    CLog.v(LOGTAG, "queryIfConnectable tagCompanyId=" + companyId);
                }

                tripStartTime = -1;

                BluetoothGattService tag_service = gatt.getService(TAG_SERVICE_UUID);

                if (tag_service == null) {
                    CLog.e(LOGTAG, "Cannot find tag service");
                    return;
                }

                commandCharacteristic = tag_service.getCharacteristic(TAG_COMMAND_CHARACTERISTIC_UUID);

                if (commandCharacteristic == null) {
                    CLog.e(LOGTAG, "Cannot find tag command characteristic");
                    return;
                }

                // NEVER skips the authorization characteristic. ALWAYS requires it and blacklists
                // tags without it. Any other mode creates an authorizer only when the
                // characteristic exists.
                TagEncryptionMode encryptionMode = coreEnv.getConfiguration().getTagEncryptionMode();
                if (encryptionMode == TagEncryptionMode.NEVER) {
                    CLog.i(LOGTAG, "TagEncryptionMode NEVER - not discovering auth characteristic");
                } else {
                    BluetoothGattCharacteristic authorizationCharacteristic = tag_service.getCharacteristic(TAG_AUTHORIZATION_CHARACTERISTIC_UUID);
                    if (authorizationCharacteristic == null) {

                        if (encryptionMode == TagEncryptionMode.ALWAYS) {
                            CLog.w(LOGTAG, "No authcharacteristic with TagEncryptionMode.ALWAYS - adding to blacklist and disconnecting");
                            db.blacklistTag(connectData.getMac(), coreEnv.getInternalConfiguration().getTagBlacklistTimeGeneralFailureSeconds());

                            return;
                        } else {
                            CLog.i(LOGTAG, "No tag authcharacteristic - must be older firmware with encyption mode " + encryptionMode);
                        }
                    } else {
                        authorizer = new TagAuthorizer(coreEnv.getContext(), connectData.getMac(), authorizationCharacteristic, synchronousAccess);
                        CLog.i(LOGTAG, "Created TagAuthorizer, encryptionMode=" + encryptionMode);
                    }
                }

                // The broadcast characteristic must exist and accept notifications. Without it,
                // impact, close and status packets could not be received.
                accelCharacteristic = tag_service.getCharacteristic(TAG_BROADCAST_CHARACTERISTIC_UUID);

                if (accelCharacteristic == null) {
                    CLog.e(LOGTAG, "Cannot find accel stream characteristic");
                    return;
                }

                final boolean enable = true;
                if (!gatt.setCharacteristicNotification(accelCharacteristic, enable)) {
                    CLog.e(LOGTAG, "Cannot register for updates on accel stream characteristic");
                    return;
                }

                // An optional preference string sent as a server-signed command. It is one 0x2e
                // byte followed by the string's bytes.
                String negotiationCommand = Sp.get().getString("negotiation_command", null);
                if (negotiationCommand != null) {
                    CLog.i(LOGTAG, "Writing negotiation command len=" + negotiationCommand.length());
                    byte[] b = new byte[negotiationCommand.length()+1];
                    b[0] = 0x2e;
                    byte[] chars = negotiationCommand.getBytes();
                    for(int i=0; i<negotiationCommand.length(); ++i) {
                        b[i+1] = chars[i];
                    }
                    synchronousAccess.write(commandCharacteristic, b, TagSynchronousAccess.WriteMode.ServerSigned);
                }

                // When an authorizer exists, the start sequence runs only from onComplete. A
                // failure blacklists the tag: for the server-rejection period on server rejection,
                // or the general-failure period for other authorization results.
                if (authorizer != null) {
                    CLog.i(LOGTAG, "Starting to authorize...");
                    authorizer.subscribeToAuthorization(new Observer<Void>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Void aVoid) {

                        }

                        @Override
                        public void onComplete() {
                            CLog.d(LOGTAG, "Authorization succeeded. Proceeding to next step");
                            runPostAuthSequence();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Errors that are not AuthorizeException are only logged and the tag
                            // is not blacklisted.
                            if (e instanceof TagAuthorizer.AuthorizeException) {
                                if (((TagAuthorizer.AuthorizeException) e).getResult() == TagAuthorizer.AuthorizeResult.FAIL_SERVER_REJECTION) {
                                    CLog.i(LOGTAG, String.format(Locale.US,
                                            "Auth failed due to server rejection: Blacklisting %s for %d seconds",
                                            connectData.getMac(),
                                            coreEnv.getInternalConfiguration().getTagBlacklistTimeServerRejectionSeconds()));

                                    db.blacklistTag(connectData.getMac(), coreEnv.getInternalConfiguration().getTagBlacklistTimeServerRejectionSeconds());
                                } else {
                                    CLog.i(LOGTAG, "Unable to authorize... connection unlikely to work - blacklisting");
                                    db.blacklistTag(connectData.getMac(), coreEnv.getInternalConfiguration().getTagBlacklistTimeGeneralFailureSeconds());
                                }
                            } else {
                                CLog.w(LOGTAG, "Unable to authorize: " + e);
                            }
                        }

                    });
                    return;
                }

                CLog.d(LOGTAG, "No authorization required. Proceeding to next step");
                runPostAuthSequence();

            } catch (Exception e) {
                CLog.e(LOGTAG, "onBtConnection", e);
            }
        }

        /**
         * Turns an abort or close into an exception, so long sequences stop between steps. The
         * context string names the step that was interrupted.
         */
        private void checkNotAborted(String context) throws TagConnectionAbortedException {
            if (isAbortingOrDisconnecting()) {
                throw new TagConnectionAbortedException("Tag Connection Thread aborting from " + context);
            }
        }

        private void onDisconnected() {
            CLog.i(LOGTAG, "onDisconnected: in state " + getState());
            closeConnection();
        }

        /**
         * Retry and batch limits: up to 3 attempts per log chunk, 2 per status read, and 4 chunks
         * per pullLog call.
         */
        private static final int MAX_LOG_PULL_ATTEMPTS = 3;
        private static final int MAX_STATUS_PULL_ATTEMPTS = 2;

        private static final int MAX_CHUNKS_PER_PULL = 4;

        /**
         * Reads the status block at offset 0, accepting it only with at least 72 bytes and a valid
         * CRC. It makes up to 2 attempts, with a random 500-2499 ms sleep between them. Returns
         * null if both fail.
         */
        private LogChunk pullTagStatus() throws InterruptedException, TagConnectionAbortedException {

            for(int retryCount = 0; retryCount < MAX_STATUS_PULL_ATTEMPTS; ++retryCount) {
                CLog.d(LOGTAG, "pullTagStatus attempt=" + retryCount);

                checkNotAborted("pullStatus");

                // transfer type 2 reads the status block
                LogChunk logChunk = synchronousAccess.transferLog((byte) 2, 0L, 0x00, false);

                if (logChunk != null) {
                    if (logChunk.getData().length >= 72 && logChunk.crcOk) {
                        return logChunk;
                    } else {
                        CLog.w(LOGTAG, "pullTagStatus: short read, length=" + logChunk.getData().length);
                    }
                }

                checkNotAborted("pullStatus");

                if (retryCount < MAX_STATUS_PULL_ATTEMPTS-1) {
                    long delay = 500 + MathUtil.getRandom().nextInt(2000);
                    Thread.sleep(delay);
                }
            }

            return null;
        }

        /**
         * Reads up to 0x800 (2048) bytes of impact log at the cursor, and pushes a valid,
         * non-empty chunk to the filter engine as JSON. Returns the byte count, or 0 for a missing
         * or bad-CRC chunk. The caller advances the cursor.
         */
        private int pullImpactLog(ImpactLogCursor impactCursor) {
            CLog.i(LOGTAG, "pullImpactLog: " + impactCursor);

            LogChunk logChunk = synchronousAccess.transferLog((byte) COMMAND_TYPE_LOG_XFER, impactCursor.offset, 0x800, true);

            if (logChunk != null && logChunk.crcOk && logChunk.getData().length > 0) {
                String json = GsonHelper.getGson().toJson(logChunk);
                try {
                    coreEnv.getFilterEngine().pushJSONListEntry("impact_tag_log_chunks:1", json);
                } catch (Exception ex) {
                    CLog.e(LOGTAG, "exception thrown when trying to push impact_tag_log_chunks json entry to filterengine: " + ex.getMessage());
                    throw new FilterEngineException(ex);
                }
                CLog.d(LOGTAG, "Tag log chunk JSON: " + json);
            }

            int bytesRead = logChunk == null || !logChunk.crcOk ? 0 : logChunk.getData().length;
            CLog.i(LOGTAG, "pullImpactLog: impactId=" + impactCursor.impactId + " bytes read=" + bytesRead);

            return bytesRead;
        }

        /**
         * Read the log off the TAG until we cant read any more right now, or the chunk limit for
         * one pull is reached.
         * @param offset offset to read from; a start-of-log chunk moves it
         * @param length maximum number of bytes to read
         * @return the next byte index and the number of chunks read
         * @throws InterruptedException
         */
        public LogPullResult pullLog(long offset, int length) throws InterruptedException, TagConnectionAbortedException {

            // Each chunk asks for at most 1024 bytes, with up to 3 attempts separated by random
            // 500-2499 ms sleeps. One chunk that still fails after its attempts ends the loop. The
            // loop also stops after 4 chunks, an empty chunk, or when length is used up.
            CLog.i(LOGTAG, "pullLog attempt offset=" + offset + " length=" + length);
            long logOffset = 0;
            int chunksRead = 0;
            int readLength;

            do {
                LogChunk logChunk = null;
                for(int retryCount = 0; retryCount < MAX_LOG_PULL_ATTEMPTS; ++retryCount) {
                    checkNotAborted("pullLog");
                    logChunk = synchronousAccess.transferLog((byte) COMMAND_TYPE_LOG_XFER, offset, Math.min(length, 0x400), false);
                    if (logChunk != null && logChunk.crcOk) {
                        break;
                    }
                    checkNotAborted("pullLog");
                    if (retryCount < MAX_LOG_PULL_ATTEMPTS-1) {
                        long delay = 500 + MathUtil.getRandom().nextInt(2000);
                        Thread.sleep(delay);
                    }
                }

                if (logChunk != null && logChunk.crcOk) {

                    // A chunk starting before the requested offset is only logged and is still
                    // used.
                    if (logChunk.xferOffset < offset) {
                        CLog.w(LOGTAG, "Log Chunk returned offset predating request.. data from future? " + logChunk.xferOffset + " < " + offset);
                    }

                    readLength = logChunk.getData().length;

                    CLog.d(LOGTAG, "get log chunk: start_of_log flag = " + logChunk.startOfLog + " XFerOffset = " + logChunk.xferOffset + " offset = " + offset + " read amount = " + readLength + " remain=" + logChunk.xferRemainTotal);
                    // The tag can restart the log. A start-of-log chunk moves the offset to the
                    // chunk's own position. For a request at 5000 with a 1024-byte start-of-log
                    // chunk at 0, the next offset becomes 1024.
                    if (logChunk.startOfLog) {
                        CLog.i(LOGTAG, "pullLog: changing offset: " + offset + "->" + logChunk.xferOffset);
                        offset = logChunk.xferOffset;
                    }

                    logOffset = offset + readLength;
                    // length counts down the bytes still wanted. For a missing-chunk request of
                    // 2500, two 1024-byte chunks leave 452 for the next read.
                    length -= readLength;

                    String json = GsonHelper.getGson().toJson(logChunk);
                    try {
                        coreEnv.getFilterEngine().pushJSONListEntry("tag_log_chunks:2", json);
                    } catch (Exception ex) {
                        CLog.e(LOGTAG, "exception thrown when trying to push tag_log_chunks json entry to filterengine: " + ex.getMessage());
                        throw new FilterEngineException(ex);
                    }

                    CLog.d(LOGTAG, "Tag log chunk JSON: " + json);

                    chunksRead++;
                    // Stats receive each chunk's size and the tag's reported remaining total.
                    connectionStats.onTagLogRead(readLength, logChunk.xferRemainTotal);

                    offset = logOffset;

                } else {
                    readLength = 0;  // quit when transfer fails
                }

            } while(readLength > 0 && length > 0 && chunksRead < MAX_CHUNKS_PER_PULL);

            if (chunksRead > 0) {
                CLog.i(LOGTAG, "pullLog success offset=" + offset + " length=" + length + " chunkCount=" + chunksRead);
            } else {
                CLog.e(LOGTAG, "Could not read any trip log at offset " + offset);
            }

            return new LogPullResult(logOffset, chunksRead);
        }

        /**
         * Handles an impact notification. It needs the start-of-last-trip value from the status, a
         * known MAC and impact alerts enabled. The listener hears of every accepted alert, but
         * mule sessions do not pull the impact log. It starts, resumes or keeps the impact pull
         * loop.
         */
        public void onImpactAlert(TagImpactData impact) {
            if (tripStartTime < 0) {
                CLog.w(LOGTAG, "Tag sent IMPACT ALERT, but no start of last trip. impactCount=" + impact.getCount() + ". Ignoring.");
                return;
            }

            if (connectData.getMac().isEmpty()) {
                CLog.e(LOGTAG, "Tag sent IMPACT ALERT, but no known tag mac address. Ignoring.");
                return;
            }

            if (!coreEnv.getInternalConfiguration().isImpactAlertEnabled()) {
                CLog.di(LOGTAG, "start", "Received impact alert but impact alerts disabled");
                return;
            }

            TagConnectImpactData impactData = new TagConnectImpactData(connectData, impact);
            listener.onImpact(impactData);

            if (connectData.isMule()) {
                CLog.i(LOGTAG, "Dropping impact data because connection in mule mode");
                return;
            }

            /*
             * Scenarios:
             * 1. We are currently downloading an existing impact log, and a new impact arrives before or after
             *   we finished. We can continue the current download or initiate a new one, depending on whether
             *   the ID is the same.
             */

            boolean matchesOngoingImpact = (this.impactCursor != null && this.impactCursor.impactId == impact.getCount() &&
                    this.impactCursor.mac.equals(connectData.getMac()));
            // A pull already running for the same impact is left alone. A same-impact alert with
            // no pull queued resumes at the stored cursor. Any other alert gets a new cursor. Both
            // restart the loop with the counter at 0.
            if (!hasMessages(MSG_PULL_IMPACT_LOG) || !matchesOngoingImpact) {
                if (matchesOngoingImpact) {
                    CLog.i(LOGTAG, "Tag sent IMPACT ALERT: continuing impact after disconnect " + impactCursor);
                } else {
                    CLog.i(LOGTAG, "Tag sent new IMPACT ALERT: starting impactId=" + impact.getCount());
                    // Cursor start is the start-of-last-trip value plus the impact's log offset.
                    // For example, 40000 + 512 = 40512.
                    long offset = tripStartTime + impact.getLogOffset();
                    impactCursor = new ImpactLogCursor(offset, impact.getCount(), connectData.getMac());
                }
                removeMessages(MSG_PULL_IMPACT_LOG);
                Message msg = Message.obtain();
                msg.what = MSG_PULL_IMPACT_LOG;
                msg.arg1 = impact.getCount();
                msg.arg2 = 0;
                sendMessage(msg);
            } else {
                CLog.i(LOGTAG, "Tag sent IMPACT ALERT: continuing with impactId=" + impact.getCount());
            }
        }

        /**
         * Sends the KEEPALIVE command (0x10, 0), authenticated, when the preference allows and the
         * state is CONNECTED or CONNECTING. Exceptions are logged and never propagate to the
         * caller.
         */
        private void sendKeepAlive(BluetoothGattCharacteristic commandCharacteristic) {
            try {
                boolean sendKeepAlive = Sp.get().getBoolean("tag_send_keepalive", AppConfiguration.PREF_TAG_SEND_KEEPALIVE_DEFAULT);
                if (!sendKeepAlive) {
                    CLog.v(LOGTAG, "keepalive not active");
                } else {
                    TagConnectionState state = getState();
                    if (state != TagConnectionState.CONNECTED && state != TagConnectionState.CONNECTING) {
                        return;
                    }

                    byte[] b = new byte[2];
                    b[0] = COMMAND_TYPE_KEEPALIVE;
                    b[1] = 0;

                    boolean success = synchronousAccess.write(commandCharacteristic, b, TagSynchronousAccess.WriteMode.Authenticated);
                    CLog.i(LOGTAG, "sendKeepAliveInstruction success=" + success);
                }
            } catch (Exception e) {
                CLog.e(LOGTAG, "sendKeepAliveInstruction", e);
            }
        }

        /**
         * Writes the location to the tag at most once per 10 seconds of uptime. Calls within that
         * window are dropped, not queued.
         */
        public void setTagLocation(Location location, BluetoothGattCharacteristic commandCharacteristic) {

            long now = Clock.uptimeMillis();

            if (now - lastLocationTime < 10000L) {
                CLog.v(LOGTAG, "setTagLocation: skipping because recently set");
                return;
            }

            CLog.v(LOGTAG, "setTagLocation: setting to " + location);

            // Coordinates become microdegree integers. For example, a latitude of 51.5 becomes
            // 51500000. Heading and speed keep only their low 8 bits, so 200 keeps the bit pattern
            // 0xC8.
            int lat = (int)(1e6 * location.getLat());
            int lng = (int)(1e6 * location.getLon());
            byte heading = (byte)(int) location.getHeading();
            byte speed = (byte)(int) location.getSpeed();
            short horizontalAccuracy = (short)(int) location.getHorizontalAccuracy();

            final byte COMMAND_TYPE_LOCATION = 0x16;

            // 13 little-endian bytes: 1 command byte 0x16, 4 bytes latitude, 4 bytes longitude, 1
            // byte heading, 1 byte speed and 2 bytes accuracy.
            ByteBuffer bb = ByteBuffer.allocate(13);
            bb.order(ByteOrder.LITTLE_ENDIAN);
            bb.put(COMMAND_TYPE_LOCATION);
            bb.putInt(lat);
            bb.putInt(lng);
            bb.put(heading);
            bb.put(speed);
            bb.putShort(horizontalAccuracy);
            byte[] b = bb.array();

            synchronousAccess.write(commandCharacteristic, b, TagSynchronousAccess.WriteMode.Authenticated);
            CLog.i(LOGTAG, "setTagLocation: set to " + location);
            lastLocationTime = now;
        }

        /**
         * Stores the status first, then checks for abort. If not aborting, it marks the session
         * CONNECTED and records the start-of-last-trip value for impact handling. It then
         * publishes the status to statusManager, the mule manager and the listener.
         */
        public void onTagStatusRead(TagStatus tagStatus) throws TagConnectionAbortedException {
            this.lastStatus = tagStatus;

            checkNotAborted("status read");

            timeline.mark("connected");
            connectionStats.onConnected();
            setState(TagConnectionState.CONNECTED);

            tripStartTime = tagStatus.getStartOfLastTrip();
            CLog.i(LOGTAG, "startOfLastTrip=" + tripStartTime + " lastAbort=" + tagStatus.getLastAbortReasonMessage());

            statusManager.setTagStatus(tagStatus);
            muleManager.onTagConnected(connectData.getMac(), connectData.isMule());

            listener.onTagConnected(new TagConnectedData(connectData,tagStatus));
        }

        /**
         * Writes the server time to the tag once the filter engine reports it ready and lastStatus
         * exists. Returns true only when the authenticated write succeeds. Any filter engine error
         * counts as not ready, or as time 0.
         */
        public boolean setTagClock(TagStatus lastStatus, BluetoothGattCharacteristic commandCharacteristic, FilterEngineInterface fei) {
            boolean set = false;

            boolean servtimeReady;
            try {
                servtimeReady = fei.servtimeReady();
            } catch (Exception ex) {
                servtimeReady = false;
            }

            if (servtimeReady && lastStatus != null) {
                try {
                    long pending = 0;
                    try {
                        pending = fei.servtimeMicros();
                    } catch (Exception ex) {
                        // pending stays 0
                    }
                    if (pending != 0) {
                        CLog.v(LOGTAG, "Prepare commands for setting tag time to " + pending);
                        // 9 little-endian bytes: the SET_TIME command byte, the status's 4-byte
                        // connection nonce, then whole seconds. For example, 5,000,000 µs becomes
                        // 5.
                        ByteBuffer bb = ByteBuffer.allocate(9);
                        bb.order(ByteOrder.LITTLE_ENDIAN);
                        bb.put((byte) COMMAND_TYPE_SET_TIME);
                        bb.putInt(lastStatus.connectionNonce);
                        bb.putInt((int) (pending / 1000000L));
                        byte[] b = bb.array();
                        set = synchronousAccess.write(commandCharacteristic, b, TagSynchronousAccess.WriteMode.Authenticated);
                    } else {
                        CLog.w(LOGTAG, "setTagClock: could not set tag timestamp because epoch = 0");
                    }
                } catch (Exception ex) {
                    CLog.w(LOGTAG, "setTagClock: failed to set clock " + ex.getMessage());
                }
            } else {
                CLog.w(LOGTAG, "FAILED: could not prepare command for setting tag time because clock is not yet updated from server");
            }
            return set;
        }


        /**
         * Runs OTA when the status has a firmware update ready, pushing one OTA status before and
         * one after with the result. Returns true whenever an update was attempted, even if it
         * failed, so the caller does not start it again this session.
         */
        private boolean tryFirmwareUpdate(TagStatus tagStatus, CmtBluetoothGatt gatt) {
            FirmwareUpdate firmwareUpdate = tagStatus.firmwareUpdateReady();
            if (firmwareUpdate != null) {
                OtaStatus otaStatus = new OtaStatus(firmwareUpdate.getImage().length,
                        firmwareUpdate.getDesiredVersion(),
                        tagStatus.getCurrentFirmwareVersion(),
                        tagStatus.getTagMacAddress());

                pushOtaStatus(otaStatus);   // status before the result is known

                OtaResult result = OtaResult.UNKNOWN;

                try {
                    result = ota.performOta(firmwareUpdate.getImage(), tagStatus.getCRC(), tagStatus.getCmac(), tagStatus.getDesiredFirmwareDeliberateAbortCount(), gatt);
                    if (result != OtaResult.SUCCESS) {
                        CLog.e(LOGTAG, "OTAFU failed: result=" + result);
                    }
                } catch (Exception e) {
                    CLog.e(LOGTAG, "OTAFU failed", e);
                }
                // status with the result
                OtaStatus otaStatusResult = new OtaStatus(otaStatus, result);
                pushOtaStatus(otaStatusResult);
                return true;
            }

            return false;
        }

        /**
         * Pushes the OTA status as JSON under "tag_ota". A filter engine failure is rethrown as
         * FilterEngineException.
         */
        private void pushOtaStatus(OtaStatus otaStatus) {
            try {
                coreEnv.getFilterEngine().pushJSONListEntry("tag_ota", GsonHelper.getGson().toJson(otaStatus));
            } catch (Exception ex) {
                CLog.e(LOGTAG, "exception thrown when trying to push tag_ota json entry to filterengine: " + ex.getMessage());
                throw new FilterEngineException(ex);
            }
        }

        /**
         * Last step of a close. DISCONNECTED lets connect2 accept requests again, then the
         * connected tag is cleared and the listener is told.
         */
        private void finishDisconnect() {
            setState(TagConnectionState.DISCONNECTED);
            statusManager.clearConnectedTag();
            listener.onTagDisconnected(connectData);
        }

        /**
         * Serialises the event with Gson and pushes it to the filter engine under the given type.
         * Failures are logged and rethrown as FilterEngineException, so they reach the caller.
         */
        private void pushJsonEntry(String type, Object eventData) {
            try {
                String json = GsonHelper.getGson().toJson(eventData);
                CLog.v(LOGTAG, "writing to ticks: " + type + " -> " + json);

                coreEnv.getFilterEngine().pushJSONListEntry(type, json);
            } catch (Exception ex) {
                CLog.e(LOGTAG, "exception thrown when trying to push " + type + " json entry to filterengine: " + ex.getMessage());
                throw new FilterEngineException(ex);
            }
        }
    }

}
