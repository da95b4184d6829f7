/*
 * Tracks which paired Bluetooth vehicle the phone is connected to and turns connection changes
 * into connect and disconnect events sent on the local broadcast manager. Bonded devices are
 * sorted once, lazily, into a set of hashed vehicle ids, using their device class or the MAC
 * classifier. A receiver registered at construction stamps the connected vehicle's last-seen time
 * in shared preferences on each active-trip ping. In the TAG modes a connect is only broadcast
 * when that stamp is at most seven days old.
 */
package com.talvario.sdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.talvario.sdk.internal.bluetooth.BluetoothDeviceUtils;
import com.talvario.sdk.internal.bluetooth.VehicleMacAddressClassifier;
import com.talvario.sdk.tuple.StartStopTuple;
import com.talvario.sdk.types.BtAutoEvent;
import com.talvario.sdk.util.StringUtils;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/** Broadcasts vehicle BT connected/disconnected events. */
class BtAutoManager {
    /**
     * Seven days, 604,800,000 ms; in the TAG modes a vehicle last stamped longer ago than this is
     * not announced on connect.
     */
    static final long VEHICLE_SEEN_WINDOW_MILLIS = TimeUnit.DAYS.toMillis(7L);

    private final CoreEnv env;
    private final TagEnv tagEnv;

    private static BtAutoManager instance;

    /**
     * Keys look like "BtAuto_" followed by the 16-character hashed vehicle id, both when written
     * by the receiver and when read back in onVehicleConnected.
     */
    private static String prefix = "BtAuto_";

    // hashed id of the currently connected vehicle
    private String connectedVehicle = null;

    /**
     * Hashed ids of bonded devices judged to be vehicles; null until loadVehicleDevices first
     * runs, and not rebuilt after that, so devices paired later count as non-vehicles.
     */
    private Set vehicleIds = null;

    private BtAutoEvent lastEvent = null;
    private final VehicleMacAddressClassifier vehicleClassifier;

