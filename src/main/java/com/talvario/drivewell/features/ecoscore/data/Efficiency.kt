/*
 * Holds three optional integer efficiency values, one each for ice, hybrid and diesel, and
 * implements Parcelable by hand so an instance can travel in a Parcel.
 */
package com.talvario.drivewell.features.ecoscore.data

import android.os.Parcel
import android.os.Parcelable

data class Efficiency(
    val ice: Int?,
    val hybrid: Int?,
    val diesel: Int?
) : Parcelable {
    /**
     * Reads the values back in the order writeToParcel writes them (ice, hybrid, diesel), and the
     * as? cast turns a null entry into null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int) {
    }

    /**
     * writeValue stores a type tag with each value, so a null field survives the round trip.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(ice)
        parcel.writeValue(hybrid)
        parcel.writeValue(diesel)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this companion by the name CREATOR when it rebuilds an Efficiency from a
     * Parcel.
     */
    companion object CREATOR : Parcelable.Creator<Efficiency> {
        override fun createFromParcel(parcel: Parcel): Efficiency {
            return Efficiency(parcel)
        }

        override fun newArray(size: Int): Array<Efficiency?> {
            return arrayOfNulls(size)
        }
    }
}
