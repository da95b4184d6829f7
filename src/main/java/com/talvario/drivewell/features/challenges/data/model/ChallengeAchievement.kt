/*
 * Models one required achievement of a challenge, with its numeric progress details in a nested
 * class, and makes both Parcelable by hand. ChallengeAchievement writes its two strings and then
 * hands the same parcel to AdditionalDetails. Its Creator reads in the same order and calls
 * AdditionalDetails.CREATOR at the matching position. Challenge.Creator calls
 * ChallengeAchievement.CREATOR once for each achievement it counted.
 */
package com.talvario.drivewell.features.challenges.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ChallengeAchievement(
    @SerializedName("type") val type: String,
    @SerializedName("completed_date") val completionDate: String? = null,
    @SerializedName("data") val details: AdditionalDetails,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        out: Parcel,
        flags: Int,
    ): Unit = with(out) {
        writeString(type)
        // A null completion date is written as null, and readString returns it as null.
        writeString(completionDate)
        // The details come last, so the reader must consume both strings before it calls
        // AdditionalDetails.CREATOR.
        details.writeToParcel(this, flags)
    }

    class Creator : Parcelable.Creator<ChallengeAchievement> {
        override fun newArray(size: Int): Array<ChallengeAchievement?> = arrayOfNulls(size)

        override fun createFromParcel(parcel: Parcel): ChallengeAchievement = ChallengeAchievement(
            type = parcel.readString()!!,
            completionDate = parcel.readString(),
            details = AdditionalDetails.CREATOR.createFromParcel(parcel),
        )
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChallengeAchievement> = Creator()
    }

    /**
     * The progress and goal fields are always present; the four fields after them may be absent,
     * both in the JSON and in the parcel.
     */
    data class AdditionalDetails(
        @SerializedName("progress") val progress: Float,
        @SerializedName("goal") val goal: Float,
        @SerializedName("number_of_trips_eligible") val numTripsEligible: Int? = null,
        @SerializedName("score_requirement") val scoreRequirement: Float? = null,
        @SerializedName("number_of_events") val numEvents: Int? = null,
        @SerializedName("number_of_stars") val numStars: Int? = null,
    ) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(
            out: Parcel,
            flags: Int,
        ): Unit = with(out) {
            writeFloat(progress)
            writeFloat(goal)
            // Each optional field is written as a presence int (0 for absent, 1 for present),
            // followed by the value only when it is present. For example, trips 5 with the other
            // three fields null writes 1, 5, 0, 0, 0.
            numTripsEligible.also { value ->
                if (value == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(value)
                }
            }
            // This value is a Float, so the reader must call readFloat at this position; reading
            // it as an int would shift nothing but would corrupt the number.
            scoreRequirement.also { value ->
                if (value == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeFloat(value)
                }
            }
            numEvents.also { value ->
                if (value == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(value)
                }
            }
            numStars.also { value ->
                if (value == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(value)
                }
            }
        }

        class Creator : Parcelable.Creator<AdditionalDetails> {
            override fun newArray(size: Int): Array<AdditionalDetails?> = arrayOfNulls(size)

            /**
             * Reads in the order the values were written: progress, goal, then a presence int and
             * value for trips, score, events and stars.
             */
            override fun createFromParcel(parcel: Parcel): AdditionalDetails = AdditionalDetails(
                progress = parcel.readFloat(),
                goal = parcel.readFloat(),
                numTripsEligible = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                },
                scoreRequirement = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readFloat()
                },
                numEvents = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                },
                numStars = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                },
            )
        }

        companion object {
            /**
             * Exposed as a static field so that ChallengeAchievement.Creator and Android can find
             * it as CREATOR.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<AdditionalDetails> = Creator()
        }
    }
}
