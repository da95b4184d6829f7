/*
 * Error value for an activity code with no known meaning. It keeps the raw code and passes a value
 * built from the code and "unknown: " to the superclass. equals and hashCode depend only on code,
 * so two instances with code 7 are equal and print as UnknownState(code=7).
 */
package app.sensor;

import com.talvario.mobilesdk.drivedetector.internal.datasources.activity.GeneralUtils;

public final class UnknownActivityState extends ServiceError {
    public final int code;

    public UnknownActivityState(int i) {
        super(GeneralUtils.concatInt(i, "unknown: "));
        this.code = i;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof UnknownActivityState) && this.code == ((UnknownActivityState) obj).code;
    }

    public final int hashCode() {
        return Integer.hashCode(this.code);
    }

    public final String toString() {
        return (new StringBuilder("UnknownState(code=")).append(this.code).append(
                ')').toString();
    }
}
