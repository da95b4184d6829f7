/*
 * Builds records of drive starts and stops. The companion factories fix the recording level (HIGH
 * for starts, LOW for stops), the method, the trigger and the flags. The init block then
 * normalises the mutable fields. The same object becomes a log event through toJsonEntryEvent and
 * is flattened into a Parcel by a hand-written Parceler. Parcel reads and writes must stay in the
 * same field order, and count and ts are not in that order, so they are rebuilt when a tuple is
 * read back.
 */
package com.talvario.sdk.tuple

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import android.os.SystemClock

import com.talvario.sdk.Clock
import com.talvario.sdk.clog.JsonEntryEvent
import com.talvario.sdk.internal.types.EventSource
import com.talvario.sdk.internal.types.PhoneOnlyStartReason
import com.talvario.sdk.internal.types.PhoneOnlyStopReason
import com.talvario.sdk.types.DriveStartStopMethod
import com.talvario.sdk.types.RecordingLevel
import com.talvario.sdk.util.ParcelUtils
import com.google.gson.JsonObject

import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class StartStopTuple(
        var driveId: String?,
        val level: RecordingLevel,
        val method: DriveStartStopMethod,
        val trigger: String?,
        var phantom: Boolean?,
        val noLo: Boolean?,
        val cannedTripIdentifier: String?,
        var sessionTripCount: Int,
        val systemBootTime: Long = SystemClock.elapsedRealtime(),
        var batteryDrainRate: Double? = null,
        val tripMetadata: String? = null,
        var count: Int = 0
) : WritableTuple("start_stop", true), Parcelable, EventSource {

    /**
     * Parcel order is driveId, level, method, cannedTripIdentifier, trigger, phantom, noLo, boot
     * time, drain rate, session trip count and trip metadata. A new field must go at the same
     * position in both create and write, or later reads pick up another field's bytes.
     */
    companion object : Parceler<StartStopTuple> {
        /**
         * The read order differs from the constructor's argument order, where trigger comes before
         * cannedTripIdentifier, so the values are passed positionally in the constructor's order.
         */
        override fun create(p: Parcel): StartStopTuple {
            val driveId = p.readString()
            // Level and method must be present: a parcel holding null for either fails at the !!
            // below.
            val level: RecordingLevel? = p.readParcelable(RecordingLevel::class.java.classLoader)
            val method: DriveStartStopMethod? = p.readParcelable(DriveStartStopMethod::class.java.classLoader)
            val cannedTripIdentifier = p.readString()
            val trigger = p.readString()
            val tag = ParcelUtils.readBoolean(p)
            val noLo = ParcelUtils.readBoolean(p)
            val bootTime = p.readLong()
            // -1.0 marks a missing battery drain rate
            val batteryDrainRate = p.readDouble()
            val sessionTripCount = p.readInt()
            val tripMetadata = p.readString()
            // The rebuilt tuple has count 0 and a fresh ts, since neither value is parcelled.
            return StartStopTuple(driveId, level!!, method!!, trigger, tag, noLo, cannedTripIdentifier,
                    sessionTripCount, bootTime, tripMetadata = tripMetadata)
                    .apply {
                        // Init sets batteryDrainRate to null during construction, so the parcelled
                        // rate is only kept if it is assigned afterwards, here. A real rate of
                        // exactly -1.0 would come back as null.
                        this.batteryDrainRate = if (batteryDrainRate == -1.0) null else batteryDrainRate
                    }
        }

        override fun StartStopTuple.write(p: Parcel, i: Int) {
            p.writeString(driveId)
            p.writeParcelable(level, i)
            p.writeParcelable(method, i)
            p.writeString(cannedTripIdentifier)
            p.writeString(trigger)
            ParcelUtils.writeBoolean(p, phantom)
            ParcelUtils.writeBoolean(p, noLo)
            p.writeLong(systemBootTime)
            // A null rate is written as -1.0, and create turns -1.0 back into null.
            p.writeDouble(batteryDrainRate ?: -1.0)
            p.writeInt(sessionTripCount)
            p.writeString(tripMetadata)
        }

        /**
         * Every factory passes sessionTripCount 0, and most pass a null driveId, which init stores
         * as "".
         */
        @JvmStatic
        fun getStart(method: DriveStartStopMethod): StartStopTuple {
            return StartStopTuple(null, RecordingLevel.HIGH, method, null, false, null, null, 0)
        }

        /**
         * Tag starts leave phantom null rather than false, and isPhantom() still reports false for
         * them.
         */
        @JvmStatic
        @JvmOverloads
        fun getTagStart(trigger: String? = null): StartStopTuple {
            return StartStopTuple(null, RecordingLevel.HIGH, DriveStartStopMethod.TAG, trigger, null, null, null, 0)
        }

        @JvmStatic
        fun getAutomaticStart(noLo: Boolean, startReason: PhoneOnlyStartReason): StartStopTuple {
            return StartStopTuple(null, RecordingLevel.HIGH, DriveStartStopMethod.AUTOMATIC, startReason.toString(),
                    false, noLo, null, 0)
        }

        @JvmStatic
        fun getUddStart(trigger: String): StartStopTuple {
            // Uses the same AUTOMATIC method as getAutomaticStart, so only the trigger string
            // tells the two kinds of start apart.
            return StartStopTuple(null, RecordingLevel.HIGH, DriveStartStopMethod.AUTOMATIC, trigger, false, null, null, 0)
        }

        @JvmStatic
        fun getStop(method: DriveStartStopMethod): StartStopTuple {
            return StartStopTuple(null, RecordingLevel.LOW, method, null, false, null, null, 0)
        }

        @JvmStatic
        fun getInterruptedStop(driveId: String?): StartStopTuple {
            // Keeps the caller's driveId and marks the stop FORCED.
            return StartStopTuple(driveId, RecordingLevel.LOW, DriveStartStopMethod.FORCED, null, false, null, null, 0)
        }

        /**
         * Tag stops are connected to a phantom status.
         */
        @JvmStatic
        fun getTagStop(phantom: Boolean): StartStopTuple {
            return StartStopTuple(null, RecordingLevel.LOW, DriveStartStopMethod.TAG, null, phantom, null, null, 0)
        }

        @JvmStatic
        fun getAutomaticStop(phantom: Boolean, noLo: Boolean, stopReason: PhoneOnlyStopReason): StartStopTuple {
            // Only LOW_BATTERY gets its own method. Every other reason is logged as AUTOMATIC,
            // with the reason's text still kept in trigger.
            val method = when (stopReason) {
                PhoneOnlyStopReason.LOW_BATTERY -> DriveStartStopMethod.LOW_BATTERY
                else -> DriveStartStopMethod.AUTOMATIC
            }

            return StartStopTuple(null, RecordingLevel.LOW, method, stopReason.toString(), phantom, noLo, null, 0)
        }

        @JvmStatic
        fun getUddStop(trigger: String, phantom: Boolean): StartStopTuple {
            return StartStopTuple(null, RecordingLevel.LOW, DriveStartStopMethod.AUTOMATIC, trigger, phantom, null, null, 0)
        }

        @JvmStatic
        fun getExternalTripStart(driveId: String?, tripMetadata: String?): StartStopTuple {
            return StartStopTuple(driveId, RecordingLevel.HIGH, DriveStartStopMethod.MANUAL, null, false,
                null, null, 0, tripMetadata = tripMetadata)
        }

    }

    /**
     * The time is taken when the object is built, including when create rebuilds it from a parcel.
     */
    val ts = Clock.now()
    /**
     * Level alone picks the key: start factories use HIGH and stop factories use LOW. It has no
     * backing field, so Gson does not write it.
     */
    override fun getDeviceLogKey(): String = if (RecordingLevel.HIGH == level) "cmt_drive_start" else "cmt_drive_stop"

    init {
        // A null driveId is stored as "", so right after construction driveId is not null.
        this.driveId = driveId ?: ""
        // Any batteryDrainRate or count given to the constructor is discarded here, so both always
        // start as null and 0.
        this.batteryDrainRate = null
        this.count = 0
    }

    fun isNoLo(): Boolean {
        // isNoLo() will default to false in the case of null rather than defaulting to true
        return noLo ?: false
    }

    fun isPhantom(): Boolean {
        // isPhantom() will default to false in the case of null rather than defaulting to true
        return phantom ?: false
    }

    /**
     * The event carries only the method's text under "reason". For example, a low-battery
     * automatic stop is logged under cmt_drive_stop with the text of
     * DriveStartStopMethod.LOW_BATTERY.
     */
    override fun toJsonEntryEvent(): JsonEntryEvent {
        val eventData = JsonObject()

        eventData.addProperty("reason", method.toString())
        return JsonEntryEvent(getDeviceLogKey(), eventData)
    }
}
