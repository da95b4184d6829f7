/*
 * Fixed set of Android system broadcast action strings, each wrapped as a NamedSetting so they can
 * be passed around as named values.
 */
package app.sensor;

public final class SystemBroadcastAction extends NamedSetting {
    /**
     * These strings must match the platform action names exactly, since intent filters compare
     * actions by plain string equality.
     */
    public static final SystemBroadcastAction DeviceIdleMode = new SystemBroadcastAction("android.os.action.DEVICE_IDLE_MODE_CHANGED");
    public static final SystemBroadcastAction CarMode = new SystemBroadcastAction("android.app.action.ENTER_CAR_MODE");
    public static final SystemBroadcastAction PhoneState = new SystemBroadcastAction("android.intent.action.PHONE_STATE");
    public static final SystemBroadcastAction PowerConnected = new SystemBroadcastAction("android.intent.action.ACTION_POWER_CONNECTED");
    public static final SystemBroadcastAction PowerDisconnected = new SystemBroadcastAction("android.intent.action.ACTION_POWER_DISCONNECTED");
    public static final SystemBroadcastAction PowerSaveMode = new SystemBroadcastAction("android.os.action.POWER_SAVE_MODE_CHANGED");
    /**
     * Broadcast when location providers are switched on or off, for example when location is
     * toggled in settings.
     */
    public static final SystemBroadcastAction ProvidersChanged = new SystemBroadcastAction("android.location.PROVIDERS_CHANGED");
    public static final SystemBroadcastAction ScreenOff = new SystemBroadcastAction("android.intent.action.SCREEN_OFF");
    public static final SystemBroadcastAction ScreenOn = new SystemBroadcastAction("android.intent.action.SCREEN_ON");
    public static final SystemBroadcastAction UserPresent = new SystemBroadcastAction("android.intent.action.USER_PRESENT");

    /**
     * The constructor is public, so actions beyond these ten can also be created.
     */
    public SystemBroadcastAction(String str) {
        super(str);
    }
}
