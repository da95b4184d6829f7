/*
 * Holds one shared default DelayUntilStartConfig, built once from the NotStateChangeFilter
 * instance.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.NotStateChangeFilter;

public abstract class DelayUntilStartDefaults {
    public static final DelayUntilStartConfig DEFAULT =
            new DelayUntilStartConfig(NotStateChangeFilter.instance);
}
