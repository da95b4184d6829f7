/*
 * Shows the family sharing group as a member list plus a map of members' last shared locations,
 * and runs the start/stop sharing dialog and the leave-group menu. The view model's member-profile
 * flow feeds handleFamilyDetailsInfo. That rebuilds the list adapter, redraws the map markers and
 * re-decides the invite button. onMapReady redraws from the repo's current value, so the markers
 * appear whether the map or the data is ready first. The map reference, the padding measured from
 * the map container and the app bar offset listener are fields shared across these paths.
 * View-bound observers start in onViewCreated, the app bar listener is added in onStart and
 * removed in onStop, and onResume re-syncs the family and its config.
 */
package com.talvario.drivewell.features.familysharing.ui.details

import android.app.AlertDialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.talvario.drivewell.R
import com.talvario.drivewell.databinding.FragmentFamilyManagementBinding
import com.talvario.drivewell.features.familysharing.data.model.MemberProfile
import com.talvario.drivewell.features.familysharing.domain.repo.FamilySharingRepo
import com.talvario.drivewell.features.familysharing.ui.common.FamilyUtils
import com.talvario.drivewell.features.familysharing.ui.dashboard.FamilySharingUiState
import com.talvario.drivewell.types.AppAnalyticsScreenDw
import com.talvario.drivewell.types.BrandingFeatures
import com.talvario.drivewell.util.ConfigUtils
import com.talvario.drivewell.util.DataCache
import com.talvario.sdk.CLog
import com.talvario.sdk.types.AppAnalyticsScreen
import com.talvario.sdk.types.AppAnalyticsScreenDefault
import com.talvario.sdk.util.Sp
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.RuntimeRemoteException
import com.google.android.material.appbar.AppBarLayout
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import java.util.HashSet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FamilySharingDetailsFragment : Hilt_FamilySharingDetailsFragment(), OnMapReadyCallback, RecyclerViewClickListener {
    /**
     * Non-null only between onCreateView and onDestroyView; the sharing dialog's result handler
     * checks it for null before touching views.
     */
    private var _viewBinding: FragmentFamilyManagementBinding? = null
    /**
     * Created in onStart only when branding is enabled; when it stays null, onStart and onStop add
     * and remove nothing.
     */
    var offsetChangedListener: AppBarLayout.OnOffsetChangedListener? = null
    var appBarLayout: AppBarLayout? = null
    /**
     * Obtained with viewModels(), so it is owned by this fragment and kept across configuration
     * changes.
     */
    protected val familyViewModel: FamilySharingDetailsViewModel by viewModels()
    val SCREEN: AppAnalyticsScreen = AppAnalyticsScreenDefault.FAMILY

    /**
     * Null until onMapReady; updateMap does nothing while it is null.
     */
    var mMap: GoogleMap? = null
    /**
     * Share of the map container's width used as padding around multi-member bounds; for example
     * 0.2 × 1080 px gives 216 px in mVisualPadding.
     */
    var mVisualPaddingFraction = 0.2f
    /**
     * Stays 0 until the container's first layout pass sets it.
     */
    var mVisualPadding = 0

    /**
     * Valid only from onCreateView until onDestroyView clears _viewBinding. Any access outside that
     * window throws.
     */
    private val viewBinding get() = _viewBinding!!

    /**
     * Used when every shown member is at one coordinate, because bounds around a single point give
     * no useful zoom.
     */
    private val DEFAULT_SINGLE_POINT_ZOOM_LEVEL = 18

    /**
     * Preference flag read in showLocationAutoSharingPopup; a missing value reads as true, meaning
     * the popup has not been offered yet.
     */
    private val FIRST_TIME_SHOWING_SCREEN_PREF_KEY: String =
        "FIRST_TIME_SHOWING_SCREEN_PREF_KEY"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mLayoutResId = R.layout.fragment_family_management
        mTitleResId = R.string.family_members_fragment_title
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment framework attaches the returned root
        // itself.
        _viewBinding = FragmentFamilyManagementBinding.inflate(inflater, container, false)
        // The map child fragment must exist in the inflated layout by now, or the non-null cast in
        // setMapView throws.
        setMapView()
        return viewBinding.root
    }

    override fun showfragment() {
        mActivity.showFragment("InviteDriversFragment")
    }

    private fun configUI() {
        // Recomputed on every layout change, so the bounds padding follows the container's current
        // width; only the width is used.
        viewBinding.frmFamilyMapContainer.addOnLayoutChangeListener { v, left, _, right, _, _, _, _, _ ->
            mVisualPadding = (mVisualPaddingFraction * v.width).toInt()
        }
    }

    private fun setMapView() {
        val mapFragment = childFragmentManager.findFragmentById(R.id.google_map) as SupportMapFragment
        mapFragment.getMapAsync(this)
    }

    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        // Marker clicks are resolved against the repo's member list, not against the marker tag.
        googleMap.setOnMarkerClickListener(getMarkerClickListener())

        // Built-in map controls are turned off.
        mMap?.uiSettings?.setMyLocationButtonEnabled(false)
        mMap?.uiSettings?.setMapToolbarEnabled(false)
        mMap?.uiSettings?.setCompassEnabled(false)
        mMap?.uiSettings?.setZoomControlsEnabled(false)

        // Data may arrive before the map, and the earlier updateMap call does nothing while mMap
        // is null, so the current repo snapshot is drawn here; an empty list is left to the flow
        // handler.
        val listMemberProfile = FamilySharingRepo.mMemberProfile.value
        if (listMemberProfile.isNotEmpty()) {
            updateMap(listMemberProfile)
        }
    }

    private fun getMarkerClickListener(): GoogleMap.OnMarkerClickListener {
        // The member is found by exact equality between the marker position and the member's last
        // latitude and longitude; the first match wins.
        return GoogleMap.OnMarkerClickListener { marker ->
            val latLng = marker.position
            for (profile in FamilySharingRepo.mMemberProfile.value) {
                val profileLocation = profile?.lastLocation?.lat
                if (profileLocation == latLng.latitude && profile.lastLocation?.lon == latLng.longitude) {
                    familyViewModel.showLocationDialog(profile, mActivity)
                    // Returning true consumes the click, so the map skips its default info window
                    // and camera move.
                    return@OnMarkerClickListener true
                }
            }

            // No member matched, so the map applies its default marker behaviour.
            false
        }
    }

    private fun observer() {
        observeState()
        observeFamilyInfo()
    }

    private fun observeState() {
        // Collects only while the view is at least STARTED, and stops when the view lifecycle
        // scope is cancelled with the view.
        familyViewModel.mState.flowWithLifecycle(
            viewLifecycleOwner.lifecycle,
            Lifecycle.State.STARTED
        ).onEach { handleState(it) }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    fun updateFamilyListView(list: List<MemberProfile>) {
        // Each new list builds a fresh adapter, redraws the map and re-decides the invite button,
        // so all three reflect the same list.
        val familyItemsList = familyViewModel.getUpdateFamilyListItems(list, mActivity)
        viewBinding.vgvFamilyMembers.adapter =
            FamilySharingDetailsAdapter(familyItemsList, list, mActivity, this)
        updateMap(list)
        addInviteButton(list)
    }

    private fun handleState(state: FamilySharingUiState) {
        // Init and any other state change nothing; only loading and error states touch the UI.
        when (state) {
            is FamilySharingUiState.Init -> {
            }
            is FamilySharingUiState.IsLoading -> {
                handleLoading(state.isLoading)
            }

            is FamilySharingUiState.Error -> {
                // requireActivity throws if the fragment is no longer attached.
                showToast(requireActivity(), state.message)
            }

            else -> {
                // Do nething
            }
        }
    }

    private fun handleLoading(isLoading: Boolean) {
        if (isLoading) {
            viewBinding.prgLoading.visibility = View.VISIBLE
        } else {
            viewBinding.prgLoading.visibility = View.GONE
        }
    }

    private fun observeFamilyInfo() {
        // The config is requested before subscribing to profiles; onResume requests it again on
        // each resume.
        familyViewModel.loadFamilyConfig(mActivity)
        familyViewModel.mMemberProfileInfo.flowWithLifecycle(
            viewLifecycleOwner.lifecycle,
            Lifecycle.State.STARTED
        ).onEach { handleFamilyDetailsInfo(it) }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun handleFamilyDetailsInfo(it: List<MemberProfile>) {
        // Do the operation with the profile information
        val currentUserProfile = DataCache.get().currentProfile.value
        val currentLoggedInUserShortId = currentUserProfile?.shortUserId
        var currentLoggedUserProfile: MemberProfile? = null

        // An empty list changes nothing, so the previous adapter, markers and invite button
        // remain.
        if (it.isNotEmpty()) {
            // The loop has no break, so the last matching member is kept; if none match, the value
            // stays null and the popup is skipped.
            for (member in it) {
                if (member?.appUsersObj?.id == currentLoggedInUserShortId) {
                    currentLoggedUserProfile = member
                }
            }
            updateFamilyListView(it)

            // show the auto Trip and Location sharing PopupDialog
            showLocationAutoSharingPopup(currentLoggedUserProfile)
        }
    }

    private fun addInviteButton(list: List<MemberProfile>) {
        // The button is hidden and its listener reset on every call, so its visibility depends
        // only on the current list and config.
        viewBinding.imgAddMember.visibility = View.GONE
        viewBinding.imgAddMember.setOnClickListener {
            mActivity.showFragment("FamilyInviteNewMembersFragment")
        }
        // Null when the config or its disableGroupControls is missing; only an explicit true shows
        // the button.
        val isShowInviteFriends = FamilySharingRepo.mFSConfig.value?.disableGroupControls?.let { disableGroupControls ->
            FamilyUtils.isShowInviteButton(list, disableGroupControls)
        }
        if (isShowInviteFriends == true) {
            CLog.i("FamilySharingDetailsFragment", "Showing the InviteButton")
            viewBinding.imgAddMember.visibility = View.VISIBLE
        }
    }

    private fun showLocationAutoSharingPopup(currentLoggedUserProfile: MemberProfile?) {
        // The flag is cleared as soon as the current member is known, even when sharing is already
        // on and no dialog follows, so the popup is offered at most once per preference store.
        if (FamilySharingRepo.mFSConfig.value?.enableAutoSharingPopupDialog == true) {
            val isFirstTimeShowingScreen =
                Sp.get(mActivity).getBoolean(FIRST_TIME_SHOWING_SCREEN_PREF_KEY, true)
            if (isFirstTimeShowingScreen) {
                if (currentLoggedUserProfile != null) {
                    Sp.get(mActivity).edit()
                        .putBoolean(FIRST_TIME_SHOWING_SCREEN_PREF_KEY, false).apply()
                    // The dialog opens only when both trip and location sharing are off for this
                    // member.
                    if ((!currentLoggedUserProfile.userGroups.allowSharingTripData) && (!currentLoggedUserProfile.userGroups.allowSharingLocationData)) {
                        launchSharingDialog()
                    }
                }
            }
        }

    }

    override fun launchSharingDialog() {
        // The profile is resolved again from the repo rather than taken from the caller.
        val currentFamilyMemberProfile =
            FamilyUtils.getCurrentFamilyMemberProfile(FamilySharingRepo.mMemberProfile.value)
        // Analytics records whether the stop or the start variant of the popup appeared.
        if (familyViewModel.isUserTripAndLocationSharingEnabled(currentFamilyMemberProfile) == true) {
            analyticsLogger.logCustomEvent(
                SCREEN,
                "popup_appear",
                AppAnalyticsScreenDw.FAMILY_STOP_SHARING,
                null
            )
        } else {
            analyticsLogger.logCustomEvent(
                SCREEN,
                "popup_appear",
                AppAnalyticsScreenDw.FAMILY_START_SHARING,
                null
            )
        }

        // Title, message and positive label each use the same enabled check to pick the stop or
        // start variant.
        val builder = AlertDialog.Builder(mActivity)
        builder.setTitle(if (familyViewModel.isUserTripAndLocationSharingEnabled(currentFamilyMemberProfile) == true) mActivity.getString(R.string.family_stop_sharing_dialog_title) else mActivity.getString(R.string.family_start_sharing_dialog_title))
        builder.setMessage(if (familyViewModel.isUserTripAndLocationSharingEnabled(currentFamilyMemberProfile) == true) mActivity.getString(R.string.family_stop_sharing_dialog_message) else mActivity.getString(R.string.family_start_sharing_dialog_message))
        builder.setNegativeButton(R.string.cancel) { dialog, _ ->
            dialog.dismiss()
        }
        builder.setPositiveButton(
            if (familyViewModel.isUserTripAndLocationSharingEnabled(currentFamilyMemberProfile) == true) R.string.family_stop_sharing_button else R.string.family_start_sharing_button
        ) { dialog, _ ->
            if (familyViewModel.isUserTripAndLocationSharingEnabled(currentFamilyMemberProfile) == true) {
                analyticsLogger.logEvent(AppAnalyticsScreenDefault.FAMILY, AppAnalyticsScreenDw.STOPPED_SHARING)
            } else {
                analyticsLogger.logEvent(AppAnalyticsScreenDefault.FAMILY, AppAnalyticsScreenDw.STARTED_SHARING)
            }
            // Runs on the IO dispatcher and requests the opposite of the profile's sharing state
            // at click time; no request is made when no current member profile was found.
            CoroutineScope(Dispatchers.IO).launch {
                currentFamilyMemberProfile?.let { profile ->
                    familyViewModel.sharingProfile(
                        profile,
                        0,
                        !familyViewModel.isUserTripAndLocationSharingEnabled(profile)!!
                    ).onCompletion {
                        // onCompletion runs when the flow ends normally, fails or is cancelled.
                        dialog?.dismiss()
                    }.collect { result ->
                        withContext(Dispatchers.Main) {
                            dialog?.dismiss()
                            // The list is rebuilt from the repo only when the result is "SUCCESS"
                            // and the view still exists.
                            if (result == "SUCCESS" && _viewBinding != null) {
                                updateFamilyListView(FamilySharingRepo.mMemberProfile.value)
                            }
                        }
                    }
                }
            }
        }
        builder.create().show()
    }

    private fun updateMap(list: List<MemberProfile>) {
        val builder = LatLngBounds.Builder()
        // Coordinates are deduplicated only for the camera decision; a marker is still added for
        // every qualifying member, even members at the same spot.
        val coordinateMap = HashSet<LatLng>()
        // With an empty list or no map yet, the map is not cleared and the old markers stay.
        if (list.isNotEmpty()) {
            // The map is cleared first, so each call fully replaces the previous markers.
            mMap?.let { map ->
                map.clear()

                list.forEachIndexed { index, it ->
                    val lat = it?.lastLocation?.lat
                    val lon = it?.lastLocation?.lon
                    // A member is drawn only with non-null, non-zero latitude and longitude and
                    // with location sharing allowed; a zero in either coordinate alone skips the
                    // member.
                    if (((lat != null && lon != null && lat != 0.0 && lon != 0.0) && it != null) && (it.userGroups?.allowSharingLocationData == true)) {
                        val latLng = LatLng(lat!!, lon!!)
                        if (!coordinateMap.contains(latLng)) {
                            coordinateMap.add(latLng)
                            builder.include(latLng)
                        }

                        val option = MarkerOptions().apply {
                            position(latLng)
                            title(FamilyUtils.getFamilyMemberNameForDisplay(it))
                        }
                        val marker: Marker? = mMap?.addMarker(option)
                        marker!!.position = latLng
                        // The profile is stored as the marker tag, and the photo callback checks
                        // the tag before applying an icon.
                        marker.tag = it
                        val userPinUrl = FamilyUtils.getFamilyMemberPhotourl(it)
                        // A non-empty photo URL loads the member photo asynchronously, and the
                        // marker keeps the default icon until the bitmap arrives; otherwise a
                        // lettered pin is drawn at once.
                        if (userPinUrl != "") {
                            val photoSize = resources.getDimensionPixelSize(R.dimen.family_group_pin_content_dimen)
                            Picasso.get().load(userPinUrl)
                                .error(R.drawable.photo_default)
                                .resize(photoSize, photoSize)
                                .into(object : Target {
                                    override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom?) {
                                        // The loaded photo is applied only when
                                        // canPerformFGProcess() returns true and the marker still
                                        // has its tag.
                                        if (canPerformFGProcess()) {
                                            if (marker.tag != null) {
                                                val drawPinBitmap: Bitmap? = familyViewModel.drawPin(bitmap, mActivity)
                                                marker.setIcon(BitmapDescriptorFactory.fromBitmap(drawPinBitmap!!))
                                                // Anchor (0.5, 1.0) puts the bottom centre of the
                                                // pin on the member's location.
                                                marker.setAnchor(0.5f, 1.0f)
                                            }
                                        }
                                    }

                                    override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {}

                                    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
                                })
                        } else {
                            // The colour follows the member's index in the full list, skipped
                            // members included; the third member always gets index 2.
                            val iconId = FamilyUtils.getIteratorColor(index, mActivity)
                            val abv = FamilyUtils.getMemberAbv(it)
                            val drawPinBitmap = familyViewModel.drawPin(abv, iconId, mActivity)
                            marker.setIcon(drawPinBitmap?.let { drawPinBitmap -> BitmapDescriptorFactory.fromBitmap(drawPinBitmap) })
                            marker.setAnchor(0.5f, 1.0f)
                        }
                    }
                }

                // One distinct coordinate zooms to level 18 on it, several fit the bounds with
                // mVisualPadding, and none leaves the camera unchanged.
                if (coordinateMap.size == 1) {
                    moveCamera(
                        CameraUpdateFactory.newLatLngZoom(
                            coordinateMap.iterator().next(),
                            DEFAULT_SINGLE_POINT_ZOOM_LEVEL.toFloat()
                        )
                    )
                } else if (coordinateMap.size > 1) {
                    moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), mVisualPadding))
                }
            }
        }
    }

    private fun moveCamera(cameraUpdate: CameraUpdate) {
        try {
            mMap!!.moveCamera(cameraUpdate)
        } catch (e: RuntimeException) {
            // Only these two exception types are handled and any other is rethrown; bounds updates
            // raise IllegalStateException before the map has been laid out.
            if (e !is RuntimeRemoteException && e !is IllegalStateException) throw e
            CLog.e(
                TAG,
                "Couldn't move the camera position probably because map is not loaded yet",
                e
            )
            // The move is retried once the map has loaded; setting the callback replaces any
            // earlier one.
            mMap!!.setOnMapLoadedCallback {
                mMap!!.moveCamera(cameraUpdate)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The padding listener is set up before the observers, so layout can size the padding
        // before data arrives.
        configUI()
        observer()
        observeLogStatement()
    }

    override fun onResume() {
        super.onResume()
        // Screen visibility analytics is sent as true here and false in onPause.
        analyticsLogger.logAnalytics(SCREEN, true)
        // The family is synced again on every resume.
        familyViewModel.syncFamily(mActivity)
        familyViewModel.loadFamilyConfig(mActivity)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_leave_group -> {
                // Leaving is allowed only once profiles are loaded; otherwise a loading message is
                // shown.
                if (FamilySharingRepo.mMemberProfile.value.isNotEmpty()) {
                    familyViewModel.removeSelfProfile(mActivity, null)
                } else {
                    showToast(
                        requireActivity(),
                        getString(R.string.family_member_profile_loading_fragment_title)
                    )
                }
            }
        }

        // Returns false for every item, including after the leave-group item was handled.
        return false
    }

    private fun showToast(context: Context, message: String) {
        Toast.makeText(
            context,
            message, Toast.LENGTH_LONG
        ).show()
    }

    override fun onPause() {
        analyticsLogger.logAnalytics(SCREEN, false)
        // The spinner is hidden so it is not left showing when the fragment comes back.
        viewBinding.prgLoading.visibility = View.GONE
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _viewBinding = null
    }

    private fun observeLogStatement() {
        // Uses the fragment's lifecycleScope, not the view's, and collects only while the fragment
        // is STARTED; null values are skipped.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                familyViewModel.logStatement.collect { dw ->
                    dw?.let { analyticsLogger.logEvent(SCREEN, it) }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The app bar is looked up from the activity on every start.
        appBarLayout = mActivity.findViewById(R.id.profile_card_container)
        if (ConfigUtils.isBrandingFeatureEnabled(mActivity, BrandingFeatures.BRANDING)) {
            // The footer is first positioned as if the app bar were fully expanded, with offset 0.
            adjustFooterPosition(0)
            offsetChangedListener = AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
                adjustFooterPosition(
                    verticalOffset
                )
            }
        }

        appBarLayout?.let { appBarLayout ->
            offsetChangedListener?.let {
                appBarLayout.addOnOffsetChangedListener(it)
            }
        }
    }

    private fun adjustFooterPosition(verticalOffset: Int) {
        // verticalOffset is 0 when the app bar is expanded and negative as it collapses; with
        // height 200, offset -80 and a 24 px dimen, the margin is 200 - 80 + 24 = 144 px.
        val actionBarHeight = (mActivity.findViewById<View>(R.id.profile_card_container) as AppBarLayout).measuredHeight
        val params = viewBinding.imgAddMember.layoutParams as RelativeLayout.LayoutParams
        params.bottomMargin = actionBarHeight + verticalOffset +
                resources.getDimensionPixelSize(R.dimen.family_group_page_add_button_right_margin)
        viewBinding.imgAddMember.layoutParams = params
    }

    override fun onStop() {
        super.onStop()
        appBarLayout?.let { appBarLayout ->
            offsetChangedListener?.let {
                appBarLayout.removeOnOffsetChangedListener(it)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Items already in the menu are removed, so only this fragment's menu is shown.
        menu.clear()
        inflater.inflate(R.menu.menu_family_management, menu)
        // The item is hidden when group controls are disabled; otherwise its title reads delete
        // for an admin and leave for others.
        if (FamilySharingRepo.mFSConfig.value?.disableGroupControls == true) {
            menu.findItem(R.id.menu_leave_group).isVisible = false
        } else {
            setLeaveGroupMenuItemTitle(menu.findItem(R.id.menu_leave_group))
        }
    }

    private fun setLeaveGroupMenuItemTitle(menuItem: MenuItem): MenuItem {
        return menuItem.setTitle(
            if (FamilyUtils.isFamilyAdmin(FamilySharingRepo.mMemberProfile.value))
                R.string.family_management_menu_delete_group
            else R.string.family_management_menu_leave_group
        )
    }

    override fun onRecyclerViewItemClick(profile: MemberProfile, position: Int) {
        // Only the position is sent under "MEMBER_PROFILE"; the fragment manager holds the result
        // until a listener for that key receives it.
        parentFragmentManager.setFragmentResult(
            "MEMBER_PROFILE",
            bundleOf("MEMBER_POSITION" to position)
        )

        mActivity.showFragment("FSMemberProfileFragment")
    }

    override fun onRecyclerViewItemDelete(profile: MemberProfile, position: Int) {
        // The member is identified to the view model by list position only.
        familyViewModel.removeMember(
            mActivity, position
        )
    }

    companion object {
        @JvmStatic
        fun newInstance(): FamilySharingDetailsFragment {
            // Created without arguments.
            val f = FamilySharingDetailsFragment()
            CLog.v(TAG, "FamilySharingDetailsFragment newInstance")
            return f
        }

        const val TAG: String = "FamilySharingDetailsFragment"
    }

    override fun onBackPressed(): Boolean {
        // With no activity, returns false without delegating to the base class.
        return if (mActivity == null) {
            Log.w(TAG, "Found null mActivity in FamilySharingDetailsFragment.onBackPressed")
            false
        } else super.onBackPressed()
    }
}
