package com.talvario.sdk.bluetooth;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Each instance owns one HandlerThread and one socket connection, and close() ends both. After
 * close(), connect() returns false because the state is CLOSED and no code path reopens the
 * connection.
 */
public class CmtBluetoothGattMock implements CmtBluetoothGatt {

    private static final String TAG = "CmtBtGattMock";

    private final CmtBluetoothDevice device;
    private final Context context;
    private boolean autoConnect;

    private final CmtBluetoothGattCallback callback;

    /**
     * Transitions made by this class: DISCONNECTED to CONNECTING in connect(), CONNECTING to
     * CONNECTED on a CONNECT_DONE reply, CONNECTED to DISCONNECTED in disconnect() or on a
     * DISCONNECT message, and any state to CLOSED in close(). setState() can force any value.
     */
    public enum ConnectionState {
        DISCONNECTED,
        CONNECTING,
        CONNECTED,
        DISCONNECTING,
        CLOSED
    }

    /**
     * Guards state. It is held only around a check-and-set, never while sending or calling the
     * callback, so the two locks are never nested.
     */
    private final Object stateLock = new Object();
    private ConnectionState state;
    /**
     * Guards connection. Every send happens under it, so close() cannot null the reference while a
     * message is being written.
     */
    private final Object connectionLock = new Object();
    private BtShimSocketConnection connection;
    /**
     * Port reported by the peer in CONNECT_DONE and echoed in every later request. It stays 0
     * until the first CONNECT_DONE is handled.
     */
    private int peerPort;

    /**
     * Guards notifyHandles, which is touched both from caller threads
     * (setCharacteristicNotification, disconnect) and from the handler thread (onNotify,
     * onIndicate, onDisconnect).
     */
    private final Object notifyLock = new Object();
    /**
     * Handles enabled through setCharacteristicNotification. Incoming NOTIFY or INDICATE messages
     * for any other handle are dropped before lookup.
     */
    private final Set<Integer> notifyHandles;

    /**
     * Runs on the dedicated HandlerThread, so every callback to CmtBluetoothGattCallback arrives
     * on that thread rather than on the caller's thread.
     */
    private final MockHandler handler;

    /**
     * Replaced wholesale by onDiscoverDone. It is empty before discovery and after a disconnect.
     */
    private List<BluetoothGattService> services;
    // map from characteristic uuid string to its corresponding handle
    private Map<String, Integer> handleMap;

    /**
     * The order matters: socketCallback must exist before openConnection hands it to the socket,
     * the handler must exist before any reply can be queued, and openConnection must run before
     * connect(), which returns false while connection is null. Success is reported later through
     * onConnectionStateChange.
     */
    public CmtBluetoothGattMock(Context context, boolean autoConnect, CmtBluetoothGattCallback callback, CmtBluetoothDevice device) {
        this.context = context;
        this.autoConnect = autoConnect;
        this.callback = callback;
        this.device = device;

        this.socketCallback = new SocketCallback();
        services = new ArrayList<>();
        handleMap = new HashMap<>();
        notifyHandles = new HashSet<>();

        state = ConnectionState.DISCONNECTED;

        // The thread is started before its Looper is requested, since getLooper() waits for a
        // running thread. close() ends it with quitSafely().
        HandlerThread thread = new HandlerThread("CmtBluetoothGattMockHandler");
        thread.start();
        handler = new MockHandler(thread.getLooper());

        openConnection();
        connect();
    }

    @Override
    public void close() {
        // CLOSED is set before the socket is dropped, so messages already queued fail their state
        // checks in handleMessage instead of calling back.
        synchronized (stateLock) {
            Log.i(TAG, "close: " + state.name() + "->" + ConnectionState.CLOSED.name());
            this.state = ConnectionState.CLOSED;
        }
        // directly close the connection
        synchronized (connectionLock) {
            if (connection != null) {
                connection.disconnect();
                connection = null;
            } else {
                Log.w(TAG, "close: mConnection is null");
            }
        }
        // quitSafely still delivers messages that are already due but discards delayed ones, such
        // as the pending keepalive timers.
        handler.getLooper().quitSafely();
    }

