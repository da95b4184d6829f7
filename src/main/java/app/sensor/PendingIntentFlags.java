package app.sensor;

import android.os.Build;

/**
 * PendingIntent mutability flag: FLAG_MUTABLE (0x02000000) on API 31 and above, otherwise 0.
 */
public abstract class PendingIntentFlags {
    public static final int flagMutability;

    static {
        int i = Build.VERSION.SDK_INT;
        // API 31 requires every PendingIntent to state its mutability; older releases reject or
        // ignore 0x02000000.
        flagMutability = i >= 31 ? 33554432 : 0;
    }
}
