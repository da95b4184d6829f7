/*
 * Turns one family-sharing drive into what is needed to draw it on a Google map: start and end
 * markers, one marker per event, a route polyline, overlay lines for speeding, distraction and
 * estimated stretches, and a bounding box. getMapScoreData first reads the mobile config flags
 * into the view model's fields. It then builds each event marker through getMarker, which picks
 * the title, icon and popup text using getEventType, shouldHideDetailsInTripEventPopup and
 * getFormattedSpeedingString, so those flags must be set before any marker is built. Waypoints are
 * walked in order and their indices fed to MultiLineSegment, which splits each overlay wherever
 * indices stop being consecutive. The finished MapDetailData is published through a state flow,
 * while a separate result flow reports success or failure to the caller.
 */
package com.talvario.drivewell.features.familysharing.ui.profile

import androidx.lifecycle.ViewModel
import com.talvario.drivewell.R
import com.talvario.drivewell.app.DwApp
import com.talvario.drivewell.app.DwApplication
import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.features.familysharing.data.model.DriveObj
import com.talvario.drivewell.util.ConfigUtils
import com.talvario.drivewell.util.TripUtils
import com.talvario.drivewell.util.TripUtils.isDistractedLineType
import com.talvario.drivewell.util.TripUtils.isEstimatedEventLineType
import com.talvario.drivewell.util.TripUtils.isSpeedingEventLineType
import com.talvario.drivewell.util.TripUtils.mergeFamilyEventsIntoWaypointsV1
import com.talvario.sdk.CLog
import com.talvario.sdk.types.BoundingBox
import com.talvario.sdk.types.MapEventType
import com.talvario.sdk.types.MapPrimaryLineType
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.update
import java.text.DateFormat
import java.util.Locale

/**
 * Holds the last generated map state; the popup-related fields below are rewritten at the start of
 * each getMapScoreData run and then read by getMarker during that same run.
 */
class FSMapViewModel : ViewModel() {

    // Combine the data into a single state data class
    private val _mMapDetailData = MutableStateFlow<MapDetailData?>(null)
    /**
     * Exposes the same flow object; its value stays null until a drive has been processed, and a
     * null drive leaves the previous value in place.
     */
    val mMapDetailData = _mMapDetailData

    /**
     * Raw event types from mobile config whose details are hidden in the trip event popup
     */
    private val tripEventsToHideDetailsInPopup = HashSet<Int>()

    /**
     * If enabled, speeding popups show only the speed and omit the speed limit.
     */
    private var showSpeedingPopupWithoutSpeedLimit = false

    /**
     * If premium distraction events are enabled, phone motion and tapping popups show distraction details.
     */
    private var isPremiumDistractionEventsDisplayEnabled = false

    /**
     * All map-building work in getMapScoreData runs on this dispatcher via flowOn, so config
     * reads, resource loads and the waypoint loop happen off the collecting thread.
     */
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * Slot positions in the per-drive array of MultiLineSegment objects; that array is created
     * with LINE_SEGMENT_TYPES elements, so every index here must stay below it.
     */
    companion object {
        const val ROUTE_INDEX = 0
        const val DISTRACTION_INDEX = 1
        const val SPEEDING_INDEX = 2
        const val ESTIMATED_INDEX = 3
        const val LINE_SEGMENT_TYPES = 4
    }

    /**
     * Holds the markers, issues, lines and bounding box needed to draw the drive map
     */
    inner class MapDetailData(
        var markers: List<MarkerOptions>,
        var issues: List<DisplayIssue>,
        var lines: Array<MultiLineSegment>,
        var boundingBox: BoundingBox
    )

