package com.talvario.sdk.types;

/**
 * Device states the SDK watches and posts on its bus when they change.
 */
public final class Device {
    private Device() {
    }

    /** Set when the app runs on an emulator: no real device services (e.g. Play services) are used. */
    private static volatile boolean sIsFakeEnvironment;

    public static void setIsFakeEnvironment(boolean isFakeEnvironment) {
        sIsFakeEnvironment = isFakeEnvironment;
    }

    public static boolean isFakeEnvironment() {
        return sIsFakeEnvironment;
    }

    /**
     * A device state change; the type names which state changed.
     */
    public interface DeviceStateChange {
        default String getDeviceStateType() {
            return getClass().getSimpleName();
        }
    }

    /** Location permission: all the time, only in use, denied, or location turned off. */
    public enum LocationPermissionState implements DeviceStateChange {
        ALWAYS,
        WHEN_IN_USE,
        PERMISSION_DENIED,
        SYSTEM_DISABLED
    }

    public enum ActivityRecognitionPermissionState implements DeviceStateChange {
        GRANTED,
        DENIED
    }

    public enum BluetoothPermissionState implements DeviceStateChange {
        GRANTED,
        DENIED
    }

    public enum BluetoothState implements DeviceStateChange {
        ON,
        OFF
    }

    public enum WiFiState implements DeviceStateChange {
        ON,
        OFF,
        UNKNOWN
    }

    public enum NetworkState implements DeviceStateChange {
        CONNECTED,
        DISCONNECTED
    }

    /** Whether the app is exempt from battery optimisation. */
    public enum IgnoreBatteryOptimizationState implements DeviceStateChange {
        ON,
        OFF
    }

    /** The GPS location provider was switched on or off. */
    public enum GPSProviderChange implements DeviceStateChange {
        ENABLED,
        DISABLED
    }

    /** The network location provider was switched on or off. */
    public enum NetlocProviderChange implements DeviceStateChange {
        ENABLED,
        DISABLED
    }
}
