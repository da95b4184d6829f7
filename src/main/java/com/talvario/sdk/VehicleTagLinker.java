/*
 * Drives the flow that finds a nearby Bluetooth LE tag and links it to a vehicle on the backend. A
 * scan passes each advertisement through BeaconMatcher, collects matches in ScannedTagList, and
 * evaluateScanResults picks the strongest tag, or the target MAC, once the scan has run long
 * enough. The backend is then asked whether that tag may be linked. Tags flagged isNewInactiveUuid
 * are connected over GATT so a challenge can be read and server instructions written; the others
 * are linked directly once the caller confirms. Linking state lives on the main thread, checked by
 * assertOnMainThread; tag reads and writes go to the executor, results are posted back, and only
 * finishLinkingTag clears the listener.
 */
package com.talvario.sdk;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.talvario.sdk.bluetooth.CmtBluetoothAdapter;
import com.talvario.sdk.bluetooth.CmtBluetoothDevice;
import com.talvario.sdk.bluetooth.CmtBluetoothGatt;
import com.talvario.sdk.bluetooth.CmtBluetoothGattCallback;
import com.talvario.sdk.internal.types.SetVehicleTagRequest;
import com.talvario.sdk.internal.types.SetVehicleTagResponse;
import com.talvario.sdk.internal.types.TagReasonForLinking;
import com.talvario.sdk.internal.types.TagReasonForRejection;
import com.talvario.sdk.internal.types.TagScanMetaData;
import com.talvario.sdk.types.AppServerResponseException;
import com.talvario.sdk.types.Configuration;
import com.talvario.sdk.types.TagException;
import com.talvario.sdk.types.TagsLinkStateRequest;
import com.talvario.sdk.types.TagsLinkStateResponse;
import com.talvario.sdk.types.Vehicle;
import com.talvario.sdk.types.VehicleTagLinkingError;
import com.talvario.sdk.types.VehicleTagLinkingListener;
import com.talvario.sdk.types.Vehicles;
import com.talvario.sdk.util.Sp;
import com.talvario.sdk.util.StringUtils;
import com.talvario.sdk.util.TagUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

/**
 * Scans for a tag and links it to a vehicle.
 * <Observer>
 * Typical workflow:
 * <ul>
 * <li>{@link #beginLinkingTag(VehicleTagLinkingListener, Vehicle)}
 * <li>{@link VehicleTagLinkingListener#onTagLinkingConfirm(String, boolean, boolean)}
 * <li>(Optionally) {@link #indicateLinkingTag(boolean, boolean)}
 * <li>{@link #confirmLinkingTag()}
 * <li>{@link VehicleTagLinkingListener#onTagLinkingComplete(Long, String)}
 * <li>(at any time) {@link #finishLinkingTag()}
 * </ul>
 * <Observer>
 * Errors are reported through {@code VehicleTagLinkingListener#onTagLinkingFailed}.
 * All public methods must be called on the main thread.
 */
public class VehicleTagLinker {

    private static final String TAG = "VehicleTagLinker";

    /**
     * Read only by applyNegativeIndicationTimeout, to get the negative-indication timeout length.
     */
    private final SharedPreferences preferences;
    /**
     * Told when each flow begins (beginLinkingTag) and when it ends (finishLinkingTag), so the two
     * calls come in pairs for every accepted flow.
     */
    private final BtScanBootstrapper btScanBootstrapper;

    /**
     * A tag found while scanning.
     */
    public static class ScannedTag {
        /**
         * Both stay null until the backend link-state response fills them in onVerifyTagComplete;
         * onServicesReady and indicateLinkingTag refuse to go on while either is null.
         */
        Boolean canBlink;
        Boolean canBeep;
        final String macAddress;
        /**
         * Chooses the path after backend validation: true connects over GATT and links with a
         * challenge read from the tag, false confirms at once and links without a challenge.
         */
        final boolean isNewInactiveUuid;
        CmtBluetoothDevice device;
        /**
         * Mutable so ScannedTagList.addOrUpdate can raise it to the strongest reading seen for
         * this MAC.
         */
        int rssi;

        /**
         * @param macAddress        The tag's Bluetooth MAC address
         * @param isNewInactiveUuid True if the tag's advertisement contained the UUID of a new, inactivated tag
         * @param device            Bluetooth device
         * @param rssi              Signal strength of the tag upon scanning
         */
        public ScannedTag(String macAddress, boolean isNewInactiveUuid, CmtBluetoothDevice device, int rssi) {
            this.macAddress = macAddress;
            this.isNewInactiveUuid = isNewInactiveUuid;
            this.device = device;
            this.rssi = rssi;
        }

        @Override
        public String toString() {
            return "ScannedTag{mac='" + macAddress + "', isNewInactiveUUID=" + isNewInactiveUuid + ", device=" + device
                    + ", rssi=" + rssi + '}';
        }
    }

    /**
     * Every state change runs on this handler; the worker tasks and GATT callbacks post their
     * results here, because the methods they call assert the main thread.
     */
    private final Handler mainHandler;
    private final Configuration configuration;
    private final TagEnv tagEnv;
    private final VehicleDb vehicleDb;
    private final TagController tagController;

    /**
     * Holds one entry per MAC for the running scan; startTagScan and stopTagScan both clear it, so
     * results never carry over between scans.
     */
    private final ScannedTagList scannedTagList = new ScannedTagList();
    /**
     * Created per connection in connectToScannedTag and nulled by finishLinkingTag; several
     * callbacks test it for null to detect that the flow was finished while they were pending.
     */
    private TagSynchronousAccess tagAccess;
    /**
     * Set only after GATT service discovery; confirmLinkingTag needs it for inactive tags, and
     * checkAuthorizeComplete rolls back when it is gone.
     */
    private TagAuthorizer tagAuthorizer;
    private GattConnectionCallback gattCallback;
    /**
     * Assigned only in onServicesReady, so indication commands and server instructions are
     * possible only for tags that went through the GATT path.
     */
    private BluetoothGattCharacteristic tagCommandCharacteristic;
    /**
     * Together with scanTimeoutTask, a non-null value marks a running scan; startTagScan refuses
     * to start while either is set.
     */
    private ScanResponseHandler scanResponseHandler;
    private ScanTimeoutTask scanTimeoutTask;
    private VehicleTagLinkingListener linkingListener;
    private CmtBluetoothGatt mBluetoothGatt;
    /**
     * When set, a tag is chosen only if its MAC equals this value exactly; scanned MACs are
     * lower-cased, so only a lower-case target can match.
     */
    private String target;              // intended target tag mac
    /**
     * Start of the current scan from Clock.now(); evaluateScanResults derives the scan duration
     * and the RSSI threshold from it.
     */
    private long mScanStartTime;
    /**
     * Non-null marks an active flow; failWithTagNotFound and notifyLinkingFailed do nothing
     * without it.
     */
    private Long pendingVehicleId;       // the vehicle id we're linking
    /**
     * The vehicle's tag MAC when the flow began; linkVehicleToTag builds the rollback request from
     * it.
     */
    private String previousTagMac;
    /**
     * Set when evaluateScanResults selects a tag; late backend and GATT callbacks treat null as
     * "linking was stopped".
     */
    private ScannedTag pendingScannedTag; // the tag we're actively connecting to or communicating with
    /**
     * True from onTagLinkingConfirm until confirmLinkingTag, a failure or finishLinkingTag; if
     * still true at finish, the pending tag gets the negative-indication timeout.
     */
    private boolean linkingConfirmSent = false;

    // MAC to 'timeout end' in millis
    private final Map<String, Long> negativeIndicationTimeouts = new HashMap<>();

    private final Context context;
    /**
     * Runs ChallengeLinker and TagCommandWriter, whose tag reads and writes return their result
     * directly; the default constructor makes it a single-thread pool, so these tasks run one
     * after another.
     */
    private final ExecutorService executor;

    /**
     * Shared with the BeaconMatcher of every scan, so reasons recorded during matching and during
     * linking land on the same per-MAC entry.
     */
    private final ScanMetaDataStore metaDataStore;

    /**
     * Keeps the scan metadata of each seen tag by MAC address and records why a tag was selected
     * for linking or rejected.
     */
    public static class ScanMetaDataStore {
        /**
         * Keyed by the lower-cased scanned MAC; only the first TagScanMetaData recorded for a MAC
         * is kept.
         */
        final Map<String, TagScanMetaData> metaDataByMac = new HashMap<>();

