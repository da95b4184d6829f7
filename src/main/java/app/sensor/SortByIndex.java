/*
 * Comparator whose behaviour is fixed by the mode given at construction. Elements must be of the
 * type that mode expects, or compare throws ClassCastException.
 */
package app.sensor;

import android.net.wifi.ScanResult;

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.UserActivityTransitionTuple;

import compat.Numbers;

import java.util.Comparator;

public final class SortByIndex implements Comparator {
    public final int mode;

    public SortByIndex(int mode) {
        this.mode = mode;
    }

    // mode 0 sorts activity transitions ascending; any other mode sorts scan results by signal level, strongest first
    @Override
    public final int compare(Object first, Object second) {
        switch (mode) {
            case 0:
                return Numbers.compare(((UserActivityTransitionTuple) first).getTimestamp(),
                        ((UserActivityTransitionTuple) second).getTimestamp());
            default:
                // The arguments are passed in the opposite order to mode 0, which reverses the
                // order. Levels -40 and -70 put the -40 result first.
                return Numbers.compare(((ScanResult) second).level, ((ScanResult) first).level);
        }
    }
}
