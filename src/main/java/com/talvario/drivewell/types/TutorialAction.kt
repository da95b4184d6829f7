/*
 * Describes a tutorial step action that Gson fills from the JSON names on each field, and that can
 * also travel through a Parcel. The fields are written and read in the same order: type, value,
 * analytics id.
 */
package com.talvario.drivewell.types

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class TutorialAction (
    @SerializedName("type") val type: TutorialActionType? = TutorialActionType.NEXT,
    @SerializedName("value") val value: String? = "",
    @SerializedName("analytics_identifier") val analyticsId: String? = ""
): Parcelable {
    /**
     * The safe cast turns a missing or non-enum value into null instead of the NEXT default.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(TutorialActionType::class.java.classLoader) as? TutorialActionType,
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(type)
        parcel.writeString(value)
        parcel.writeString(analyticsId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TutorialAction> {
        override fun createFromParcel(parcel: Parcel): TutorialAction {
            return TutorialAction(parcel)
        }

        override fun newArray(size: Int): Array<TutorialAction?> {
            return arrayOfNulls(size)
        }
    }
}