        /**
         * Updates the reason only when it differs from the stored one, so repeated calls for the
         * same tag log once; a MAC never scanned is only logged.
         */
        private void setLinkingReason(TagReasonForLinking reason, String mac) {
            TagScanMetaData metaData = metaDataByMac.get(mac);
            if (metaData == null) {
                CLog.i(TAG, "Tag selected for linking: " + mac + " " + reason);
                return;
            }
            if (metaData.getReasonSelectedForLinking() != reason) {
                metaData.markReasonForLinking(reason);
                CLog.i(TAG, "Tag selected for linking: " + mac + " " + metaData);
            }
        }

        /**
         * Same rules as setLinkingReason: a change of reason is stored and logged once, an unknown
         * MAC only produces a log line.
         */
        private void setRejectionReason(TagReasonForRejection reason, String mac) {
            TagScanMetaData metaData = metaDataByMac.get(mac);
            if (metaData == null) {
                CLog.i(TAG, "(missing tag scan meta-data) Tag rejected for linking: " + mac + " " + reason);
                return;
            }
            if (metaData.getReasonRejected() != reason) {
                metaData.markLinkRejectionCause(reason);
                CLog.w(TAG, "Tag rejected for linking: " + mac + " " + metaData);
            }
        }

        /**
         * Later scans of a known MAC are dropped, so a tag first seen as UNKNOWN_TAG keeps that
         * entry even if a later advertisement matches.
         */
        private void addInitialScan(TagScanMetaData metaData) {
            if (!metaDataByMac.containsKey(metaData.getScannedMacAddress())) {
                CLog.i(TAG, "Initial tag scan state: " + metaData);
                metaDataByMac.put(metaData.getScannedMacAddress(), metaData);
            }
        }

        /**
         * Called from finishLinkingTag, so reasons are kept for one flow only.
         */
        private void clearAll() {
            metaDataByMac.clear();
        }
    }

    /**
     * Matches scan records against the known tag advertisement formats.
     */
    public static class BeaconMatcher {
        /**
         * One expected 16-byte UUID per configured company id, in the same order; empty when no
         * ids are configured.
         */
        final List<byte[]> companyUuids;
        final List<Short> requiredCompanyIds;
        final boolean serviceBeaconEnabled;
        final ScanMetaDataStore metaDataStore;

        public BeaconMatcher(List<Short> requiredCompanyIds, boolean serviceBeaconEnabled, ScanMetaDataStore metaDataStore) {
            this.companyUuids = buildCompanyUuids(requiredCompanyIds);
            this.requiredCompanyIds = requiredCompanyIds;
            this.serviceBeaconEnabled = serviceBeaconEnabled;
            this.metaDataStore = metaDataStore;
        }

        /**
         * A null id list gives an empty UUID list, which disables the company-UUID step of
         * matchAdvertisement; the loop also builds the log line listing each id with its UUID.
         */
        private List<byte[]> buildCompanyUuids(List<Short> requiredCompanyIds) {
            List<byte[]> uuids = new ArrayList<>();
            StringBuilder sb = new StringBuilder();
            if (requiredCompanyIds != null) {
                for (Short id : requiredCompanyIds) {
                    byte[] uuid = TagUtils.getCompanyUuid(id);
                    uuids.add(uuid);

                    if (sb.length() > 0) {
                        sb.append(", tag_company_id=" + id + " uuid=" + StringUtils.getHex(uuid));
                    } else {
                        sb.append(": tag_company_id=" + id + " uuid=" + StringUtils.getHex(uuid));
                    }
                }
            }
            CLog.i(TAG, "startScanning" + sb.toString());

            return uuids;
        }

        /**
         * Builds a fresh TagScanMetaData for every advertisement, runs exactly one of the two
         * matchers, and returns the tag or null; the metadata is stored whether or not the record
         * matched.
         */
        public ScannedTag matchScanRecord(CmtBluetoothDevice device, int rssi, byte[] scanRecord) {
            String scannedMacAddress = macOf(device);
            final TagScanMetaData data = new TagScanMetaData(scannedMacAddress);

            CLog.v(TAG, "onLeScan sees mac=" + scannedMacAddress + " scanRecord=" + StringUtils.getHex(scanRecord, ":"));

            ScannedTag scannedTag = null;
            // The service-beacon flag makes the two formats exclusive: with it set, plain
            // advertisements are never tried, and the reverse.
            if (serviceBeaconEnabled) {
                scannedTag = matchServiceBeacon(device, rssi, scanRecord, data);
            } else {
                scannedTag = matchAdvertisement(device, rssi, scanRecord, data);
            }
            if (scannedTag != null) {
                CLog.i(TAG, "scannedTag=" + scannedTag);
            } else {
                // Non-matching devices are recorded too, so the store shows why nearby devices
                // were ignored.
                data.markLinkRejectionCause(TagReasonForRejection.UNKNOWN_TAG);
            }

            metaDataStore.addInitialScan(data);
            return scannedTag;
        }

        /**
         * Converts the whole scan record to colon-separated hex and compares it as text against
         * two fixed prefixes, each followed by the device's own MAC.
         */
        public ScannedTag matchServiceBeacon(CmtBluetoothDevice device, int rssi, byte[] scanRecord, TagScanMetaData data) {
            String hexBeacon = StringUtils.getHex(scanRecord, ":");
            // The MAC is upper-cased with Locale.US before it is appended to the expected prefix,
            // so the compared text does not depend on the device locale.
            String mac = macOf(device).toUpperCase(Locale.US);

            // The service beacon prefix is followed by the device's MAC address
            boolean matchesServiceBeaconIBeaconFrame = hexBeacon.startsWith("02:01:06:03:02:0D:B1:0F:16:0D:B1:33:3E:15:DD:" + mac);
            boolean matchesServiceBeaconEddystoneFrame = hexBeacon.startsWith("02:01:06:03:02:0F:B1:0F:16:0F:B1:33:3E:15:DD:" + mac);
            // A record passes this check only if it starts with one of the prefixes and carries
            // this device's MAC; the company id then decides acceptance.
            if (matchesServiceBeaconIBeaconFrame || matchesServiceBeaconEddystoneFrame) {
                short companyId = TagUtils.getCompanyIdFromBeacon(scanRecord);
                // Company id 0 is accepted as a generic tag whatever company ids are configured.
                if (companyId == 0) {
                    CLog.v(TAG, "Found Generic DriveWell tag with Service Beacon");
                    data.markDrivewellGenericTag();
                    data.markMatchesServiceBeacon();
                    // isNewInactiveUuid is true only when the Eddystone-named prefix matched, not
                    // the IBeacon-named one.
                    return new ScannedTag(macOf(device), matchesServiceBeaconEddystoneFrame, device, rssi);
                } else if (requiredCompanyIds != null) {
                    for (short tagCompanyId : requiredCompanyIds) {
                        if (companyId == tagCompanyId) {
                            CLog.v(TAG, "Found company_id " + tagCompanyId + " match with Service Beacon ");
                            data.markMatchesRequiredCompany();
                            data.markMatchesServiceBeacon();
                            return new ScannedTag(macOf(device), matchesServiceBeaconEddystoneFrame, device, rssi);
                        }
                    }
                }
            }

            return null;
        }

