/*
 * Holds one challenge as decoded by Gson from the JSON keys in the annotations. Android can pass
 * it between components because it implements Parcelable by hand. writeToParcel writes the fields
 * in a fixed order, and the nested Creator reads them back in exactly that order. Each achievement
 * and the links object write and read their own part of the same parcel stream.
 */
package com.talvario.drivewell.features.challenges.data.model

import android.os.Parcel
import android.os.Parcelable
import com.talvario.drivewell.common.result.PageResponse
import com.google.gson.annotations.SerializedName
import java.util.Objects
import kotlinx.parcelize.parcelableCreator

data class Challenge(
    @SerializedName(value = "challenge_id", alternate = ["id"]) val id: Int,
    @SerializedName("handle") val handle: String,
    @SerializedName("start_date") val startDate: String,
    @SerializedName("end_date") val endDate: String,
    @SerializedName("completed_date") val completionDate: String? = null,
    @SerializedName("active") val active: Boolean,
    @SerializedName("required_achievements") val achievements: List<ChallengeAchievement>,
    @SerializedName("_links") val links: PageResponse.Links = PageResponse.Links(),
    var status: ChallengeStatus? = null,
) : Parcelable {
    // links are left out of equality
    override fun equals(other: Any?): Boolean =
        other is Challenge &&
            other.id == id &&
            other.handle == handle &&
            other.startDate == startDate &&
            other.endDate == endDate &&
            other.completionDate == completionDate &&
            other.active == active &&
            other.achievements == achievements &&
            other.status == status

    /**
     * Hashes the same fields that equals compares, so two challenges that differ only in links
     * stay equal and hash alike.
     */
    override fun hashCode(): Int =
        Objects.hash(id, handle, startDate, endDate, completionDate, active, achievements, status)

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        out: Parcel,
        flags: Int,
    ): Unit = with(out) {
        // This sequence is the parcel layout, so createFromParcel must read the same fields in the
        // same order, and any added or moved field has to change both.
        writeInt(id)
        writeString(handle)
        writeString(startDate)
        writeString(endDate)
        writeString(completionDate)
        // The reader treats any non-zero int as true.
        writeInt(if (active) 1 else 0)
        // The count goes first so that the reader's repeat knows how many achievements follow; an
        // empty list writes just 0.
        writeInt(achievements.size)
        achievements.forEach {
            it.writeToParcel(this, flags)
        }
        links.writeToParcel(this, flags)
        // A null status is written as a single 0, and a set status as 1 followed by its enum name.
        status.also { status ->
            if (status == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The value is stored by name, so the reader's valueOf throws if the name matches
                // no ChallengeStatus constant.
                writeString(status.name)
            }
        }
    }

    class Creator : Parcelable.Creator<Challenge> {
        override fun newArray(size: Int): Array<Challenge?> = arrayOfNulls(size)

        /**
         * The non-null assertions hold for parcels written by writeToParcel, which always writes
         * those strings from non-null properties.
         */
        override fun createFromParcel(parcel: Parcel): Challenge = Challenge(
            id = parcel.readInt(),
            handle = parcel.readString()!!,
            startDate = parcel.readString()!!,
            endDate = parcel.readString()!!,
            completionDate = parcel.readString(),
            active = parcel.readInt() != 0,
            achievements = mutableListOf<ChallengeAchievement>().apply {
                repeat(parcel.readInt()) {
                    add(ChallengeAchievement.CREATOR.createFromParcel(parcel))
                }
            }.toList(),
            links = parcelableCreator<PageResponse.Links>().createFromParcel(parcel),
            status = if (parcel.readInt() == 0) null else ChallengeStatus.valueOf(parcel.readString()!!),
        )
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Challenge> = Creator()
    }
}
