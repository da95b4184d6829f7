/*
 * Value object carrying one timerOn flag. Equality and hashing depend only on that flag, and
 * toString also reports fixed values of one second and zero initial delay.
 */
package app.sensor;

import com.talvario.mobilesdk.drivedetector.internal.datasources.activity.GeneralUtils;

public final class ScreenConfiguration extends AbstractSensorWorker {
    public final boolean timerOn;

    /**
     * Bit 0 of i forces z to false whatever was passed. For example, (true, 1) gives timerOn
     * false, while (true, 0) or (true, 2) keeps true.
     */
    public ScreenConfiguration(boolean z, int i) {
        if ((i & 1) != 0) {
            z = false;
        }
        timerOn = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ScreenConfiguration)) {
            return false;
        }
        ScreenConfiguration screenConfiguration = (ScreenConfiguration) obj;
        if (timerOn != screenConfiguration.timerOn) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hashCode = Boolean.hashCode(timerOn);
        // Mixes the flag's hash with the constant 1L. The Long.hashCode(0L) term adds 0, so equal
        // flags always give equal hashes.
        return Long.hashCode(0L) + SensorUtils.combineHash(hashCode * 31, 1L);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ScreenConfiguration(timerOn=");
        return GeneralUtils.appendBooleanAndString(sb, timerOn, ", seconds=1, initialDelaySeconds=0)");
    }

}
