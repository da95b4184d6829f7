/*
 * Answers whether the SDK may use location, activity recognition, Bluetooth and notifications. It
 * combines runtime permission checks made through PermissionChecker with provider state read from
 * the system LocationManager. The can*BeUsed methods pair a permission check with its provider
 * being enabled, the has* methods test only grants, and the get*State methods fold those booleans
 * into the SDK's permission-state enums. The canRequest* methods take an Activity and ask the
 * platform whether a permission rationale should be shown. The methods keep no state, so they may
 * be called in any order.
 */
package com.talvario.sdk.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import com.talvario.sdk.CmtService;
import com.talvario.sdk.internal.types.NotificationPermissionState;
import com.talvario.sdk.types.Device.ActivityRecognitionPermissionState;
import com.talvario.sdk.types.Device.BluetoothPermissionState;
import com.talvario.sdk.types.Device.LocationPermissionState;

import android.app.NotificationManager;

import androidx.core.content.PermissionChecker;

public final class PermissionUtils
{
    public static String LEGACY_ACTIVITY_RECOGNITION_PERMISSION = "com.google.android.gms.permission.ACTIVITY_RECOGNITION";

    /**
     * Checks for the gps provider is enabled and access fine location permissions have been granted.
     *
     * @return true if all required permissions have been granted and the gps provider is enabled.
     */
    public static boolean canGpsBeUsed(Context context) {
        return hasMinimalGpsPermission(context) && isGpsEnabled(context);
    }

    public static boolean canLocationBeUsed(Context context) {
        // Stricter than canGpsBeUsed: coarse, fine and background location must all be granted,
        // and both the GPS and network providers must be enabled, so a device with only GPS
        // switched on yields false.
        return hasFullLocationPermissions(context) && isLocationEnabled(context);
    }

    public static boolean canNetLocBeUsed(Context context) {
        // Coarse location plus the network provider; background access is not required here.
        return hasMinimalNetLocPermission(context) && isNetLocEnabled(context);
    }

    public static boolean canRequestBackgroundLocationPermissions(Activity activity) {

        return canRequestPermission(activity, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
    }

    public static boolean canRequestForegroundLocationPermissions(Activity activity) {

        return canRequestPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public static boolean canRequestFullLocationPermissions(Activity activity) {

        // The three location permissions are checked in turn and the first false short-circuits,
        // so a permission that has never been requested stops the check at coarse location.
        if (!canRequestPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION))
        {
            return false;
        }

        if (!canRequestPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION))
        {
            return false;
        }

        if (!canRequestPermission(activity, Manifest.permission.ACCESS_BACKGROUND_LOCATION))
        {
            return false;
        }

        return true;
    }

    private static boolean canRequestPermission(Activity activity, String permName) {
        // shouldShowRequestPermissionRationale returns true only after the user has denied the
        // permission without choosing not to be asked again; it is false before the first request,
        // when the permission is already granted, and after a permanent denial, and every
        // canRequest* method inherits these cases.
        return activity.shouldShowRequestPermissionRationale(permName);
    }

    public static boolean canRequestUserActivityPermissions(Activity activity) {

        return canRequestPermission(activity, Manifest.permission.ACTIVITY_RECOGNITION);
    }

    public static ActivityRecognitionPermissionState getActivityRecognitionPermissionState(Context context)
    {
        // Two-valued mapping: GRANTED when ACTIVITY_RECOGNITION is granted, DENIED otherwise.
        return hasUserActivityPermissions(context) ?
                ActivityRecognitionPermissionState.GRANTED :
                ActivityRecognitionPermissionState.DENIED;
    }

    public static BluetoothPermissionState getBluetoothScanPermissionState(Context context) {
        // GRANTED needs both BLUETOOTH_SCAN and BLUETOOTH_CONNECT; if either is missing the result
        // is DENIED.
        return hasBluetoothScanPermissions(context) ?
                BluetoothPermissionState.GRANTED :
                BluetoothPermissionState.DENIED;
    }

    public static LocationPermissionState getGpsPermissionState(Context context)
    {
        boolean foreground = hasMinimalGpsPermission(context);
        boolean background = hasBackgroundLocationPermission(context);

        // Background access counts only together with foreground: fine plus background gives
        // ALWAYS, fine alone gives WHEN_IN_USE, and background without fine falls through to
        // PERMISSION_DENIED.
        if (foreground && background ) {
            return LocationPermissionState.ALWAYS;
        }
        else if (foreground) {
            return LocationPermissionState.WHEN_IN_USE;
        }
        else {
            return LocationPermissionState.PERMISSION_DENIED;
        }
    }

