/*
 * Backs the family sharing details screen. Members fetched through FetchFamilySharingUseCase are
 * kept in two lists, mMemberProfileInfo here and FamilySharingRepo.mMemberProfile, which
 * successful fetches, sharing updates and deletes rewrite together; getUpdateFamilyListItems turns
 * them into adapter rows. Request flows run their upstream on IO and report progress and failures
 * through _state, exposed as mState. Remove, leave and delete actions show a confirmation dialog,
 * record an analytics screen in logStatement, then call deleteUserGroup, whose success path goes
 * to removeFromList. It also draws teardrop map-pin bitmaps and formats the last-location dialog
 * text.
 */
package com.talvario.drivewell.features.familysharing.ui.details

import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Canvas
import android.text.format.DateUtils
import android.util.TypedValue.COMPLEX_UNIT_PX
import android.view.Gravity
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.talvario.drivewell.R
import com.talvario.drivewell.app.DwApp
import com.talvario.drivewell.app.DwApplication
import com.talvario.drivewell.features.familysharing.data.model.FamilyItem
import com.talvario.drivewell.features.familysharing.data.model.FamilyItemType
import com.talvario.drivewell.features.familysharing.data.model.FamilySharingButtonMode
import com.talvario.drivewell.features.familysharing.data.model.MemberProfile
import com.talvario.drivewell.features.familysharing.domain.FetchFamilySharingUserUseCase
import com.talvario.drivewell.features.familysharing.domain.repo.FamilySharingRepo
import com.talvario.drivewell.features.familysharing.ui.common.FamilyUtils
import com.talvario.drivewell.features.familysharing.ui.dashboard.FamilySharingUiState
import com.talvario.drivewell.types.AppAnalyticsScreenDw
import com.talvario.drivewell.common.result.CommonResult
import com.talvario.drivewell.util.DataCache
import com.talvario.sdk.CLog

import com.google.gson.Gson

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.sqrt

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

/**
 * The use case is the only constructor dependency; resources, dialogs, toasts and navigation all
 * come from the DwApp passed into each call.
 */
class FamilySharingDetailsViewModel(private val fetchFSharingUseCase: FetchFamilySharingUserUseCase) : ViewModel() {

    // Share State Management to the Main DashBoard
    private val _state: MutableStateFlow<FamilySharingUiState> =
        MutableStateFlow(FamilySharingUiState.Init)
    /**
     * Read-only view of _state. setLoading, hideLoading and showError are its only writers. A
     * request therefore reports IsLoading(true) on start and IsLoading(false) on a result. On a
     * thrown failure, IsLoading(false) is followed by Error(message), so Error is the final state.
     */
    val mState: StateFlow<FamilySharingUiState>
        get() = _state
    // Error response
    var errorResponse: String? = null
    // Share Group Data
    val mMemberProfileInfo = MutableStateFlow(emptyList<MemberProfile>())
    /**
     * Minimum resolution passed to DateUtils.getRelativeTimeSpanString, so relative last-location
     * times are never reported in units smaller than minutes.
     */
    val minimumTimeAgo = DateUtils.MINUTE_IN_MILLIS
    val TAG = "FamilySharingDetailsViewModel"
    /**
     * Holds the analytics screen of the last confirmed remove-member, delete-group or leave-group
     * dialog and starts as null. It is written before the delete request is sent, so it keeps the
     * user's choice even if that request then fails.
     */
    private val _logStatement = MutableStateFlow<AppAnalyticsScreenDw?>(null)
    val logStatement: StateFlow<AppAnalyticsScreenDw?> = _logStatement

