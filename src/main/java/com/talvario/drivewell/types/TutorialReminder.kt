package com.talvario.drivewell.types

import android.os.Parcel
import android.os.Parcelable

/** The "reminder" object of a tutorial config; the app reads none of its fields. */
class TutorialReminder() : Parcelable {

    constructor(@Suppress("UNUSED_PARAMETER") parcel: Parcel) : this()

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    companion object CREATOR : Parcelable.Creator<TutorialReminder> {
        override fun createFromParcel(parcel: Parcel): TutorialReminder = TutorialReminder(parcel)
        override fun newArray(size: Int): Array<TutorialReminder?> = arrayOfNulls(size)
    }
}