    @Override
    public boolean connect() {
        // Only valid from DISCONNECTED. Switching to CONNECTING before sending makes a second
        // concurrent call return false.
        synchronized (stateLock) {
            if (state != ConnectionState.DISCONNECTED) {
                Log.w(TAG, "connect: not in state DISCONNECTED, current is: " + state.name());
                return false;
            }
            Log.i(TAG, "connect: " + state.name() + "->" + ConnectionState.CONNECTING.name());
            state = ConnectionState.CONNECTING;
        }

        // The peer's CONNECT_DONE reply is what moves the state to CONNECTED, in handleMessage.
        String message = BtJSONUtilKt.getConnectRequestJsonString(device.getAddress(), CmtBluetoothProvider.LOCAL_MAC_ADDRESS, 1001);
        synchronized (connectionLock) {
            if (connection == null) {
                Log.w(TAG, "connect: mConnection is null");
                return false;
            }
            connection.sendMessage(message);
        }
        // true means only that the request was handed to the socket. The outcome comes through
        // onConnectionStateChange.
        return true;
    }

    @Override
    public void disconnect() {
        // The timers are cancelled before the state check, so keepalive traffic stops even when
        // this call then returns early.
        handler.removeMessages(MOCK_TAG_KEEPALIVE_CHECK);
        handler.removeMessages(MOCK_TAG_SEND_KEEPALIVE);
        synchronized (stateLock) {
            if (state != ConnectionState.CONNECTED) {
                Log.w(TAG, "disconnect: not in state CONNECTED, current is: " + state.name());
                return;
            }
            Log.i(TAG, "disconnect: " + state.name() + "->" + ConnectionState.DISCONNECTED.name());
            state = ConnectionState.DISCONNECTED;
        }

        // Cleared on the handler thread, which is the thread that iterates and replaces them.
        handler.post(() -> {
            services.clear();
            handleMap.clear();
        });
        synchronized (notifyLock) {
            notifyHandles.clear();
        }
        // This is posted after the clearing runnable on the same thread, so the callback already
        // sees an empty service list.
        handler.post(() -> notifyDisconnected());

        // The local state is already DISCONNECTED when this is sent. A DISCONNECT echoed by the
        // peer therefore fails the CONNECTED check in handleMessage, and the disconnect callback
        // fires once.
        String message = BtJSONUtilKt.getDisconnectJsonString(device.getAddress(), CmtBluetoothProvider.LOCAL_MAC_ADDRESS, peerPort, 1001);
        synchronized (connectionLock) {
            if (connection != null) {
                connection.sendMessage(message);
            } else {
                Log.w(TAG, "disconnect: mConnection is null");
            }
        }
    }

    @Override
    public boolean discoverServices() {
        synchronized (stateLock) {
            if (state != ConnectionState.CONNECTED) {
                Log.w(TAG, "discoverServices: not in state CONNECTED, current is: " + state.name());
                return false;
            }
        }

        String message = BtJSONUtilKt.getDiscoverServicesRequestJsonString(this.device.getAddress(), CmtBluetoothProvider.LOCAL_MAC_ADDRESS, peerPort, 1001);
        synchronized (connectionLock) {
            if (connection == null) {
                Log.w(TAG, "discoverServices: mConnection is null");
                return false;
            }
            connection.sendMessage(message);
        }
        return true;
    }

    @Override
    public CmtBluetoothDevice getDevice() {
        return device;
    }

    public Handler getHandler() {
        return handler;
    }

    @Override
    public BluetoothGattService getService(UUID uuid) {
        // Linear search over the last discovered list that returns the first UUID match. It
        // returns null before discovery or after a disconnect.
        for (BluetoothGattService serv : services) {
            if (uuid.equals(serv.getUuid())) return serv;
        }
        return null;
    }

