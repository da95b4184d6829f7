/*
 * Shows the trips of one family member, chosen by a position passed in the arguments, and draws
 * route thumbnails on a map that is never shown on screen. onCreate reads the position,
 * onCreateView asks the view model to load that member's drives, and onViewCreated starts
 * collecting its state and profile flows. Those flows toggle the loading spinner, show errors, and
 * pick either a notice or the trip list. onViewCreated also builds a detached lite-mode MapView;
 * once it has loaded, a worker coroutine takes requests from MapHandler one at a time, draws each
 * route, snapshots it, and caches and returns the bitmap. onDestroyView cancels that worker and
 * releases the map.
 */
package com.talvario.drivewell.features.familysharing.ui.profile

import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.talvario.drivewell.R
import com.talvario.drivewell.databinding.FragmentFamilymemberTripsBinding
import com.talvario.drivewell.features.familysharing.data.model.DriveObj
import com.talvario.drivewell.features.familysharing.data.model.MemberProfile
import com.talvario.drivewell.features.familysharing.ui.common.FamilyUtils
import com.talvario.drivewell.features.familysharing.ui.common.MapHandler
import com.talvario.drivewell.features.familysharing.ui.dashboard.FamilySharingUiState
import com.talvario.drivewell.util.ConfigUtils
import com.talvario.sdk.CLog
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * The fragment implements ClickListener so adapter rows report taps back here. MainScope
 * delegation makes the thumbnail worker a child of this scope rather than of the view lifecycle,
 * so onDestroyView cancels it through staticMapJob.
 */
@AndroidEntryPoint
class FSMemberTripsFragment : Hilt_FSMemberTripsFragment(), ClickListener, CoroutineScope by MainScope() {

    /**
     * Created in onViewCreated and never added to the layout; it exists only to render thumbnails,
     * and reading it before onViewCreated throws.
     */
    lateinit var mMapView: MapView
    /**
     * Set only after the hidden map first loads and cleared in onDestroyView; the worker skips
     * drawing while it is null.
     */
    var mHiddenMapForStatic: GoogleMap? = null

    private var _viewBinding: FragmentFamilymemberTripsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val viewBinding get() = _viewBinding!!
    /**
     * When this is null no observers start, and onResume navigates to
     * FamilySharingDetailsFragment.
     */
    var mPosition: Int? = null

    private val familyviewmodel: FSDetailedViewModel by viewModels()
    /**
     * Pixel margin kept around the route bounds when the camera is fitted for a thumbnail.
     */
    val STATIC_MAP_PADDING_PX = 30
    var staticMapJob: Job? = null

