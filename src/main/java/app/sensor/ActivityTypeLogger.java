package app.sensor;

import java.util.LinkedHashSet;
import java.util.Map;

public final class ActivityTypeLogger implements PriorityListener {
    /**
     * Only ever grows, one entry per distinct type, so each type warns at most once per logger
     * instance.
     */
    public final LinkedHashSet seenTypes = new LinkedHashSet<>();

    // The first sighting of a type is logged as a warning, repeats only at debug level.
    @Override
    public final void setPriority(int i) {
        Map map = kotlin.collections.MapsKt.mapOf(kotlin.TuplesKt.to("type", String.valueOf(i)));
        // A repeated type makes add return false, which routes it to debug.
        if (seenTypes.add(Integer.valueOf(i))) {
            SharedLogger.INSTANCE.logger.w(ActivityTypeLogger.class.getSimpleName(), "getDetectedActivityType: unknown activity type", map, null);
        } else {
            SharedLogger.INSTANCE.logger.d(ActivityTypeLogger.class.getSimpleName(), "getDetectedActivityType: unknown activity type", map, null);
        }
    }
}