    /**
     ** Fetch Family Sharing details
     **/
    private fun fetchFamilySharingDriveDetails() {
        // Private and reached only from syncFamily after a non-empty sync result. It runs in
        // viewModelScope, so collection stops when the view model is cleared. flowOn moves only
        // the use case's upstream to IO; collect runs on the scope's dispatcher.
        viewModelScope.launch {
            fetchFSharingUseCase.getFamilySharingUserLoc()
                .flowOn(Dispatchers.IO)
                .onStart {
                    setLoading()
                }
                .catch {
                    hideLoading()
                    showError(it.message.toString())
                    CLog.e("FamilySharingDetailsViewModel", it.message.toString())
                }
                .collect {
                    hideLoading()
                    // Non-Success results only clear the loading flag. A Success with an empty
                    // list also leaves both member lists as they were, so an empty reply never
                    // wipes the displayed group.
                    if (it is CommonResult.Success) {
                        // Success Response
                        if (it.data.isNotEmpty() && it.data.size > 0) {
                            // The repo list is written first, then this model's list, with the
                            // same data, so both stay identical after a fetch.
                            FamilySharingRepo.mMemberProfile.value = it.data
                            mMemberProfileInfo.value = it.data
                        }
                    }
                }

        }

    }

    /**
     ** Load the family sharing configuration
     **/
    fun loadFamilyConfig(mActivity: DwApp) {
        FamilyUtils.loadFamilySharingConfig(mActivity)
    }

    /**
     * Builds adapter rows: one USER_DATA item per profile in input order, with the current user
     * optionally moved to the front, then at most one SHARING_BUTTON row at the end. Example: for
     * profiles [A, B, C] where B is the current user, the flag set to true gives [B, A, C]; with
     * the flag false the order stays [A, B, C].
     */
    public fun getUpdateFamilyListItems(
        profileInfo: List<MemberProfile>,
        mActivity: DwApp
    ): List<FamilyItem> {
        val items = arrayListOf<FamilyItem>()

        // The current user is found by matching DataCache's shortUserId against each profile's
        // userGroups.userId. If no profile is cached, the id is null.
        val profile = DataCache.get().currentProfile.value
        val currentUserId = profile?.shortUserId

        val resources = mActivity.resources
        // Only add the current user to the beginning of the list if the client is specifically
        // configured to do so. (Otherwise add the current user to the end of the list).
        val putCurrentUserItemAtBeginningOfList =
            resources.getBoolean(R.bool.shouldDisplayCurrentUserAtTop)
        // firstOrNull keeps only the first matching profile. When none matches, this is null: no
        // member is moved and no sharing button is added.
        val currentUserProfileAndCurrentlySharingState = profileInfo.firstOrNull {
            it?.userGroups?.userId == currentUserId
        }

        for (memberItem in profileInfo) {
            // add(0, …) places the current user ahead of members already added. Later members are
            // appended behind it, so the others keep their relative order.
            if (putCurrentUserItemAtBeginningOfList && memberItem == currentUserProfileAndCurrentlySharingState) {
                items.add(0, getFamilyItem(memberItem))
            } else {
                items.add(getFamilyItem(memberItem))
            }
        }
        // The current user's sharing status decides the sharing control button state
        val isCurrentlySharingLocation =
            currentUserProfileAndCurrentlySharingState?.userGroups?.allowSharingTripData
                ?: false && currentUserProfileAndCurrentlySharingState?.userGroups?.allowSharingLocationData
                ?: false

        // The expression above parses as (trip ?: false) && (location ?: false), because the elvis
        // operator binds tighter than &&. The user therefore counts as sharing only when both
        // flags are true. The button is added only when the config flag is true, at least one
        // member row exists and the current user was found. Not sharing both offers the start
        // dialog; otherwise the stop dialog is offered.
        if (FamilySharingRepo.mFSConfig.value?.enableSharingButtonOnFamilyScreen == true && items.isNotEmpty() && currentUserProfileAndCurrentlySharingState != null) {
            if (!isCurrentlySharingLocation) {
                items.add(
                    FamilyItem(
                        FamilyItemType.SHARING_BUTTON,
                        null,
                        resources.getString(R.string.family_start_sharing_button_label),
                        FamilySharingButtonMode.LAUNCH_START_SHARING_DIALOG,
                    )
                )
            } else {
                items.add(
                    FamilyItem(
                        FamilyItemType.SHARING_BUTTON,
                        null,
                        resources.getString(R.string.family_stop_sharing_button_label),
                        FamilySharingButtonMode.LAUNCH_STOP_SHARING_DIALOG,
                    )
                )
            }
        }
        return items
    }