    /**
     * One event shown on the map, kept alongside its marker so issues can be listed in time order;
     * getMapScoreData creates each with magnitude 1.0.
     */
    inner class DisplayIssue(
        val eventType: MapEventType,
        val ts: Long,
        var marker: MarkerOptions,
        var magnitude: Double
    ) : Comparable<DisplayIssue?> {
        /**
         * Not set by getMapScoreData; it stays null unless a caller assigns it.
         */
        var rawEventType: Int? = null
        /**
         * Two issues are equal when they share the same marker options and event type; timestamp
         * and magnitude play no part.
         */
        override fun equals(other: Any?): Boolean {
            val issue = other as DisplayIssue?
            return marker == issue!!.marker && eventType == issue.eventType
        }

        /**
         * Lets a caller write issue[marker] = magnitude to replace both values at once.
         */
        operator fun set(marker: MarkerOptions, magnitude: Double) {
            this.marker = marker
            this.magnitude = magnitude
        }

        /**
         * Orders by magnitude, largest first: 2.0 compared with 1.0 gives -1, equal magnitudes
         * give 0, and a smaller one gives 1. getMapScoreData itself sorts by timestamp, not by
         * this ordering.
         */
        override fun compareTo(other: DisplayIssue?): Int {
            val otherMagnitude: Double? = other?.magnitude
            if (magnitude > otherMagnitude!!) {
                return -1
            }
            return if (magnitude == other!!.magnitude) {
                0
            } else 1
        }
    }

    /**
     * Collects the points of one overlay type and splits them into separate polylines, so a gap in
     * waypoint indices does not draw a straight connector across unrelated stretches.
     */
    class MultiLineSegment {
        /**
         * The polyline currently being extended; once add has run it is also the last element of
         * lines.
         */
        var line: MutableList<LatLng>? = null
        /**
         * Waypoint index of the last point passed to add; -1 means none yet, so the first add
         * always starts a new line.
         */
        var index = -1
        var lines: MutableList<List<LatLng>> = ArrayList()
        var zIndex = 10
        var mWidth = 0
        var mColor = 0

        // consecutive indices extend the current line, a gap starts a new one
        fun add(index: Int, position: LatLng) {
            // Example: adds with indices 3, 4, 5, 8, 9 yield two lines, [3,4,5] and [8,9], because
            // 8 is not 5 + 1.
            if (line == null || index != this.index + 1) {
                line = ArrayList()
                lines.add(line!!)
            }
            line!!.add(position)
            this.index = index
        }

        /**
         * Appends a whole ready-made line without touching line or index, so a later add still
         * compares against the last index given to add.
         */
        fun addLine(line: List<LatLng>) {
            lines.add(line)
        }

        /**
         * Draws each stored line as its own polyline with this segment's color and width; the list
         * is copied first, so the loop iterates over a snapshot of lines.
         */
        fun addToMap(map: GoogleMap) {
            val linesToDraw = ArrayList(lines)
            for (line in linesToDraw) {
                val poption = PolylineOptions()
                poption.color(mColor)
                poption.width(mWidth.toFloat())
                poption.addAll(line)
                map.addPolyline(poption)
            }
        }

        fun setColor(i: Int) {
            mColor = i
        }

        fun setWidth(i: Int) {
            mWidth = i
        }

        fun setzIndex(i: Int) {
            zIndex = i
        }
    }

