/*
 * Builds, once at class initialisation, a lookup array indexed by PayloadType ordinal that holds 1
 * to 8 for SENSOR through UNKNOWN.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.playback.model.PayloadType;

/**
 * Maps each {@link PayloadType} ordinal to its case index in a switch over PayloadType.
 */
public abstract class PayloadTypeOrdinals {
    public static final int[] $SwitchMap$com$dratetec$mobilesdk$sensorengine$internal$playback$model$PayloadType;

    static {
        // The array is sized from the runtime enum, so every ordinal indexes it safely, and any
        // constant not assigned below keeps 0, which matches no case number.
        int[] ordinals = new int[PayloadType.values().length];
        // A constant missing from the runtime PayloadType raises NoSuchFieldError; catching it
        // skips only that entry instead of failing class initialisation.
        try {
            ordinals[PayloadType.SENSOR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[PayloadType.LOCATION.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[PayloadType.ACTIVITY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[PayloadType.TRIGGER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[PayloadType.GEOFENCING_EVENT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[PayloadType.PHONE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[PayloadType.DISPLAY.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[PayloadType.UNKNOWN.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$dratetec$mobilesdk$sensorengine$internal$playback$model$PayloadType = ordinals;
    }
}
