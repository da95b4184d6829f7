package com.talvario.mobilesdk.drivedetector.internal.datasources.activity;

import com.google.android.gms.internal.measurement.r4_2;

import java.util.HashMap;

/**
 * Static helpers that R8 merged into GeneralUtils from other layers. Nothing calls them, and the
 * library members they use are R8-merged buckets (r4_2.v, ha.a_2, sd.a_2.a) or a value-class box
 * call that Java cannot name (xc.a_2.m), so this file stays out of the build.
 */
public abstract class MergedLibraryHelpers {
    public static int sumThree(int i, int i2, int i3) {
        return r4_2.v(i) + i2 + i3;
    }

    /**
     * Returns a mutable HashMap, so callers may add entries afterwards.
     */
    public static HashMap singletonMap(Class cls, ha.a_2 value) {
        HashMap hashMap = new HashMap();
        hashMap.put(cls, value);
        return hashMap;
    }

    public static void validateAll(int i, int i2, int i3, int i4, int i5) {
        sd.a_2.a(i);
        sd.a_2.a(i2);
        sd.a_2.a(i3);
        sd.a_2.a(i4);
        sd.a_2.a(i5);
    }

    public static void appendFormattedLong(long j, String str, StringBuilder sb) {
        sb.append((Object) xc.a_2.m(j));
        sb.append(str);
    }
}