    /**
     * Updates the location and trip sharing flags of a member on the server
     * @profile - user profile object
     * @position - Adapter position of the profile
     * @sharing - Sharing status boolean value
     **/
    fun sharingProfile(
        profile: MemberProfile,
        position: Int?,
        sharing: Boolean,
    ): Flow<String> = flow {
        // Nothing is sent until the returned flow is collected. A Gson JSON body with the member's
        // current membership_status and both sharing flags is sent to the member's self link. The
        // outer flow emits "SUCCESS" after a successful update with a non-null position, "ERROR"
        // on an error result, and the exception message if the request throws. A success with a
        // null position emits nothing.
        Gson().run {
            fetchFSharingUseCase.updateShareProfile(profile.userGroups.links.self,
                toJson(
                    HashMap<String, Any?>().also { map ->
                        map["membership_status"] = profile.userGroups.membershipStatus
                        // Both flags receive the same value, so this call always turns location
                        // and trip sharing on or off together.
                        map["allow_sharing_location_data"] = sharing
                        map["allow_sharing_trip_data"] = sharing
                    }
                ).toString())
                .flowOn(Dispatchers.IO)
                .onStart {
                    setLoading()
                }
                .catch {
                    hideLoading()
                    showError(it.message.toString())
                    CLog.e(
                        "FamilySharingDetailsViewModel -sharingProfile",
                        it.message.toString()
                    )
                    // this@flow targets the outer flow's collector, so the caller receives the
                    // exception message as a value instead of an exception. The loading and error
                    // states have already been set.
                    this@flow.emit(it.message.toString())
                }
                .collect {
                    hideLoading()
                    // Inside this collect lambda, emit also resolves to the outer flow builder's
                    // collector, since the lambda has no collector receiver of its own.
                    if (it is CommonResult.Success) {
                        //Updating the members list based on the profile and updated sharing status
                        if (position != null) {
                            // The matching member is replaced by a copy with the returned
                            // userGroups in both the repo list and this view model's list. New
                            // lists of new members differ from the old values, so both flows emit.
                            val newMemberProfile = FamilySharingRepo.mMemberProfile.value.map { member -> if (member?.userGroups?.links?.self == profile.userGroups.links.self) member.copy(userGroups = it.data) else member }
                            FamilySharingRepo.mMemberProfile.value = newMemberProfile
                            val mProfileInfo = mMemberProfileInfo.value.map { member -> if (member?.userGroups?.links?.self == profile.userGroups.links.self) member.copy(userGroups = it.data) else member }
                            mMemberProfileInfo.value = mProfileInfo
                            emit("SUCCESS")
                        }
                    } else if (it is CommonResult.Error) {
                        emit("ERROR")
                    }
                }
        }
    }

    /**
     * Method to sync the recent family sharing details from the server
     */
    fun syncFamily(mActivity: DwApp) {
        // Syncs first, then either fetches details or clears the group. This method never sets the
        // loading flag itself; it only clears it on the empty and error branches. An empty result
        // clears only this model's list, not the repo list, then shows the dashboard fragment by
        // name. An error leaves both lists unchanged and shows a generic toast.
        viewModelScope.launch {
            fetchFSharingUseCase.syncFamilySharing()
                .collect {
                    if (it is CommonResult.Success) {
                        if (it.data.isNotEmpty()) {
                            // This launches a second coroutine; its own collect or catch clears
                            // the loading flag.
                            fetchFamilySharingDriveDetails()
                        } else {
                            hideLoading()
                            mMemberProfileInfo.value = emptyList()
                            mActivity.showFragment("DashboardFragment")
                        }
                    } else if (it is CommonResult.Error) {
                        hideLoading()
                        mActivity.toast(
                            TAG,
                            mActivity.resources.getString(R.string.family_error_generic_system),
                            Toast.LENGTH_LONG
                        )
                    }
                }
        }
    }

