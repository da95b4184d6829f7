/*
 * Holds one month's eco-score figures, ready to display, as an immutable Parcelable so they can
 * travel in a Bundle. writeToParcel writes the fields through the display-named aliases, and
 * CREATOR reads them back in the same order into the constructor's raw-named parameters.
 */
package com.talvario.drivewell.features.ecoscore.data.model.local

import android.os.Parcel
import android.os.Parcelable

/**
 * One month's eco-score figures as shown on the emissions/fuel cards and the details screen,
 * already converted to the configured units. Passed to the details screen in its arguments.
 */
data class EcoScoreDisplayModel(
    val carbonEmission: Double,
    val overallNtile: Int,
    val fuelSavings: Double,
    val fuelConsumedValue: Double,
    val milesPerGallon: Double,
    val fuelPriceValue: Double,
    val currency: String?,
    val scoreDate: String,
    val vehicleType: String,
    val fuelType: String
) : Parcelable {
    /**
     * Each alias returns a constructor field unchanged, under the name the display code uses.
     */
    val carbonEfficiency get() = overallNtile
    val fuelConsumed get() = fuelConsumedValue
    val fuelEfficiency get() = milesPerGallon
    val fuelPrice get() = fuelPriceValue
    val fuelPriceUnit get() = currency
    val monthName get() = scoreDate

    override fun describeContents(): Int = 0

    /**
     * The write order has to match createFromParcel read for read; swapping two writes of the same
     * type corrupts both values without raising an error.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(carbonEmission)
        dest.writeInt(carbonEfficiency)
        dest.writeDouble(fuelSavings)
        dest.writeDouble(fuelConsumed)
        dest.writeDouble(fuelEfficiency)
        dest.writeDouble(fuelPrice)
        dest.writeString(fuelPriceUnit)
        dest.writeString(monthName)
        dest.writeString(vehicleType)
        dest.writeString(fuelType)
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Parcelable
     * readers look up.
     */
    companion object CREATOR : Parcelable.Creator<EcoScoreDisplayModel> {
        /**
         * orEmpty turns a null string into "" for the non-null fields, while currency stays
         * nullable.
         */
        override fun createFromParcel(source: Parcel): EcoScoreDisplayModel = EcoScoreDisplayModel(
            carbonEmission = source.readDouble(),
            overallNtile = source.readInt(),
            fuelSavings = source.readDouble(),
            fuelConsumedValue = source.readDouble(),
            milesPerGallon = source.readDouble(),
            fuelPriceValue = source.readDouble(),
            currency = source.readString(),
            scoreDate = source.readString().orEmpty(),
            vehicleType = source.readString().orEmpty(),
            fuelType = source.readString().orEmpty()
        )

        override fun newArray(size: Int): Array<EcoScoreDisplayModel?> = arrayOfNulls(size)
    }
}