    public static LocationPermissionState getNetLocPermissionState(Context context)
    {
        // Same three-way mapping as getGpsPermissionState, but coarse location is the foreground
        // grant, so coarse plus background is ALWAYS even when fine location is denied.
        boolean foreground = hasMinimalNetLocPermission(context);
        boolean background = hasBackgroundLocationPermission(context);

        if (foreground && background ) {
            return LocationPermissionState.ALWAYS;
        }
        else if (foreground) {
            return LocationPermissionState.WHEN_IN_USE;
        }
        else {
            return LocationPermissionState.PERMISSION_DENIED;
        }
    }

    public static NotificationPermissionState getNotificationPermissionState(Context context)
    {
        // Enablement comes from areNotificationsEnabled rather than the POST_NOTIFICATIONS grant;
        // the state also carries the app's current notification channels and the channel id
        // CmtService reports for its listener notification.
        boolean notificationPermission = hasNotificationPermission(context);
        return new NotificationPermissionState(
                notificationPermission,
                context.getSystemService(NotificationManager.class).getNotificationChannels(),
                CmtService.getListenerNotificationChannelId()
        );
    }

    public static boolean hasAccessWiFiStatePermission(Context context) {
        return PermissionChecker.checkSelfPermission(context, Manifest.permission.ACCESS_WIFI_STATE) ==
                PackageManager.PERMISSION_GRANTED;
    }

    private static boolean hasBackgroundLocationPermission(Context context) {
        // Private: callers see background access only through the composite checks and the state
        // mappings.
        return PermissionChecker.checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION) ==
                PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasBluetoothConnectPermission(Context context) {
        return PermissionChecker.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) ==
                PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasBluetoothScanPermissions(Context context) {
        // Both scan and connect must be granted; && skips the connect check when scan is denied.
        return PermissionChecker.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) ==
                PackageManager.PERMISSION_GRANTED && hasBluetoothConnectPermission(context);
    }

    public static boolean hasFullGpsPermissions(Context context) {
        // Fine plus background; coarse location is not checked.
        return hasMinimalGpsPermission(context) &&
                hasBackgroundLocationPermission(context);
    }
    public static boolean hasFullLocationPermissions(Context context) {
        // Requires all three location grants: coarse, fine and background.
        return hasMinimalNetLocPermission(context) &&
                hasMinimalGpsPermission(context) &&
                hasBackgroundLocationPermission(context);
    }

    public static boolean hasFullNetLocPermissions(Context context) {
        return hasMinimalNetLocPermission(context) &&
                hasBackgroundLocationPermission(context);
    }

    public static boolean hasGeofencePermissions(Context context) {
        // Besides coarse location and background access, this also needs the network provider
        // enabled because canNetLocBeUsed checks the provider; GPS state does not matter.
        return canNetLocBeUsed(context) && PermissionChecker.checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Checks for access fine location permissions.
     *
     * @return true if the access fine location permission granted.
     */
    public static boolean hasMinimalGpsPermission(Context context) {
        return PermissionChecker.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasMinimalLocationPermission(Context context) {
        // Foreground only: fine and coarse must both be granted, and background is ignored.
        return hasMinimalGpsPermission(context) && hasMinimalNetLocPermission(context);
    }

    public static boolean hasMinimalNetLocPermission(Context context) {
        return PermissionChecker.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED;
    }


    public static boolean hasNotificationPermission(Context context) {
        // Reflects the app-level notification switch reported by NotificationManager, not a
        // runtime permission check.
        return context.getSystemService(NotificationManager.class).areNotificationsEnabled();
    }

    public static boolean hasPostNotificationsPermission(Context context) {
        // Checks the runtime POST_NOTIFICATIONS grant alone, independent of
        // hasNotificationPermission.
        return PermissionChecker.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) ==
                PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasUserActivityPermissions(Context context) {
        return PermissionChecker.checkSelfPermission(context, Manifest.permission.ACTIVITY_RECOGNITION) ==
                PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isGpsEnabled(Context context)
    {
        // Casts the LOCATION_SERVICE system service and delegates to the LocationManager overload,
        // which returns false for a null service.
        return isGpsEnabled((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
    }

    public static boolean isLocationEnabled(Context context)
    {
        // Both providers must be on; either one disabled gives false.
        return isGpsEnabled(context) && isNetLocEnabled(context);
    }

    public static boolean isNetLocEnabled(Context context)
    {
        return isNetLocEnabled((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
    }

    /**
     * Checks the system location manager to determine whether the GPS provider is enabled.
     *
     * @return a boolean indicating whether the GPS provider is enabled.
     */
    public static boolean isGpsEnabled(LocationManager locationManager) {
        // Both LocationManager overloads treat a null manager as a disabled provider instead of
        // throwing.
        if (locationManager == null) {
            return false;
        }
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static boolean isNetLocEnabled(LocationManager locationManager) {
        if (locationManager == null) {
            return false;
        }
        return locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

}
