/*
 * Gson-mapped primary and secondary discount units, both defaulting to "%", that can also be
 * passed through an Android Parcel. Writing and reading must use the same field order: primary
 * unit first, then secondary.
 */
package com.talvario.drivewell.types

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class DiscountUnitsSettingsConfig(
    @SerializedName("discount_unit")
    val defaultDiscountUnit: String? = "%",

    @SerializedName("secondary_discount_unit")
    val defaultSecondaryDiscountUnit: String? = "%"
): Parcelable {
    /**
     * Reads the strings in the order writeToParcel wrote them. A unit that was null when written
     * comes back as null, not as "%".
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(defaultDiscountUnit)
        parcel.writeString(defaultSecondaryDiscountUnit)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DiscountUnitsSettingsConfig> {
        override fun createFromParcel(parcel: Parcel): DiscountUnitsSettingsConfig {
            return DiscountUnitsSettingsConfig(parcel)
        }

        override fun newArray(size: Int): Array<DiscountUnitsSettingsConfig?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Chooses the secondary or primary unit and turns a null into an empty string, so callers
     * always get a non-null value.
     */
    fun getDefaultDiscountUnit(isSecondaryDiscount: Boolean) : String {
        return if (isSecondaryDiscount)
            defaultSecondaryDiscountUnit?: ""
        else
            defaultDiscountUnit?: ""
    }
}
