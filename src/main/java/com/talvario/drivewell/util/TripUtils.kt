/*
 * Helpers for drawing trip routes and events on a map. They translate raw numeric event ids to and
 * from MapEventType, and encode event kinds as two-slot display-code arrays that
 * getPrimaryLineType and getSecondaryLineType decode back into line types. They also merge
 * timestamped events into waypoint lists as extra waypoints. drawRouteLine picks a route segment's
 * colour, width and stacking order from an event id and configuration flags. shouldSuppressEvent
 * decides from resource defaults and remote configuration whether an event is hidden. Nothing
 * keeps state, and the merge helpers rely on the waypoints already being in timestamp order.
 */
package com.talvario.drivewell.util

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.DrawableCompat
import com.talvario.drivewell.R
import com.talvario.drivewell.api.pojo.EventV1
import com.talvario.drivewell.api.pojo.MapWayPointV1
import com.talvario.drivewell.app.DwApplication
import com.talvario.drivewell.features.familysharing.data.model.DriveObj
import com.talvario.drivewell.features.familysharing.ui.profile.FSMapViewModel
import com.talvario.sdk.CLog
import com.talvario.sdk.types.MapEvent
import com.talvario.sdk.types.MapEventType
import com.talvario.sdk.types.MapPrimaryLineType
import com.talvario.sdk.types.MapSecondaryLineType
import com.talvario.sdk.types.MapWaypoint
import com.talvario.sdk.types.UserTransportationMode
import com.google.android.gms.maps.GoogleMap

object TripUtils {
    /**
     * Raw id that getEventType maps to UNKNOWN; shouldSuppressEvent sends it to the idle-time
     * setting instead of showing it.
     */
    private const val IDLE_TIME_ID = 9

    /**
     * This function draws primary (for Events) and secondary (for Distractions) line segments on maps.
     *
     * This function is different from most LineSegment drawing in that, this function creates primary
     * and secondary LineSegments superimposing on top of each other. The secondary LineSegment is drawn
     * using the same start and end waypoints.
     *
     */
    @JvmStatic
    fun drawRouteLine(segment: FSMapViewModel.MultiLineSegment?, context: Context, rawEventId: Int, map: GoogleMap?): Boolean {

        // A null segment draws nothing and reports false.
        if (segment != null) {
            var lineWidth = context.resources.getDimensionPixelSize(R.dimen.map_default_line_width)
            val zIndex: Int
            val colorResourceId: Int

            // Ids 1 and 4 are the exterior and interior of a phone-motion highlight, 2 is speeding
            // and 3 is inferred. Each falls back to the plain waypoint colour at zIndex 10 when
            // its config flag turns highlighting off, as does any other id.
            when (rawEventId) {
                1 -> {
                    if (!ConfigUtils.disableDistractionSegmentHighlight(context)){
                        // Only the exterior phone-motion pass is widened; the interior pass with
                        // id 4 keeps the default width.
                        lineWidth = context.resources.getDimensionPixelSize(R.dimen.map_distraction_line_width)
                        colorResourceId = R.color.map_phone_motion_exterior
                        zIndex = 10
                    }
                    else{
                        colorResourceId = R.color.map_waypoints
                        zIndex = 10

                    }
                }

                2 -> {
                    if (!ConfigUtils.disableSpeedSegmentHighlight(context)) {
                        colorResourceId = R.color.map_speeding
                        zIndex = 10
                    } else {
                        colorResourceId = R.color.map_waypoints
                        zIndex = 10
                    }
                }

                3 -> {
                    if (!ConfigUtils.shouldSuppressAllEvents(context)) {
                        colorResourceId = R.color.map_inferred
                        zIndex = 10
                    } else {
                        colorResourceId = R.color.map_waypoints
                        zIndex = 10
                    }
                }

                4 -> {
                    if (!ConfigUtils.disableDistractionSegmentHighlight(context)){
                        colorResourceId = R.color.map_phone_motion_interior
                        // zIndex 11 stacks the interior line above the exterior one drawn at 10.
                        zIndex = 11
                    }
                    else{
                        colorResourceId = R.color.map_waypoints
                        zIndex = 10
                    }
                }

                else -> {
                    colorResourceId = R.color.map_waypoints
                    zIndex = 10
                }
            }


            segment.setColor(context.resources.getColor(colorResourceId, context.theme))
            segment.setWidth(lineWidth)
            segment.zIndex = zIndex
            // With a null map the segment is still styled but not added.
            map?.let {
                segment.addToMap(it)
            }

            // Phone motion also gets an interior line drawn on top of the exterior one
            if (rawEventId == 1 && !ConfigUtils.disableDistractionSegmentHighlight(context)) {
                // Recursing with id 4 restyles the same segment object and adds it again. The
                // recursive result is ignored and only this call's line count is returned.
                drawRouteLine(segment, context, 4, map)

            }


            // True when the segment holds at least one line.
            return segment.lines.size > 0
        }

        return false
    }

