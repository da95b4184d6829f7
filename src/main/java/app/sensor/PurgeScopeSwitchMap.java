/*
 * Builds a table once, at class load, that maps each TickFilePurgeScope ordinal to a case number.
 * HOUSEKEEPING gets 1, ALL gets 2, and any other scope keeps 0.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.tickuploader.model.TickFilePurgeScope;

public abstract class PurgeScopeSwitchMap {
    public static final int[] $SwitchMap$com$dratetec$mobilesdk$sensorengine$internal$tickuploader$model$TickFilePurgeScope;

    // Maps each purge scope ordinal to its switch case index.
    static {
        int[] ordinals = new int[TickFilePurgeScope.values().length];
        try {
            ordinals[TickFilePurgeScope.HOUSEKEEPING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[TickFilePurgeScope.ALL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$dratetec$mobilesdk$sensorengine$internal$tickuploader$model$TickFilePurgeScope = ordinals;
    }
}
