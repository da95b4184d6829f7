package com.talvario.drivewell.types

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/** The "reminder" object of a tutorial config: whether a reminder is shown, and its content key. */
data class TutorialReminder(
    @SerializedName("enabled")
    val enabled: Boolean? = null,

    @SerializedName("server_content_key")
    val serverContentKey: String? = null
) : Parcelable {

    /** Fields are read in the same order writeToParcel writes them; nulls survive the round trip. */
    constructor(parcel: Parcel) : this(
        enabled = parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        serverContentKey = parcel.readValue(String::class.java.classLoader) as? String
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(enabled)
        parcel.writeValue(serverContentKey)
    }

    companion object CREATOR : Parcelable.Creator<TutorialReminder> {
        override fun createFromParcel(parcel: Parcel): TutorialReminder = TutorialReminder(parcel)
        override fun newArray(size: Int): Array<TutorialReminder?> = arrayOfNulls(size)
    }
}
