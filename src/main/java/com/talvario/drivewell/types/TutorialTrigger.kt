/*
 * Holds a tutorial's trigger type and count, read from JSON and passed between Android components
 * as a Parcelable.
 */
package com.talvario.drivewell.types

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/** When a tutorial shows: after [value] app opens counted as [type] says. */
data class TutorialTrigger(
    @SerializedName("type")
    val type: TutorialTriggerType? = null,

    @SerializedName("value")
    val value: Int = 0,
) : Parcelable {

    /**
     * Reads fields in the order writeToParcel writes them: first the type's name or null, then the
     * count.
     */
    constructor(parcel: Parcel) : this(
        type = (parcel.readValue(String::class.java.classLoader) as? String)?.let { TutorialTriggerType.valueOf(it) },
        value = parcel.readInt(),
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes the enum's name, or null when there is no type, so the reader can restore a null
        // type.
        parcel.writeValue(type?.name)
        parcel.writeInt(value)
    }

    companion object CREATOR : Parcelable.Creator<TutorialTrigger> {
        override fun createFromParcel(parcel: Parcel): TutorialTrigger = TutorialTrigger(parcel)
        override fun newArray(size: Int): Array<TutorialTrigger?> = arrayOfNulls(size)
    }
}