    companion object {
        const val TAG = "FSMemberTripsFragment"

        @JvmStatic
        fun newInstance(): FSMemberTripsFragment {
            val fragment = FSMemberTripsFragment()
            CLog.v("FSMemberTripsFragment", "FSMemberTripsFragment newInstance")
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mLayoutResId = R.layout.fragment_familymember_trips
        // Bundle.getInt returns 0 when the key is absent, so any non-null arguments bundle yields
        // a position.
        arguments?.let { mPosition = it.getInt("MEMBER_POSITION") }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        _viewBinding = FragmentFamilymemberTripsBinding.inflate(inflater, container, false)
        // Loading starts before the observers are attached in onViewCreated; the result arrives
        // through mMemberProfileDetails.
        mPosition?.let { familyviewmodel.getFSMemberDriveDetailed(it) }
        return viewBinding.root
    }

    override fun onDestroyView() {
        // The worker is cancelled before the map reference is dropped, so no new snapshot starts
        // on a destroyed map.
        staticMapJob?.cancel()
        staticMapJob = null
        mHiddenMapForStatic = null
        mMapView.onDestroy()
        super.onDestroyView()
        _viewBinding = null
    }

    /**
     * The checks run in a fixed order: trips not shared, then an empty result, then the list.
     * Emptiness is judged from driveLinks.results, while the rows come from driveObj, possibly
     * filtered by date.
     */
    private fun handleFamilyDetailsInfo(familyDetails: MemberProfile?) {
        val results = familyDetails?.driveLinks?.results
        val allowSharingTripData = familyDetails?.userGroups?.allowSharingTripData
        var driveList = familyDetails?.driveObj

        // Check if the date filtering flag is set, if false then we do not do date based filtering
        if (ConfigUtils.shouldFilterDataBasedOnEffectiveDate(mActivity)) {
            // Only the drives that started after the member's effective date are shown
            val effectiveDate = familyDetails?.appUsersObj?.effectiveDate
            // The string must match the pattern exactly, with a literal Z read as UTC; otherwise
            // parse throws ParseException.
            if (!effectiveDate.isNullOrEmpty()) {
                val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
                dateFormat.timeZone = TimeZone.getTimeZone("UTC")
                val effectiveDateObj = dateFormat.parse(effectiveDate)

                // Get the current date
                val currentDate = Date()

                // getTime() returns the number of milliseconds since January 1, 1970, 00:00:00 GMT.
                // The filter is applied only once the effective date has been reached.
                if (currentDate.time >= effectiveDateObj!!.time) {
                    // The comparison is strictly later, so a drive starting exactly at the
                    // effective instant is dropped. Until the effective date is reached, driveList
                    // keeps every drive.
                    driveList = familyDetails?.driveObj?.filter { it.start.ts.time > effectiveDateObj.time }
                }
            }
        }

        // when the member has not shared the trip
        if (allowSharingTripData == false) {
            viewBinding.txtNoDataNotice.text =
                    mActivity.getString(R.string.family_profile_trips_not_shared_text)
            viewBinding.tripPlaceholder.visibility = View.GONE
            viewBinding.frmNoDataNoticeContainer.visibility = View.VISIBLE
            viewBinding.tripList.visibility = View.GONE
            return
        }

        // when the api call returns list empty:
        if (results != null && results.isEmpty()){
            val username = FamilyUtils.getFamilyMemberNameForDisplay(familyDetails)

            // A boolean resource decides whether the member's name is inserted into the prompt.
            viewBinding.txtNoDataNotice.text = if (!mActivity.resources.getBoolean(R.bool.display_username_in_empty_family_data)) {
                mActivity.resources.getString(R.string.family_profile_no_trips_prompt_no_username)
            } else {
                mActivity.resources.getString(R.string.family_profile_no_trips_prompt, username)
            }

            // Unlike the not-shared case, the placeholder image stays visible here.
            viewBinding.tripPlaceholder.visibility = View.VISIBLE
            viewBinding.frmNoDataNoticeContainer.visibility = View.VISIBLE
            viewBinding.tripList.visibility = View.GONE
            return
        }

        // when we are able to successfully fetch drive list of DriveObj:
        viewBinding.tripList.visibility = View.VISIBLE
        viewBinding.frmNoDataNoticeContainer.visibility = View.GONE

        // If driveList is null, the list is shown but no new adapter is set. A filter that removes
        // every drive produces an empty adapter.
        if (driveList != null) {
            setFamilyTripListView(driveList)
        }
    }

    // region onRecyclerViewItemClick
    override fun onRecyclerViewItemClick(driveObj: List<DriveObj>, position: Int) {
        // The map fragment receives the member position, when known, and the tapped row's index.
        val bundle = Bundle()
        mPosition?.let { bundle.putInt("MEMBER_POSITION", it) }
        bundle.putInt("ADAPTER_POSITION", position)
        mActivity.showFragment("FSMemberMapFragment", bundle)
    }

    private fun handleLoading(isLoading: Boolean) {
        if (isLoading) {
            viewBinding.tripListLoading.visibility = View.VISIBLE
        } else {
            viewBinding.tripListLoading.visibility = View.GONE
        }
    }

    /**
     * Only loading and error states change the UI; Init and any other state are ignored.
     */
    private fun handleState(state: FamilySharingUiState) {
        when (state) {
            is FamilySharingUiState.IsLoading -> {
                handleLoading(isLoading = state.isLoading)
            }

            is FamilySharingUiState.Init -> {}

            is FamilySharingUiState.Error -> {
                showToast(requireActivity(), state.message)
            }

            else -> {}
        }
    }

    private fun observeState() {
        // flowWithLifecycle pauses collection below STARTED, and launchIn ties it to the view's
        // scope, so handlers never touch a destroyed binding.
        familyviewmodel.mState
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .onEach {
                    handleState(it)
                }
                .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun observeFamilyDetailedInfo() {
        familyviewmodel.mMemberProfileDetails
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .onEach { familyDetails ->
                    handleFamilyDetailsInfo(familyDetails)
                }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Both collectors start only when mPosition is non-null.
     */
    private fun observer() {
        observeState()
        observeFamilyDetailedInfo()
    }

    private fun setFamilyTripListView(familyTripList: List<DriveObj>) {
        // Each profile emission builds a new adapter, which reports row clicks to this fragment.
        val vehicleInfo = familyviewmodel.getVehicleInfo(mActivity)

        viewBinding.tripList.layoutManager = LinearLayoutManager(mActivity)
        viewBinding.tripList.adapter =
                FSMemberTripsAdapter(
                        familyTripList,
                        mActivity,
                        vehicleInfo,
                        this
                )
    }

    private fun showToast(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }
    // endregion

    // region setup mapview
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (mPosition != null) {
            observer()
        }
        // Lite mode renders a static image; the compass and toolbar are turned off because they
        // are not needed in a snapshot.
        val options = GoogleMapOptions()
        options.compassEnabled(false)
        options.mapToolbarEnabled(false)
        options.liteMode(true)
        mMapView = MapView(mActivity, options)
        mMapView.onCreate(savedInstanceState)
        // Width comes from window bounds on API 30 and above and from display metrics below it.
        // Height comes from a dimension resource, so each snapshot is screen-wide by
        // thumbnail-high.
        mMapView.getMapAsync { map ->
            val width: Int
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val windowMetrics = mActivity.windowManager.currentWindowMetrics
                width = windowMetrics.bounds.width()
            } else {
                val displayMetrics = DisplayMetrics()
                @Suppress("DEPRECATION")
                mActivity.windowManager.defaultDisplay.getMetrics(displayMetrics)
                width = displayMetrics.widthPixels
            }

            val height: Int =
                resources.getDimensionPixelSize(R.dimen.static_map_thumbnail_height)

            // the hidden map view is never attached, so it is measured and laid out by hand
            mMapView.measure(
                View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
            mMapView.layout(0, 0, width, height)

            // The worker starts only after this first load, so no request is received before the
            // map can render.
            map.setOnMapLoadedCallback {
                mHiddenMapForStatic = map
                val job = startMapThumbnailCoroutine()
                job.invokeOnCompletion { }
                staticMapJob = job
            }
        }
    }
    // endregion

    override fun onResume() {
        super.onResume()
        mActivity.setDisplayHomeAsUpEnabled(true)

        // Without a member position there is nothing to show, so the user is sent to the details
        // fragment.
        if (mPosition == null) {
            mActivity.showFragment("FamilySharingDetailsFragment")
        }

    }

    /**
     * One pending thumbnail: the drive to draw and the observer that receives the bitmap or an
     * error.
     */
    data class MapRequest(val driveObj: DriveObj, val observer: MapObserver<Bitmap>)

    // Requests are handled one at a time; each one waits for its snapshot before the next is taken
    private fun startMapThumbnailCoroutine() = launch(Dispatchers.Default) {
        /**
         * The loop runs until staticMapJob is cancelled, and cancellation takes effect at the
         * suspension points.
         */
        while (true) {
            val request = MapHandler.thumbnailRequests.receive()
            val (driveObj, observer) = request as MapRequest

            try {

                val driveId = driveObj.id
                val cameraStart = LatLng(driveObj.start.lat, driveObj.start.lon)
                val cameraEnd = LatLng(driveObj.end.lat, driveObj.end.lon)
                val waypoints = driveObj.waypoints
                val bounds = LatLngBounds.Builder()
                val polylineOptions = PolylineOptions()
                // The colour is resolved against the activity theme, off the main thread.
                polylineOptions.color(mActivity.resources.getColor(
                        R.color.app_black,
                        mActivity.theme
                ))
                polylineOptions.width(2f)

                // Bounds and polyline come only from waypoints; the start and end markers do not
                // widen the bounds. With no waypoints, bounds.build() throws
                // IllegalStateException, which the catch below reports to the observer.
                for (point in waypoints) {
                    val latLngPoint = LatLng(point.lat, point.lon)
                    bounds.include(latLngPoint)
                    polylineOptions.add(latLngPoint)
                }
                val latlngBounds = bounds.build()
                // This is a rendezvous channel. The worker suspends at receive until the snapshot
                // callback sends a value or closes the channel; a close with an error makes
                // receive throw into the catch.
                val abortChannel = Channel<Boolean>()

                withContext(Dispatchers.Main) {
                    mHiddenMapForStatic?.also {
                        // Clearing removes the previous thumbnail's markers and line before this
                        // drive is drawn.
                        it.clear()

                        val startMarker = MarkerOptions()
                        startMarker.position(cameraStart)
                        startMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_marker_start_static))
                        it.addMarker(startMarker)

                        val endMarker = MarkerOptions()
                        endMarker.position(cameraEnd)

                        endMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_marker_end_static))
                        it.addMarker(endMarker)

                        it.addPolyline(polylineOptions)
                        // Moving the camera triggers a new render, and the load callback installed
                        // next fires when that render has finished.
                        it.moveCamera(CameraUpdateFactory.newLatLngBounds(latlngBounds, STATIC_MAP_PADDING_PX))

                        it.setOnMapLoadedCallback {

                            // The callback is removed at once so it fires only once per request;
                            // the next request installs its own.
                            mHiddenMapForStatic?.setOnMapLoadedCallback(null)

                            mHiddenMapForStatic?.let { map ->
                                map.snapshot { bitmap ->
                                    try {
                                        if (bitmap != null) {
                                            // The bitmap is cached under the drive id before the
                                            // observer gets it; a null snapshot is reported as an
                                            // error instead.
                                            MapHandler.mCache.put(driveId, bitmap)
                                            observer.onResponse(bitmap)
                                        } else {
                                            observer.onError(Throwable("Failed to obtain snapshot driveid: $driveId"))
                                        }
                                        // The worker is waiting at receive after withContext
                                        // returns, so this hands off the result and frees it for
                                        // the next request.
                                        abortChannel.trySendBlocking(true)
                                    } catch (error: Throwable) {
                                        abortChannel.close(error)
                                    }
                                }

                            }
                                ?: try {
                                    // If the map was released in the meantime, the observer gets
                                    // an error and false ends the wait.
                                    observer.onError(Throwable("Map not ready: failed to obtain snapshot for: drive id:" + driveId))
                                    abortChannel.trySendBlocking(false)
                                } catch (error: Throwable) {
                                    abortChannel.close(error)
                                }

                        }
                    }
                }
                abortChannel.receive() // wait until the snapshot callback has finished
            } catch (e: Throwable) {
                // Errors from building the bounds, drawing, or a closed channel go to the observer
                // on the main thread, and the loop then takes the next request.
                withContext(Dispatchers.Main) {
                    observer.onError(e)
                }
            }
        }
    }
}
