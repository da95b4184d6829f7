/*
 * Finds nearby Bluetooth LE tags with a background thread that turns LE scanning on for 14 seconds
 * and off for 1 second, and reports each matching device address once through the callback on the
 * main thread. Each cycle calls checkConnectedTag and then setScanning, which builds a fresh
 * LeScanResultHandler for that scan window. The handler tests each advertisement against the
 * configured UUIDs, the generic UUID constant and, when enabled, two service-beacon prefixes. The
 * scan path and the connected-tag path both record addresses in the shared seenTags set, so an
 * address is posted again only after reset clears it.
 */
package com.talvario.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.talvario.sdk.bluetooth.CmtBluetoothAdapter;
import com.talvario.sdk.bluetooth.CmtBluetoothDevice;
import com.talvario.sdk.bluetooth.CmtBluetoothManager;
import com.talvario.sdk.bluetooth.CmtBluetoothProvider;
import com.talvario.sdk.bluetooth.CmtBluetoothType;
import com.talvario.sdk.internal.types.TagScannerCallback;
import com.talvario.sdk.util.StringUtils;
import com.talvario.sdk.util.TagUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class TagScanner {
    private final Context context;
    private final Handler handler;
    private final TagScannerCallback callback;
    private final TagStatusManager tagStatusManager;
    /**
     * Addresses already reported. The set is shared with every LeScanResultHandler and guarded by
     * synchronizing on the set itself, not on lock.
     */
    private final Set seenTags = new HashSet();
    private final Object lock = new Object();
    /**
     * Each element must hold at least 16 bytes, which are compared with advertisement bytes 9 to
     * 24. The caller's list is kept as given, not copied.
     */
    private final List uuids;
    /**
     * True when the generic UUID is among the given UUIDs or when no UUIDs were given; it turns on
     * the partial generic comparison in onLeScan.
     */
    private final boolean matchGenericBeacon;
    private Thread scanThread;
    /**
     * Only setScanning writes this field. stopLeScan must receive the same instance that was
     * passed to startLeScan.
     */
    private LeScanResultHandler scanCallback;

    /**
     * Decides whether an advertisement comes from a tag. It holds the scanner's shared set,
     * handler and callback, plus the service-beacon setting read when it was built.
     */
    public static class LeScanResultHandler implements CmtBluetoothAdapter.LeScanCallback {
        private final List uuids;
        private final boolean serviceBeaconEnabled;
        private final boolean genericBeaconMatch;
        private final Set seenTags;
        private final Handler handler;
        private final TagScannerCallback callback;

        public LeScanResultHandler(List uuids, boolean serviceBeaconEnabled, boolean genericBeaconMatch, Set seenTags, Handler handler, TagScannerCallback callback) {
            this.uuids = uuids;
            this.serviceBeaconEnabled = serviceBeaconEnabled;
            this.genericBeaconMatch = genericBeaconMatch;
            this.seenTags = seenTags;
            this.handler = handler;
            this.callback = callback;
        }

        /**
         * Static entry point that lets code outside this class reach the private notifyTag.
         */
        public static void invokeNotifyTag(LeScanResultHandler leScanResultHandler, String str) {
            leScanResultHandler.notifyTag(str);
        }

        private void notifyTag(String tag) {
            this.callback.handleTag(tag);
        }

        @Override
        public void onLeScan(CmtBluetoothDevice device, int rssi, byte[] scanRecord) {
            // Lowercasing with a fixed locale keeps seenTags keys independent of the device's
            // default locale.
            String macAddress = device.getAddress().toLowerCase(Locale.US);
            if (scanRecord == null) {
                CLog.w("TagScanner", "Skipping scanRecord for device with mac: " + macAddress + ",scan record is null");
                return;
            }
            // The UUID comparisons read up to index 24 (9 + 15), so a record shorter than 25 bytes
            // is rejected before any indexing.
            if (scanRecord.length < 25) {
                CLog.w("TagScanner", "Skipping scanRecord for device: " + macAddress + ",scan record is too short (length = " + scanRecord.length + " bytes");
                return;
            }
            String hex = StringUtils.getHex(scanRecord, ":");
            CLog.v("TagScanner", "checking " + hex);
            boolean match = false;
            // Stops at the first UUID whose 16 bytes all equal record bytes 9 through 24; match
            // stays false when no UUID fits.
            Iterator it = this.uuids.iterator();
            while (!match && it.hasNext()) {
                byte[] uuid = (byte[]) it.next();
                match = true;
                for (int i = 0; i < 16; i++) {
                    if (scanRecord[i + 9] != uuid[i]) {
                        match = false;
                        break;
                    }
                }
            }
            // Runs only when no listed UUID matched. Tracing the loop: i = 0 is compared, then set
            // to 2 and incremented to 3, so record bytes 9 and 12 through 24 are checked.
            if (!match && this.genericBeaconMatch) {
                // Bytes 1 and 2 of the generic UUID are not compared
                match = true;
                for (int i = 0; i < 16; i++) {
                    if (scanRecord[i + 9] != TagConstants.DRIVEWELL_GENERIC_UUID[i]) {
                        match = false;
                        break;
                    }
                    if (i == 0) {
                        i = 2;
                    }
                }
            }
            boolean isServiceBeacon = false;
            // Last fallback. The hex text of the record must start with one of two fixed prefixes
            // followed by the device's own MAC, uppercased like the literal.
            if (!match && this.serviceBeaconEnabled) {
                String serviceBeaconSignatureOne = "02:01:06:03:02:0D:B1:0F:16:0D:B1:33:3E:15:DD:" + macAddress.toUpperCase(Locale.US);
                String serviceBeaconSignatureTwo = "02:01:06:03:02:0F:B1:0F:16:0F:B1:33:3E:15:DD:" + macAddress.toUpperCase(Locale.US);
                if (hex.startsWith(serviceBeaconSignatureOne) || hex.startsWith(serviceBeaconSignatureTwo)) {
                    isServiceBeacon = true;
                    match = true;
                }
            }
            if (match) {
                // Checking and adding under one lock stops two concurrent scan results for the
                // same address from both posting it.
                synchronized (this.seenTags) {
                    if (this.seenTags.contains(macAddress)) {
                        return;
                    }
                    this.seenTags.add(macAddress);
                }
                CLog.i("TagScanner", "MATCH! " + macAddress + " isServiceBeacon=" + isServiceBeacon);
                // The task runs later on the main looper and is built with code 1; the
                // connected-tag path uses 5.
                this.handler.post(new TagTaskRunnable(1, this, macAddress));
            }
        }
    }

    /**
     * Loop body of the scanner thread. It is an inner class so it can call the scanner's private
     * methods.
     */
    public class DutyCycleRunnable implements Runnable {
        private DutyCycleRunnable() {
        }

        @Override
        public void run() {
            CLog.i("TagScanner", "BluetoothDutyCycleThread: starting");
            try {
                // An interrupt during either sleep leaves through the exception, so scanning may
                // still be on; stopTagScan turns it off afterwards.
                while (!Thread.interrupted()) {
                    CLog.v("TagScanner", "BluetoothDutyCycleThread on");
                    // Each 15-second cycle first re-reports the connected tag, which seenTags
                    // deduplicates, then opens the scan window.
                    TagScanner.this.checkConnectedTag();
                    TagScanner.this.setScanning(true);
                    Thread.sleep(14000L);
                    CLog.v("TagScanner", "BluetoothDutyCycleThread off");
                    TagScanner.this.setScanning(false);
                    Thread.sleep(1000L);
                }
            } catch (InterruptedException e) {
                CLog.v("TagScanner", "BluetoothDutyCycleThread " + e);
            }
            CLog.i("TagScanner", "BluetoothDutyCycleThread: exiting");
        }
    }

    /**
     * A non-empty list is used as is, and generic matching is on only if one element equals the
     * generic UUID byte for byte. A null or empty list falls back to the two built-in UUID
     * constants with generic matching on.
     */
    public TagScanner(Context context, List<byte[]> uuids, TagScannerCallback callback) {
        boolean z = false;
        this.context = context;
        this.callback = callback;
        this.tagStatusManager = TagStatusManager.get(new DefaultCoreEnv(context));
        // Posted tasks run on the main thread, whichever thread found the tag.
        this.handler = new Handler(Looper.getMainLooper());
        if (uuids != null && !uuids.isEmpty()) {
            this.uuids = uuids;
            Iterator it = uuids.iterator();
            while (true) {
                if (it.hasNext()) {
                    if (Arrays.equals((byte[]) it.next(), TagConstants.DRIVEWELL_GENERIC_UUID)) {
                        z = true;
                        break;
                    }
                } else {
                    break;
                }
            }
            this.matchGenericBeacon = z;
            CLog.d("TagScanner", "match generic beacon " + z);
            return;
        }
        ArrayList arrayList = new ArrayList();
        this.uuids = arrayList;
        arrayList.add(TagConstants.DRIVEWELL_GENERIC_UUID);
        arrayList.add(TagConstants.LINKME_UUID);
        this.matchGenericBeacon = true;
    }

    /**
     * Static helpers that forward to private methods for callers outside the class.
     */
    public static void invokeCheckConnectedTag(TagScanner tagScanner) {
        tagScanner.checkConnectedTag();
    }

    public static void invokeNotifyTag(TagScanner tagScanner, String str) {
        tagScanner.notifyTag(str);
    }

    public static void invokeSetScanning(TagScanner tagScanner, boolean z) {
        tagScanner.setScanning(z);
    }

    /**
     * Asks the status manager for a connected tag address and, if there is one, posts it through
     * the same once-only path as scanned tags.
     */
    private void checkConnectedTag() {
        String connectedTagMacAddress = this.tagStatusManager.getConnectedTagMacAddress();
        if (connectedTagMacAddress != null) {
            CLog.i("TagScanner", "Connected to " + connectedTagMacAddress);
            postTag(connectedTagMacAddress);
            return;
        }
        CLog.d("TagScanner", "Not connected");
    }

    private void notifyTag(String tag) {
        this.callback.handleTag(tag);
    }

    /**
     * The same check-and-add as in onLeScan, except that the address is used exactly as given,
     * without lowercasing.
     */
    private void postTag(String tag) {
        synchronized (this.seenTags) {
            if (this.seenTags.contains(tag)) {
                return;
            }
            this.seenTags.add(tag);
        }
        this.handler.post(new TagTaskRunnable(5, this, tag));
    }

    /**
     * Needs a real adapter plus the BLUETOOTH_CONNECT and BLUETOOTH_SCAN permissions. If any is
     * missing the call only logs, so a start or stop can quietly do nothing.
     */
    private void setScanning(boolean start) {
        CmtBluetoothAdapter adapter;
        CLogUtils.logVerbose("startStopScan: start=", "TagScanner", start);
        CmtBluetoothManager bt = CmtBluetoothProvider.getCmtBluetoothManager(this.context, CmtBluetoothType.REAL);
        if (bt != null) {
            adapter = bt.getAdapter();
        } else {
            adapter = null;
        }
        if (adapter == null) {
            CLog.w("TagScanner", "startStopScan: null adapter");
        } else if (!CmtBluetoothProvider.hasBluetoothConnectPermission(this.context)) {
            CLog.w("TagScanner", "startStopScan: missing BLUETOOTH_CONNECT permission");
        } else if (!CmtBluetoothProvider.hasBluetoothScanPermission(this.context)) {
            CLog.w("TagScanner", "startStopScan: missing BLUETOOTH_SCAN permission");
        } else if (start) {
            // Building a new handler on each start picks up the current service-beacon setting for
            // every scan window.
            this.scanCallback = new LeScanResultHandler(this.uuids, TagUtils.isServiceBeaconEnabled(this.context), this.matchGenericBeacon, this.seenTags, this.handler, this.callback);
            adapter.startLeScan(this.scanCallback);
            CLog.v("TagScanner", "startStopScan: started");
        } else if (this.scanCallback != null) {
            adapter.stopLeScan(this.scanCallback);
            this.scanCallback = null;
            CLog.v("TagScanner", "startStopScan: stopped");
        } else {
            CLog.w("TagScanner", "Cannot stop scanning when mScanResponseHandler is null");
        }
    }

    /**
     * Forgets reported addresses so each tag can be reported once more.
     */
    public void reset() {
        synchronized (this.seenTags) {
            this.seenTags.clear();
        }
    }

    public void startTagScan() {
        CLog.i("TagScanner", "startTagScan");
        synchronized (this.lock) {
            Thread thread = this.scanThread;
            // A thread is created only when none exists or the last one has ended, so repeated
            // calls don't start parallel duty cycles.
            if (thread == null || !thread.isAlive()) {
                this.scanThread = new Thread(new DutyCycleRunnable(), "BluetoothDutyCycleThread");
                this.scanThread.start();
            }
        }
    }

    public void stopTagScan() {
        CLog.i("TagScanner", "stopTagScan");
        synchronized (this.lock) {
            Thread thread = this.scanThread;
            if (thread != null) {
                // Interrupting and then joining waits for the loop to exit. Holding lock meanwhile
                // keeps startTagScan from spawning a new thread in between.
                thread.interrupt();
                try {
                    this.scanThread.join();
                } catch (InterruptedException e) {
                    CLog.v("TagScanner", "stopTagScan " + e.getMessage());
                }
                this.scanThread = null;
            }
        }
        // Runs after the thread is gone, so no later cycle can restart scanning. It also covers a
        // thread interrupted mid-window with scanning still on.
        setScanning(false);
    }

}