    /**
     * given the drive obj here we transform the relevant details about the trip into
     * map plots - lines and markers - store them in mMapDetailData and report the result as a flow
     */
    fun getMapScoreData(drive: DriveObj?, mActivity: DwApp): Flow<CommonResult<String, String>> {
        // The flow is cold: nothing below runs until it is collected, and each collection rebuilds
        // the map data from scratch.
        return flow {
            // Placeholder with empty lists and a zero box; it is published only after being
            // filled, since a null drive goes straight to the error emission.
            val mapFragmentDatatemp = MapDetailData(
                emptyList(), emptyList(), arrayOf(), BoundingBox(0f, 0f, 0f, 0f)
            )

            val markers: MutableList<MarkerOptions> = ArrayList()
            val tripIssues: MutableList<DisplayIssue> = ArrayList()
            // one segment per line type - route, distraction, speeding, estimated
            val multiLineSegments = Array(LINE_SEGMENT_TYPES) { MultiLineSegment() }
            // The full route line; it replaces the ROUTE_INDEX slot after the loop, so no points
            // are ever added to multiLineSegments[ROUTE_INDEX] directly.
            val polylineRoute = MultiLineSegment()

            // Bounds start at zero and are reset from the first waypoint; with no waypoints the
            // box stays 0,0,0,0.
            var latMin = 0.0
            var latMax = latMin
            var longMin = latMin
            var longMax = latMin
            var end: MarkerOptions
            var start: MarkerOptions

            //Properly set hide detail popup mobile config flag
            tripEventsToHideDetailsInPopup.clear()
            // The set is cleared and refilled on every run, so a config change takes effect on the
            // next generation. These config reads must finish before getMarker runs below, because
            // it reads the fields they set.
            tripEventsToHideDetailsInPopup.addAll(ConfigUtils.tripEventsToHideDetailsInPopup(mActivity))

            //Properly set show speeding popup without speed limit mobile config flag
            showSpeedingPopupWithoutSpeedLimit =
                ConfigUtils.shouldShowSpeedingPopupWithoutSpeedLimit(mActivity)
            //Properly set the display premium distraction events mobile config flag
            isPremiumDistractionEventsDisplayEnabled =
                ConfigUtils.isPremiumDistractionEventsDisplayEnabled(mActivity)

            // A null drive emits an Error result and leaves mMapDetailData unchanged.
            drive?.let { trip ->
                val startLatLon =
                    LatLng(trip.start.lat, trip.start.lon)
                val endLatLon =
                    LatLng(trip.end.lat, trip.end.lon)
                // Short time format in the device locale, used for the start and end marker
                // snippets.
                val dateFormat = DateFormat.getTimeInstance(
                    DateFormat.SHORT, Locale.getDefault()
                )
                // Start and end markers are always the first two entries in markers, ahead of any
                // event markers; anchor 0.5, 1.0 puts the bottom center of the icon on the
                // position.
                start = MarkerOptions().apply {
                    position(startLatLon)
                    title(mActivity.getString(R.string.mapTripStart))
                    snippet(dateFormat.format(trip.start.ts))
                    anchor(0.5f, 1.0f)
                    icon(BitmapDescriptorFactory.fromResource(R.drawable.map_marker_start))
                }

                markers.add(start)
                end = MarkerOptions().apply {
                    position(endLatLon)
                    title(mActivity.getString(R.string.mapTripEnd))
                    snippet(dateFormat.format(trip.end.ts))
                    anchor(0.5f, 1.0f)
                    icon(BitmapDescriptorFactory.fromResource(R.drawable.map_marker_end))
                }
                markers.add(end)

                // Events are filtered by TripUtils.shouldSuppressEvent before a marker is built;
                // an event whose type getMarker cannot handle yields null and gets neither a
                // marker nor an issue.
                if (!trip.events.isEmpty()) for (event in trip.events) {
                    if (!TripUtils.shouldSuppressEvent(mActivity, event.eventType)) {
                        getMarker(event, mActivity)?.let { marker ->
                            val eventType =
                                getEventType(event)
                            markers.add(marker)
                            // Each issue shares its MarkerOptions object with the matching entry
                            // in markers, and that marker is what DisplayIssue.equals compares.
                            tripIssues.add(
                                DisplayIssue(
                                    eventType, event.ts.time, marker, 1.0
                                )
                            )
                        }
                    }
                }

                // The waypoint list with the drive's events merged in by TripUtils; every index i
                // below refers to this merged list, and those indices drive the line splitting in
                // MultiLineSegment.
                val handleEvents = trip.waypoints.mergeFamilyEventsIntoWaypointsV1(trip.events)

                val pointsSize = handleEvents.size

                val routePoints: MutableList<LatLng> = ArrayList()

                var bIsFirst = true

                // One pass per merged waypoint: widen the bounding box, append the point to the
                // route, then decide which overlay lines the point belongs to.
                for (i in 0 until pointsSize) {
                    val waypoint = handleEvents[i]
                    if (bIsFirst) {
                        // bounding box init
                        bIsFirst = false
                        latMax = waypoint.lat
                        latMin = waypoint.lat
                        longMin = waypoint.lon
                        longMax = longMin
                    }
                    // Example: latitudes 10.0, 12.5, 9.8 give latMin 9.8 and latMax 12.5.
                    if (waypoint.lat > latMax) {
                        latMax = waypoint.lat
                    }
                    if (waypoint.lat < latMin) {
                        latMin = waypoint.lat
                    }
                    if (waypoint.lon < longMin) {
                        longMin = waypoint.lon
                    }
                    if (waypoint.lon > longMax) {
                        longMax = waypoint.lon
                    }
                    val pointLatLon = LatLng(waypoint.lat, waypoint.lon)
                    routePoints.add(pointLatLon)

                    // The waypoint's display codes are copied element by element into an IntArray;
                    // a null displayCode stays null and is passed to TripUtils as null.
                    var ranges: IntArray? = null
                    if (waypoint.displayCode != null) {
                        ranges = IntArray(waypoint.displayCode!!.size)
                        for (index in ranges.indices) {
                            ranges[index] = waypoint.displayCode!![index]
                        }
                    }
                    // The primary type decides between speeding and estimated, so a point joins at
                    // most one of those two overlays. The distraction check below is independent,
                    // so the same point can also lie on a distraction line.
                    val type: MapPrimaryLineType = TripUtils.getPrimaryLineType(
                        ranges,
                        TripUtils.isSpeedingScaled(waypoint.maxSpeedKmh, waypoint.speedLimitKmh),
                        waypoint.prepended
                    )
                    val distractionType = TripUtils.getSecondaryLineType(ranges, waypoint.phonemotion)
                    // Speeding points are drawn only when speeding events are not suppressed in
                    // config; the estimated branch has no such check.
                    if (type.isSpeedingEventLineType() && !TripUtils.shouldSuppressEvent(
                            mActivity,
                            TripUtils.getRawEventType(MapEventType.SPEEDING)
                        )
                    ) {
                        multiLineSegments[SPEEDING_INDEX].add(i, pointLatLon)
                        // When the next waypoint is no longer speeding, it is added too, so the
                        // line reaches the point where speeding ended. Example: points 4 and 5
                        // speeding and 6 not gives one line through 4, 5 and 6. If point 7 is
                        // speeding again, index 7 follows 6, so both stretches join into one line.
                        val nextPointIndex = i + 1
                        val nextPoint = handleEvents.getOrNull(nextPointIndex)
                        if (nextPoint != null) {
                            var nextranges: IntArray? = null
                            if (nextPoint.displayCode != null) {
                                nextranges = IntArray(nextPoint.displayCode!!.size)
                                for (index in nextranges.indices) {
                                    nextranges[index] = nextPoint.displayCode!![index]
                                }
                            }
                            val nextType = TripUtils.getPrimaryLineType(
                                nextranges,
                                TripUtils.isSpeedingScaled(nextPoint.maxSpeedKmh, nextPoint.speedLimitKmh),
                                nextPoint.prepended
                            )
                            if (!nextType.isSpeedingEventLineType()) {
                                multiLineSegments[SPEEDING_INDEX].add(
                                    nextPointIndex,
                                    LatLng(nextPoint.lat, nextPoint.lon)
                                )
                            }
                        }
                    } else if (type.isEstimatedEventLineType()) {
                        // Estimated points have no look-ahead, so an estimated line ends at its
                        // last estimated waypoint.
                        multiLineSegments[ESTIMATED_INDEX].add(i, pointLatLon)
                    }

                    // Distraction uses the secondary line type, derived from the display codes and
                    // phone motion, and is skipped when phone-moved events are suppressed.
                    if (distractionType.isDistractedLineType() && !TripUtils.shouldSuppressEvent(
                            mActivity,
                            TripUtils.getRawEventType(MapEventType.PHONE_MOVED)
                        )
                    ) {
                        multiLineSegments[DISTRACTION_INDEX].add(i, pointLatLon)
                        // Same look-ahead as for speeding: the first non-distracted point after a
                        // distracted one closes the line and keeps its index in sequence.
                        val nextPointIndex = i + 1
                        val nextPoint = handleEvents.getOrNull(nextPointIndex)
                        if (nextPoint != null) {
                            var nextranges: IntArray? = null
                            if (nextPoint.displayCode != null) {
                                nextranges = IntArray(nextPoint.displayCode!!.size)
                                for (index in nextranges.indices) {
                                    nextranges[index] = nextPoint.displayCode!![index]
                                }
                            }
                            val nextType =
                                TripUtils.getSecondaryLineType(nextranges, nextPoint.phonemotion)
                            if (!nextType.isDistractedLineType()) {
                                multiLineSegments[DISTRACTION_INDEX].add(
                                    nextPointIndex,
                                    LatLng(nextPoint.lat, nextPoint.lon)
                                )
                            }
                        }
                    }
                }

                // The whole route goes in as one unbroken line, whatever gaps the overlays have.
                polylineRoute.addLine(routePoints)
                multiLineSegments[ROUTE_INDEX] = polylineRoute

                //calculate bounding box for the map area
                val mapBoundingBox = BoundingBox(
                    latMin.toFloat(),
                    longMin.toFloat(),
                    latMax.toFloat(),
                    longMax.toFloat()
                )

                // Sorted by timestamp so the issue list follows drive order rather than the order
                // the drive stores its events.
                if (tripIssues.size > 1) {
                    tripIssues.sortBy { it.ts }
                }

                // The collected markers, issues, lines and box replace the placeholder values
                // before the object is published.
                mapFragmentDatatemp.apply {
                    this.issues = tripIssues
                    this.markers = markers
                    this.lines = multiLineSegments
                    this.boundingBox = mapBoundingBox
                }

                // Publish mapFragmentDatatemp as the new map detail data
                _mMapDetailData.update {
                    // Published before the Success emission, so a collector reacting to Success
                    // can already read the new value from mMapDetailData.
                    mapFragmentDatatemp
                }

                emit(CommonResult.Success("GENERATED"))
            } ?: run {
                emit(CommonResult.Error("Failed to GENERATE"))
            }
        }.flowOn(ioDispatcher)
    }