    @Override
    public boolean readCharacteristic(BluetoothGattCharacteristic characteristic) {
        synchronized (stateLock) {
            if (state != ConnectionState.CONNECTED) {
                Log.w(TAG, "readCharacteristic: not in state CONNECTED, current is: " + state.name());
                return false;
            }
        }

        // handleMap keys are UUID.toString() forms, so a characteristic counts as known only if it
        // came from the last discovery.
        String charUuid = characteristic.getUuid().toString();
        if (!handleMap.containsKey(charUuid)) {
            Log.w(TAG, "readCharacteristic: no such char in discovered services");
            return false;
        }

        int properties = characteristic.getProperties();
        // 0x02 is BluetoothGattCharacteristic.PROPERTY_READ.
        if ((properties & 0x02) == 0) {
            Log.w(TAG, "readCharacteristic: characteristic " + charUuid + " doesn't have READ property");
            return false;
        }

        // The same handle comes back in READ_DONE, where onReadDone uses it to find this
        // characteristic again.
        String message = BtJSONUtilKt.getReadRequestJson(this.device.getAddress(), CmtBluetoothProvider.LOCAL_MAC_ADDRESS, peerPort, 1001, handleMap.get(charUuid));
        synchronized (connectionLock) {
            if (connection == null) {
                Log.w(TAG, "readCharacteristic: mConnection is null");
                return false;
            }
            connection.sendMessage(message);
        }
        return true;
    }

    /** Not supported by the mock; always returns false. */
    @Override
    public boolean requestConnectionPriority(int connectionPriority) {
        boolean isPriorityChanged = false;
        return isPriorityChanged;
    }

