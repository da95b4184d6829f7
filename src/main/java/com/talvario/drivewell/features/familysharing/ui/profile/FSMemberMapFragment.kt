/*
 * Shows one family member's trips on a Google map, one trip at a time, with a star score header,
 * start and end places and times, distance and duration, and a score breakdown. onResume takes
 * that member's drive list from FamilySharingRepo.mMemberProfile, and configureUI wires the map
 * and the arrow buttons. updateDriveUI fills the labels for the trip at mAdapterPosition and asks
 * FSMapViewModel for map data; a Success result leads UpdateMap to place markers, route lines and
 * camera bounds. Tapping the transparent overlay starts interactive mode, where gestures work and
 * arrows or marker taps step mDisplayIssueIndex through the view model's issues. Back, or a tap on
 * the event info, ends it.
 */
package com.talvario.drivewell.features.familysharing.ui.profile

import android.graphics.BitmapFactory
import android.graphics.Point
import android.graphics.Typeface
import android.location.Geocoder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.talvario.drivewell.R
import com.talvario.drivewell.app.DwApp
import com.talvario.drivewell.app.DwFragment
import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.databinding.FragmentMapTrip2Binding
import com.talvario.drivewell.features.familysharing.data.model.DriveObj
import com.talvario.drivewell.features.familysharing.data.model.MemberProfile
import com.talvario.drivewell.features.familysharing.domain.repo.FamilySharingRepo
import com.talvario.drivewell.features.familysharing.ui.common.FamilyUtils
import com.talvario.drivewell.util.ConfigUtils
import com.talvario.drivewell.util.TripUtils
import com.talvario.drivewell.util.Utils
import com.talvario.sdk.CLog
import com.talvario.sdk.types.MapEventType
import com.talvario.sdk.types.UserTransportationMode
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import java.io.IOException
import java.util.HashMap
import java.util.HashSet
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * onMapReady is the callback for the getMapAsync request made in setMapView; until it runs, mMap
 * is null and drawing calls on mMap?. are skipped.
 */
