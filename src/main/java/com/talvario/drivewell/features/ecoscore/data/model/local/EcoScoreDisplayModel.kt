package com.talvario.drivewell.features.ecoscore.data.model.local

import android.os.Parcel
import android.os.Parcelable

/**
 * One month's eco-score figures as shown on the emissions/fuel cards and the details screen,
 * already converted to the configured units. Passed to the details screen in its arguments.
 */
data class EcoScoreDisplayModel(
    val carbonEmission: Double,
    val carbonEfficiency: Int,
    val fuelSavings: Double,
    val fuelConsumed: Double,
    val fuelEfficiency: Double,
    val fuelPrice: Double,
    val fuelPriceUnit: String?,
    val monthName: String,
    val vehicleType: String,
    val fuelType: String
) : Parcelable {

    override fun describeContents(): Int = 0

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

    companion object CREATOR : Parcelable.Creator<EcoScoreDisplayModel> {
        override fun createFromParcel(source: Parcel): EcoScoreDisplayModel = EcoScoreDisplayModel(
            carbonEmission = source.readDouble(),
            carbonEfficiency = source.readInt(),
            fuelSavings = source.readDouble(),
            fuelConsumed = source.readDouble(),
            fuelEfficiency = source.readDouble(),
            fuelPrice = source.readDouble(),
            fuelPriceUnit = source.readString(),
            monthName = source.readString().orEmpty(),
            vehicleType = source.readString().orEmpty(),
            fuelType = source.readString().orEmpty()
        )

        override fun newArray(size: Int): Array<EcoScoreDisplayModel?> = arrayOfNulls(size)
    }
}