    @JvmStatic
    fun getTintedDrawable(context: Context, inputDrawable: Drawable, color: Int): Drawable {
        //If no tint color is set, return original
        if (color == 0) {
            return inputDrawable
        }
        var outputDrawable = inputDrawable
        // Use a different drawable instance
        val constantState: Drawable.ConstantState? = inputDrawable.constantState
        if (constantState != null) {
            val newInstancce: Drawable? = constantState.newDrawable(context.resources)
            if (newInstancce != null) {
                val mutatedDrawable: Drawable? = newInstancce.mutate()
                if (mutatedDrawable != null) {
                    outputDrawable = mutatedDrawable
                }
            }
        }

        DrawableCompat.setTint(outputDrawable, color)
        // SRC_IN keeps the drawable's alpha shape and fills it with the tint colour.
        DrawableCompat.setTintMode(outputDrawable, PorterDuff.Mode.SRC_IN)

        return outputDrawable
    }
    @JvmStatic
    fun isTransportationLabelNonDriving(userTransportationMode: UserTransportationMode): Boolean {
        // Any mode other than the two driver modes counts as non-driving.
        return userTransportationMode !== UserTransportationMode.DRIVER && userTransportationMode !== UserTransportationMode.DRIVER_NO_DISTRACTION
    }

    /**
     * This function returns the string to be used as the distraction title.
     */
    @JvmStatic
    fun getDistractionTitle(eventType: MapEventType): Int {
        // Only PHONE_MOVED gets the phone-motion title; every other type, distraction or not, gets
        // the tapping title.
        return if (eventType === MapEventType.PHONE_MOVED)
            R.string.mapTripLegendPhoneMotion
        else
            R.string.mapTripTapping
    }

    @JvmStatic
    fun getSnippetForDistraction(snippet: String): String {
        return if (snippet.contains("|")) {
            // Skips the pipe and the one character after it, so "Tap | Main St" yields "Main St";
            // text without a pipe comes back as is.
            snippet.substring(snippet.indexOf("|") + 2, snippet.length)
        } else snippet
    }

    @JvmStatic
    fun getFormattedDistractionString(
            context: Context,
            durationFormatted: String?,
            distance: Double,
            eventStartAddress: String?,
            eventEndAddress: String?,
            shouldHideSpeed: Boolean): String {

        // A negative distance or hidden speed selects the shorter template, filled with end
        // address then duration. Otherwise the template takes end address, duration, distance and
        // start address in that order.
        if (distance < 0 || shouldHideSpeed) {
            val formatedText = context.getString(R.string.mapTripPremiumEventDefaultNoSpeed)
            return String.format(formatedText, eventEndAddress, durationFormatted)
        }
        val formatString = context.getString(R.string.mapTripPremiumEventDefault)
        return String.format(formatString, eventEndAddress, durationFormatted, distance, eventStartAddress)
    }

    @JvmStatic
    fun getEventType(rawEventId: Int): MapEventType {
        // Raw ids 1 and 6 both map to PHONE_MOVED, and any id outside 1 to 8 is logged and becomes
        // UNKNOWN.
        return when (rawEventId) {
            7 -> MapEventType.CALLING
            4 -> MapEventType.HARD_ACCEL
            2 -> MapEventType.HARD_BRAKE
            3 -> MapEventType.HARD_TURN
            1 -> MapEventType.PHONE_MOVED
            6 -> MapEventType.PHONE_MOVED
            5 -> MapEventType.SPEEDING
            8 -> MapEventType.TAPPING
            else -> {
                CLog.i("TripUtils", "unrecognized Event type returned = $rawEventId")
                MapEventType.UNKNOWN
            }
        }
    }

