package com.talvario.sdk;

import com.talvario.sdk.tuple.Location;

import java.util.concurrent.TimeUnit;

/**
 * Keeps the location the background trip detector last settled on, to refine a new, less
 * accurate fix with it, or to stand in while no fix is at hand.
 */
class LocationEstimator {
    /** A kept fix refines a new one taken at most this long after it. */
    private static final long REFINE_WINDOW_MS = TimeUnit.MINUTES.toMillis(2);
    /** A kept fix stands in for a missing one for at most this long. */
    private static final long ESTIMATE_MAX_AGE_MS = TimeUnit.MINUTES.toMillis(10);

    private Location last;

    /**
     * Returns the kept fix instead of the given one when the kept fix is more accurate, at most
     * two minutes older, and lies within the given fix's accuracy radius; otherwise keeps and
     * returns the given fix.
     */
    synchronized Location refine(Location location) {
        if (last != null
                && location.getEpoch() - last.getEpoch() <= REFINE_WINDOW_MS
                && location.getEpoch() >= last.getEpoch()
                && last.getHorizontalAccuracy() >= 0
                && last.getHorizontalAccuracy() < location.getHorizontalAccuracy()
                && location.distanceTo(last) <= location.getHorizontalAccuracy()) {
            return last;
        }
        last = location;
        return location;
    }

    /**
     * The kept fix if it is at most ten minutes old, else null.
     */
    synchronized Location estimate() {
        if (last == null || Clock.now() - last.getEpoch() > ESTIMATE_MAX_AGE_MS) {
            return null;
        }
        return last;
    }
}
