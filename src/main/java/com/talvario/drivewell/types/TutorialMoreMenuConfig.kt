/*
 * Carries the optional more-menu settings of a tutorial, with every field nullable, and parcels
 * them so that TutorialConfig can nest this object through writeValue. Each field is written with
 * writeValue and read back with readValue in the same order. Because writeValue records null
 * itself, unset fields stay null and do not become empty strings.
 */
package com.talvario.drivewell.types

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class TutorialMoreMenuConfig(
    @SerializedName("enabled")
    val enabled: Boolean? = null,

    @SerializedName("title")
    val moreMenuTitle: String? = null,

    @SerializedName("section")
    val moreMenuSection: String? = null,

    @SerializedName("icon_url")
    val moreMenuIconUrl: String? = null
) : Parcelable {
    /**
     * Each as? cast gives null for a null slot instead of throwing, so unset fields survive the
     * round trip unchanged.
     */
    constructor(parcel: Parcel) : this(
        enabled = parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        moreMenuTitle =  parcel.readValue(String::class.java.classLoader) as? String,
        moreMenuSection =  parcel.readValue(String::class.java.classLoader) as? String,
        moreMenuIconUrl =  parcel.readValue(String::class.java.classLoader) as? String
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(enabled)
        parcel.writeValue(moreMenuTitle)
        parcel.writeValue(moreMenuSection)
        parcel.writeValue(moreMenuIconUrl)
    }

    companion object CREATOR : Parcelable.Creator<TutorialMoreMenuConfig> {
        override fun createFromParcel(parcel: Parcel): TutorialMoreMenuConfig {
            return TutorialMoreMenuConfig(parcel)
        }

        override fun newArray(size: Int): Array<TutorialMoreMenuConfig?> {
            return arrayOfNulls(size)
        }
    }
}
