/*
 * Writes and reads nullable Date, Boolean, Integer and Long values in a Parcel, using a sentinel
 * number to mark null. Each read must mirror the matching write, in the same order, to stay
 * aligned.
 */
package com.talvario.sdk.util;

import android.os.Parcel;

import java.util.Date;

public class ParcelUtils {
    public static Date readDate(Parcel in) {
        long t = in.readLong();
        // Zero marks null, so a Date at the epoch itself reads back as null.
        if (t == 0) {
            return null;
        }
        return new Date(t);
    }

    public static void writeDate(Parcel out, Date date) {
        if (date == null) {
            out.writeLong(0);
        } else {
            long t = date.getTime();
            out.writeLong(t);
        }
    }

    public static void writeBoolean(Parcel parcel, Boolean b) {
        if (b == null) {
            // -1 is the null marker for all three boxed types. writeInteger with -1, or writeLong
            // with -1, reads back as null.
            parcel.writeInt(-1);
        } else if (b) {
            parcel.writeInt(1);
        } else {
            parcel.writeInt(0);
        }
    }

    public static void writeInteger(Parcel parcel, Integer i) {
        if (i == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(i);
        }
    }

    public static void writeLong(Parcel parcel, Long x) {
        if (x == null) {
            parcel.writeLong(-1);
        } else {
            parcel.writeLong(x);
        }
    }

    public static Boolean readBoolean(Parcel parcel) {
        int x = parcel.readInt();
        if (x == -1)
            return null;
        // Any stored value other than -1 and 1 reads back as false.
        return x == 1;
    }

    public static Integer readInteger(Parcel parcel) {
        int x = parcel.readInt();
        if (x == -1)
            return null;
        return x;
    }

    public static Long readLong(Parcel parcel) {
        long x = parcel.readLong();
        if (x == -1)
            return null;
        return x;
    }
}
