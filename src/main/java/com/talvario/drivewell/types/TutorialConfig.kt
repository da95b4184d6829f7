/*
 * Holds a tutorial's settings as Gson maps them from the annotated JSON keys, and makes them
 * Parcelable so they can be passed between Android components. writeToParcel writes all ten
 * properties in declaration order, and the Parcel constructor, reached through CREATOR, reads them
 * back in the same order, so the two must always change together. The nested reminder and
 * more-menu objects travel through writeValue/readValue, and triggers travel as a typed list.
 */
package com.talvario.drivewell.types

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class TutorialConfig(
    @SerializedName("enabled")
    val enabled: Boolean = false,

    @SerializedName("start_screen_id")
    val startScreenId: String = "",

    @SerializedName("content_key")
    val contentKey: String = "",

    @SerializedName("trigger_key")
    var triggerKey: String = "",

    @SerializedName("show_skip_button")
    val showSkipButton: Boolean? = null,

    @SerializedName("show_back_button")
    val showBackButton: Boolean? = null,

    @SerializedName("triggers")
    val triggers: ArrayList<TutorialTrigger>? = null,

    @SerializedName("reminder")
    val reminder: TutorialReminder? = null,

    @SerializedName("more_menu")
    val moreMenuConfig: TutorialMoreMenuConfig? = null,

    var mobileConfigKey: String? = null

) : Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel wrote them. A null string comes back as ""
     * for the three non-null string fields, and an enabled slot that is not a Boolean comes back
     * as false.
     */
    constructor(parcel: Parcel) : this(
        enabled = parcel.readValue(Boolean::class.java.classLoader) as? Boolean ?: false,
        startScreenId = parcel.readString() ?: "",
        contentKey = parcel.readString() ?: "",
        triggerKey = parcel.readString() ?: "",
        showSkipButton = parcel.readValue(Boolean::class.java.classLoader) as? Boolean?,
        showBackButton = parcel.readValue(Boolean::class.java.classLoader) as? Boolean?,
        triggers = parcel.createTypedArrayList(TutorialTrigger.CREATOR),
        reminder = parcel.readValue(TutorialReminder::class.java.classLoader) as? TutorialReminder?,
        moreMenuConfig = parcel.readValue(TutorialMoreMenuConfig::class.java.classLoader) as? TutorialMoreMenuConfig?,
        mobileConfigKey = parcel.readString()
    ) {

    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * writeTypedList marks a null triggers list so that createTypedArrayList returns null, which
     * keeps a missing list distinct from an empty one.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(enabled)
        parcel.writeString(startScreenId)
        parcel.writeString(contentKey)
        parcel.writeString(triggerKey)
        parcel.writeValue(showSkipButton)
        parcel.writeValue(showBackButton)
        parcel.writeTypedList(triggers)
        parcel.writeValue(reminder)
        parcel.writeValue(moreMenuConfig)
        parcel.writeString(mobileConfigKey)
    }

    companion object CREATOR : Parcelable.Creator<TutorialConfig> {
        override fun createFromParcel(parcel: Parcel): TutorialConfig {
            return TutorialConfig(parcel)
        }

        override fun newArray(size: Int): Array<TutorialConfig?> {
            return arrayOfNulls(size)
        }
    }
}
