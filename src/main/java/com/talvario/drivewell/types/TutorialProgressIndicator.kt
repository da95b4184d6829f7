/*
 * Pairs a total with a current value, read by Gson from "total" and "current", and parcels both as
 * raw ints, writing total first and then current, so the Parcel constructor has to read them in
 * that order.
 */
package com.talvario.drivewell.types

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class TutorialProgressIndicator(
    @SerializedName("total")
    val total: Int,

    @SerializedName("current")
    val current: Int
) : Parcelable {

    constructor(parcel: Parcel) : this(
        total = parcel.readInt(),
        current = parcel.readInt()
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * writeInt has no null marker, which is why both fields must be non-null Ints.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(total)
        parcel.writeInt(current)
    }

    companion object CREATOR : Parcelable.Creator<TutorialProgressIndicator>{
        override fun createFromParcel(parcel: Parcel): TutorialProgressIndicator {
            return TutorialProgressIndicator(parcel)
        }

        override fun newArray(size: Int): Array<TutorialProgressIndicator?> {
            return arrayOfNulls(size)
        }
    }
}