    public BtAutoManager(CoreEnv env, TagEnv tagEnv, VehicleMacAddressClassifier vehicleClassifier) {
        this.env = env;
        this.tagEnv = tagEnv;
        this.vehicleClassifier = vehicleClassifier;
        
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.talvario.action.ACTIVE_TRIP_PING");
        // remembers when the connected vehicle was last seen during an active trip
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                StartStopTuple startStopTuple = (StartStopTuple) intent.getParcelableExtra("com.talvario.extra.START_STOP_CHANGE");
                String connectedVehicle = BtAutoManager.this.getConnectedVehicle();
                CLog.di("BtAutoManager", "Received ACTIVE_TRIP_PING", "method=" + startStopTuple.getMethod() + " vehicle=" + connectedVehicle);
                if (connectedVehicle != null) {
                    BtAutoManager.this.env.getSp().edit().putLong(BtAutoManager.this.vehiclePrefKey(connectedVehicle), Clock.now()).apply();
                }
            }
        };
        env.getLocalBroadcastManager().registerReceiver(receiver, intentFilter);
    }

    private void loadVehicleDevices() {
        // Runs once; both callers are synchronized, so two threads cannot build the set at the
        // same time.
        if (vehicleIds != null) return;

        // The set is assigned before the adapter check, so with no adapter it stays empty and is
        // not retried, and every device then counts as a non-vehicle.
        vehicleIds = new HashSet();
        BluetoothAdapter adapter = tagEnv.getBluetoothAdapter();
        if (adapter == null) {
            CLog.w("BtAutoManager", "Could not access BluetoothAdapter");
            return;
        }

        final StringBuilder sb = new StringBuilder("[");
        Set<BluetoothDevice> bondedDevices = adapter.getBondedDevices();
        if (!bondedDevices.isEmpty()) {
            for (BluetoothDevice device : bondedDevices) {
                final String macAddress = device.getAddress().toLowerCase(Locale.US);
                // Ids are the first 16 characters of the hash of the lowercased MAC, the same
                // steps used in onConnectionStateChanged; the two must stay in step or lookups
                // never match.
                final String hashedId = StringUtils.getShortenedString(StringUtils.hash(macAddress), 16);

                // Get current device type
                final int deviceClass = device.getBluetoothClass().getDeviceClass();

                sb.append('(');
                sb.append(hashedId);
                sb.append(',');
                sb.append(deviceClass);

                // Either the device class or the MAC is enough to mark a vehicle; vehicles get a *
                // after their class in the log, e.g. "[(id1,class*)(id2,class)]".
                if (BluetoothDeviceUtils.isKnownVehicleDeviceClass(device) ||
                        vehicleClassifier.isKnownVehicleMacAddress(macAddress)) {
                    vehicleIds.add(hashedId);
                    sb.append('*');
                }

                sb.append(')');
            }
        }
        CLog.i("BtAutoManager", "veh=" + sb.append(']').toString());
    }

    private void notifyVehicleDisconnected(String id) {
        CLog.i("BtAutoManager", "Disconnected from vehicle " + id);
        broadcastEvent(new BtAutoEvent(false, id));
    }

    /**
     * Only the first call checks that the SDK is initialized and builds the instance; later calls
     * return it and ignore their arguments.
     */
    public static synchronized BtAutoManager getInstance(CoreEnv env, TagEnv tagEnv) {
        if (instance == null) {
            Sdk.throwIfNotInitialized();
            VehicleMacAddressClassifier vehicleClassifier = SdkComponentImpl.getInstance().getVehicleMacAddressClassifier();
            instance = new BtAutoManager(env, tagEnv, vehicleClassifier);
        }
        return instance;
    }

    public synchronized String getConnectedVehicle() {
        loadVehicleDevices();
        return connectedVehicle;
    }

    public synchronized void onConnectionStateChanged(int state, BluetoothDevice btDevice) {
        loadVehicleDevices();

        String macAddress = btDevice.getAddress().toLowerCase(Locale.US);
        String hashedId = StringUtils.getShortenedString(StringUtils.hash(macAddress), 16);
        // Only states 0 and 2 are acted on; any other state leaves everything unchanged.
        switch (state) {
            case 0:
                // A disconnect only clears state when it comes from the held vehicle; with nothing
                // held it is ignored, and from another vehicle it is logged while the held one
                // stays.
                if (!vehicleIds.contains(hashedId)) {
                    CLog.v("BtAutoManager", "Disconnected from non-vehicle " + hashedId);
                    break;
                } else if (connectedVehicle != null) {
                    if (hashedId.equals(connectedVehicle)) {
                        notifyVehicleDisconnected(hashedId);
                        connectedVehicle = null;
                        return;
                    }
                    CLog.w("BtAutoManager", "Disconnected from unexpected vehicle ".concat(hashedId));
                    break;
                }
                break;
            case 2:
                if (!vehicleIds.contains(hashedId)) {
                    CLog.v("BtAutoManager", "Connected to non-vehicle " + hashedId);
                    break;
                } else if (!hashedId.equals(connectedVehicle)) {
                    // The vehicle is held even when onVehicleConnected declines to broadcast, so
                    // its later disconnect still broadcasts; a repeat connect from the held
                    // vehicle does nothing.
                    connectedVehicle = hashedId;
                    onVehicleConnected(hashedId);
                    return;
                } else {
                    CLog.d("BtAutoManager", "Already connected to vehicle ".concat(hashedId));
                    break;
                }
        }
    }

    private void broadcastEvent(BtAutoEvent event) {
        Intent intent = event.toIntent("com.talvario.action.ACTION_BT_AUTO");
        env.getLocalBroadcastManager().sendBroadcast(intent);
        lastEvent = event;
    }

    private void onVehicleConnected(String id) {
        // EXTERNAL_ONLY never broadcasts a connect, TAG and EXTERNAL_WITH_TAG need a recent trip
        // stamp, and any other detector broadcasts at once.
        switch (env.getConfiguration().getActiveDriveDetector()) {
            case EXTERNAL_ONLY:
                CLog.i("BtAutoManager", "Connected to vehicle " + id + ", but ignoring because EXTERNAL_ONLY");
                return;
            case EXTERNAL_WITH_TAG:
            case TAG: {
                // only accept vehicles that were seen during a recent trip
                long timeVehicleSeen = env.getSp().getLong(vehiclePrefKey(id), -1);
                if (timeVehicleSeen < 0) {
                    CLog.i("BtAutoManager", "Connected to vehicle " + id + ", but ignoring because unknown vehicle");
                    return;
                }
                if (Clock.now() - timeVehicleSeen > VEHICLE_SEEN_WINDOW_MILLIS) {
                    CLog.i("BtAutoManager", "Connected to vehicle " + id + ", but ignoring because too long since vehicle has been seen");
                    return;
                }
                break;
            }
            default:
                break;
        }

        // all tests pass, broadcast vehicle active.
        CLog.i("BtAutoManager", "Connected to vehicle " + id);
        broadcastEvent(new BtAutoEvent(true, id));
    }

    public String vehiclePrefKey(String vehicleId) {
        return prefix + vehicleId;
    }
}