class FSMemberMapFragment :
    DwFragment(),
    OnMapReadyCallback {

    /**
     * Holds mMapDetailData (markers, lines, boundingBox, issues). This class reads it through
     * .value, so it is filled only after getMapScoreData has emitted.
     */
    private val mapViewModel by viewModels<FSMapViewModel>()

    var mapFragment: SupportMapFragment? = null
    var mMap: GoogleMap? = null
    lateinit var mBreakdownAdapter: FSScoreBreakdownAdapter
    /**
     * Index into mDriveList of the trip on screen. It starts from the ADAPTER_POSITION argument,
     * and updateDriveUI changes it only after finding a non-null item at the new index.
     */
    var mAdapterPosition = 0
    /**
     * Index into the member profile list, from the MEMBER_POSITION argument.
     */
    var mMemberPosition = 0
    /**
     * Index into the issues list shown in interactive mode. Each swipe resets it to 0, and the
     * arrow listeners wrap it at both ends.
     */
    var mDisplayIssueIndex = 0
    /**
     * mWidth and mHeight hold the overlay size, updated on each layout pass.
     * setVisibleCoordinateBounds uses them while the footer or summary has no height yet.
     */
    var mWidth = 0
    var mHeight = 0
    /**
     * Stays null when the platform has no Geocoder or the fragment has no context.
     */
    var mCoder: Geocoder? = null

    /**
     * True from startInteractiveMode until stopInteractiveMode. The overlay click and both mode
     * methods check it so that each transition runs only once.
     */
    var mIsInteractiveMode = false
    /**
     * Refilled from ConfigUtils on each configureUI call, so values from a previous resume do not
     * linger.
     */
    private val tripEventsToHideDetailsInPopup = HashSet<Int>()
    private var mUserTransportationModes: Array<String>? = null
    private var mShouldSuppressAllEvents = false

    private var _binding: FragmentMapTrip2Binding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window the !! throws.
     */
    internal val viewBinding: FragmentMapTrip2Binding
        get() = _binding!!

    /**
     * Trips of the selected member; null when that member's profile has no driveObj.
     */
    var mDriveList: List<DriveObj>? = null

    /**
     * Only a Success result redraws the map. Any other result is ignored, and the map keeps
     * whatever configureUI or the last redraw left on it.
     */
    internal fun updateWithResult(result: CommonResult<String?, String?>, obj: DriveObj) {
        when (result) {
            is CommonResult.Success -> {
                UpdateMap(obj)
            }
            else -> {
            }
        }
    }

    private fun fillScoreHeader(obj: DriveObj?) {
        // The score comes from passengerStarRating for DRIVER_NO_DISTRACTION and from starRating
        // for DRIVER. Any other label, or a null trip, gives 0.
        val score: Int = obj?.let {
            when (FamilyUtils.getEffectiveLabel(it)) {
                UserTransportationMode.DRIVER_NO_DISTRACTION -> obj.passengerStarRating
                UserTransportationMode.DRIVER -> obj.starRating
                else -> 0
            }
        } ?: 0
        val rating = score.toFloat()
        with(viewBinding) {
            // Exactly one of the three rating bars stays visible. The checks use <=, so a score
            // equal to RATING_LOW takes the low bar, and one equal to RATING_MEDIUM takes the
            // medium bar.
            when {
                rating <= DwApp.RATING_LOW -> {
                    driveRatingLow.visibility = View.VISIBLE
                    driveRatingLow.rating = rating
                    driveRatingBarHigh.visibility = View.GONE
                    driveRatingMedium.visibility = View.GONE
                }

                rating <= DwApp.RATING_MEDIUM -> {
                    driveRatingMedium.visibility = View.VISIBLE
                    driveRatingMedium.rating = rating
                    driveRatingBarHigh.visibility = View.GONE
                    driveRatingLow.visibility = View.GONE
                }

                else -> {
                    driveRatingMedium.visibility = View.GONE
                    driveRatingBarHigh.rating = rating
                    driveRatingBarHigh.visibility = View.VISIBLE
                    driveRatingLow.visibility = View.GONE
                }
            }
        }
    }

    /**
     * A left-to-right swipe (the right arrow) moves to the next, higher index; any other swipe
     * moves to the previous one. At either end of the list, nothing changes except the issue index
     * reset.
     */
    private fun onSwipe(isLeftToRight: Boolean) {
        resetVariables()
        // when (true) takes the first branch whose condition equals true, so this works as a plain
        // if/else on isLeftToRight.
        when (true) {
            isLeftToRight -> if (canShowNextTrip()) {
                updateDriveUI(true)
            }

            else -> if (canShowPreviousTrip()) {
                updateDriveUI(false)
            }
        }
    }

    private fun resetVariables() {
        mDisplayIssueIndex = 0
    }

    private fun canShowPreviousTrip(): Boolean {
        return mAdapterPosition - 1 >= 0
    }

    private fun canShowNextTrip(): Boolean {
        // For a list of 3 at position 2, 3 <= 2 fails, so there is no next trip. A null list also
        // gives false.
        mDriveList?.apply { if (mAdapterPosition + 1 <= this.size - 1) return true }
        return false
    }

    /**
     * Sets arrow visibility for the list length and mAdapterPosition. With 3 trips, position 0
     * shows only the right arrow, position 2 only the left, and position 1 both. A single trip
     * hides both.
     */
    private fun checkNavigationTrip() {
        val endPosition = mDriveList?.let {
            it.size - 1
        }
        if (endPosition == 0) {
            viewBinding.mapTripSummary.mapNavigationRight.visibility = View.INVISIBLE
            viewBinding.mapTripSummary.mapNavigationLeft.visibility = View.INVISIBLE
        } else {
            when {
                mAdapterPosition < 1 -> {
                    viewBinding.mapTripSummary.mapNavigationRight.visibility = View.VISIBLE
                    viewBinding.mapTripSummary.mapNavigationLeft.visibility = View.INVISIBLE
                }

                mAdapterPosition >= endPosition!! -> {
                    viewBinding.mapTripSummary.mapNavigationRight.visibility = View.INVISIBLE
                    viewBinding.mapTripSummary.mapNavigationLeft.visibility = View.VISIBLE
                }

                else -> {
                    viewBinding.mapTripSummary.mapNavigationRight.visibility = View.VISIBLE
                    viewBinding.mapTripSummary.mapNavigationLeft.visibility = View.VISIBLE
                }
            }
        }
    }

    companion object {
        const val TAG = "FSMemberMapFragment"

        @JvmStatic
        fun newInstance(): FSMemberMapFragment {
            val fragment = FSMemberMapFragment()
            CLog.v(TAG, "FSMemberMapFragment newInstance")
            return fragment
        }
    }

    /**
     * Returning true consumes the back press: in interactive mode, back only leaves that mode and
     * keeps the fragment on screen.
     */
    override fun onBackPressed(): Boolean {
        if (mIsInteractiveMode) {
            stopInteractiveMode()
            return true // let our fragment handle the back key events to get out of multitrip drive details view.
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mLayoutResId = R.layout.fragment_map_trip2
        mTitleResId = R.string.menu_map_trip

        // Bundle.getInt returns 0 for a missing key, so absent arguments select the first member
        // and the first trip.
        arguments?.let {
            mAdapterPosition = it.getInt("ADAPTER_POSITION")
            mMemberPosition = it.getInt("MEMBER_POSITION")
        }

        mShouldSuppressAllEvents = ConfigUtils.shouldSuppressAllEvents(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMapTrip2Binding.inflate(inflater, container, false)
        // The Geocoder is created again each time the view is created.
        geocoderEnable()
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This cancels the fragment-level lifecycleScope. The trip coroutines here are launched on
        // viewLifecycleOwner.lifecycleScope, which ends with the view on its own.
        if (lifecycleScope.isActive) {
            lifecycleScope.cancel()
        }

        // Cleared after super.onDestroyView(); any later viewBinding access throws.
        _binding = null
    }

    /**
     * The whole UI is rebuilt on every resume. If the repository holds no profiles, the app
     * returns to FamilySharingDetailsFragment instead.
     */
    override fun onResume() {
        super.onResume()
        mActivity.setDisplayHomeAsUpEnabled(true)

        val familyDriveList = FamilySharingRepo.mMemberProfile.value

        if (familyDriveList.isNullOrEmpty()) {
            mActivity.showFragment("FamilySharingDetailsFragment")
        } else {
            // Elements may be null, so a missing profile or driveObj leaves mDriveList null.
            mDriveList = (familyDriveList as List<MemberProfile>)[mMemberPosition]?.driveObj
            configureUI()
        }
    }

    /**
     * setMapView starts the async map request. removeAllAnnotations then clears either the map
     * already stored or the one delivered by its own request. updateDriveUI(null) shows the
     * current trip without moving.
     */
    private fun configureUI() {
        if (ConfigUtils.shouldHideRatingBar(mActivity)) {
            viewBinding.scoreContainer.visibility = View.GONE
        }

        setMapView()
        mUserTransportationModes =
            mActivity.resources.getStringArray(R.array.user_transportation_modes_2)

        tripEventsToHideDetailsInPopup.clear()
        tripEventsToHideDetailsInPopup.addAll(
            ConfigUtils.tripEventsToHideDetailsInPopup(
                mActivity
            )
        )

        viewBinding.tripScoreLabel.typeface = Typeface.DEFAULT_BOLD

        removeAllAnnotations()

        with(viewBinding) {
            updateDriveUI(null)

            mapTripSummary.mapNavigationLeft.setOnClickListener { onSwipe(false) }
            mapTripSummary.mapNavigationRight.setOnClickListener { onSwipe(true) }
            mapTripSummaryContainer.bringToFront()

            // capture the overlay size once it has been laid out
            transparentOverlay.viewTreeObserver.addOnGlobalLayoutListener {
                mWidth = transparentOverlay.width
                mHeight = transparentOverlay.height
            }
        }
    }

    /**
     * A null isNext redisplays the current trip, true shows the next and false the previous. With
     * mAdapterPosition 2 and isNext false, position becomes 1, and it is stored only if item 1 is
     * non-null. The first checkNavigationTrip reflects the old position; the second one reflects
     * the new.
     */
    private fun updateDriveUI(isNext: Boolean?) {
        checkNavigationTrip()
        val position = when {
            isNext == null -> mAdapterPosition
            isNext -> mAdapterPosition + 1
            else -> mAdapterPosition - 1
        }
        mDriveList!!.apply {
            if (this.isNotEmpty()) {
                val item = this[position]
                item?.run {
                    mAdapterPosition = position
                    checkNavigationTrip()

                    setActionBarTitle(item)

                    //Set up all UI labels
                    getLocationTimeDuration(item)

                    fillScoreHeader(item)
                    fillScoreBreakdown(item)

                    // The map data request runs in the view's scope. Each emitted result goes to
                    // updateWithResult, and any failure is only logged, so the map stays as it
                    // was.
                    viewLifecycleOwner.lifecycleScope.launch {
                        mapViewModel.getMapScoreData(item, mActivity)
                            .catch { ex -> CLog.e(TAG, "Unable to generate map data", ex) }
                            .collect {
                                updateWithResult(it, item)
                            }
                    }
                }
                // show something about the driving scoring
                setTripScoreTripLabel(item)
            }
        }

    }

    private fun setTripScoreTripLabel(item: DriveObj?) {
        // The no-score text appears for a null trip or for a label that Utils treats as
        // non-driving.
        viewBinding.tripScoreLabel.setText(
            if (item == null || Utils.isTransportationLabelNonDriving(
                    FamilyUtils.getEffectiveLabel(item)
                )
            ) R.string.trip_status_no_score else R.string.mapTripScore
        )
    }

    private fun setActionBarTitle(item: DriveObj?) {
        // When the resource flag is set, the title is the trip start time in the time zone from
        // its utcOffset. Without a start timestamp, the title is set to null.
        if (resources.getBoolean(R.bool.useTripDateAsTitle)) {
            var formatDateTimeText: CharSequence? = null
            val startTS = item?.start?.ts
            if (item != null && startTS != null) {
                val timeZone = FamilyUtils.getTimeZomeFromOffset(item.utcOffset)
                formatDateTimeText =
                    FamilyUtils.getFormatDateTime(startTS, timeZone, mActivity, null)
            }
            mActivity.setActionBarTitle(formatDateTimeText)
        } else {
            mActivity.setActionBarTitle(resources.getString(R.string.trip_details))
        }
    }

    private fun fillScoreBreakdown(item: DriveObj?) {
        if (null != item) {
            // Kept in a field because startInteractiveMode asks it whether to hide the event
            // panel. A trip must therefore be filled here before that mode starts.
            mBreakdownAdapter = FSScoreBreakdownAdapter(item, mActivity)
            val breakdownViews = mBreakdownAdapter.fetchConfiguredScores()
            // Configured custom score views go into scoreContainer; otherwise the default
            // breakdown fills mapScoreBreakdown.
            if (breakdownViews.isNotEmpty()) {
                mBreakdownAdapter.fillCustomViews(viewBinding.scoreContainer, breakdownViews)
            } else {
                mBreakdownAdapter.fillViews(viewBinding.mapScoreBreakdown)
            }
        }
    }

    private fun geocoderEnable() {
        if (Geocoder.isPresent()) {
            mCoder = context?.let { Geocoder(it, Locale.getDefault()) }
        }
    }

    /**
     * Times, distance and duration are set at once. Place names are resolved later in a coroutine,
     * and both start as the unknown-location text, so any lookup that fails keeps that
     * placeholder.
     */
    private fun getLocationTimeDuration(obj: DriveObj?) {
        with(mActivity) {
            var startLocation: CharSequence = getString(R.string.tripListUnknownLocation)
            var endLocation: CharSequence = startLocation
            viewLifecycleOwner.lifecycleScope.launch {
                // With no start point, the coroutine ends before touching the city labels, so they
                // keep their previous text.
                val startRes = obj?.start ?: return@launch
                // Geocoding runs on the IO dispatcher. Only IOException is caught, and a failure
                // on the end lookup keeps a start name already resolved.
                withContext(Dispatchers.IO) {
                    try {
                        val list = FamilyUtils.getFromLocationAwait(
                            mCoder,
                            startRes.lat,
                            startRes.lon
                        )
                        if (!list.isNullOrEmpty()) {
                            startLocation = FamilyUtils.getLocationName(list[0]).toString()
                        }

                        val endRes = obj.end
                        val listEnd = endRes?.let { FamilyUtils.getFromLocationAwait(mCoder, it.lat, it.lon) }
                        if (!listEnd.isNullOrEmpty()) {
                            endLocation = FamilyUtils.getLocationName(listEnd[0]).toString()
                        }
                    } catch (ex: IOException) {
                        CLog.e(TAG, "getFromLocation exception:" + ex.message)
                    }
                }
                // After withContext, execution is back on the scope's main dispatcher, where the
                // views can be updated.
                with(viewBinding) {
                    mapTripSummary.txtStartCity.text = startLocation
                    mapTripSummary.txtEndCity.text = endLocation
                    mapTripSummary.txtStartCity.setTextAppearance(R.style.trip_summary_text)
                    mapTripSummary.txtEndCity.setTextAppearance(R.style.trip_summary_text)
                }
            }

            with(viewBinding) {
                val startTime = obj?.start?.ts
                val endTime = obj?.end?.ts

                // Both times are formatted in the trip's own time zone. A missing timestamp clears
                // the text.
                mapTripSummary.txtStartTime.text = if (null != obj && null != startTime) {
                    FamilyUtils.getTime(
                        startTime,
                        FamilyUtils.getTimeZomeFromOffset(obj.utcOffset),
                        mActivity
                    )
                } else {
                    null
                }
                mapTripSummary.txtEndTime.text =
                    if (null != obj && null != endTime) FamilyUtils.getTime(
                        endTime,
                        FamilyUtils.getTimeZomeFromOffset(obj.utcOffset),
                        mActivity
                    ) else {
                        null
                    }

                mapTripSummary.txtStartTime.setTextAppearance(R.style.trip_summary_time_text)
                mapTripSummary.txtEndTime.setTextAppearance(R.style.trip_summary_time_text)

                obj?.run {
                    // When the duration is null, the distance and duration line is left unchanged.
                    FamilyUtils.getDurationMillis(this)?.apply {
                        val duration = FamilyUtils.formatDuration(this, mActivity)
                        mapTripSummary.driveDistanceForDurationTextView.apply {
                            // Tag-only drives show just the duration. Other drives show the
                            // map-matched distance and the duration through an HTML string, where
                            // flag 0 is the legacy HTML mode.
                            if (!tagDrive) {
                                text = HtmlCompat.fromHtml(
                                    String.format(
                                        getString(R.string.tripItemDistanceForDuration),
                                        FamilyUtils.formatDistance(distanceMapmatchedKm, mActivity),
                                        duration
                                    ), 0
                                )
                            } else {
                                text =
                                    String.format(
                                        getString(R.string.tripItemDistanceForDurationTagOnly),
                                        duration
                                    )
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        googleMap.apply {
            // A tapped marker is traced back to its issue through mMarkerMap. mDisplayIssueIndex
            // follows the tap, and the issue is shown without a trip, so the category rating bar
            // is not updated.
            setOnMarkerClickListener {
                CLog.v(TAG, "onShowMarker")

                val markerLoc = it.position

                var nextIssue: FSMapViewModel.DisplayIssue? = null
                val issues = mapViewModel.mMapDetailData.value?.issues!!
                for (issue in issues) {
                    if (getMarker(issue.marker) == it) {
                        nextIssue = issue
                        break
                    }
                }

                nextIssue?.apply {
                    mDisplayIssueIndex = issues.indexOf(this)
                    showIssue(this, null)
                }

                mMap?.animateCamera(
                    CameraUpdateFactory.newLatLng(markerLoc),
                    CAMERA_SCROLL_QUICK, null
                )
                // Returning false keeps the map's default marker-click behaviour, including the
                // info window, on top of the 250 ms pan above.
                false
            }
        }
    }

    private fun setMapView() {
        // Expects a SupportMapFragment child with id google_map; onMapReady fires later.
        mapFragment =
            childFragmentManager.findFragmentById(R.id.google_map) as SupportMapFragment?
        mapFragment!!.getMapAsync(this)
    }

    /**
     * If the map is not ready yet, the clear waits for a fresh getMapAsync result, which is also
     * stored in mMap.
     */
    fun removeAllAnnotations() {
        val map = mMap
        if (map == null) {
            mapFragment!!.getMapAsync {
                mMap = it
                it.clear()
            }
        } else {
            map.clear()
        }
    }

    /**
     * Placed markers, keyed by the MarkerOptions objects held in the view model. Marker clicks and
     * zoomToIssue find markers through the issues' marker field in this map.
     */
    val mMarkerMap = HashMap<MarkerOptions, Marker>()
    fun getMarker(markerOptions: MarkerOptions): Marker? {
        return mMarkerMap[markerOptions]
    }

    /**
     * Clears the old drawing, then either reports that there is no data and disables the overlay
     * tap, or draws markers, routes and bounds and arms the overlay tap that enters interactive
     * mode.
     */
    private fun UpdateMap(obj: DriveObj) {
        removeAllAnnotations() // remove the old annotations before adding the new ones, so the
        // map is re-centered on the new geocoordinates.
        mMarkerMap.clear()
        val mapTrip = mapViewModel.mMapDetailData.value
        if (mapTrip == null) {
            CLog.v(TAG, "onPostExecute: mapTrip is null")
            viewBinding.transparentOverlay.setOnClickListener(null)
            viewBinding.centerMapButton.visibility = View.GONE
            toast(TAG, R.string.mapTripNoData, Toast.LENGTH_LONG)
        } else {
            viewBinding.mapTripSummaryContainer.bringToFront()

            // place all pins immediately
            val markersCount = mapViewModel.mMapDetailData.value?.markers?.size
            if (markersCount!! > 0) {
                // Markers are added only when mMap exists. Any not added are missing from
                // mMarkerMap, so getMarker returns null for them.
                mapViewModel.mMapDetailData.value?.markers?.forEach { marker ->
                    mMap?.addMarker(marker)?.let { mapMarker ->
                        mMarkerMap[marker] = mapMarker
                    }
                }
            }

            // draw polylines if we have them
            var hasAnyRoutes = false
            // Tries route slots 0 to 3, passing the slot index to drawRouteLine. hasAnyRoutes
            // becomes true if any call returns true.
            var k = 0
            while (k < 4) {
                mapViewModel.mMapDetailData.value?.apply {
                    val polyline = lines?.get(k)
                    if (polyline != null && TripUtils.drawRouteLine(
                            polyline,
                            mActivity,
                            k,
                            mMap
                        )
                    ) {
                        hasAnyRoutes = true
                    }
                }

                k++
            }

            if (hasAnyRoutes) {
                viewBinding.centerMapButton.visibility = View.GONE
                viewBinding.mapFooterAnimated.bringToFront()
            }

            val boundingBox = mapViewModel.mMapDetailData.value?.boundingBox
            var bounds: LatLngBounds? = null
            // The corners come from the box's max and min latitude and longitude; the builder
            // turns them into one LatLngBounds.
            if (null != boundingBox) {
                val northEast = LatLng(
                    boundingBox.maxLat.toDouble(), boundingBox.maxLon.toDouble()
                )
                val southWest = LatLng(
                    boundingBox.minLat.toDouble(), boundingBox.minLon.toDouble()
                )
                val builder = LatLngBounds.Builder()
                builder.include(northEast)
                builder.include(southWest)
                bounds = builder.build()
            }
            setVisibleCoordinateBounds(bounds)
            // The center button reapplies the same bounds computed for this trip.
            viewBinding.centerMapButton.setOnClickListener { setVisibleCoordinateBounds(bounds) }


            viewBinding.transparentOverlay.apply {
                bringToFront()
                setOnClickListener {
                    // The tap enters interactive mode only when canPerformFGProcess allows it and
                    // the mode is not already active. After that, the arrows, rating and counter
                    // are set from the number of issues.
                    if (canPerformFGProcess() && !mIsInteractiveMode) {
                        mMap!!.apply {
                            enableGestures(this)
                        }

                        if (mShouldSuppressAllEvents) {
                            viewBinding.eventName.text = ""
                        } else {
                            viewBinding.eventName.text = mActivity.getString(R.string.mapTripNoEvents)
                        }

                        startInteractiveMode(obj)
                        val issues = mapViewModel.mMapDetailData.value?.issues
                        if (null != issues) {
                            if (issues.isEmpty()) {
                                viewBinding.nextMarkerArrow.visibility = View.GONE
                                viewBinding.prevMarkerArrow.visibility = View.GONE
                                viewBinding.categoryRatingContainer.visibility = View.GONE
                                viewBinding.eventNumber.visibility = View.GONE
                            } else {
                                // A single issue needs no stepping, so both arrows are hidden; two
                                // or more show them.
                                if (issues.size == 1) {
                                    viewBinding.nextMarkerArrow.visibility = View.GONE
                                    viewBinding.prevMarkerArrow.visibility = View.GONE
                                } else {
                                    viewBinding.nextMarkerArrow.visibility = View.VISIBLE
                                    viewBinding.prevMarkerArrow.visibility = View.VISIBLE
                                }

                                if (!model.accountManager.isTwScoring) {
                                    viewBinding.categoryRatingContainer.visibility = View.VISIBLE
                                } else {
                                    viewBinding.categoryRatingContainer.visibility = View.GONE
                                }
                                viewBinding.eventNumber.visibility = View.VISIBLE
                                // Uses the current mDisplayIssueIndex: 0 after a swipe, or the
                                // marker last tapped.
                                showIssue(issues[mDisplayIssueIndex], obj)
                                val currIssue = issues[mDisplayIssueIndex]
                                zoomToIssue(currIssue, mMap!!)
                            }
                        }
                    }
                }
            }
        }
    }

    private fun enableGestures(googleMap: GoogleMap) {
        googleMap.uiSettings.setAllGesturesEnabled(true)
    }

    private fun disableGestures(googleMap: GoogleMap) {
        googleMap.uiSettings.setAllGesturesEnabled(false)
    }

    /**
     * Fits the trip into the visible map area. If the footer or summary has no height yet, the
     * bounds fit the overlay size. For example, mHeight 1600, a footer of 0, a summary of 200 and
     * padding 16 give 1600 - 0 - 400 - 64 = 1136 px of height.
     */
    private fun setVisibleCoordinateBounds(bounds: LatLngBounds?) {
        CLog.v(TAG, "setVisibleCoordinateBounds $bounds")

        with(viewBinding) {
            if (mapFooterAnimated.height == 0 || mapTripSummaryContainer.height == 0) {
                val padding = resources.getDimensionPixelSize(R.dimen.map_minimum_side_padding)
                val updatedBounds = bounds
                mMap?.let {
                    it.moveCamera(
                        CameraUpdateFactory.newLatLngBounds(
                            updatedBounds!!,
                            mWidth - padding * 4,
                            mHeight - mapFooterAnimated.height * 2 - mapTripSummaryContainer.height * 2 - padding * 4,
                            0
                        )
                    )
                }
            } else {
                // Height of the gap between the summary's bottom and the footer's top. The first
                // camera move fits the bounds into this gap's size.
                val footerHeight = mapFooterAnimated.top - mapTripSummaryContainer.bottom
                val oldBoundingBox = bounds
                mMap?.apply {
                    moveCamera(
                        CameraUpdateFactory.newLatLngBounds(
                            oldBoundingBox!!,
                            mapFooterAnimated.width,
                            footerHeight,
                            0
                        )
                    )
                }

                val padding = 0
                // Example: a view 2000 px tall, summary bottom 300 and footer top 1500 give a gap
                // of 1200 and an offset of 1000 - 600 - 300 = 100. The gap's center (900) sits 100
                // px above the view's center (1000).
                val offset = requireView().height / 2 - footerHeight / 2 - mapTripSummaryContainer.bottom
                var ptbox = bounds?.northeast?.let { mMap?.projection?.toScreenLocation(it) }
                val y_ne = ptbox?.y

                val x_ne = ptbox?.x

                val northEast = x_ne?.let {
                    // Each corner is moved offset pixels down on screen and converted back to
                    // LatLng. Fitting this shifted box centers the camera lower, so the trip
                    // itself appears roughly centered in the gap.
                    mMap?.projection?.fromScreenLocation(Point(x_ne, y_ne!! + offset))
                }
                ptbox = bounds?.southwest?.let { mMap?.projection?.toScreenLocation(it) }
                val y_sw = ptbox?.y

                val x_sw = ptbox?.x

                val southWest = x_sw?.let {
                    mMap?.projection?.fromScreenLocation(Point(x_sw, y_sw!! + offset))
                }
                val pin =
                    BitmapFactory.decodeResource(
                        resources,
                        R.drawable.map_marker_start
                    )
                // The final fit pads by the start pin's bitmap height, so pins at the edges stay
                // inside the area.
                mMap?.let {
                    it.moveCamera(
                        CameraUpdateFactory.newLatLngBounds(
                            LatLngBounds(southWest!!, northEast!!),
                            mapFooterAnimated.width,
                            footerHeight,
                            pin.height + padding
                        )
                    )
                }
            }
        }
    }

    val ENABLE_GESTURES_DELAY_MS = 500
    /**
     * Duration in milliseconds for the animateCamera calls in this class.
     */
    val CAMERA_SCROLL_QUICK = 250

    /**
     * Swaps the up icon for a tinted close icon and hides the footer, overlay and summary. The
     * event panel shows unless all events are suppressed or the breakdown adapter asks to hide it.
     */
    private fun startInteractiveMode(obj: DriveObj) {
        if (mIsInteractiveMode) return
        CLog.v(TAG, "startInteractiveMode")
        mIsInteractiveMode = true
        val actionBar = mActivity.supportActionBar!!
        actionBar.apply {
            setHomeAsUpIndicator(
                ContextCompat.getDrawable(
                    mActivity,
                    R.drawable.ic_clear_white_24dp
                )?.let {
                    TripUtils.getTintedDrawable(
                        mActivity, it,
                        ContextCompat.getColor(mActivity, R.color.nav_icon_tint)
                    )
                })
        }

        viewBinding.mapFooterAnimated.visibility = View.GONE
        viewBinding.transparentOverlay.visibility = View.GONE
        viewBinding.mapTripSummaryContainer.visibility = View.GONE

        val issues = mapViewModel.mMapDetailData.value?.issues
        // Uses passengerStarRating for DRIVER_NO_DISTRACTION and starRating for every other label.
        // Unlike fillScoreHeader, it does not fall back to 0.
        val ratingScore = obj.run {
            if (FamilyUtils.getEffectiveLabel(this) == UserTransportationMode.DRIVER_NO_DISTRACTION) {
                passengerStarRating.toFloat()
            } else {
                starRating.toFloat()
            }
        }

        val hideInteractiveView: Boolean =
            !issues.isNullOrEmpty() && mBreakdownAdapter.shouldHideInteractiveView(
                ratingScore,
                issues.size
            )
        if (!mShouldSuppressAllEvents && !hideInteractiveView) {
            viewBinding.driveEventInfoContainer.visibility = View.VISIBLE
            viewBinding.driveEventInfoContainer.bringToFront()
        }

        viewBinding.nextMarkerArrow.bringToFront()
        viewBinding.prevMarkerArrow.bringToFront()

        // Both arrows use the issues list captured when the mode started and wrap around. With 3
        // issues, next from index 2 goes to 0, and previous from 0 goes to 2.
        viewBinding.nextMarkerArrow.setOnClickListener(View.OnClickListener {
            ++mDisplayIssueIndex
            if (mDisplayIssueIndex >= issues!!.size) {
                mDisplayIssueIndex = 0
            }
            showIssue(issues[mDisplayIssueIndex], obj)
            val currIssue = issues[mDisplayIssueIndex]
            zoomToIssue(currIssue, mMap!!)
        })
        viewBinding.prevMarkerArrow.setOnClickListener(View.OnClickListener {
            --mDisplayIssueIndex
            if (mDisplayIssueIndex < 0) {
                mDisplayIssueIndex = issues!!.size - 1
            }
            showIssue(issues!![mDisplayIssueIndex], obj)
            val currIssue = issues[mDisplayIssueIndex]
            zoomToIssue(currIssue, mMap!!)
        })

        viewBinding.driveEventInfo.setOnClickListener { stopInteractiveMode() }
        viewBinding.centerMapButton.visibility = View.VISIBLE
    }

    /**
     * Restores the back-arrow icon and the summary panels, hides the event panel and center
     * button, and turns map gestures off again.
     */
    private fun stopInteractiveMode() {
        if (!mIsInteractiveMode) return
        CLog.v(TAG, "stopInteractiveMode")
        val actionBar = mActivity.supportActionBar!!
        actionBar.apply {
            setHomeAsUpIndicator(
                ContextCompat.getDrawable(mActivity, R.drawable.ic_arrow_back_white_24dp)?.let {
                    TripUtils.getTintedDrawable(
                        mActivity, it,
                        ContextCompat.getColor(mActivity, R.color.nav_icon_tint)
                    )
                })
        }
        mIsInteractiveMode = false
        viewBinding.mapFooterAnimated.visibility = View.VISIBLE
        viewBinding.transparentOverlay.visibility = View.VISIBLE
        viewBinding.mapTripSummaryContainer.visibility = View.VISIBLE
        viewBinding.driveEventInfo.setOnClickListener(null)
        viewBinding.driveEventInfoContainer.visibility = View.GONE
        viewBinding.centerMapButton.visibility = View.GONE

        mMap!!.apply {
            disableGestures(this)
        }
        viewBinding.mapFooterAnimated.visibility = View.VISIBLE

    }

    private fun showIssue(displayIssue: FSMapViewModel.DisplayIssue, item: DriveObj?) {
        val marker = displayIssue.marker
        val issues = mapViewModel.mMapDetailData.value?.issues!!

        // The counter is 1-based: index 0 of 3 issues reads as 1 of 3. An issue not found in the
        // current list hides the counter.
        if (issues.contains(displayIssue)) {
            viewBinding.eventNumber.visibility = View.VISIBLE
            val t = getString(R.string.mapTripEventNumber)
            viewBinding.eventNumber.text = String.format(t, mDisplayIssueIndex + 1, issues.size)
        } else {
            viewBinding.eventNumber.visibility = View.GONE
        }
        viewBinding.eventName.text = marker.title

        // Marker taps pass a null trip, so the category rating keeps its last value.
        if (null != item) {
            showRating(displayIssue.eventType, item)
        }
    }

    /**
     * Picks the star rating for the event's category. TAPPING counts only with premium distraction
     * display enabled and the label not DRIVER_NO_DISTRACTION. PHONE_MOVED counts whenever the
     * label is not DRIVER_NO_DISTRACTION. Any other type keeps 0.
     */
    private fun showRating(type: MapEventType?, item: DriveObj) {
        var rating = 0f
        when (type) {
            MapEventType.SPEEDING -> {
                rating = item.starRatingSpeeding.toFloat()
            }
            MapEventType.TAPPING -> {
                // only display top tier distractions if premium events display is enabled
                if (ConfigUtils.isPremiumDistractionEventsDisplayEnabled(mActivity) && FamilyUtils.getEffectiveLabel(
                        item
                    ) != UserTransportationMode.DRIVER_NO_DISTRACTION
                ) {
                    rating = item.starRatingPhoneMotion.toFloat()
                }
            }
            MapEventType.PHONE_MOVED -> {
                if (FamilyUtils.getEffectiveLabel(item) != UserTransportationMode.DRIVER_NO_DISTRACTION) rating =
                    item.starRatingPhoneMotion.toFloat()
            }
            MapEventType.HARD_TURN -> {
                rating = item.starRatingTurn.toFloat()
            }
            MapEventType.HARD_BRAKE -> {
                rating = item.starRatingBrake.toFloat()
            }
            MapEventType.HARD_ACCEL -> {
                rating = item.starRatingAccel.toFloat()
            }
            else -> {
            }
        }

        when {
            // The same low, medium and high thresholds as the header decide which single category
            // bar is shown.
            rating <= DwApp.RATING_LOW -> {
                viewBinding.categoryRatingLow.rating = rating
                viewBinding.categoryRatingLow.visibility = View.VISIBLE
                viewBinding.categoryRating.visibility = View.GONE
                viewBinding.categoryRatingMedium.visibility = View.GONE
            }
            rating <= DwApp.RATING_MEDIUM -> {
                viewBinding.categoryRatingMedium.rating = rating
                viewBinding.categoryRatingMedium.visibility = View.VISIBLE
                viewBinding.categoryRating.visibility = View.GONE
                viewBinding.categoryRatingLow.visibility = View.GONE
            }
            else -> {
                viewBinding.categoryRating.rating = rating
                viewBinding.categoryRating.visibility = View.VISIBLE
                viewBinding.categoryRatingLow.visibility = View.GONE
                viewBinding.categoryRatingMedium.visibility = View.GONE
            }
        }
    }

    /**
     * Pans to the issue and opens its info window once the camera settles there. A new call
     * replaces the idle listener, so only the latest issue is waiting.
     */
    fun zoomToIssue(displayIssue: FSMapViewModel.DisplayIssue, gMap: GoogleMap) {
        val marker = displayIssue.marker

        // once the camera has settled on the issue, show its marker's info window
        val eventLatLng = marker.position
        // Positions are compared after truncation to hundredths of a degree, about 1 km. For
        // example, latitude 47.6062 becomes 4760, so small drift in the camera target still
        // matches.
        val size = (eventLatLng.latitude * 100).toInt()
        val size2 = (eventLatLng.longitude * 100).toInt()
        gMap.setOnCameraIdleListener {
            val newLocation = gMap.cameraPosition.target
            if ((newLocation.latitude * 100).toInt() == size && (newLocation.longitude * 100).toInt() == size2) {
                // The listener is removed only on a match; otherwise it stays set and checks again
                // on later idle events.
                gMap.setOnCameraIdleListener(null)
                val displayMarker = getMarker(displayIssue.marker)
                displayMarker?.showInfoWindow()
            }
        }

        gMap.animateCamera(
            CameraUpdateFactory.newLatLng(marker.position),
            CAMERA_SCROLL_QUICK, null
        )
    }
}