        /**
         * Tries five formats in a fixed order on bytes 9 to 24 of the record, and the first one
         * that matches wins: inactive UUID, generic tag, SVR beacon, LINKME beacon, then the
         * configured company UUIDs.
         */
        public ScannedTag matchAdvertisement(CmtBluetoothDevice device, int rssi, byte[] scanRecord, TagScanMetaData data) {
            // Bytes 9..24 of the scan record hold the advertised UUID.
            if (scanRecord == null || scanRecord.length < 25) {
                CLog.v(TAG, "Scan record is too short to hold an advertised UUID");
                return null;
            }

            // Inactive tag UUID; any mismatch marks the tag as activated.
            boolean found = false;
            // found ends true only when all 16 bytes equal INACTIVATE_UUID; the first differing
            // byte marks the tag as activated and lets the later checks run.
            for (int i = 0; i < 16; i++) {
                if (scanRecord[i + 9] != TagConstants.INACTIVATE_UUID[i]) {
                    found = false;
                    data.markTagActivated();
                    break;
                }
                found = true;
            }

            // Generic DriveWell tag
            if (!found) {
                found = true;
                // Only positions 3 to 14 are compared here, so bytes 1, 2 and 15 of the UUID may
                // hold anything.
                for (int i = 3; i < 15; i++) {
                    if (scanRecord[i + 9] != TagConstants.DRIVEWELL_GENERIC_UUID[i]) {
                        found = false;
                        break;
                    }
                }

                if (found) {
                    // The first UUID byte must also be one of three fixed values for a generic
                    // match.
                    found = scanRecord[9] == 0x34 || scanRecord[9] == 0x35 || scanRecord[9] == 0x36;
                }

                if (found) {
                    CLog.v(TAG, "Found Generic DriveWell tag");
                    data.markDrivewellGenericTag();
                }
            }

            // SVR beacon
            if (!found) {
                found = true;
                // Checks only the first 15 UUID bytes; position 1 must equal one fixed value, and
                // each other position may match the active, parked or inactive table at that
                // index.
                for (int i = 0; i < 15; i++) {
                    if (i == 1) {
                        if (scanRecord[i + 9] != (byte) 0xe3) {
                            found = false;
                            break;
                        }
                    } else {
                        if (
                            scanRecord[i + 9] != TagConstants.SVR_UUID_ACTIVE[i] &&
                            scanRecord[i + 9] != TagConstants.SVR_UUID_PARKED[i] &&
                            scanRecord[i + 9] != TagConstants.SVR_UUID_INACTIVE[i]) {
                            found = false;
                            break;
                        }
                    }
                }
                if (found) {
                    CLog.v(TAG, "Found SVR beacon");
                    data.markSVRTag();
                }
            }

            // LINKME beacon
            if (!found) {
                found = true;
                // LINKME needs an exact match of all 16 bytes.
                for (int i = 0; i < 16; i++) {
                    if (scanRecord[i + 9] != TagConstants.LINKME_UUID[i]) {
                        found = false;
                        break;
                    }
                }
                if (found) {
                    CLog.v(TAG, "Found LINKME beacon");
                    data.markLinkMeBeacon();
                }
            }

            // UUIDs derived from the configured company IDs
            if (!found && !companyUuids.isEmpty()) {
                CLog.v(TAG, "uuids size=" + companyUuids.size());
                // Stops at the first configured UUID that matches all 16 bytes; no further UUIDs
                // are tested after a hit.
                for (int i = 0; i < companyUuids.size() && !found; i++) {
                    byte[] uuidExpect = companyUuids.get(i);
                    byte[] uuidActual = new byte[TagConstants.DRIVEWELL_GENERIC_UUID.length];
                    boolean match;
                    if (TagUtils.isMockMode() && scanRecord.length < 25 ) {
                        CLog.v(TAG, "Test for company ID match: the scan record is too short");
                        break;
                    }
                    // uuidActual is filled only for the log line; the comparison reads scanRecord
                    // directly.
                    System.arraycopy(scanRecord, 9, uuidActual, 0, 16);
                    match = true;
                    for (int j = 0; j < 16; j++) {
                        if (scanRecord[j + 9] != uuidExpect[j]) {
                            match = false;
                            break;
                        }
                    }
                    CLog.v(TAG, "testing companyUuid=" + StringUtils.getHex(uuidExpect) + " scanUuid=" + StringUtils.getHex(uuidActual) + " match=" + match);
                    if (match) {
                        CLog.v(TAG, "Found company_id match");
                        data.markMatchesRequiredCompany();
                        found = true;
                    }
                }
            }

            // isNewInactiveUuid comes from isActivated, whichever format matched.
            if (found) {
                return new ScannedTag(macOf(device), isActivated(scanRecord), device, rssi);
            }

            return null;
        }

        /**
         * True when the last UUID byte (index 24) equals one fixed value; callers have already
         * checked that the record is at least 25 bytes long.
         */
        private boolean isActivated(byte[] scanRecord) {
            byte byteVal = scanRecord[24];
            return (byteVal == (byte)0x96);
        }

        /**
         * Lower-cases with Locale.US so the same device always gives the same map key and list
         * entry.
         */
        private String macOf(CmtBluetoothDevice device) {
            return device.getAddress().toLowerCase(Locale.US);
        }
    }

    /**
     * Connects the adapter's LE scan callback to the linker; a new instance, with the current
     * configuration, is made for every scan.
     */
    public static class ScanResponseHandler implements CmtBluetoothAdapter.LeScanCallback {

        final BeaconMatcher beaconMatcher;
        final VehicleTagLinker linker;

        public ScanResponseHandler(List<Short> requiredCompanyIds, boolean serviceBeaconEnabled, ScanMetaDataStore metaDataStore, VehicleTagLinker linker) {
            this.beaconMatcher = new BeaconMatcher(requiredCompanyIds, serviceBeaconEnabled, metaDataStore);
            this.linker = linker;
        }

        @Override
        public void onLeScan(CmtBluetoothDevice device, int rssi, byte[] scanRecord) {
            // Non-matching records stop here; matches go to onTagScanned, which asserts the main
            // thread, so the adapter has to deliver callbacks on it.
            ScannedTag scannedTag = beaconMatcher.matchScanRecord(device, rssi, scanRecord);
            if (scannedTag != null) {
                linker.onTagScanned(scannedTag);
            }
        }
    }

    /**
     * Keeps the candidates of the running scan, one per MAC, in first-seen order.
     */
    public static class ScannedTagList {
        final List<ScannedTag> tags = new ArrayList<>();

        private ScannedTag findByMac(String mac) {
            for (ScannedTag tag : tags) {
                if (tag.macAddress.equals(mac)) {
                    CLog.v(TAG, "tags already contains " + mac);
                    return tag;
                }
            }
            return null;
        }

        /**
         * Linear scan with a strict comparison, so on a tie the tag seen first wins; throws on an
         * empty list, which evaluateScanResults avoids because it runs right after a tag was
         * added.
         */
        public ScannedTag getHighestRssi() {
            if (!tags.isEmpty()) {
                ScannedTag highest = tags.get(0);
                for (ScannedTag tag : tags) {
                    if (tag.rssi > highest.rssi) {
                        highest = tag;
                    }
                }
                return highest;
            }
            throw new IllegalStateException("Cannot access highest RSSI from list");
        }

        /**
         * Keeps the first entry per MAC and only ever raises its RSSI: readings of -70, -60, -80
         * leave it at -60.
         */
        public void addOrUpdate(ScannedTag tag) {
            ScannedTag existing = findByMac(tag.macAddress);
            if (existing == null) {
                tags.add(tag);
            } else if (tag.rssi > existing.rssi) {
                existing.rssi = tag.rssi;
            }
        }

        public void clear() {
            tags.clear();
        }
    }

    /**
     * Posted by startTagScan with the scan timeout; it ends scans that never produce a selectable
     * tag.
     */
    public static class ScanTimeoutTask implements Runnable {
        private final VehicleTagLinker linker;
        public ScanTimeoutTask(VehicleTagLinker linker) {
            this.linker = linker;
        }

        @Override
        public void run() {
            linker.assertOnMainThread();
            // stopTagScan removes this task and nulls the field, so a run that still slips through
            // after a stop only logs.
            if(linker.scanTimeoutTask == null) {
                CLog.e(TAG, "Scan has already been stopped");
            } else {
                // Stops the scan before reporting, so no more results arrive after the failure;
                // failWithTagNotFound does nothing when no vehicle is pending.
                linker.stopTagScan();
                linker.failWithTagNotFound();
            }
        }
    }

    /**
     * Created per connection with the tag it connects to and the matching TagSynchronousAccess.
     */
    public static class GattConnectionCallback extends CmtBluetoothGattCallback {
        final ScannedTag scannedTag;
        final VehicleTagLinker linker;
        final TagSynchronousAccess tagAccess;
        final Handler handler;

        public GattConnectionCallback(ScannedTag scannedTag, VehicleTagLinker linker, TagSynchronousAccess tagAccess, Handler handler) {
            this.scannedTag = scannedTag;
            this.linker = linker;
            this.tagAccess = tagAccess;
            this.handler = handler;
        }

        @Override
        public void onConnectionStateChange(final CmtBluetoothGatt gatt, int status, final int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            // Moves the state change onto the handler, since discovery starts from there and the
            // linker's state is touched only on that thread.
            handler.post(() -> handleConnectionState(newState, gatt));
        }