    /**
     * To remove particular member from the Family group
     */
    fun removeMember(mActivity: DwApp, pos: Int) {
        // pos must be a valid index into FamilySharingRepo.mMemberProfile, or get throws.
        // deleteUserGroup later reads the same index from mMemberProfileInfo, so the two lists
        // must hold the same members in the same order.
        val id = FamilySharingRepo.mMemberProfile.value.get(pos)?.userGroups?.userId
        val adminId = FamilyUtils.getAdminProfile(mMemberProfileInfo.value)?.userGroups?.userId

        // When the chosen member's user id equals the admin's, the leave/delete-group dialog is
        // shown instead, with the same pos, and this dialog is skipped.
        if (id == adminId) {
            removeSelfProfile(mActivity, pos)
            return
        }
        val builder: AlertDialog.Builder = AlertDialog.Builder(mActivity)
        builder.setTitle(mActivity.resources.getString(R.string.family_management_remove_member_dialog_title))
        builder.setMessage(mActivity.resources.getString(R.string.family_management_remove_member_dialog_message,
            FamilySharingRepo.mMemberProfile.value.get(pos)?.appUsersObj?.username
                ?: mActivity.getString(R.string.unknown_user)))
        builder.setNegativeButton(R.string.cancel) { di, _ ->
            di.dismiss()
        }
        builder.setPositiveButton(R.string.family_management_remove_member_dialog_confirmation_button)
        { di, which ->
            _logStatement.value = AppAnalyticsScreenDw.DELETE_MEMBER
            // isAdmin = true with selfRemoval = false makes deleteUserGroup take the pos branch
            // and delete this member's self link. isAdmin = true also selects the delete-group
            // text if the request fails. The dialog is dismissed inside deleteUserGroup once a
            // result arrives.
            deleteUserGroup(di, isAdmin = true, selfRemoval = false, pos, mActivity)
        }
        builder.create().show()


    }

    /**
     * To remove the member and admin complete family group
     */
    fun removeSelfProfile(mActivity: DwApp, pos: Int?) {
        // With no members loaded yet, only a loading toast is shown and no dialog opens.
        if (mMemberProfileInfo.value.isNotEmpty()) {
            // Admin status picks the title, message and confirm label: an admin deletes the whole
            // group and a member leaves it. The member message names the admin, or falls back to
            // unknown_admin.
            val isAdmin = FamilyUtils.isFamilyAdmin(mMemberProfileInfo.value)
            val builder: AlertDialog.Builder = AlertDialog.Builder(mActivity)
            builder.setTitle(
                mActivity.resources.getString(
                    if (isAdmin) {
                        R.string.family_management_delete_group_dialog_title
                    } else {
                        R.string.family_management_leave_group_dialog_title
                    }
                )
            )

            if (isAdmin) {
                builder.setMessage(mActivity.resources.getString(R.string.family_management_leave_group_dialog_message_admin))
            } else {
                val adminUsername =
                    FamilyUtils.getAdminProfile(mMemberProfileInfo.value)?.appUsersObj?.username
                        ?: mActivity.getString(R.string.unknown_admin)
                builder.setMessage(
                    mActivity.getString(
                        R.string.family_management_leave_group_dialog_message_member,
                        adminUsername
                    )
                )
            }
            builder.setNegativeButton(R.string.cancel) { di, _ ->
                di.dismiss()
            }
            builder.setPositiveButton(
                when (isAdmin) {
                    true -> R.string.family_management_delete_group_dialog_confirmation_button
                    false -> R.string.family_management_leave_group_dialog_confirmation_button
                }
            ) { di, which ->
                if (isAdmin)
                    _logStatement.value = AppAnalyticsScreenDw.DELETE_GROUP
                else
                    _logStatement.value = AppAnalyticsScreenDw.LEAVE_GROUP
                // selfRemoval is true here. An admin's confirmation deletes through the admin
                // profile's group link. A member's confirmation uses pos, or, when pos is null,
                // the current member's profile or the first profile.
                deleteUserGroup(di, isAdmin, true, pos, mActivity)
            }
            builder.create().show()
        } else {
            mActivity.toast(
                TAG,
                mActivity.resources.getString(R.string.family_loading_notification),
                Toast.LENGTH_LONG
            )
        }

    }

