package com.talvario.sdk.types;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The warnings the SDK asks the app to show as notifications (sent in intents, so Parcelable).
 */
public enum ServiceNotificationType implements Parcelable {
    GPS,
    GPS_PERMISSION,
    GPS_FAILURE,
    NETLOC,
    NETLOC_PERMISSION,
    BTLE_DISABLED,
    BLUETOOTH_PERMISSION_MISSING,
    ACTIVITY_RECOGNITION_PERMISSION_MISSING,
    GOOGLE_PLAY_SERVICE,
    BACKGROUND_RESTRICTED,
    SUSPENDED_POWER_SAVE,
    SUSPENDED_LOW_BATTERY,
    STANDBY_MODE,
    BTLE_TAG_IMPACT_ALERT,
    PANIC_BUTTON;

    /**
     * Whether a repeat within the suppression window is dropped. The notification manager only
     * records (and so can cancel with a plain cancel) the types that suppress repeats; the
     * standby countdown, the Google Play services and the GPS failure warnings are shown every
     * time and only ever force-cancelled.
     */
    public static boolean shouldSuppressRepeats(ServiceNotificationType type) {
        switch (type) {
            case STANDBY_MODE:
            case GOOGLE_PLAY_SERVICE:
            case GPS_FAILURE:
                return false;
            default:
                return true;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name());
    }

    public static final Creator<ServiceNotificationType> CREATOR = new Creator<ServiceNotificationType>() {
        @Override
        public ServiceNotificationType createFromParcel(Parcel in) {
            return ServiceNotificationType.valueOf(in.readString());
        }

        @Override
        public ServiceNotificationType[] newArray(int size) {
            return new ServiceNotificationType[size];
        }
    };
}