    // Define eventType enum mapping
    private fun getEventType(event: DriveObj.Event): MapEventType {
        // Both 1 and 6 become PHONE_MOVED. Any code not listed is logged and becomes UNKNOWN,
        // which getMarker turns into a null marker.
        return when (event.eventType) {
            1, 6 -> MapEventType.PHONE_MOVED
            7 -> MapEventType.CALLING
            5 -> MapEventType.SPEEDING
            2 -> MapEventType.HARD_BRAKE
            3 -> MapEventType.HARD_TURN
            4 -> MapEventType.HARD_ACCEL
            8 -> MapEventType.TAPPING
            else -> {
                CLog.i("FSMapViewModel", "unrecognized Event type returned = " + event.eventType)

                MapEventType.UNKNOWN
            }
        }
    }

    /**Given an event and the current trip details, this method builds up the event popup info displayed on the map
     * building up the title, text details, and icon based on the event type and user settings
     *
     * @return the marker, or null for an unknown event type
     */
    private fun getMarker(event: DriveObj.Event, countryContext: DwApp): MarkerOptions? {

        // Speeds arrive in km/h; deltaSpeed stays null when the event has none.
        var deltaSpeed: Float? = event.speedDeltaKmh

        // A missing speed becomes -1.0 so the fallback text at the end leaves out the speed; after
        // the mile conversion it is about -0.62, still below zero.
        var currentSpeed = event.speedKmh ?: -1.0
        var speedUnit = countryContext.getString(R.string.mapTripkph)
        var speedLimit: Double

        // Converts with 0.621371 miles per kilometre: 100 km/h becomes 62.1371 mph. The speed
        // limit falls back to the current speed when missing, so a speeding popup then shows the
        // same number for both.
        if (countryContext.isMilesPreferred()) {
            deltaSpeed = if (deltaSpeed != null) deltaSpeed * 0.621371f else null
            speedLimit = event.speedlimitkmh ?: currentSpeed
            speedLimit *= 0.621371f.toDouble()
            currentSpeed *= 0.621371
            speedUnit = countryContext.getString(R.string.mapTripmph)
        } else {
            speedLimit = event.speedlimitkmh ?: currentSpeed
        }
        val locale = Locale.getDefault()

        val formattedTimeStamp =
            DateFormat.getTimeInstance(DateFormat.SHORT, locale).format(event.ts)
        // markerTitle and markerDrawable are vals assigned exactly once in each branch of the
        // when. formattedDataString starts empty; if no branch fills it, the fallback after the
        // when supplies generic text.
        val markerTitle: String
        val markerDrawable: Int
        var formattedDataString = ""
        val eventType = getEventType(event)
        when (eventType) {
            // Without premium display the popup text stays empty here, so the generic fallback is
            // used.
            MapEventType.PHONE_MOVED -> {
                markerDrawable = R.drawable.transparent_square_small
                markerTitle = if (!isPremiumDistractionEventsDisplayEnabled) {
                    countryContext.getString(TripUtils.getDistractionTitle(eventType))
                } else {
                    countryContext.getString(R.string.scoreBreakdownKeyDistraction)
                }
                // Premium distraction events show phone motion details in the popup
                if (isPremiumDistractionEventsDisplayEnabled) {
                    formattedDataString = TripUtils.getFormattedDistractionString(
                        countryContext, formattedTimeStamp, currentSpeed, speedUnit,
                        countryContext.getString(R.string.scoreBreakdownKeyPhoneMotion),
                        shouldHideDetailsInTripEventPopup(MapEventType.PHONE_MOVED)
                    )
                }
            }
            // Calling events never set formattedDataString, so their popup always uses the
            // fallback text.
            MapEventType.CALLING -> {
                markerTitle = countryContext.getString(R.string.mapTripCalling)
                val mobileConfigManager = DwApplication.mClientConfigManager

                // Letter icon for calling if enabled in mobile config, otherwise the distraction icon
                markerDrawable =
                    if (mobileConfigManager.getBoolean(countryContext.getString(R.string.mobile_config_key_show_event_letter_icons))) {
                        R.drawable.map_marker_calling
                    } else {
                        R.drawable.map_marker_distraction
                    }
            }

            MapEventType.SPEEDING -> {
                markerTitle = countryContext.getString(R.string.mapTripSpeedingTitle)
                markerDrawable = R.drawable.transparent_square_small
                formattedDataString = getFormattedSpeedingString(
                    formattedTimeStamp,
                    speedLimit,
                    currentSpeed,
                    speedUnit,
                    countryContext
                )
            }

            // Three tiers of detail. Config can hide details and show the time only. Otherwise a
            // nonzero speed change over a positive duration is preferred, then the raw value over
            // durationSec. If none apply, the fallback below is used.
            MapEventType.HARD_ACCEL -> {
                markerDrawable = R.drawable.map_marker_accel
                markerTitle = if (event.severe) {
                    countryContext.getString(R.string.mapTripSevereAcceleration)
                } else {
                    countryContext.getString(R.string.mapTripLegendAcceleration)
                }
                if (shouldHideDetailsInTripEventPopup(MapEventType.HARD_ACCEL)) {
                    formattedDataString = String.format(
                        countryContext.getString(R.string.mapTripEventDefaultNoSpeed),
                        formattedTimeStamp
                    )
                } else if (
                    deltaSpeed != null &&
                    deltaSpeed != 0f &&
                    event.durationForSpeedDeltaSec!! > 0f
                ) {
                    formattedDataString = String.format(
                        countryContext.getString(R.string.mapTripEventAcc),
                        formattedTimeStamp,
                        deltaSpeed,
                        speedUnit,
                        event.durationForSpeedDeltaSec
                    )
                } else if (
                    event.value != 0.0
                    && event.durationSec != null
                    && event.durationSec!! > 0f
                ) {
                    // Divides by standard gravity, 9.80665, so a value of 4.903325 shows as 0.5.
                    formattedDataString = String.format(
                        countryContext.getString(R.string.mapTripEventG),
                        formattedTimeStamp,
                        event.value / 9.80665,
                        event.durationSec
                    )
                }
            }

            // Same three tiers as acceleration, with the braking template used for the
            // speed-change tier.
            MapEventType.HARD_BRAKE -> {
                markerDrawable = R.drawable.map_marker_braking
                markerTitle = if (event.severe) {
                    countryContext.getString(R.string.mapTripSevereBraking)
                } else {
                    countryContext.getString(R.string.mapTripLegendBraking)
                }
                if (shouldHideDetailsInTripEventPopup(MapEventType.HARD_BRAKE)) {
                    formattedDataString = String.format(
                        countryContext.getString(R.string.mapTripEventDefaultNoSpeed),
                        formattedTimeStamp
                    )
                } else if (deltaSpeed != null &&
                    deltaSpeed != 0f && event.durationForSpeedDeltaSec!! > 0f
                ) {
                    formattedDataString = String.format(
                        countryContext.getString(R.string.mapTripEventBrake),
                        formattedTimeStamp,
                        deltaSpeed,
                        speedUnit,
                        event.durationForSpeedDeltaSec
                    )
                } else if (event.value != 0.0 && event.durationSec != null && event.durationSec!! > 0f) {
                    formattedDataString = String.format(
                        countryContext.getString(R.string.mapTripEventG),
                        formattedTimeStamp,
                        event.value / 9.80665,
                        event.durationSec
                    )
                }
            }

            // Cornering prefers turn rate together with a positive current speed; a missing speed,
            // stored as -1, skips this tier.
            MapEventType.HARD_TURN -> {
                markerDrawable = R.drawable.map_marker_cornering
                markerTitle = if (event.severe) {
                    countryContext.getString(R.string.mapTripSevereCornering)
                } else {
                    countryContext.getString(R.string.mapTripLegendCornering)
                }
                if (shouldHideDetailsInTripEventPopup(MapEventType.HARD_TURN)) {
                    formattedDataString = String.format(
                        countryContext.getString(R.string.mapTripEventDefaultNoSpeed),
                        formattedTimeStamp
                    )
                } else if (event.turnDps != null && event.turnDps != 0f && currentSpeed > 0) {
                    formattedDataString = String.format(
                        countryContext.getString(R.string.mapTripEventCorner),
                        formattedTimeStamp,
                        event.turnDps, currentSpeed,
                        speedUnit
                    )
                } else if (event.value != 0.0 && event.durationSec != null && event.durationSec!! > 0f) {
                    formattedDataString = String.format(
                        countryContext.getString(R.string.mapTripEventG),
                        formattedTimeStamp,
                        event.value / 9.80665,
                        event.durationSec
                    )
                }
            }

            // Tapping builds popup text only with premium display enabled; its icon follows the
            // same letter-icon config key as calling.
            MapEventType.TAPPING -> {
                markerTitle = if (!isPremiumDistractionEventsDisplayEnabled) {
                    countryContext.getString(TripUtils.getDistractionTitle(eventType))
                } else {
                    countryContext.getString(R.string.scoreBreakdownKeyDistraction)
                }
                // Premium distraction events show tapping details in the popup
                if (isPremiumDistractionEventsDisplayEnabled) {
                    formattedDataString = TripUtils.getFormattedDistractionString(
                        countryContext, formattedTimeStamp, currentSpeed, speedUnit,
                        countryContext.getString(R.string.mapTripTapping),
                        shouldHideDetailsInTripEventPopup(MapEventType.TAPPING)
                    )
                }

                val mobileConfigManager = DwApplication.mClientConfigManager
                // Letter icon for tapping if enabled in mobile config, otherwise the distraction icon
                markerDrawable =
                    if (mobileConfigManager.getBoolean(countryContext.getString(R.string.mobile_config_key_show_event_letter_icons))) {
                        R.drawable.map_marker_tapping
                    } else {
                        R.drawable.map_marker_distraction
                    }
            }
            else -> {
                // UNKNOWN and any other unhandled type produce no marker, so the caller skips the
                // event entirely.
                CLog.w("FSMapViewModel", "unknown event type $eventType $event")
                return null
            }
        }
        /* if we don't have details or durations we can only provide a general warning without details */
        if (formattedDataString.isEmpty()) {
            // The generic text with time and speed needs a non-negative speed and no -1 entry in
            // the hidden set; otherwise only the time is shown. Example: a null speedKmh becomes
            // -1.0, so the no-speed template is used.
            if (currentSpeed >= 0 && !tripEventsToHideDetailsInPopup.contains(-1)) {
                formattedDataString = String.format(
                    countryContext.getString(R.string.mapTripEventDefault),
                    formattedTimeStamp, currentSpeed,
                    speedUnit
                )
            } else {
                formattedDataString = String.format(
                    countryContext.getString(R.string.mapTripEventDefaultNoSpeed),
                    formattedTimeStamp
                )
            }
        }
        // Every event marker is placed on the event's own coordinates, not on a waypoint, anchored
        // at the bottom center of its icon.
        val latLng = LatLng(event.lat, event.lon)
        return MarkerOptions().apply {
            position(latLng)
            title(markerTitle)
            snippet(formattedDataString)
            anchor(0.5f, 1.0f)
            icon(BitmapDescriptorFactory.fromResource(markerDrawable))
        }
    }