    @JvmStatic
    fun getRawEventType(mapEventType: MapEventType): Int {
        // UNKNOWN and any unlisted type become 10.
        var returnType = when (mapEventType) {
            MapEventType.CALLING -> 7
            MapEventType.HARD_ACCEL -> 4
            MapEventType.HARD_BRAKE -> 2
            MapEventType.HARD_TURN -> 3
            MapEventType.PHONE_MOVED -> 1
            MapEventType.SPEEDING -> 5
            MapEventType.TAPPING -> 8
            else -> 10
        }
        // PHONE_MOVED ends as 6, replacing the 1 set above, so getRawEventType(getEventType(1))
        // gives 6.
        if (mapEventType == MapEventType.PHONE_MOVED) {
            returnType = 6
        }

        return returnType

    }

    /**
     * Turns an event into a waypoint at the event's position, time and speeds, carrying the
     * display codes for its raw id. The other numeric slots are set to zero and the flag to false.
     */
    private fun wpConvertedEvent(event: MapEvent) = MapWaypoint(
            event.lat,
            event.lon,
            event.ts,
            0.0,
            event.speedKmh,
            event.speedLimitKmh,
            0,
            getDisplayCodesArray(event.rawEventId),
            false
    )

    /**
     * These are the codes getPrimaryLineType decodes from slot 0.
     */
    private fun getDisplayCode(type: MapPrimaryLineType) = when (type) {
        MapPrimaryLineType.SPEEDING_LOW -> 1
        MapPrimaryLineType.SPEEDING_MEDIUM -> 2
        MapPrimaryLineType.SPEEDING_HIGH -> 3
        MapPrimaryLineType.ESTIMATED -> -1
        MapPrimaryLineType.DEFAULT -> 0
    }

    /**
     * These are the codes getSecondaryLineType decodes from slot 1.
     */
    private fun getDisplayCode(type: MapSecondaryLineType) = when (type) {
        MapSecondaryLineType.DISTRACTED -> 1
        MapSecondaryLineType.DEFAULT -> 0
    }

    /**
     * Builds [primary, secondary]: speeding (raw 5) gives [1, 0], phone motion (raw 1 or 6) gives
     * [0, 1] and anything else gives [0, 0]. These decode back to SPEEDING_LOW, DISTRACTED or
     * DEFAULT.
     */
    private fun getDisplayCodesArray(rawEventId: Int): IntArray {
        val eventType = getEventType(rawEventId)
        val primary = if (eventType === MapEventType.SPEEDING) getDisplayCode(MapPrimaryLineType.SPEEDING_LOW) else getDisplayCode(
            MapPrimaryLineType.DEFAULT)
        val secondary = if (getEventType(rawEventId) === MapEventType.PHONE_MOVED) getDisplayCode(MapSecondaryLineType.DISTRACTED) else getDisplayCode(
            MapSecondaryLineType.DEFAULT)

        return intArrayOf(primary, secondary)
    }

    @JvmStatic
    fun getPrimaryLineType(codes: IntArray?, hasSpeeding: Boolean, hasInferred: Boolean): MapPrimaryLineType {
        // Codes, when present, win over the flags, and unrecognised codes decode to DEFAULT.
        // Without codes, inferred wins over speeding, so with both flags set the result is
        // ESTIMATED.
        if (codes != null && codes.size > 0) {
            return when (codes[0]) {
                -1 -> MapPrimaryLineType.ESTIMATED
                0 -> MapPrimaryLineType.DEFAULT
                1 -> MapPrimaryLineType.SPEEDING_LOW
                2 -> MapPrimaryLineType.SPEEDING_MEDIUM
                3 -> MapPrimaryLineType.SPEEDING_HIGH
                else -> MapPrimaryLineType.DEFAULT
            }
        } else if (hasInferred) {
            return MapPrimaryLineType.ESTIMATED
        } else if (hasSpeeding) {
            return MapPrimaryLineType.SPEEDING_LOW
        }
        return MapPrimaryLineType.DEFAULT
    }

    @JvmStatic
    fun getSecondaryLineType(codes: IntArray?, distractionCount: Int): MapSecondaryLineType {
        if (codes != null && codes.size > 0) {
            // Slot 1 carries the distraction code: 1 is DISTRACTED and anything else is DEFAULT.
            return when (codes[1]) {
                1 -> MapSecondaryLineType.DISTRACTED
                0 -> MapSecondaryLineType.DEFAULT
                else -> MapSecondaryLineType.DEFAULT
            }
        } else if (distractionCount > 0) {
            // Without codes, any positive distraction count marks the line DISTRACTED.
            return MapSecondaryLineType.DISTRACTED
        }
        return MapSecondaryLineType.DEFAULT
    }

