package com.talvario.sdk.util;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.talvario.sdk.bluetooth.CmtBluetoothAdapter;
import com.talvario.sdk.bluetooth.CmtBluetoothManager;
import com.talvario.sdk.bluetooth.CmtBluetoothProvider;
import com.talvario.sdk.bluetooth.CmtBluetoothType;

/**
 * Bluetooth helpers of the tag code: adapter access, permissions and the beacon layouts.
 * A tag advertises an iBeacon frame (Apple company 0x004C) whose 16-byte UUID sits at bytes 9..24
 * of the scan record; bytes 1 and 2 of that UUID carry the tag company id. A service beacon
 * carries the company id in the two bytes after the tag's MAC address.
 */
public class TagUtils {

    private static final int IBEACON_UUID_OFFSET = 9;
    private static final int SERVICE_BEACON_COMPANY_ID_OFFSET = 21;

    public static BluetoothManager getManager(Context context) {
        if (context == null) {
            return null;
        }
        return (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
    }

    public static BluetoothAdapter getAdapter(Context context) {
        BluetoothManager manager = getManager(context);
        return manager == null ? null : manager.getAdapter();
    }

    public static CmtBluetoothManager getCmtBluetoothManager(Context context) {
        return CmtBluetoothProvider.getCmtBluetoothManager(context, CmtBluetoothType.REAL);
    }

    public static CmtBluetoothAdapter getCmtBluetoothAdapter(Context context) {
        CmtBluetoothManager manager = getCmtBluetoothManager(context);
        return manager == null ? null : manager.getAdapter();
    }

    /**
     * The socket-shim Bluetooth stack is not part of this build, so the real one is always used.
     */
    public static boolean isMockMode() {
        return false;
    }

    public static boolean deviceSupportsBTLE(Context context) {
        return context != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public static boolean isBtEnabled(Context context) {
        BluetoothAdapter adapter = getAdapter(context);
        return adapter != null && adapter.isEnabled();
    }

    /**
     * From Android 12 (S) scanning and connecting need BLUETOOTH_SCAN and BLUETOOTH_CONNECT; below
     * that a low-energy scan needs fine location.
     */
    public static boolean hasTagBluetoothPermissions(Context context) {
        if (context == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return PermissionUtils.hasBluetoothScanPermissions(context);
        }
        return PermissionUtils.hasMinimalGpsPermission(context);
    }

    public static boolean canBtScan(Context context) {
        return deviceSupportsBTLE(context) && isBtEnabled(context) && hasTagBluetoothPermissions(context);
    }

    /**
     * True when the app asks for BLUETOOTH_SCAN with the neverForLocation flag (Android 12 and
     * later): scans then cannot see iBeacon frames, and tags are found by their service beacon.
     */
    public static boolean isServiceBeaconEnabled(Context context) {
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return false;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions == null || info.requestedPermissionsFlags == null) {
                return false;
            }
            for (int i = 0; i < info.requestedPermissions.length; i++) {
                if (Manifest.permission.BLUETOOTH_SCAN.equals(info.requestedPermissions[i])) {
                    return (info.requestedPermissionsFlags[i] & PackageInfo.REQUESTED_PERMISSION_NEVER_FOR_LOCATION) != 0;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return false;
    }

    /**
     * The iBeacon manufacturer data (after the 0x004C company id) that starts with this UUID:
     * type 0x02, length 0x15, then the 16 UUID bytes.
     */
    public static byte[] getManufactureData(byte[] uuid) {
        byte[] data = new byte[2 + uuid.length];
        data[0] = 0x02;
        data[1] = 0x15;
        System.arraycopy(uuid, 0, data, 2, uuid.length);
        return data;
    }

    /**
     * The generic tag UUID with the company id in bytes 1 and 2.
     */
    public static byte[] getCompanyUuid(short companyId) {
        byte[] uuid = com.talvario.sdk.TagConstants.DRIVEWELL_GENERIC_UUID.clone();
        uuid[1] = (byte) ((companyId >> 8) & 0xff);
        uuid[2] = (byte) (companyId & 0xff);
        return uuid;
    }

    /**
     * Reads the company id from a service beacon, else from bytes 1 and 2 of an iBeacon UUID;
     * 0 (generic) when the record holds neither.
     */
    public static short getCompanyIdFromBeacon(byte[] scanRecord) {
        if (scanRecord == null) {
            return 0;
        }
        boolean serviceBeacon = scanRecord.length > SERVICE_BEACON_COMPANY_ID_OFFSET + 1
                && scanRecord[8] == 0x16
                && scanRecord[11] == 0x33 && scanRecord[12] == 0x3E && scanRecord[13] == 0x15 && scanRecord[14] == (byte) 0xDD;
        int offset;
        if (serviceBeacon) {
            offset = SERVICE_BEACON_COMPANY_ID_OFFSET;
        } else if (scanRecord.length >= IBEACON_UUID_OFFSET + 16) {
            offset = IBEACON_UUID_OFFSET + 1;
        } else {
            return 0;
        }
        return (short) (((scanRecord[offset] & 0xff) << 8) | (scanRecord[offset + 1] & 0xff));
    }
}
