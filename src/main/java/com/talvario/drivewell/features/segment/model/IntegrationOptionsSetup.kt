/*
 * Groups the option lists of several integrations with an on/off switch and parcels them as one
 * value. Each nested entry is written by IntegrationOptions.writeToParcel and read back through
 * its CREATOR, so this layout contains that class's layout unchanged.
 */
package com.talvario.drivewell.features.segment.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class IntegrationOptionsSetup(
    var integrations: List<IntegrationOptions>? = null,
    val enableIntegrations: Boolean = true
) : Parcelable {

    /**
     * Reads the presence flag, count, each entry and then the enable flag, mirroring
     * writeToParcel; a null list with integrations enabled is stored as 0 then 1.
     */
    constructor(parcel: Parcel) : this(
        integrations = if (parcel.readInt() != 0) {
            buildList<IntegrationOptions> {
                repeat(parcel.readInt()) {
                    add(IntegrationOptions.CREATOR.createFromParcel(parcel))
                }
            }
        } else null,
        enableIntegrations = parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (integrations == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            // Because integrations is a var, Kotlin cannot smart-cast it after the null check,
            // hence the !!.
            parcel.writeInt(integrations!!.size)
            integrations!!.forEach { it.writeToParcel(parcel, flags) }
        }
        parcel.writeInt(if (enableIntegrations) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<IntegrationOptionsSetup> {
        override fun createFromParcel(parcel: Parcel): IntegrationOptionsSetup {
            return IntegrationOptionsSetup(parcel)
        }

        override fun newArray(size: Int): Array<IntegrationOptionsSetup?> {
            return arrayOfNulls(size)
        }
    }

}