        /**
         * Only a connect triggers service discovery; a disconnect is logged and reports no failure
         * to the listener.
         */
        private static void handleConnectionState(int newState, CmtBluetoothGatt gatt) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                CLog.i(TAG, "Connected. Discovering services...");
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                CLog.i(TAG, "Received GATT Disconnect for tag: " + gatt.getDevice().getAddress());
            }
        }

        @Override
        public void onServicesDiscovered(CmtBluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            // Posted for the same reason as connection changes: onServicesReady writes linker
            // fields and calls methods that assert the main thread.
            handler.post(() -> onServicesReady(gatt));
        }

        /**
         * Looks up the tag service by UUID, stores the command characteristic, builds the
         * TagAuthorizer over the challenge characteristic, and then tells the listener it may
         * confirm.
         */
        private void onServicesReady(CmtBluetoothGatt gatt) {
            BluetoothGattService service = gatt.getService(UUID.fromString("333e15dd-3535-4076-9f89-25d62271ad95"));
            // linker.tagAccess is null after finishLinkingTag, and canBeep/canBlink are null
            // before the backend response, so any of these cases ends the attempt as a read
            // failure.
            if (service == null || linker.tagAccess == null || scannedTag.canBeep == null || scannedTag.canBlink == null) {
                CLog.e(TAG, "Cannot find tag service or invalid state");
                linker.metaDataStore.setRejectionReason(TagReasonForRejection.CANNOT_FIND_TAG_SERVICES, scannedTag.macAddress);
                linker.notifyLinkingFailed(VehicleTagLinkingError.ERROR_READ_FROM_TAG_FAILED);
            } else {
                // Either characteristic may be null if the service lacks it; the code does not
                // check this here.
                linker.tagCommandCharacteristic = service.getCharacteristic(UUID.fromString("EE7D7E1D-BDFC-4C66-8585-08CDD327BD1C"));
                BluetoothGattCharacteristic challengeChar = service.getCharacteristic(UUID.fromString("9736cbd5-3f0c-476b-8a39-ed0c72885bce"));
                // The authorizer shares linker.tagAccess with the rest of the flow, so its reads
                // go through the same connection.
                linker.tagAuthorizer = new TagAuthorizer(linker.context, gatt.getDevice().getAddress(), challengeChar, linker.tagAccess);
                CLog.i(TAG, "Finished service discovery");
                // Note the argument order, beep then blink, which sendLinkingConfirm passes on
                // unchanged to onTagLinkingConfirm.
                linker.sendLinkingConfirm(scannedTag.canBeep, scannedTag.canBlink);
            }
        }

        @Override
        public void onCharacteristicRead(CmtBluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicRead(gatt, characteristic, status);
            // Read and write results go straight to tagAccess, not through the handler, so a tag
            // access waiting on the executor is not held up by the main thread.
            tagAccess.readNotify(characteristic, status);
        }

        @Override
        public void onCharacteristicWrite(CmtBluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            tagAccess.writeNotify(characteristic, status);
        }
    }

    /**
     * Runs on the executor after confirmLinkingTag for an inactive tag: reads the challenge from
     * the tag, then posts the backend link request to the main thread.
     */
    public static class ChallengeLinker implements Runnable {
        final long vehicleId;
        final String macAddress;
        final TagAuthorizer authorizer;
        final VehicleTagLinker linker;
        public ChallengeLinker(long vehicleId, String macAddress, TagAuthorizer authorizer, VehicleTagLinker linker) {
            this.vehicleId = vehicleId;
            this.macAddress = macAddress;
            this.authorizer = authorizer;
            this.linker = linker;
        }

        void reportChallengeFailure() {
            linker.metaDataStore.setRejectionReason(TagReasonForRejection.ERROR_RECEIVING_CHALLENGE_FROM_TAG, macAddress);
            linker.notifyLinkingFailed(VehicleTagLinkingError.ERROR_READ_FROM_TAG_FAILED);
        }

        @Override
        public void run() {
            CLog.i(TAG, "In readChallengeAndSetVehicleTag...");

            byte[] challenge;
            try {
                // A null challenge is turned into an exception, so both a failed read and an empty
                // result take the same failure path.
                challenge = authorizer.readChallenge();
                if (challenge == null) {
                    throw new IllegalStateException("Failed to read challenge");
                }
            } catch (Exception ues) {
                CLog.e(TAG, "ReadChallengeAndSetVehicleTag", ues);
                // Posted because notifyLinkingFailed asserts the main thread.
                linker.mainHandler.post(this::reportChallengeFailure);
                return;
            }

            CLog.i(TAG, "Got challenge from " + macAddress);
            // The challenge bytes are Base64-encoded without line breaks and sent as the request's
            // challenge field.
            String challengeHex = Base64.encodeToString(challenge, Base64.NO_WRAP);
            // The link request is sent from the main handler, where linkVehicleToTag asserts it
            // must run.
            linker.mainHandler.post(() -> linkWithChallenge(challengeHex));
            CLog.v(TAG, "Posted linkVehicleToTag to main handler");
        }

        private void linkWithChallenge(String challengeHex) {
            // writeToTag is true, so the server's instructions are written to the tag before the
            // flow can complete.
            linker.linkVehicleToTag(true, new SetVehicleTagRequest(vehicleId, macAddress, challengeHex));
        }
    }

    /**
     * Runs on the executor: writes the blink command, then the beep command, through authenticated
     * writes on the command characteristic.
     */
    public static class TagCommandWriter implements Runnable {
        final boolean blink;
        final boolean beep;
        final TagSynchronousAccess tagAccess;
        final BluetoothGattCharacteristic characteristic;
        final VehicleTagLinker linker;
        public TagCommandWriter(boolean blink, boolean beep, TagSynchronousAccess tagAccess, BluetoothGattCharacteristic characteristic, VehicleTagLinker linker) {
            this.blink = blink;
            this.beep = beep;
            this.tagAccess = tagAccess;
            this.characteristic = characteristic;
            this.linker = linker;
        }

        @Override
        public void run() {
            // A single two-byte buffer is reused; the beep write overwrites the blink bytes after
            // they were sent.
            byte[] command = new byte[2];
            if (blink) {
                // blink command
                command[0] = 19;
                command[1] = 1;
                // A failed blink write ends the task, so the beep is not attempted.
                if (!tagAccess.write(characteristic, command, TagSynchronousAccess.WriteMode.Authenticated)) {
                    linker.mainHandler.post(this::blinkWriteFailed);
                    return;
                }

                CLog.i(TAG, "Sent blink command bytes: " + StringUtils.getHex(command));
            }

            // Runs only when the blink step (if requested) succeeded.
            if (beep) {
                // beep command
                command[0] = 20;
                command[1] = 0;
                if (!tagAccess.write(characteristic, command, TagSynchronousAccess.WriteMode.Authenticated)) {
                    linker.mainHandler.post(this::beepWriteFailed);
                    return;
                }

                CLog.i(TAG, "Sent beep command bytes: " + StringUtils.getHex(command));
            }
        }

        /**
         * Both failure reports run on the main handler, because notifyLinkingFailed asserts the
         * main thread.
         */
        private void blinkWriteFailed() {
            linker.notifyLinkingFailed(VehicleTagLinkingError.ERROR_WRITE_TO_TAG_FAILED);
        }

        private void beepWriteFailed() {
            linker.notifyLinkingFailed(VehicleTagLinkingError.ERROR_WRITE_TO_TAG_FAILED);
        }
    }

    /**
     * Constructs a new VehicleTagLinker
     *
     * @param context Android Context
     */
    public VehicleTagLinker(Context context) {
        // Uses a main-looper handler and a one-thread pool, so tag I/O tasks from one linker run
        // one after another.
        this(context,
                Sp.get(context),
                AppConfiguration.getConfiguration(context),
                new TagEnvImpl(context),
                VehicleDb.get(context),
                TagController.get(context),
                BtScanBootstrapper.get(),
                new Handler(Looper.getMainLooper()),
                Executors.newFixedThreadPool(1));
    }

    public VehicleTagLinker(Context context,
                            SharedPreferences preferences,
                            Configuration configuration,
                            TagEnv tagEnv,
                            VehicleDb vehicleDb,
                            TagController tagController,
                            BtScanBootstrapper btScanBootstrapper,
                            Handler handler,
                            ExecutorService executor) {
        // The constructor itself must run on the main thread, or it throws IllegalStateException.
        assertOnMainThread();

        this.context = context;
        this.mainHandler = handler;
        this.configuration = configuration;
        this.tagEnv = tagEnv;
        this.vehicleDb = vehicleDb;
        this.preferences = preferences;
        this.tagController = tagController;
        this.btScanBootstrapper = btScanBootstrapper;
        // A fresh metadata store per linker; it lives as long as the linker and is emptied at each
        // finishLinkingTag.
        this.metaDataStore = new ScanMetaDataStore();
        this.executor = executor;
    }

    /**
     * Starts the linking flow. Scanning will time out if this is not cancelled.
     *
     * @param delegate  The callback delegate
     * @param shortVehicleId The vehicle we want to link to
     */
    public void beginLinkingTag(VehicleTagLinkingListener delegate, Vehicle shortVehicleId) {
        // Passes the vehicle's current tag MAC as the target, so a vehicle that already has a tag
        // only accepts that tag; with none it accepts any strong enough tag.
        beginLinkingTag(delegate, shortVehicleId, shortVehicleId.tagMacAddress);
    }

    /**
     * Starts the linking flow. Scanning will time out if this is not cancelled.
     *
     * @param delegate  The callback delegate
     * @param vehicleId The vehicle we want to link to
     * @param targetMac MAC address of the "target" tag that we wish to connect to
     */
    public void beginLinkingTag(VehicleTagLinkingListener delegate, Vehicle vehicleId, String targetMac) {
        assertOnMainThread();
        if (delegate == null) {
            throw new IllegalArgumentException("delegate must not be null");
        }

        // Only the short vehicle id is kept; the Vehicle object is not stored.
        Long shortVehicleId = vehicleId.shortVehicleId;

        CLog.i(TAG, "Starting beginLinkingTag for shortVehicleId: " + shortVehicleId);
        // A second begin while a flow is active is ignored without any callback; finishLinkingTag
        // has to run first.
        if (linkingListener != null) {
            CLog.w(TAG, "beginLinkingTag: delegate is not null");
            return;
        }
        linkingListener = delegate;
        pendingVehicleId = shortVehicleId;
        target = targetMac;
        // Remembered for rollback: if a challenge-based link fails after the server accepted it,
        // the vehicle is relinked to this MAC.
        previousTagMac = vehicleId.tagMacAddress;
        linkingConfirmSent = false;

        btScanBootstrapper.beginLinkingTag();

        // Begin the active scanning process...
        if (!startTagScan() && scanTimeoutTask == null && scanResponseHandler == null) {
            // Fails only when this call could not start a scan and none is running; if an earlier
            // scan is still active, the flow goes on using it.
            failWithTagNotFound();
        }
    }

    /**
     * Starts the linking flow for the vehicle with the given id, without a target tag.
     */
    public void beginLinkingTag(VehicleTagLinkingListener delegate, Long shortVehicleId) {
        // No target MAC, so the first tag above the RSSI threshold is chosen.
        beginLinkingTag(delegate, shortVehicleId, null);
    }

    /**
     * Starts the linking flow for the vehicle with the given id.
     *
     * @throws IllegalArgumentException if no vehicle exists with the given id
     */
    public void beginLinkingTag(VehicleTagLinkingListener delegate, Long shortVehicleId, String targetMac) {
        assertOnMainThread();
        // A null id throws NullPointerException from longValue() before the lookup.
        Vehicle vehicle = vehicleDb.getVehicle(shortVehicleId.longValue());
        if (vehicle == null) {
            throw new IllegalArgumentException("No vehicle exists with the shortVehicleId " + shortVehicleId);
        }
        beginLinkingTag(delegate, vehicle, targetMac);
    }

    /**
     * Starts a scan for tags.
     *
     * @return True if the scan was started
     */
    public boolean startTagScan() {
        // Returns false without side effects when permissions, the adapter or an idle scanner are
        // missing; otherwise it resets the candidate list, starts the LE scan and posts the
        // timeout.
        CLog.v(TAG, "startTagScan");
        assertOnMainThread();
        if (!TagUtils.hasTagBluetoothPermissions(context)) {
            CLog.w(TAG, "startTagScan: Missing BLUETOOTH_SCAN permission");
            return false;
        }

        CmtBluetoothAdapter adapter = tagEnv.getCmtBluetoothAdapter();
        if (adapter == null) {
            CLog.e(TAG, "startTagScan: null adapter");
            return false;
        }

        // Either field set means a scan is already running; stopTagScan clears both.
        if (scanTimeoutTask != null || scanResponseHandler != null) {
            CLog.w(TAG, "Cannot start scan with existing scan in process");
            return false;
        }

        // Starts every scan with an empty candidate list.
        scannedTagList.clear();

        // The evaluateScanResults threshold and its 8-second limit both count from here.
        mScanStartTime = Clock.now();

        // Disconnect from a connected tag before scanning; the scan then gets 5 extra seconds
        boolean wasConnected = tagController.getConnectionState() == TagConnectionState.CONNECTED;
        // An existing tag connection is dropped first, and the timeout then gets 5000 ms more.
        if (wasConnected) {
            CLog.w(TAG, "Disconnected immediately before scanning for tags");
            tagController.disconnect();
        }

        // Company ids and the service-beacon flag are read when each scan starts, so configuration
        // changes apply to the next scan.
        scanResponseHandler = new ScanResponseHandler(configuration.getTagCompanyIds(), tagEnv.isServiceBeaconEnabled(), metaDataStore, this);

        // Seconds are turned into milliseconds as a long: a value of 10 gives 10000 ms, and 15000
        // ms if a tag was connected.
        long scanTimeoutMs = SdkComponentImpl.getInstance().getInternalConfiguration().getTagActivationScanningTimeoutSec() * 1000L;
        if (wasConnected) {
            scanTimeoutMs += 5000L;
        }

        CLog.i(TAG, "Starting scan, tagActivationScanningTimeoutMs=" + scanTimeoutMs);

        // The scan starts before the timeout is posted; both are undone together by stopTagScan.
        adapter.startLeScan(scanResponseHandler);

        scanTimeoutTask = new ScanTimeoutTask(this);
        // The timeout runs on the main handler; if no tag is chosen first, it stops the scan and
        // reports the tag as not found.
        mainHandler.postDelayed(scanTimeoutTask, scanTimeoutMs);
        return true;
    }

    /**
     * Can be called any number of times: it cancels the timeout, stops the LE scan if a handler
     * exists, then clears the handler and the candidate list.
     */
    private void stopTagScan() {
        CLog.i(TAG, "stopTagScan");
        assertOnMainThread();

        // Cancel the scan timeout, if we have one.
        boolean permission = false;
        if (scanTimeoutTask != null) {
            CLog.i(TAG, "stopTagScan: removing ScanTimeout");
            mainHandler.removeCallbacks(scanTimeoutTask);
            scanTimeoutTask = null;
            // Records that a scan was still timed; the missing-handler error is logged only in
            // that case.
            permission = true;
        }

        // Stop scanning for Bluetooth LE devices.
        CmtBluetoothAdapter adapter = tagEnv.getCmtBluetoothAdapter();
        if (adapter == null) {
            CLog.e(TAG, "Cannot stopLeScan: null adapter");
        } else if (scanResponseHandler != null) {
            adapter.stopLeScan(scanResponseHandler);
        } else {
            if (permission) {
                CLog.e(TAG, "Cannot stopLeScan: null ScanResponseHandler");
            }
        }

        // Cleared even when the adapter is null, so startTagScan can start again later.
        scanResponseHandler = null;
        scannedTagList.clear();
    }

    /**
     * Starts a GATT connection to the chosen tag; the rest of the flow continues in
     * GattConnectionCallback after connection and service discovery.
     */
    private void connectToScannedTag(ScannedTag tag) {
        CLog.i(TAG, "Trying to connect to found tag " + tag.macAddress);
        assertOnMainThread();

        // Start the connection routine
        tagAccess = new TagSynchronousAccess();
        // Callback and tag access are created per attempt, and the callback writes into the
        // linker's fields when services are found.
        gattCallback = new GattConnectionCallback(tag, this, tagAccess, mainHandler);
        // The internal configuration decides whether the LE transport is passed explicitly to
        // connectGatt.
        if (InternalConfiguration.get(context).useTransportLeForConnectGatt()) {
            mBluetoothGatt = tag.device.connectGatt(context, true, gattCallback, BluetoothDevice.TRANSPORT_LE);
        } else {
            mBluetoothGatt = tag.device.connectGatt(context, true, gattCallback);
        }

        // A null GATT ends the whole flow through finishLinkingTag, which clears the listener
        // without calling onTagLinkingFailed.
        if (mBluetoothGatt == null) {
            CLog.e(TAG, "startConnectionToTag: connectGatt returned null");
            finishLinkingTag();
        } else {
            // Tag access is bound to the MAC and the GATT only after the connection object exists.
            tagAccess.init(tag.macAddress, mBluetoothGatt);
        }
    }

    /**
     * Ends the linking flow: stops scanning, closes the GATT connection and clears the linking state.
     */
    public void finishLinkingTag() {
        // Can be called at any time, and more than once; every field it clears is checked for null
        // by late callbacks, which then back out.
        assertOnMainThread();
        CLog.i(TAG, String.format("Received finishLinkingTag. Linking state: bluetoothGatt=%s, pendingVehicleId=%s, pendingScannedTag=%s", mBluetoothGatt, pendingVehicleId, pendingScannedTag));
        // Stops any running scan first, so no more onTagScanned calls arrive after the reset.
        stopTagScan();

        // mBluetoothGatt itself is not nulled, so a later finish disconnects and closes the same
        // object again.
        if (mBluetoothGatt != null) {
            mBluetoothGatt.disconnect();
            mBluetoothGatt.close();
            CLog.i(TAG, "finishLinkingTag: closed GATT");
        }

        // A tag that was offered to the caller but neither confirmed nor failed is excluded from
        // scans for the configured time.
        if (linkingConfirmSent && pendingScannedTag != null) {
            applyNegativeIndicationTimeout(pendingScannedTag.macAddress);
        }

        tagAuthorizer = null;
        tagCommandCharacteristic = null;
        linkingListener = null;
        mScanStartTime = 0L;
        scannedTagList.clear();
        pendingScannedTag = null;
        pendingVehicleId = null;
        tagAccess = null;
        gattCallback = null;
        previousTagMac = null;
        metaDataStore.clearAll();
        linkingConfirmSent = false;

        // Paired with btScanBootstrapper.beginLinkingTag in beginLinkingTag.
        btScanBootstrapper.finishLinkingTag();
    }

    // Returns true while the negative-indication timeout of the tag is running; expired entries are removed.
    public boolean isTagTimedOut(String mac) {
        if (negativeIndicationTimeouts.containsKey(mac)) {
            long expiresAt = negativeIndicationTimeouts.get(mac);
            long now = Clock.now();
            // The end moment still counts: with an end of 10000 ms, now 10000 is timed out and
            // 10001 removes the entry and returns false.
            if (now <= expiresAt) {
                return true;
            } else {
                negativeIndicationTimeouts.remove(mac);
                return false;
            }
        }

        return false;
    }

    /**
     * Asks the pending tag to indicate itself.
     *
     * @param blink If the tag should "blink"
     * @param beep  If the tag should "beep"
     */
    public void indicateLinkingTag(boolean blink, boolean beep) {
        // Each guard below only logs and returns, so a missing precondition produces no listener
        // callback.
        assertOnMainThread();

        if (linkingListener == null) {
            CLog.e(TAG, "indicateLinkingTag: null delegate");
            return;
        }

        if (tagAccess == null) {
            CLog.e(TAG, "indicateLinkingTag: null synchronous access");
            return;
        }

        // The characteristic exists only for tags connected over GATT, so active tags, confirmed
        // without a connection, always stop here.
        if (tagCommandCharacteristic == null) {
            CLog.e(TAG, "indicateLinkingTag: null TagCommandCharacteristic");
            return;
        }
        if (pendingScannedTag == null) {
            CLog.e(TAG, "indicateLinkingTag: null PendingScannedTag");
            return;
        }

        // Capabilities come from the backend response; asking for an indication before it arrived
        // is refused.
        if (pendingScannedTag.canBlink == null) {
            CLog.e(TAG, "indicateLinkingTag: null CanBlink");
            return;
        }

        if (pendingScannedTag.canBeep == null) {
            CLog.e(TAG, "indicateLinkingTag: null CanBeep");
            return;
        }

        String mPendingScannedTag = String.format(Locale.US, "{blink=%s, beep=%s}", pendingScannedTag.canBlink, pendingScannedTag.canBeep);
        CLog.i(TAG, "Received indicateLinkingTag: Requested: {blink=" + blink + ", beep=" + beep + "} Available: " + mPendingScannedTag);
        // Asking for blink or beep that the tag lacks fails the flow with
        // ERROR_UNSUPPORTED_INDICATION_MODE; asking for neither still runs a task that writes
        // nothing.
        if ((blink && !pendingScannedTag.canBlink) || (beep && !pendingScannedTag.canBeep)) {
            notifyLinkingFailed(VehicleTagLinkingError.ERROR_UNSUPPORTED_INDICATION_MODE);
            return;
        }

        // The writes run on the executor; their failures come back through the main handler.
        executor.execute(new TagCommandWriter(blink, beep, tagAccess, tagCommandCharacteristic, this));
    }

    /**
     * Links the pending vehicle to the pending tag
     */
    public void confirmLinkingTag() {
        // Confirms the tag that was offered: inactive tags read a challenge on the executor first,
        // active tags send the link request at once.
        assertOnMainThread();

        if (linkingListener == null) {
            CLog.e(TAG, "confirmLinkingTag: null delegate");
            return;
        }

        if (pendingScannedTag == null) {
            CLog.e(TAG, "confirmLinkingTag: null PendingScannedTag");
            return;
        }

        if (pendingVehicleId == null) {
            CLog.e(TAG, "confirmLinkingTag: null PendingVehicleId");
            return;
        }

        // Cleared first, so a finishLinkingTag after confirming does not put the tag on the
        // negative-indication timeout.
        linkingConfirmSent = false;
        if (pendingScannedTag.isNewInactiveUuid) {
            // The authorizer exists only after GATT service discovery; without it the call only
            // logs.
            if (tagAuthorizer == null) {
                CLog.e(TAG, "confirmLinkingTag: null TagAuthorizer");
                return;
            }

            CLog.i(TAG, String.format("confirmLinkingTag found inactive tag %s", pendingScannedTag));
            // The pending ids are copied into the task, so later changes to the linker's fields do
            // not affect this request.
            executor.execute(new ChallengeLinker(pendingVehicleId, pendingScannedTag.macAddress, tagAuthorizer, this));
        } else {
            CLog.i(TAG, String.format("confirmLinkingTag found active tag %s", pendingScannedTag));
            // writeToTag is false and the challenge is null, so success goes straight to
            // notifyLinkingComplete.
            linkVehicleToTag(false, new SetVehicleTagRequest(pendingVehicleId, pendingScannedTag.macAddress, null));
        }
    }

    /**
     * Returns whether an entry was stored; a non-positive setting turns the feature off.
     */
    private boolean applyNegativeIndicationTimeout(String mac) {
        final String TIMEOUT_CONFIG_KEY = "tag_activation_negative_indication_timeout_seconds";
        final String TIMEOUT_CONFIG_DFLT_VAL = "0";
        int timeoutSeconds = Sp.getPreferenceAsPositiveInteger(preferences, 0, TIMEOUT_CONFIG_KEY, TIMEOUT_CONFIG_DFLT_VAL);

        // The entry ends timeoutSeconds after now: 30 seconds at now=100000 ms gives 130000.
        if (timeoutSeconds > 0) {
            long until = Clock.now() + timeoutSeconds * 1000;
            CLog.i(TAG, "Scan timing out " + mac + " until " + until);
            negativeIndicationTimeouts.put(mac, until);
            return true;
        } else {
            CLog.v(TAG, "Not scan timing out tag " + mac + " - config is set to 0");
            return false;
        }
    }

    private void onTagScanned(ScannedTag tag) {
        assertOnMainThread();

        // A timed-out tag is not added to the list at all, so it cannot win the selection; only
        // its rejection reason is recorded.
        if (isTagTimedOut(tag.macAddress)) {
            metaDataStore.setRejectionReason(TagReasonForRejection.LOCAL_TAG_SCAN_TIMEOUT, tag.macAddress);
        } else {
            scannedTagList.addOrUpdate(tag);
            evaluateScanResults();
        }
    }

    private void failWithTagNotFound() {
        assertOnMainThread();

        if (pendingVehicleId == null) {
            CLog.i(TAG, "failWithTagNotFound: null mPendingVehicleId");
            return;
        }

        // The error tells the caller whether any tag was wanted (no target) or a specific target
        // was missing.
        if (target == null) {
            notifyLinkingFailed(VehicleTagLinkingError.SCANNING_ERROR_NO_TAGS_FOUND);
        } else {
            notifyLinkingFailed(VehicleTagLinkingError.SCANNING_ERROR_TAG_NOT_FOUND);
        }
    }

    /**
     * Reports the error but leaves the flow's state in place; only finishLinkingTag clears it.
     */
    private void notifyLinkingFailed(VehicleTagLinkingError error) {
        assertOnMainThread();

        // Without a pending vehicle or a listener there is no active flow, so the failure is
        // dropped.
        if (pendingVehicleId == null || linkingListener == null) {
            return;
        }

        CLog.i(TAG, "Sending onTagLinkingFailed with error " + error.toString());
        linkingConfirmSent = false;
        // The tag MAC is null when the failure happens before a tag was chosen.
        linkingListener.onTagLinkingFailed(pendingVehicleId, pendingScannedTag == null ? null : pendingScannedTag.macAddress, error);
    }

    /**
     * Does nothing once finishLinkingTag has cleared the listener or the pending tag.
     */
    private void sendLinkingConfirm(boolean canBeep, boolean canBlink) {
        assertOnMainThread();

        if (linkingListener != null && pendingScannedTag != null) {
            CLog.i(TAG, String.format("Sending onTagLinkingConfirm for tag %s with beep=%s, blink=%s", pendingScannedTag, canBeep, canBlink));
            // Set before calling the listener, so a finishLinkingTag made from inside the callback
            // already sees it.
            linkingConfirmSent = true;
            linkingListener.onTagLinkingConfirm(pendingScannedTag.macAddress, canBeep, canBlink);
        }
    }

    /**
     * Runs after every accepted advertisement; it either fails the scan, waits, selects the
     * strongest tag or rejects all current candidates.
     */
    private void evaluateScanResults() {
        assertOnMainThread();

        // The required RSSI drops by 5 dBm per second of scanning, down to -82 dBm
        long scanDurationSec = (Clock.now() - mScanStartTime) / 1000L;
        // Threshold = -55 - 5 * seconds: after 3 s it is -70, so -68 passes and -72 does not;
        // after 6 s it would be -85.
        long nominalRssi = -55L; // dBm
        long rssiThreshold = nominalRssi - (5L * scanDurationSec);

        // Clamped so the threshold never goes below -82 dBm.
        if (rssiThreshold < -82L) {
            rssiThreshold = -82L;
        }

        // Check if we've timed out.
        if (scanDurationSec > 8L) {
            // This limit is only checked when an advertisement arrives; a scan that sees nothing
            // ends through ScanTimeoutTask.
            if (!scannedTagList.tags.isEmpty()) {
                for (ScannedTag tag : scannedTagList.tags) {
                    metaDataStore.setRejectionReason(TagReasonForRejection.GLOBAL_SCAN_TIMEOUT, tag.macAddress);
                }
            }
            // Every candidate gets GLOBAL_SCAN_TIMEOUT before the list is cleared by stopTagScan.
            stopTagScan();
            failWithTagNotFound();
            return;
        }

        // Whole seconds from integer division: under 2000 ms of scanning, results are only
        // collected, so an early weak reading cannot win at once.
        if (scanDurationSec <= 1L) {
            return;
        }

        // Cannot throw here, because onTagScanned added a tag just before this call.
        ScannedTag tag = scannedTagList.getHighestRssi();

        // Only the strongest tag is considered: it must reach the threshold when there is no
        // target, or be the target whatever its RSSI.
        if ((target == null && tag.rssi >= rssiThreshold) || tag.macAddress.equals(target)) {
            stopTagScan();
            // Stopping first clears the list, so the chosen tag lives on only in
            // pendingScannedTag.
            pendingScannedTag = tag;

            String selectedMac = tag.macAddress;
            metaDataStore.setLinkingReason(TagReasonForLinking.EXCEEDS_REQUIRED_SIGNAL_STRENGTH, selectedMac);
            // The backend is asked next; the rest of the flow resumes in onVerifyTagComplete.
            verifyTagLinkState(tag);
            return;
        }

        // Every current candidate is marked as too weak, not only the strongest; later
        // advertisements can still change the outcome.
        for (ScannedTag t : scannedTagList.tags) {
            metaDataStore.setRejectionReason(TagReasonForRejection.INSUFFICIENT_SIGNAL_STRENGTH, t.macAddress);
        }
        CLog.i(TAG, "Rejected top tag with RSSI " + tag.rssi + " searching for " + rssiThreshold);
    }

    /**
     * Asks the backend if the specified tag can be linked to a vehicleId
     * This allows more insight into where linking can fail before confirming to
     * the user
     */
    private void verifyTagLinkState(final ScannedTag scannedTag) {
        assertOnMainThread();

        // Both callbacks assert or rely on the main thread, so vehicleDb has to deliver results on
        // it.
        vehicleDb.getTagLinkState(new TagsLinkStateRequest(scannedTag.macAddress), new OnNextObserver<TagsLinkStateResponse>() {
            @Override
            public void onNext(TagsLinkStateResponse response) {
                CLog.i(TAG, "onTagsLinkStateResponse " + response);
                onVerifyTagComplete(response, scannedTag);
            }

            @Override
            public void onError(Throwable throwable) {
                assertOnMainThread();

                if (pendingScannedTag == null) {
                    // linking was stopped before the backend responded
                    metaDataStore.setRejectionReason(TagReasonForRejection.TAG_LINKING_WAS_STOPPED, scannedTag.macAddress);
                } else {
                    // The reason goes to the current pending tag, which is the tag being verified
                    // unless a new flow chose another one in between.
                    metaDataStore.setRejectionReason(TagReasonForRejection.ERROR_REACHING_BACKEND, pendingScannedTag.macAddress);
                    CLog.w(TAG, "onTagsLinkStateResponse " + throwable);
                    // failWithError maps the throwable to a listener error.
                    failWithError(throwable);
                }
            }
        });
    }

    /**
     * Tag link state callback from the backend for a particular tag
     */
    private void onVerifyTagComplete(TagsLinkStateResponse response, ScannedTag scanned) {
        // Applies the backend verdict on the chosen tag: refuses, connects for a challenge, or
        // offers the tag to the caller.
        assertOnMainThread();

        if (pendingScannedTag == null) {
            // late response, user stopped linking before we responded.
            metaDataStore.setRejectionReason(TagReasonForRejection.TAG_LINKING_WAS_STOPPED, scanned.macAddress);
            return;
        }

        // An empty answer is handled as an unknown server error.
        if (response.tags.isEmpty()) {
            CLog.e(TAG, "onTagsLinkStateResponse: received empty list from server " + response);
            metaDataStore.setRejectionReason(TagReasonForRejection.SERVER_REJECTION_UNKNOWN_ERROR, scanned.macAddress);
            notifyLinkingFailed(VehicleTagLinkingError.SERVER_ERROR_UNKNOWN);
            return;
        }

        // Only the first entry is used when more come back.
        if (response.tags.size() > 1) {
            CLog.w(TAG, "onTagsLinkStateResponse: received unexpectedly received more than one tag in the response");
        }

        // A refused tag fails with the already-linked error when the backend reports it linked,
        // and with an unknown error otherwise.
        if (!response.tags.get(0).canLink) {
            if (response.tags.get(0).isLinked) {
                metaDataStore.setRejectionReason(TagReasonForRejection.SERVER_REJECTION_ALREADY_LINKED, scanned.macAddress);
                notifyLinkingFailed(VehicleTagLinkingError.SERVER_ERROR_TAG_ALREADY_LINKED);
            } else {
                metaDataStore.setRejectionReason(TagReasonForRejection.SERVER_REJECTION_UNKNOWN_ERROR, scanned.macAddress);
                notifyLinkingFailed(VehicleTagLinkingError.SERVER_ERROR_UNKNOWN);
            }
        } else {
            // Capabilities are copied onto the pending tag before connecting, because
            // onServicesReady requires them to be set.
            pendingScannedTag.canBlink = response.tags.get(0).supportsBlink;
            pendingScannedTag.canBeep = response.tags.get(0).supportsBeep;
            metaDataStore.setLinkingReason(TagReasonForLinking.SERVER_VALIDATES_TAG_CAN_BE_LINKED, pendingScannedTag.macAddress);
            // Inactive tags are confirmed only after the GATT connection finds its services.
            if (pendingScannedTag.isNewInactiveUuid) {
                connectToScannedTag(pendingScannedTag);
            } else {
                // Active tags are always offered with beep and blink false, whatever the backend
                // reported.
                sendLinkingConfirm(false, false); // linkingDelegate must call confirmLinkingTag() and may call indicateLinkingTag().
            }
        }
    }

    /**
     * Links a VehicleId to a particular tag
     *
     * @param writeToTag If we need to write the instructions returned by the server to the tag
     */
    public void linkVehicleToTag(final boolean writeToTag, SetVehicleTagRequest request) {
        // Sends the link request; with writeToTag the server's instructions are written to the tag
        // and authorization is checked, and any later failure relinks the previous tag.
        CLog.v(TAG, "linkVehicleToTag " + request);
        assertOnMainThread();

        String previousMacAddress = previousTagMac;
        // Built now from previousTagMac with no challenge, so the rollback keeps the old MAC even
        // if finishLinkingTag clears the field while the request is in flight.
        SetVehicleTagRequest clearRequest = new SetVehicleTagRequest(request.shortVehicleId, previousMacAddress, null);
        CLog.d(TAG, "linkVehicleToTag: created unlink " + clearRequest);

        // Link the vehicleId <=> tag; if it fails we relink the previously linked tag
        vehicleDb.linkVehicleToTag(request, new OnNextObserver<SetVehicleTagResponse>() {
            @Override
            public void onNext(SetVehicleTagResponse response) {
                assertOnMainThread();

                // Either field null means finishLinkingTag ran while the request was in flight; a
                // challenge-based link is then rolled back.
                if (pendingScannedTag == null || pendingVehicleId == null) {
                    CLog.w(TAG, "Received SetVehicleTagResponse after finishLinkingTag was called");
                    if (writeToTag) {
                        restorePreviousTag(clearRequest);
                    } else if (pendingScannedTag != null && pendingVehicleId != null) {
                        notifyLinkingComplete();
                    }
                } else {
                    if (writeToTag) {
                        // The connection objects are gone after a finish that happened during a
                        // new flow, so the instructions cannot be written and the link is rolled
                        // back.
                        if (tagAccess == null || tagCommandCharacteristic == null) {
                            CLog.w(TAG, "Received SetVehicleTagResponse after finishLinkingTag was called - new linking");
                            restorePreviousTag(clearRequest);
                            return;
                        }

                        // Send each of these guys to the tag before continuing...
                        try {
                            // Instructions are written one by one on the main thread, in server
                            // order; the first failure stops the loop.
                            for (Map<String, String> instruction : response.instructions) {
                                // A missing or malformed data entry throws inside the try and is
                                // handled like a failed write, rolling back to the previous tag.
                                byte[] command = Base64.decode(instruction.get("data"), Base64.NO_WRAP);
                                boolean result = tagAccess.write(tagCommandCharacteristic, command, TagSynchronousAccess.WriteMode.ServerSigned);
                                if (!result) {
                                    throw new TagException("Failed to send instruction to tag");
                                }
                            }
                        } catch (Exception e) {
                            CLog.w(TAG, "linkVehicleToTag: " + e);
                            restorePreviousTag(clearRequest);
                            return;
                        }

                        // The authorization check runs 1000 ms later on the main handler, carrying
                        // the same rollback request.
                        mainHandler.postDelayed(() -> checkAuthorizeComplete(clearRequest), 1000L);
                        CLog.v(TAG, "Posted delayed message for: checkAuthorizeComplete");
                    } else {
                        // Links without a challenge complete as soon as the server accepts them.
                        notifyLinkingComplete();
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                assertOnMainThread();
                // No rollback is sent when the link request itself fails; only the listener is
                // told.
                failWithError(throwable);
            }
        });
    }

    private void notifyLinkingComplete() {
        assertOnMainThread();

        if (pendingScannedTag != null && pendingVehicleId != null && linkingListener != null) {
            CLog.i(TAG, String.format(Locale.US, "Sending onTagLinkingComplete for tag %s with vehicle=%s", pendingScannedTag, pendingVehicleId));
            linkingListener.onTagLinkingComplete(pendingVehicleId, pendingScannedTag.macAddress);
        }
        // The vehicle sync runs even when no listener is left to be notified.
        syncVehiclesFromBackend();
    }

    /**
     * Subscribes for the tag's authorization result, or rolls back at once when the authorizer or
     * tag access was cleared.
     */
    private void checkAuthorizeComplete(SetVehicleTagRequest clearRequest) {
        CLog.i(TAG, "in checkAuthorizeComplete...");
        assertOnMainThread();

        if (tagAuthorizer != null && tagAccess != null) {
            tagAuthorizer.subscribeToAuthorization(new Observer<Void>() {
                @Override
                public void onSubscribe(Disposable disposable) {
                }

                @Override
                public void onNext(Void unused) {
                }

                @Override
                public void onComplete() {
                    CLog.i(TAG, "Successfully authorized newly linked tag");
                    // Success and failure of the subscription lead to the same check; the result
                    // is decided only by tagAccess.isTagActivated().
                    onTagAuthorizationChecked(clearRequest);
                }

                @Override
                public void onError(Throwable throwable) {
                    CLog.w(TAG, "Failed to authorize newly linked tag");
                    onTagAuthorizationChecked(clearRequest);
                }
            });
            return;
        }

        CLog.w(TAG, "checkAuthorizeComplete: tagAuthorizer=" + tagAuthorizer + " synchronousAccess=" + tagAccess);
        restorePreviousTag(clearRequest);
    }

    /**
     * Checks again for a finish that may have happened while authorization was pending, then
     * completes or rolls back.
     */
    private void onTagAuthorizationChecked(SetVehicleTagRequest clearRequest) {
        if (tagAuthorizer == null || tagAccess == null) {
            CLog.w(TAG, "checkAuthorizeComplete: tagAuthorizer=" + tagAuthorizer + " synchronousAccess=" + tagAccess);
            restorePreviousTag(clearRequest);
            return;
        }

        // Only an activated tag completes the flow; otherwise the vehicle is relinked to its
        // previous tag.
        if (tagAccess.isTagActivated()) {
            CLog.i(TAG, "Tag is successfully activated");
            notifyLinkingComplete();
            return;
        }

        CLog.i(TAG, "Tag was not successfully activated. Restoring old tag: " + clearRequest);
        restorePreviousTag(clearRequest);
    }

    /**
     * Sends the rollback request built in linkVehicleToTag; however it ends, the listener gets
     * ERROR_WRITE_TO_TAG_FAILED.
     */
    private void restorePreviousTag(SetVehicleTagRequest clearRequest) {
        CLog.w(TAG, "restorePrevLinkedTag: sending " + clearRequest);
        vehicleDb.linkVehicleToTag(clearRequest, new OnNextObserver<SetVehicleTagResponse>() {
            @Override
            public void onNext(SetVehicleTagResponse response) {
                assertOnMainThread();
                CLog.w(TAG, "restorePrevLinkedTag: received " + response);
                // The failure is reported after the rollback succeeds too, because the new tag was
                // not linked in the end.
                notifyLinkingFailed(VehicleTagLinkingError.ERROR_WRITE_TO_TAG_FAILED);
            }

            @Override
            public void onError(Throwable throwable) {
                assertOnMainThread();
                CLog.e(TAG, "restorePrevLinkedTag: tag linked without auth sent to tag " + throwable);
                notifyLinkingFailed(VehicleTagLinkingError.ERROR_WRITE_TO_TAG_FAILED);
            }
        });
    }

    /**
     * Maps backend errors to listener errors; ignored once no tag is pending.
     */
    public void failWithError(Throwable throwable) {
        assertOnMainThread();

        if(pendingScannedTag == null) {
            return;
        }

        // A null throwable is read as no network connection.
        if (throwable == null) {
            CLog.i(TAG, "Failing with unreachable network");
            notifyLinkingFailed(VehicleTagLinkingError.SERVER_ERROR_NETWORK_CONNECTION_NOT_AVAILABLE);
        } else {
            CLog.i(TAG, "Failing with network error " + throwable);
            if (throwable instanceof AppServerResponseException) {
                AppServerResponseException ex = (AppServerResponseException) throwable;
                // Matches the exception's errorMessage text exactly; any other text, or any other
                // exception type, becomes SERVER_ERROR_UNKNOWN.
                if ("TAG_ALREADY_IN_USE".equals(ex.errorMessage)){
                    notifyLinkingFailed(VehicleTagLinkingError.SERVER_ERROR_TAG_ALREADY_LINKED);
                } else if ("UNKNOWN_TAG".equals(ex.errorMessage)){
                    notifyLinkingFailed(VehicleTagLinkingError.SERVER_ERROR_UNKNOWN_TAG);
                } else if ("NETWORK_ERROR".equals(ex.errorMessage)){
                    notifyLinkingFailed(VehicleTagLinkingError.SERVER_ERROR_NETWORK_CONNECTION_NOT_AVAILABLE);
                } else {
                    CLog.w(TAG, "Unhandled error message " + ex.errorMessage);
                    notifyLinkingFailed(VehicleTagLinkingError.SERVER_ERROR_UNKNOWN);
                }
            } else {
                notifyLinkingFailed(VehicleTagLinkingError.SERVER_ERROR_UNKNOWN);
            }
        }
    }

    /**
     * Refreshes the vehicle list after a link; both outcomes are only logged.
     */
    private void syncVehiclesFromBackend() {
        vehicleDb.getVehicles(new OnNextObserver<Vehicles>() {
            @Override
            public void onNext(Vehicles vehicles) {
                CLog.i(TAG, "Synced vehicles from backend upon linking tag with vehicles " + vehicles.toString());
            }

            @Override
            public void onError(Throwable throwable) {
                CLog.e(TAG, "Unable to sync vehicles from backend upon linking tag ", throwable);
            }
        });
    }

    /**
     * Compares loopers, so it works on any thread and throws IllegalStateException on every thread
     * but the main one.
     */
    private void assertOnMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Must be called from Main thread");
        }
    }
}