    /**
     *  Draws a map pin showing the given text on the given background color
     */
    fun drawPin(text: String?, color: Int, mActivity: DwApp): Bitmap {
        // Renders the text centred in a square TextView of family_group_pin_content_dimen pixels
        // on the given background color. It draws that onto a bitmap of the same size, then passes
        // it to the other drawPin to cut the pin shape.
        val tv = TextView(mActivity)
        tv.text = text
        val fgColor: Int =
            mActivity?.resources!!.getColor(R.color.family_group_text_map_pin_text_color, mActivity.theme)
        val pinPx: Int =
            mActivity?.resources!!.getDimensionPixelSize(R.dimen.family_group_pin_content_dimen)

        val txtSize: Int =
            mActivity?.resources!!.getDimensionPixelSize(R.dimen.family_map_marker_icon_name_abrev)
        tv.height = pinPx
        tv.width = pinPx
        tv.setTextSize(COMPLEX_UNIT_PX, txtSize.toFloat())
        tv.setGravity(Gravity.CENTER)
        tv.setBackgroundColor(color)
        tv.setTextColor(fgColor)
        // layout is called by hand because the view is never attached to a window. Without it the
        // view has zero bounds and draws nothing onto the canvas.
        tv.layout(0, 0, pinPx, pinPx)
        val pin = Bitmap.createBitmap(pinPx, pinPx, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(pin)
        tv.draw(canvas)
        return drawPin(pin, mActivity)
    }

    /**
     * Copies the image into a teardrop pin of family_group_map_pin_width by
     * family_group_map_pin_height pixels. The top is a circle of diameter pic_w centred at
     * (pic_w/2, pic_w/2). Below it, a triangular tail with sides tangent to that circle meets at
     * the bottom centre. Pixels are written one by one, and everything outside the shape is set to
     * 0, which is transparent.
     */
    fun drawPin(image: Bitmap, mActivity: DwApp): Bitmap {
        val map_w = image.width.toDouble()
        val pic_w = mActivity.resources.getDimensionPixelSize(R.dimen.family_group_map_pin_width)
            .toDouble()
        val pic_h = mActivity.resources.getDimensionPixelSize(R.dimen.family_group_map_pin_height)
            .toDouble()

        val pin = Bitmap.createBitmap(pic_w.toInt(), pic_h.toInt(), Bitmap.Config.ARGB_8888)


        val circle_centre = pic_w / 2
        val circle_radius = pic_w / 2
        val pin_length = pic_h
        // With r = pic_w/2 and d = pic_h − r, the distance from the centre to the tail tip:
        // border_coeff = r²/d is how far below the centre the tangent points lie. border_point =
        // sqrt(r² − r⁴/d²) is their horizontal offset. This needs pic_h > pic_w; otherwise d ≤ r
        // and no tangent exists. Example: pic_w 40 and pic_h 60 give r 20, d 40, border_coeff 10
        // and border_point ≈ 17.32.
        val border_coeff = (pic_w * pic_w / 4) / (pin_length - pic_w / 2)
        val border_point = sqrt(
            pic_w * pic_w / 4 - pic_w * pic_w * pic_w * pic_w / 16 / (pin_length - circle_centre).pow(
                2.0
            )
        )
        // Negative slope for the tail edge. The test below reduces to |x − centre| <
        // (border_coeff/border_point)·(pic_h − y), a half-width that falls linearly to 0 at the
        // tip. In the example it is ≈ 17.32 at y = 30, matching border_point so the tail joins the
        // circle, and ≈ 8.66 at y = 45.
        val border_coeff_left = -1 * border_coeff / border_point

        val border_color = mActivity.resources.getColor(
            R.color.family_group_map_pin_color,
            mActivity.theme
        )

        // Row of the tangent points, truncated to Int; 30 in the example. Rows from here down
        // belong to the tail.
        val border_point_y = (circle_centre + border_coeff).toInt()

        // Circle part
        var y = 0
        var x = 0
        // x is the outer loop and y the inner one, so y has to be reset to 0 after each column.
        while (x < pic_w) {
            while (y < pin_length) {
                // The image is tested first, so it wins over both border and tail. It fills a
                // circle of diameter image.width on the same centre. The strict inequality keeps
                // both source offsets between 0 and map_w, so the image must be at least as tall
                // as it is wide. If image.width is smaller than pic_w, the ring out to radius r
                // gets border_color.
                if (((x - circle_centre).pow(2.0) + (y - circle_centre).pow(2.0)) < (map_w / 2).pow(
                        2.0
                    )
                ) {
                    // Drawing the Custom Profile picture image
                    pin.setPixel(
                        x,
                        y,
                        image.getPixel(
                            (x - circle_centre + map_w / 2).toInt(),
                            ((y - (circle_centre - map_w / 2)).toInt())
                        )
                    )
                } else if (y >= border_point_y) {
                    // Inside the tail triangle at this row, per the half-width above, the pixel
                    // gets border_color; outside it is transparent.
                    if (abs(x - circle_centre) < (circle_centre - pin_length) * border_coeff_left + (y - circle_centre) * border_coeff_left) {
                        pin.setPixel(x, y, border_color)
                    } else {
                        pin.setPixel(x, y, 0)
                    }
                } else if ((x - circle_centre).pow(2.0) + (y - circle_centre).pow(2.0) <= (
                            circle_radius
                        ).pow(
                            2.0
                        )
                ) {
                    // Above the tangent row, inside the pin circle but outside the image circle:
                    // this is the colored ring.
                    pin.setPixel(x, y, border_color)
                } else {
                    pin.setPixel(x, y, 0)

                }
                ++y
            }
            // Without this reset the inner loop would not run for any column after the first.
            y = 0
            ++x
        }

        return pin
    }

    /**
     * Chooses the link and app user id from the flags. Admin self-removal targets the admin
     * profile's group link, which is the whole group. Otherwise a non-null pos targets that row's
     * self link; failing that, the current member's profile is used, or the first profile if
     * FamilyUtils finds none. With a null link nothing is sent and the dialog stays open.
     */
    private fun deleteUserGroup(
        dialog: DialogInterface,
        isAdmin: Boolean,
        selfRemoval: Boolean,
        pos: Int?,
        mActivity: DwApp,
    ) {
        viewModelScope.launch {

            val link: String?
            val id: Long?
            if (isAdmin && selfRemoval) {
                val mProfile =
                    FamilyUtils.getAdminProfile(mMemberProfileInfo.value)
                link = mProfile?.userGroups?.links?.group
                id = mProfile?.appUsersObj?.id
            } else if (pos != null) {
                link = mMemberProfileInfo.value[pos]?.userGroups?.links?.self
                id = mMemberProfileInfo.value[pos]?.appUsersObj?.id
            } else {
                val mProfile =
                    FamilyUtils.getCurrentFamilyMemberProfile(mMemberProfileInfo.value)
                if (mProfile != null) {
                    link = mProfile.userGroups?.links?.self
                    id = mProfile.appUsersObj?.id
                } else {
                    val mProfileInfo: MemberProfile? =
                        mMemberProfileInfo.value.firstOrNull()
                    link = mProfileInfo?.userGroups?.links?.self
                    id = mProfileInfo?.appUsersObj?.id
                }

            }

            if (link != null) {
                fetchFSharingUseCase.deleteGroups(link)
                    .flowOn(Dispatchers.IO)
                    .onStart {
                        setLoading()
                    }
                    .catch {
                        hideLoading()
                        showError(it.message.toString())
                        CLog.e(
                            "FamilySharingDetailsViewModel -sharingProfile",
                            it.message.toString()
                        )

                    }
                    .collect {
                        hideLoading()
                        // The dialog closes only when a result arrives. If the request throws,
                        // catch runs instead and the dialog stays open.
                        dialog.dismiss()
                        if (it is CommonResult.Success) {
                            // id was captured before the request; removeFromList uses it to find
                            // the row to drop.
                            removeFromList(id, mActivity, isAdmin, selfRemoval)
                        } else if (it is CommonResult.Error) {
                            CLog.e(TAG, " Unable to Delete Group ${it.rawResponse.rawBody}")
                            errorResponse = it.rawResponse.rawBody
                            // The error toast depends on the path. Admin calls, including removing
                            // another member, get the delete-group text. A non-admin whose error
                            // body is exactly "NOT_FOUND" is sent to the dashboard and shown the
                            // delete-success text. Any other failure gets the leave-group text
                            // naming the admin.
                            val errStr = if (isAdmin) {
                                mActivity.resources.getString(
                                    R.string.family_error_delete_group,
                                    mActivity.resources.getString(R.string.family_error_generic_system)
                                )
                            } else if (errorResponse == "NOT_FOUND") {
                                // The group no longer exists on the server
                                fetchFSharingUseCase.syncFamilySharing()
                                mActivity.showFragment("DashboardFragment")
                                mActivity.getString(R.string.family_management_delete_family_success)

                            } else {
                                mActivity.resources.getString(
                                    R.string.family_error_leave_group,
                                    mActivity.resources.getString(R.string.family_error_generic_system),
                                    FamilyUtils.getAdminProfile(mMemberProfileInfo.value)?.appUsersObj?.username ?: mActivity.getString(R.string.unknown_admin))
                            }
                            mActivity.toast(
                                TAG,
                                errStr,
                                Toast.LENGTH_LONG
                            )

                        }
                    }
            }
        }
    }

    private fun getFamilyItem(memberItem: MemberProfile): FamilyItem {
        return FamilyItem(FamilyItemType.USER_DATA, memberItem)
    }

    /**
     * Returns null for a null member; otherwise true only when both trip and location sharing are
     * allowed.
     */
    public fun isUserTripAndLocationSharingEnabled(memberItem: MemberProfile?): Boolean? =
        memberItem?.run { userGroups.allowSharingTripData && userGroups.allowSharingLocationData }

    private fun getLastLocationTimeDisplay(profile: MemberProfile, mActivity: DwApp): String {
        // ts must match yyyy-MM-dd'T'HH:mm:ss'Z' and is read as UTC.
        // SimpleDateFormat.parse(String) throws ParseException on text it cannot parse, and
        // nothing here catches it.
        val lastLocationDateString = profile.lastLocation.ts
        val sdfIn = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault()).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
        val lastLocationDate = sdfIn.parse(lastLocationDateString)

        // Relative text such as minutes or hours ago is used only when the client config asks for
        // it. Otherwise month name, day and 12-hour time are formatted in the device's default
        // time zone and locale, since the output formats set no time zone.
        if (isRelativeTimeLocation(mActivity)) {
            val relativeTimeString = lastLocationDate?.let {
                DateUtils.getRelativeTimeSpanString(
                    lastLocationDate.time,
                    System.currentTimeMillis(),
                    minimumTimeAgo,
                    0
                )
            }
            return mActivity.resources.getString(
                R.string.family_management_location_time_relative_format,
                relativeTimeString as String
            )
        } else {

            val sdfDateOut = SimpleDateFormat("MMMM d", Locale.getDefault())
            val sdfTimeOut = SimpleDateFormat("h:mm a", Locale.getDefault())
            val formatString = R.string.family_management_location_time_absolute_format
            val formattedDate = lastLocationDate?.let { sdfDateOut.format(lastLocationDate) }
            val displayTime = lastLocationDate?.let { sdfTimeOut.format(lastLocationDate) }
            return mActivity.getString(formatString, formattedDate, displayTime)

        }
    }