    @JvmStatic
    fun MapPrimaryLineType.isEstimatedEventLineType() =
            when (this) {
                MapPrimaryLineType.ESTIMATED -> true
                else -> false
            }

    /**
     * All three speeding levels count; ESTIMATED and DEFAULT do not.
     */
    @JvmStatic
    fun MapPrimaryLineType.isSpeedingEventLineType() =
            when (this) {
                MapPrimaryLineType.SPEEDING_LOW -> true
                MapPrimaryLineType.SPEEDING_MEDIUM -> true
                MapPrimaryLineType.SPEEDING_HIGH -> true
                else -> false
            }

    @JvmStatic
    fun MapSecondaryLineType.isDistractedLineType() =
            when (this) {
                MapSecondaryLineType.DISTRACTED -> true
                else -> false
            }
    @JvmStatic
    fun isSpeedingScaled(speed: Double, speedLimit: Double): Boolean {

        // A zero or negative limit never counts as speeding. From a limit of 70 the threshold is
        // 15% over, so a limit of 80 needs 92. From 30 up to 70 it is 10 over, so a limit of 50
        // needs 60. Limits below 30 never count.
        if (speedLimit > 0) {
            val delta = speed - speedLimit
            if (speedLimit >= 70) {
                if (speed >= speedLimit * 1.15) return true
            } else if (speedLimit >= 30) {
                if (delta >= 10) return true
            }
        }
        return false
    }

    // Any number of events may be placed before each waypoint; of the events left after the last
    // waypoint only one is kept, in the last slot. Empty slots are dropped.
    @JvmStatic
    fun List<MapWaypoint>.mergeEventsIntoWaypoints(events: List<MapEvent>?): List<MapWaypoint> {
        if (events == null) {
            return this
        }
        val sortedEvents: List<MapEvent> = events?.sortedBy { it.ts } ?: return this

        // The array has room for every waypoint and event; slot j + i is the next free position
        // after j waypoints and i events have been placed.
        var i = 0; val newWaypoints = arrayOfNulls<MapWaypoint>(this.size + sortedEvents.size)
        forEachIndexed { j, waypoint ->
            while (i < sortedEvents.size && sortedEvents[i].ts <= waypoint.ts) {
                newWaypoints[j + i] = wpConvertedEvent(sortedEvents[i])
                i++
            }
            newWaypoints[j + i] = waypoint
        }
        // Example: waypoints at 10 and 20 with events at 5, 15, 25 and 30 fill six slots as e5,
        // w10, e15, w20, empty, e25, and e30 is not placed.
        if (i < sortedEvents.size) {
            newWaypoints[newWaypoints.size - 1] = wpConvertedEvent(sortedEvents[i])
        }

        return newWaypoints.filterNotNull()
    }

    private fun shouldSuppressIdleTimeEvents(context: Context): Boolean{
        val disableIdleTimeConfigKey = context.resources.getString(R.string.mobile_config_key_disable_idle_time)
        val disableInferredEvents = context.resources.getBoolean(R.bool.suppress_idle_time_events)
        val mcm = DwApplication.mClientConfigManager
        // A remote config value for the idle-time key takes precedence; without the config manager
        // or the key, the resource default decides.
        return if(mcm!= null && mcm.hasKey(disableIdleTimeConfigKey)){
            mcm.getBoolean(disableIdleTimeConfigKey)
        }else
            disableInferredEvents

    }

    @JvmStatic
    fun shouldSuppressEvent(context: Context, rawEventId: Int): Boolean{
        // A null reason means a calling event is suppressed.
        return shouldSuppressEvent(context,rawEventId,null)
    }


