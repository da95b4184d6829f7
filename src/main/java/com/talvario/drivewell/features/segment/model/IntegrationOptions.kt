/*
 * Options for one integration app, written as Parcelable by hand so they can travel in a Bundle or
 * Intent. The Parcel constructor must read fields in the same order writeToParcel writes them:
 * enum name, presence flag, then count and key/value pairs.
 */
package com.talvario.drivewell.features.segment.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class IntegrationOptions(
    val integrationKey: IntegrationApp,
    val options: Map<String, Any?>? = null
) : Parcelable {

    constructor(parcel: Parcel) : this(
        integrationKey = IntegrationApp.valueOf(parcel.readString()!!),
        options = if (parcel.readInt() != 0) {
            buildList<Pair<String, Any?>> {
                repeat(parcel.readInt()) {
                    // Values go through readValue/writeValue, so each value must be a type Parcel
                    // can write; the class loader resolves Parcelable values.
                    add(parcel.readString()!! to parcel.readValue(IntegrationOptions::class.java.classLoader))
                }
            }
                .toMap()
        } else null
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(integrationKey.name)
        if (options == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(options.size)
            options.forEach {
                out.writeString(it.key)
                out.writeValue(it.value)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<IntegrationOptions> {
        override fun createFromParcel(parcel: Parcel): IntegrationOptions {
            return IntegrationOptions(parcel)
        }

        override fun newArray(size: Int): Array<IntegrationOptions?> {
            return arrayOfNulls(size)
        }
    }

}