    /**
     * True only when the client config contains the key and its boolean value is true; a missing
     * key gives false.
     */
    private fun isRelativeTimeLocation(context: DwApp): Boolean {
        val key = context.getString(R.string.mobile_config_key_use_relative_time_family_location_dialog)

        if (DwApplication.mClientConfigManager.hasKey(key)) {
            val clientConfigTypeFoundResult =
                DwApplication.mClientConfigManager.getBoolean(key)
            if (clientConfigTypeFoundResult)
                return true
        }
        return false
    }

    /**
     * The title comes from FamilyUtils and the message from getLastLocationTimeDisplay; the single
     * OK button only dismisses the dialog.
     */
    fun showLocationDialog(
        memberProfile: MemberProfile,
        mActivity: DwApp
    ) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(mActivity)
        builder.setTitle(FamilyUtils.getFamilyMemberNameForDisplay(memberProfile))
        builder.setMessage(getLastLocationTimeDisplay(memberProfile, mActivity))
        builder.setPositiveButton(R.string.ok) { di, _ ->
            di.dismiss()
        }
        builder.create().show()
    }

    /**
     * Self-removal (leave or delete) shows a toast, clears both lists and leaves the screen
     * through onBackPressed. For an admin the toast says the family was deleted; for a member it
     * names the admin, which is looked up before the lists are cleared.
     */
    private fun removeFromList(id: Long?, mActivity: DwApp, isAdmin: Boolean, selfRemoval: Boolean) {
        // Only if it is admin and self-removal, then it is delete group else member removed from group
        if (selfRemoval) {
            val toastMessage = if (isAdmin) {
                mActivity.getString(R.string.family_management_delete_family_success)
            } else {
                // A member left the group: name the group's admin
                val name = FamilyUtils.getAdminProfile(mMemberProfileInfo.value)?.appUsersObj?.username ?: mActivity.getString(R.string.unknown_admin)
                mActivity.getString(R.string.family_management_leave_family_success, name)
            }
            mActivity.toast(TAG, toastMessage, Toast.LENGTH_LONG)
            mMemberProfileInfo.value = emptyList()
            FamilySharingRepo.mMemberProfile.value = emptyList()
            mActivity.onBackPressed()
        } else {
            // Otherwise a copy is scanned for the row whose app user id equals id. forEachIndexed
            // never stops early, so with duplicates the last match is removed. If nothing matches,
            // no row is removed, but both flows still receive the new list.
            val mProfileInfo = mMemberProfileInfo.value.toMutableList()
            var name: String? = null
            var pos: Int? = null
            mProfileInfo.forEachIndexed { index, profile ->
                if (profile?.appUsersObj?.id == id) {
                    pos = index
                    name = profile?.appUsersObj?.username ?: mActivity.getString(R.string.unknown_user)
                }
            }
            if (pos != null) {
                mProfileInfo.removeAt(pos!!)
            }

            // Both flows receive the same list instance, keeping the repo and this view model in
            // step for later index lookups by pos.
            mMemberProfileInfo.value = mProfileInfo

            FamilySharingRepo.mMemberProfile.value = mProfileInfo
            mActivity.toast(TAG, mActivity.getString(R.string.family_management_remove_member_success, name), Toast.LENGTH_LONG)
        }
    }

    private fun setLoading() {
        _state.value = FamilySharingUiState.IsLoading(true)
    }

    private fun hideLoading() {
        _state.value = FamilySharingUiState.IsLoading(false)
    }

    /**
     * Overwrites the loading state. Every failure path here calls hideLoading first, so Error is
     * what observers see last.
     */
    private fun showError(msg: String) {
        _state.value = FamilySharingUiState.Error(msg)
    }
}