    @Override
    public boolean setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enable) {
        String charUuid = characteristic.getUuid().toString();
        if (!handleMap.containsKey(charUuid)) {
            Log.w(TAG, "setCharacteristicNotification: no such char in discovered services");
            return false;
        }

        int properties = characteristic.getProperties();
        // 0x10 is PROPERTY_NOTIFY and 0x20 is PROPERTY_INDICATE. Either one is enough to register.
        if ((properties & 0x10) == 0 && (properties & 0x20) == 0) {
            Log.w(TAG, "setCharacteristicNotification: characteristic with handle " + handleMap.get(charUuid) + " doesn't have property INDICATE or NOTIFY");
            return false;
        }

        synchronized (notifyLock) {
            if (enable) {
                notifyHandles.add(handleMap.get(charUuid));
            } else {
                notifyHandles.remove(handleMap.get(charUuid));
            }
        }
        return true;
    }

    /**
     * Bypasses every transition check. For example, setState(CONNECTED) makes handleMessage accept
     * replies without any CONNECT_DONE.
     */
    public void setState(ConnectionState state) {
        synchronized (this.stateLock) {
            this.state = state;
        }
    }

    @Override
    public boolean writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        synchronized (stateLock) {
            if (state != ConnectionState.CONNECTED) {
                Log.w(TAG, "writeCharacteristic: not in state CONNECTED, current is: " + state.name());
                return false;
            }
        }
        int properties = characteristic.getProperties();
        // 0x08 is PROPERTY_WRITE and 0x04 is PROPERTY_WRITE_NO_RESPONSE. At least one of them is
        // required.
        if ((properties & 0x08) == 0 && (properties & 0x04) == 0) {
            Log.w(TAG, "writeCharacteristic: characteristic " + characteristic.getUuid().toString() + " doesn't have WRITE or WRITE_NO_RESPONSE property");
            return false;
        }

        String charUuid = characteristic.getUuid().toString();
        if (!handleMap.containsKey(charUuid)) {
            Log.w(TAG, "writeCharacteristic: no such char in discovered services");
            return false;
        }
        int handle = handleMap.get(charUuid);
        // Only WRITE_TYPE_DEFAULT sends true. Every other write type, including
        // WRITE_TYPE_NO_RESPONSE, is sent as false.
        boolean isDefaultWrite = false;
        int writeType = characteristic.getWriteType();
        if (writeType == BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT) {
            isDefaultWrite = true;
        }
        // The value is read at this moment, so later setValue calls do not affect this request.
        byte[] charData = characteristic.getValue();

        String message = BtJSONUtilKt.getWriteRequestJson(this.device.getAddress(), CmtBluetoothProvider.LOCAL_MAC_ADDRESS, peerPort, 1001, handle, isDefaultWrite, charData);
        synchronized (connectionLock) {
            if (connection == null) {
                Log.w(TAG, "writeCharacteristic: mConnection is null");
                return false;
            }
            connection.sendMessage(message);
        }

        // For no-response writes, onCharacteristicWrite is raised locally with GATT_SUCCESS on the
        // handler thread. Other write types wait for WRITE_DONE and onWriteDone.
        if (writeType == BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE) {
            handler.post(() -> notifyCharacteristicWritten(characteristic));
        }
        return true;
    }

    /**
     * Called only from the constructor. The instance keeps this one connection until close() drops
     * it.
     */
    private void openConnection() {
        synchronized (connectionLock) {
            connection = new BtShimSocketConnection("10.0.2.2", CmtBluetoothProvider.getBluetoothPort(), socketCallback);
            connection.connect();
        }
    }

    // call back for receiving message
    private final SocketCallback socketCallback;

    /**
     * Does no parsing beyond the message type. It passes the whole JsonObject to the handler, so
     * all state changes happen on the handler thread.
     */
    public class SocketCallback implements BtShimSocketConnection.BtSocketCallback {
        @Override
        public void onJSONReceived(JsonObject jo) {
            // Any inbound message, even one of an unsupported type, restarts the 10 second
            // watchdog. With messages at t=0 s and t=7 s, the check fires at t=17 s unless another
            // message arrives first.
            handler.removeMessages(MOCK_TAG_KEEPALIVE_CHECK);
            handler.sendEmptyMessageDelayed(MOCK_TAG_KEEPALIVE_CHECK, KEEPALIVE_CHECK_TIMEOUT);

            BtMessageType type = BtJSONUtilKt.getTypeFromJson(jo);
            Log.i("GattSocketHandler", "receiving message from tag, type: " + type.getValue());

            // -1 marks a type with no handler code, and such messages are dropped here.
            int what = messageTypeToId(type);
            if (what == -1) {
                Log.w("GattSocketHandler", "onJSONReceived: received unsupported message type: " + type.getValue());
                return;
            }
            Message message = Message.obtain();
            message.what = what;
            message.obj = jo;
            handler.sendMessage(message);
        }
    }

    /**
     * Maps wire types to handler codes. KEEPALIVE_CHECK and SEND_KEEPALIVE have no wire type,
     * because they are local timers only.
     */
    private int messageTypeToId(BtMessageType type) {
        switch (type) {
            case CONNECT_DONE:
                return MOCK_TAG_CONNECT_DONE;
            case DISCOVER_DONE:
                return MOCK_TAG_DISCOVER_DONE;
            case DISCONNECT:
                return MOCK_TAG_DISCONNECT;
            case KEEPALIVE:
                return MOCK_TAG_KEEPALIVE;
            case READ_DONE:
                return MOCK_TAG_READ_DONE;
            case WRITE_DONE:
                return MOCK_TAG_WRITE_DONE;
            case COMMAND_DONE:
                return MOCK_TAG_COMMAND_DONE;
            case NOTIFY:
                return MOCK_TAG_NOTIFY;
            case INDICATE:
                return MOCK_TAG_INDICATE;
            default:
                return -1;
        }
    }

    /**
     * Both references are replaced rather than filled in, so later lookups use only the new
     * discovery. The callback always reports GATT_SUCCESS.
     */
    private void onDiscoverDone(JsonObject jo) {
        services = BtJSONUtilKt.getServicesListFromJson(jo);
        handleMap = BtJSONUtilKt.getHandleMapFromJson(jo);
        callback.onServicesDiscovered(this, BluetoothGatt.GATT_SUCCESS);
    }

    /**
     * Finds the characteristic from the reply's handle, stores the data in it, and then calls
     * back, so the receiver reads the result with getValue().
     */
    private void onReadDone(JsonObject jo) {
        int handle = BtJSONUtilKt.getHandleFromJson(jo);
        BluetoothGattCharacteristic characteristic = findCharacteristicByHandle(handle);

        if (characteristic == null) {
            Log.w(TAG, "onReadDone: cannot find characteristic by handle");
            return;
        }
        int properties = characteristic.getProperties();
        if ((properties & 0x02) == 0) {
            Log.w(TAG, "onReadDone: characteristic " + characteristic.getUuid().toString() + " doesn't have READ property");
            return;
        }
        byte[] data = BtJSONUtilKt.getDataFromJson(jo);
        characteristic.setValue(data);
        callback.onCharacteristicRead(this, characteristic, BluetoothGatt.GATT_SUCCESS);
    }

    /**
     * The status from the peer is passed through unchanged. Only characteristics with
     * PROPERTY_WRITE (0x08) are accepted, so a WRITE_DONE for a characteristic that supports only
     * no-response writes is dropped.
     */
    private void onWriteDone(JsonObject jo) {
        int handle = BtJSONUtilKt.getHandleFromJson(jo);
        BluetoothGattCharacteristic characteristic = findCharacteristicByHandle(handle);

        if (characteristic == null) {
            Log.w(TAG, "onWriteDone: cannot find characteristic by handle");
            return;
        }
        int properties = characteristic.getProperties();
        if ((properties & 0x08) == 0) {
            Log.w(TAG, "onWriteDone: characteristic " + characteristic.getUuid().toString() + " doesn't have WRITE property");
            return;
        }
        int status = BtJSONUtilKt.getStatusFromJson(jo);
        callback.onCharacteristicWrite(this, characteristic, status);
    }

    /**
     * Steps run in order: registration check, lookup, INDICATE property check, storing the value,
     * sending the INDICATE_DONE acknowledgement, and finally the callback. The callback runs only
     * if the acknowledgement was sent.
     */
    private void onIndicate(JsonObject jo) {
        int handle = BtJSONUtilKt.getHandleFromJson(jo);
        synchronized (notifyLock) {
            if (!notifyHandles.contains(handle)) {
                Log.w(TAG, "onIndicate: cannot find registered handle: " + handle);
                return;
            }
        }

        BluetoothGattCharacteristic characteristic = findCharacteristicByHandle(handle);
        if (characteristic == null) {
            Log.e(TAG, "onIndicate: cannot find characteristic by given handle");
            return;
        }
        int properties = characteristic.getProperties();
        if ((properties & 0x20) == 0) {
            Log.w(TAG, "onIndicate: characteristic with handle " + handle + " doesn't have property INDICATE");
            return;
        }

        byte[] data = BtJSONUtilKt.getDataFromJson(jo);
        characteristic.setValue(data);

        String message = BtJSONUtilKt.getIndicateDoneJsonString(device.getAddress(), CmtBluetoothProvider.LOCAL_MAC_ADDRESS, peerPort, 1001, handle);
        synchronized (connectionLock) {
            if (connection == null) {
                Log.w(TAG, "onIndicate: mConnection is null");
                return;
            }
            connection.sendMessage(message);
        }
        callback.onCharacteristicChanged(this, characteristic);
    }

    /**
     * Same as onIndicate but for NOTIFY (0x10), and no acknowledgement is sent to the peer.
     */
    private void onNotify(JsonObject jo) {
        int handle = BtJSONUtilKt.getHandleFromJson(jo);
        synchronized (notifyLock) {
            if (!notifyHandles.contains(handle)) {
                Log.w(TAG, "onNotify: cannot find registered handle: " + handle);
                return;
            }
        }

        BluetoothGattCharacteristic characteristic = findCharacteristicByHandle(handle);
        if (characteristic == null) {
            Log.e(TAG, "onNotify: cannot find characteristic by given handle");
            return;
        }
        int properties = characteristic.getProperties();
        if ((properties & 0x10) == 0) {
            Log.w(TAG, "onNotify: characteristic with handle " + handle + " doesn't have property NOTIFY");
            return;
        }

        byte[] data = BtJSONUtilKt.getDataFromJson(jo);
        characteristic.setValue(data);

        callback.onCharacteristicChanged(this, characteristic);
    }

    /**
     * Notify callback of characteristic written in case of writing characteristic with write type
     * WRITE_TYPE_NO_RESPONSE.
     */
    private void notifyCharacteristicWritten(BluetoothGattCharacteristic characteristic) {
        callback.onCharacteristicWrite(this, characteristic, BluetoothGatt.GATT_SUCCESS);
    }

    private void notifyDisconnected() {
        callback.onConnectionStateChange(this, BluetoothGatt.GATT_SUCCESS, BluetoothGatt.STATE_DISCONNECTED);
    }

    /**
     * Scans every characteristic of every service and returns the first one whose mapped handle
     * matches. The comparison unboxes the Integer, so values are compared, not references.
     */
    private BluetoothGattCharacteristic findCharacteristicByHandle(int handle) {
        for (BluetoothGattService service : services) {
            for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                String charUuid = characteristic.getUuid().toString();
                if (handleMap.containsKey(charUuid) &&
                        handleMap.get(charUuid) == handle) {
                    return characteristic;
                }
            }
        }
        Log.w(TAG, "getCharacteristicByHandle: could not find characteristic with given handle");
        return null;
    }

    /**
     * peerPort is stored before the callback, so requests made inside the callback already carry
     * it. The first keepalive is queued immediately, and later ones follow every 5 seconds.
     */
    private void onConnectDone(JsonObject jo) {
        peerPort = BtJSONUtilKt.getPPortFromJson(jo);
        callback.onConnectionStateChange(this, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        handler.sendEmptyMessage(MOCK_TAG_SEND_KEEPALIVE);
    }

    /**
     * Handles a disconnect started by the peer. It runs on the handler thread, so services and
     * handleMap are cleared directly instead of being posted.
     */
    private void onDisconnect() {
        services.clear();
        handleMap.clear();
        synchronized (notifyLock) {
            notifyHandles.clear();
        }
        handler.removeMessages(MOCK_TAG_KEEPALIVE_CHECK);
        handler.removeMessages(MOCK_TAG_SEND_KEEPALIVE);

        callback.onConnectionStateChange(this, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
    }

    /**
     * Twice KEEPALIVE_INTERVAL, so one late keepalive from the peer does not trip the watchdog.
     */
    private static final long KEEPALIVE_CHECK_TIMEOUT = 10 * 1000;  // 10 seconds
    private static final long KEEPALIVE_INTERVAL = 5 * 1000;  // 5 seconds

    /**
     * The codes are distinct, so removeMessages(what) cancels only one kind of pending message.
     */
    private static final int MOCK_TAG_CONNECT_DONE = 1001;
    private static final int MOCK_TAG_DISCOVER_DONE = 1002;
    private static final int MOCK_TAG_DISCONNECT = 1003;
    private static final int MOCK_TAG_KEEPALIVE = 1004;
    private static final int MOCK_TAG_KEEPALIVE_CHECK = 1005;
    private static final int MOCK_TAG_READ_DONE = 1006;
    private static final int MOCK_TAG_WRITE_DONE = 1007;
    private static final int MOCK_TAG_COMMAND_DONE = 1008;
    private static final int MOCK_TAG_NOTIFY = 1009;
    private static final int MOCK_TAG_INDICATE = 1010;
    // periodic timer for sending our own keepalive
    private static final int MOCK_TAG_SEND_KEEPALIVE = 1011;

    /**
     * Each case that needs a particular state checks it under stateLock and returns early
     * otherwise. The on* handlers themselves do not check the state.
     */
    public class MockHandler extends Handler {
        public MockHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // obj is null for the timer messages sent with sendEmptyMessage. The SEND_KEEPALIVE
            // and KEEPALIVE_CHECK cases never use jo.
            JsonObject jo = (JsonObject) msg.obj;
            switch (msg.what) {
                case MOCK_TAG_CONNECT_DONE:
                    synchronized (stateLock) {
                        // Accepted only while CONNECTING, so a duplicate CONNECT_DONE does not
                        // restart the keepalive loop.
                        if (state != ConnectionState.CONNECTING) {
                            Log.w(TAG, "handleMessage: received connect_done but not in CONNECTING state, current state is: " + state.name());
                            return;
                        }
                        Log.i(TAG, "handleMessage: " + state.name() + "->" + ConnectionState.CONNECTED.name());
                        state = ConnectionState.CONNECTED;
                    }
                    onConnectDone(jo);
                    break;
                case MOCK_TAG_DISCONNECT:
                    synchronized (stateLock) {
                        if (state != ConnectionState.CONNECTED) {
                            Log.w(TAG, "handleMessage: received disconnect but not in CONNECTED state, current state is: " + state.name());
                            return;
                        }
                        Log.i(TAG, "handleMessage: " + state.name() + "->" + ConnectionState.DISCONNECTED.name());
                        state = ConnectionState.DISCONNECTED;
                    }
                    onDisconnect();
                    break;
                case MOCK_TAG_DISCOVER_DONE:
                    synchronized (stateLock) {
                        if (state != ConnectionState.CONNECTED) {
                            Log.w(TAG, "handleMessage: received discover_done but not in CONNECTED state, current state is: " + state.name());
                            return;
                        }
                    }
                    onDiscoverDone(jo);
                    break;
                case MOCK_TAG_READ_DONE:
                    synchronized (stateLock) {
                        if (state != ConnectionState.CONNECTED) {
                            Log.w(TAG, "handleMessage: received READ_DONE but not in CONNECTED state, current state is: " + state.name());
                            return;
                        }
                    }
                    onReadDone(jo);
                    break;
                case MOCK_TAG_WRITE_DONE:
                    synchronized (stateLock) {
                        if (state != ConnectionState.CONNECTED) {
                            Log.w(TAG, "handleMessage: received WRITE_DONE but not in CONNECTED state, current state is: " + state.name());
                            return;
                        }
                    }
                    onWriteDone(jo);
                    break;
                case MOCK_TAG_NOTIFY:
                    synchronized (stateLock) {
                        if (state != ConnectionState.CONNECTED) {
                            Log.w(TAG, "handleMessage: received NOTIFY but not in CONNECTED state, current state is: " + state.name());
                            return;
                        }
                    }
                    onNotify(jo);
                    break;
                case MOCK_TAG_INDICATE:
                    synchronized (stateLock) {
                        if (state != ConnectionState.CONNECTED) {
                            Log.w(TAG, "handleMessage: received INDICATE but not in CONNECTED state, current state is: " + state.name());
                            return;
                        }
                    }
                    onIndicate(jo);
                    break;
                case MOCK_TAG_SEND_KEEPALIVE:
                    synchronized (stateLock) {
                        if (state != ConnectionState.CONNECTED) {
                            Log.w(TAG, "handleMessage: sending keepalive but not in CONNECTED state, current state is: " + state.name());
                            return;
                        }
                    }
                    // true asks the peer to answer. The loop ends by itself once the state leaves
                    // CONNECTED, because the check above returns before rescheduling.
                    sendKeepAlive(true);
                    sendEmptyMessageDelayed(MOCK_TAG_SEND_KEEPALIVE, KEEPALIVE_INTERVAL);
                    break;
                case MOCK_TAG_COMMAND_DONE:
                    // Only logged. No callback is raised for COMMAND_DONE.
                    Log.i(TAG, "handleMessage: received COMMAND_DONE, current state is: " + state.name() + ", command response status is: " + BtJSONUtilKt.getStatusFromJson(jo));
                    break;
                case MOCK_TAG_KEEPALIVE_CHECK:
                    // Fires only after 10 seconds without inbound traffic. disconnect() does
                    // nothing if the state is no longer CONNECTED, and its posted clear and
                    // callback run after this message finishes.
                    Log.w(TAG, "handleMessage: KEEPALIVE_CHECK: we haven't received message for more than 10 seconds");
                    disconnect();
                    break;
                case MOCK_TAG_KEEPALIVE:
                    synchronized (stateLock) {
                        if (state != ConnectionState.CONNECTED) {
                            Log.w(TAG, "handleMessage: receive keepalive but not in CONNECTED state, current state is: " + state.name());
                            return;
                        }
                    }
                    // A peer keepalive asking for a response is answered with the flag false, so
                    // the two sides do not bounce replies back and forth.
                    boolean requestResponse = BtJSONUtilKt.getRequestResponseFromJson(jo);
                    if (requestResponse) {
                        sendKeepAlive(false);
                    }
                    break;
                default:
                    Log.w(TAG, "handleMessage: received unrecognized message type.");
            }
        }

        /**
         * Uses peerPort from CONNECT_DONE. When the connection is null the keepalive is skipped
         * with a warning, but any scheduled timer is left in place.
         */
        private void sendKeepAlive(boolean isRequestResponse) {
            String message = BtJSONUtilKt.getKeepAliveJsonString(device.getAddress(), CmtBluetoothProvider.LOCAL_MAC_ADDRESS, peerPort, 1001, isRequestResponse);
            synchronized (connectionLock) {
                if (connection != null) {
                    connection.sendMessage(message);
                } else {
                    Log.w(TAG, "sendKeepaliveMessage: mConnection is null");
                }
            }
        }
    }
}