    @JvmStatic
    fun shouldSuppressEvent(context: Context, rawEventId: Int,
                                    reason: String?):Boolean {

        //Kill switch for all events
        if (ConfigUtils.isConfigEnabled(context, context.getString(R.string.mobile_config_key_hide_trip_events), R.bool.suppress_all_events)) {
            return true
        }

        // After the global switch, the configured list of suppressed raw ids is checked before any
        // per-type rule, so listing an id hides it whatever its type.
        val suppressedEvents = ConfigUtils.getSingleKeyList(context, Int::class.javaObjectType, R.string.mobile_config_key_suppressed_events, R.string.mobile_sub_config_events)

        if (suppressedEvents.contains(rawEventId)) {
            return true
        }

        // Phone motion, tapping and speeding are not hidden at this stage; hard brake, turn and
        // acceleration follow their resource flags.
        return when (getEventType(rawEventId)) {
            MapEventType.PHONE_MOVED -> false
            MapEventType.HARD_BRAKE -> context.resources.getBoolean(R.bool.suppress_hard_braking_events)
            MapEventType.HARD_TURN -> context.resources.getBoolean(R.bool.suppress_hard_turn_events)
            MapEventType.HARD_ACCEL -> context.resources.getBoolean(R.bool.suppress_hard_accel_events)
            MapEventType.TAPPING -> false
            // Calls are hidden when no reason is given or the reason is handsfree in any letter
            // case, so only calls with another reason are shown.
            MapEventType.CALLING -> reason == null || reason.equals("handsfree", ignoreCase = true)
            MapEventType.SPEEDING -> false
            // Raw id 9 maps to UNKNOWN and follows the idle-time setting; other unknown ids are
            // shown.
            MapEventType.UNKNOWN -> if(rawEventId == IDLE_TIME_ID) shouldSuppressIdleTimeEvents(context) else false
            else -> false
        }
    }


    @JvmStatic
    fun List<MapWayPointV1>.mergeEventsIntoWaypointsV1(events: List<EventV1>?): List<MapWayPointV1> {
        if (events == null) {
            return this
        }
        val sortedEvents: List<EventV1>? = events.sortedBy { it.ts }

        if (sortedEvents != null) {
            // Same slot scheme as mergeEventsIntoWaypoints: events at or before a waypoint precede
            // it, and only the first leftover event is kept, in the final slot.
            var i = 0; val newWaypoints = arrayOfNulls<MapWayPointV1>(this.size + sortedEvents.size)
            forEachIndexed { j, waypoint ->
                while (i < sortedEvents.size && sortedEvents[i].ts <= waypoint.ts) {
                    newWaypoints[j + i] = wpConvertedEventV1(sortedEvents[i])
                    i++
                }
                newWaypoints[j + i] = waypoint
            }
            if (i < sortedEvents.size) {
                newWaypoints[newWaypoints.size - 1] = wpConvertedEventV1(sortedEvents[i])
            }

            return newWaypoints.filterNotNull()
        }

        return this
    }

    /**
     * Missing coordinates become 0.0, and event_type is converted to an Int raw id to pick the
     * display codes.
     */
    private fun wpConvertedEventV1(event: EventV1) = MapWayPointV1(
        event.lat?.toDouble() ?: 0.0,
        event.lon?.toDouble() ?: 0.0,
        event.ts,
        0.0,
        event.speedKmh.toDouble(),
        event.speedLimitKmh.toDouble(),
        0,
        getDisplayCodesArray(event.event_type.toInt()),
        false
    )

    @JvmStatic
    fun List<DriveObj.Waypoint>.mergeFamilyEventsIntoWaypointsV1(fsEvents: List<DriveObj.Event>?): List<DriveObj.Waypoint> {
        if (fsEvents == null) {
            return this
        }
        val sortedEvents: List<DriveObj.Event>? = fsEvents.sortedBy { it.ts }

        if (sortedEvents != null) {
            // Same slot scheme as mergeEventsIntoWaypoints, applied to family drive waypoints and
            // events.
            var i = 0; val newWaypoints = arrayOfNulls<DriveObj.Waypoint>(this.size + sortedEvents.size)
            forEachIndexed { j, waypoint ->
                while (i < sortedEvents.size && sortedEvents[i].ts <= waypoint.ts) {
                    newWaypoints[j + i] = wpConvertedEventV1(sortedEvents[i])
                    i++
                }
                newWaypoints[j + i] = waypoint
            }
            if (i < sortedEvents.size) {
                newWaypoints[newWaypoints.size - 1] = wpConvertedEventV1(sortedEvents[i])
            }

            return newWaypoints.filterNotNull()
        }

        return this
    }

    /**
     * The family waypoint takes its display codes as a list, in a different argument order from
     * MapWaypoint; missing speeds become 0.0.
     */
    private fun wpConvertedEventV1(event: DriveObj.Event) = DriveObj.Waypoint(
        0.0,
        getDisplayCodesArray(event.eventType).asList(),
        event.lat,
        event.lon,
        0,
        event.speedKmh?.toDouble() ?:0.0,
        event.speedlimitkmh?.toDouble() ?:0.0,
        event.ts
    )

}
