package com.talvario.drivewell.util;

import java.util.Comparator;

/**
 * An action with a priority, for queues that run the most important pending action first.
 */
public abstract class WeightedRunnable implements Runnable {
    private static final Comparator<WeightedRunnable> COMPARATOR =
            (first, second) -> Float.compare(second.weight, first.weight);

    public final float weight;

    public WeightedRunnable(float weight) {
        this.weight = weight;
    }

    /** Orders the higher weight first; equal weights keep no particular order. */
    public static Comparator<WeightedRunnable> getComparator() {
        return COMPARATOR;
    }
}