    /**
     * Returns whether the specified event should have its details hidden in the trip event popup
     *
     * @param eventType The MapEventType to verify
     * @return true if the specified eventType should have its details hidden in the trip event popup
     */
    private fun shouldHideDetailsInTripEventPopup(eventType: MapEventType): Boolean {
        // Converts the type to its raw integer code with TripUtils, and details are hidden when
        // that code is in the set loaded from config.
        var shouldBeSupressed = false
        if (tripEventsToHideDetailsInPopup.contains(TripUtils.getRawEventType(eventType))) {
            shouldBeSupressed = true
        }
        return shouldBeSupressed
    }

    /**
     * Return a string representing Speeding details based on mobile config flags
     *
     * @param formattedTimeStamp The String representing the time stamp
     * @param speedLimit         The speed limit while speeding
     * @param currentSpeed       The peak current speed while speeding
     * @param speedUnit          The String representing the speed unit
     * @param countryContext     The app used to load the strings
     * @return The appropriate formatted speeding string
     */
    private fun getFormattedSpeedingString(
        formattedTimeStamp: String, speedLimit: Double, currentSpeed: Double,
        speedUnit: String, countryContext: DwApp
    ): String {
        var result = ""
        // Hiding details takes precedence over the speed-limit flag; when hidden, only the time is
        // shown.
        if (shouldHideDetailsInTripEventPopup(MapEventType.SPEEDING)) {
            result = String.format(
                countryContext.getString(R.string.mapTripEventDefaultNoSpeed),
                formattedTimeStamp
            )
        } else if (!showSpeedingPopupWithoutSpeedLimit) {
            // Speeds are rounded to whole numbers: a limit of 62.1371 shows as 62, and a speed of
            // 74.5 shows as 75 because Math.round rounds halves up.
            result = String.format(
                Locale.getDefault(),
                countryContext.getString(R.string.mapTripSpeedingSnippet),
                formattedTimeStamp,
                Math.round(speedLimit).toInt(),
                speedUnit,
                Math.round(currentSpeed).toInt(),
                speedUnit
            )
        } else {
            // The variant without a speed limit shows only the rounded peak speed and its unit.
            result = String.format(
                Locale.getDefault(),
                countryContext.getString(R.string.mapTripSpeedingSnippetWithoutSpeedLimit),
                formattedTimeStamp,
                Math.round(currentSpeed).toInt(),
                speedUnit
            )
        }
        return result
    }

}
