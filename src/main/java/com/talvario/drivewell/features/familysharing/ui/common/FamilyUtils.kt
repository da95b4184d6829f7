/*
 * Formatting and lookup helpers for the family-sharing screens. They turn member profiles, score
 * records, geocoder addresses and trip objects into display names, sorted score histories, styled
 * location and date titles, icons, distances and durations. Some state is shared across calls:
 * getFormatLocation fills the three location label fields that locationSpannableString then reads.
 * loadFamilySharingConfig publishes the merged config to FamilySharingRepo.mFSConfig, which
 * getFamilyMemberNameForDisplay reads, and it resets DEFAULT_NETWORK_CACHE_LIFETIME_MS.
 * familyMemberSize and the stored create-family-card flag are also read and written here for other
 * callers.
 */
package com.talvario.drivewell.features.familysharing.ui.common

import android.content.Context
import android.graphics.Typeface
import android.location.Address
import android.location.Geocoder
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan

import androidx.core.text.HtmlCompat

import com.talvario.drivewell.R
import com.talvario.drivewell.app.AppPrefs
import com.talvario.drivewell.app.DwApp
import com.talvario.drivewell.common.util.VersionUtils
import com.talvario.drivewell.types.DateScore
import com.talvario.drivewell.features.familysharing.data.model.DriveObj
import com.talvario.drivewell.features.familysharing.data.model.FamilySharingConfig
import com.talvario.drivewell.features.familysharing.data.model.MemberProfile
import com.talvario.drivewell.features.familysharing.data.model.MembershipStatus
import com.talvario.drivewell.features.familysharing.data.model.Score
import com.talvario.drivewell.types.ScoreHistory
import com.talvario.drivewell.features.familysharing.domain.repo.FamilySharingRepo
import com.talvario.drivewell.util.ConfigUtils
import com.talvario.drivewell.util.DataCache
import com.talvario.drivewell.util.Utils
import com.talvario.sdk.CLog
import com.talvario.sdk.types.CoreProfile
import com.talvario.sdk.types.UserTransportationMode

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import androidx.core.content.ContextCompat

import java.io.IOException
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object FamilyUtils {
    private const val TAG = "FamilyUtils"
    const val familyType = "FAMILY"
    /**
     * Membership status that the admin lookups compare against; getAdminProfile and isFamilyAdmin
     * both match userGroups.membershipStatus to this value.
     */
    val isAdmincheck = MembershipStatus.ADMIN

    //states to set the triplist adapter
    private var mGeolocationFrom = ""
    /**
     * Localized "from", "to" and "in" labels. getFormatLocation sets them before it calls
     * locationSpannableString, which finds them by indexOf in the built string to place the colour
     * and bold spans.
     */
    private var mGeolocationTo = ""
    private var mGeolocationIn = ""

     //Profile colour from the palette, cycling by index
     fun getIteratorColor(iterator: Int, mActivity: DwApp): Int {
        // The index wraps with modulo, so with a palette of 5 colours, index 7 gives palette[2]. A
        // negative index gives a negative remainder and fails on the array access, and an empty
        // palette divides by zero.
        val palette: IntArray = ConfigUtils.getFamilySharingProfileColorPalette(mActivity)
        return palette[iterator % palette.size]
    }

    //Display name: first name when preferred, otherwise username
     fun getFamilyMemberNameForDisplay(profile: MemberProfile): String {
        // The config is null until loadFamilySharingConfig has published one; in that case the
        // first-name preference is treated as off.
        val config = FamilySharingRepo.mFSConfig.value
        val preferFirstNameOverUsername = config?.preferFirstNameOverUsername

        val username = getProfileDetailsValuebyKey("username", profile)
        val firstname = getProfileDetailsValuebyKey("first_name", profile)
        // Order of preference: a non-blank first name if the config asks for it, then the username
        // profile field, then appUsersObj.username, then the first name anyway, and finally an
        // empty string.
        if(preferFirstNameOverUsername?.equals(true) == true && firstname.isNotBlank()){
            return firstname
        }

        if(username.isNotBlank()){
            return username
        }

        if (!profile.appUsersObj.username.isNullOrBlank()) {
            return profile.appUsersObj.username!!
        }

        if (firstname.isNotBlank()) {
            return firstname
        }

        return ""
    }

     fun getFamilyMemberPhotourl(profile: MemberProfile): String {
        return getProfileDetailsValuebyKey("photo_url", profile)
    }

    private fun getProfileDetailsValuebyKey(keyValue: String, profile: MemberProfile): String {
        // The first profile field with this exact name wins; a missing field or a null value
        // yields "", so callers only need to test for blank.
        return profile.profileFields.results.firstOrNull { it.fieldName == keyValue }?.fieldValue ?: ""
    }

    fun getCurrentFamilyMemberProfile(profileInfo: List<MemberProfile>): MemberProfile? {
        if(profileInfo.isNotEmpty()) {
            // The current user is matched on shortUserId against each member's userGroups.userId.
            // With no current profile the id is null, so a member whose userGroups or userId is
            // null would match.
            val profile = DataCache.get().currentProfile.value as CoreProfile?
            val userId = profile?.shortUserId
            return profileInfo.firstOrNull { it.userGroups?.userId == userId }

        }
        return null
    }

    fun getAdminProfile(value: List<MemberProfile>): MemberProfile? {
        // Returns the first member with admin status in list order, or null when no member has it.
        return value.firstOrNull { it.userGroups?.membershipStatus == isAdmincheck }
    }

    fun isFamilyAdmin(profileInfo: List<MemberProfile>):Boolean {
        return if (profileInfo.isNotEmpty()) {
            val profile = DataCache.get().currentProfile.value as CoreProfile?
            val userId = profile?.shortUserId
            // True only when the current user's own entry carries admin status; another admin
            // elsewhere in the list does not count.
            profileInfo.any { it.userGroups?.userId == userId && it.userGroups?.membershipStatus == isAdmincheck }
        } else false
    }

    private fun getNewScoreHistoryInstance(handle: ScoreHistory.Handle): ScoreHistory {
        val newScoreHistory = ScoreHistory()
        newScoreHistory.handle = handle
        newScoreHistory.data = ArrayList()
        return newScoreHistory
    }

    private fun getNewDateScoreInstance(score: Double, date: Date): DateScore {
        val dateScore = DateScore()
        dateScore.score = score
        dateScore.date = date
        return dateScore
    }

    private fun getScoreHistoryForHandle(map: HashMap<String, ScoreHistory>, handle: ScoreHistory.Handle): ScoreHistory {
        // Histories are keyed by the handle's enum name. A missing entry is created with an empty
        // data list and stored in the map, so later scores for the same handle append to the same
        // history.
        return if (map.containsKey(handle.name)) {
            map[handle.name]!!
        } else {
            val scoreHistory = getNewScoreHistoryInstance(handle).also {
                map[handle.name] = it
            }
            scoreHistory
        }
    }

    //Sort the score Histories based on the cardView handle values
     fun List<ScoreHistory>.sortScoreHistories(cardViewMetrics: List<String>?): List<ScoreHistory> {
        // The result follows the order of cardViewMetrics, not the receiver's order. Histories
        // with no matching metric are dropped, and a null or empty metric list returns the
        // receiver unchanged.
        if (!cardViewMetrics.isNullOrEmpty()) {
            val sorted = ArrayList<ScoreHistory>()
            for (metric in cardViewMetrics) {
                for (cardTrend in this) {
                    // Each metric is mapped through Utils.getTrendsHandle and compared with the
                    // handle name ignoring case. Only the first matching history is taken, thanks
                    // to the break.
                    if (cardTrend.handle.name.equals(Utils.getTrendsHandle(metric), true)) {
                        // OVERALL is put at index 0 wherever its metric appears. For metrics A,
                        // OVERALL, B the output is OVERALL, A, B.
                        if (cardTrend.handle == ScoreHistory.Handle.OVERALL) {
                            sorted.add(0, cardTrend)
                        } else {
                            sorted.add(cardTrend)
                        }
                        break
                    }
                }
            }
            return sorted
        }
        return this
    }

    fun List<Score>.convertToLegacyScoreHistory(shouldUseCumulativeData: Boolean): List<ScoreHistory> {
        // Groups every score value by handle into one ScoreHistory per handle. The returned list
        // follows HashMap iteration order, so callers that need a fixed order pass it through
        // sortScoreHistories.
        val array = HashMap<String, ScoreHistory>()
        // Each Score holds a per-handle value map; the flag picks the cumulative map over the
        // per-period map for both the key set and the value lookup.
        forEach {
            (if (shouldUseCumulativeData) it.cumulativeDataMap else it.dataMap).keys.forEach { handle ->
                val score = (if (shouldUseCumulativeData) it.cumulativeDataMap else it.dataMap)[handle]
                // A value is recorded only when the score has a trip count above zero. Entries
                // with null or zero trips add nothing and create no history for that handle.
                if (score != null && it.trips != null && it.trips!! > 0) {
                    getScoreHistoryForHandle(array, handle).data?.add(
                        if (it.scoreDate != null) getNewDateScoreInstance(
                            score,
                            it.scoreDate!!
                        ) else null
                    )
                }
            }
        }
        return ArrayList(array.values)
    }

     fun getFormatLocation(
        fromLocation: List<Address>?,
        endLocation: List<Address>?,
        mActivity: Context,
        effectiveTransportationMode: UserTransportationMode
    ): SpannableString {
        // These labels must be set before locationSpannableString runs, because it finds the label
        // text inside the built string.
        mGeolocationFrom = mActivity.getString(R.string.tripListFrom)
        mGeolocationTo =  mActivity.getString(R.string.tripListTo)
        mGeolocationIn = mActivity.getString(R.string.tripListIn)
        // Only the first geocoder result of each list is named; a null or empty list leaves that
        // end as null.
        val tripStart = if (fromLocation.isNullOrEmpty()) null else getLocationName(fromLocation.first())
        val tripEnd = if (endLocation.isNullOrEmpty()) null else getLocationName(endLocation.first())
        // The two driver modes share one colour pair and every other mode uses the non-driver
        // pair, for both the place names and the label words.
        val isDrivingMode = (effectiveTransportationMode == UserTransportationMode.DRIVER || effectiveTransportationMode == UserTransportationMode.DRIVER_NO_DISTRACTION)
        val locationTxtColor = if (isDrivingMode) R.color.driver_trip_card_location else R.color.non_driver_trip_card_location
        val generalTxtColor = if (isDrivingMode) R.color.dw_body_text else R.color.non_driver_trip_card_text

        // Equal start and end names give the single form "In <place>"; otherwise the string is
        // "From <start> To <end>", with single spaces that the span offsets depend on.
        return if (tripStart.equals(tripEnd)) {
            // from Location and to Location are same then show in {{Location Name}}
            locationSpannableString(mActivity, "$mGeolocationIn $tripStart", true, locationTxtColor, generalTxtColor)

        } else
            locationSpannableString(mActivity, StringBuilder().append(mGeolocationFrom).append(" ").append(tripStart)
                .append(" ").append(mGeolocationTo).append(" ").append(tripEnd).toString(), false, locationTxtColor, generalTxtColor)
    }

    @Throws(IOException::class)
    suspend fun getFromLocationAwait(geocoder: Geocoder?, latitude: Double, longitude: Double): List<Address> {
        // On API 33 and later the callback form of getFromLocation is used and bridged into the
        // coroutine. Both callbacks resume exactly once, and a geocoder error is logged and turned
        // into an empty list instead of an exception.
        if (VersionUtils.isAtLeastTiramisu()) {
            return suspendCoroutine { cont ->
                if (geocoder != null) {
                    geocoder.getFromLocation(latitude, longitude, 1, object : Geocoder.GeocodeListener {
                        override fun onGeocode(addresses: MutableList<Address>) {
                            cont.resume(addresses)
                        }

                        override fun onError(errorMessage: String?) {
                            CLog.e(TAG, "Unable to get reverse geocoding getFromLocation " + errorMessage)
                            cont.resume(emptyList())
                        }
                    })
                } else {
                    // no geocoder means no callback, so resume right away
                    cont.resume(emptyList())
                }
            }
        }
        // Below API 33 the synchronous overload runs on the caller's thread and may throw
        // IOException, as the @Throws annotation declares. A null geocoder gives an empty list.
        return geocoder?.getFromLocation(latitude, longitude, 1) ?: emptyList()
    }

    private fun locationSpannableString(context: Context, value: String, isLocationSame: Boolean,
                                locationColor: Int, defaultColor: Int): SpannableString {
        val spannableString = SpannableString(value)
        val startIndex: Int
        // The spans assume the label starts the string, which getFormatLocation guarantees. The
        // bold range starts at the label's length, not at startIndex.
        if (isLocationSame) {
            startIndex = value.indexOf(mGeolocationIn)
            spannableString.setSpan(
                ForegroundColorSpan(context.getColor(defaultColor)),
                startIndex,
                startIndex + mGeolocationIn.length,
                0
            )
            // For "In Paris" with label "In": 0..2 gets the default colour, and 2..8 (the space
            // and "Paris") gets bold and the location colour.
            spannableString.setSpan(
                StyleSpan(Typeface.BOLD),
                mGeolocationIn.length,
                value.length,
                0
            )
            spannableString.setSpan(
                ForegroundColorSpan(context.getColor(locationColor)),
                startIndex + mGeolocationIn.length,
                value.length,
                0
            )
        } else {
            startIndex = value.indexOf(mGeolocationFrom)
            // The "to" label is searched with spaces on both sides so that a bare "To" inside a
            // word is not taken. The first such occurrence marks the split.
            val toIndex = value.indexOf(" $mGeolocationTo ")
            spannableString.setSpan(
                ForegroundColorSpan(context.getColor(defaultColor)),
                startIndex,
                startIndex + mGeolocationFrom.length,
                0
            )
            // For "From Paris To Lyon": this default-colour span covers 10..13, which is " To"
            // including the leading space. The end offset of toIndex + label length + 1 accounts
            // for that space.
            spannableString.setSpan(
                ForegroundColorSpan(context.getColor(defaultColor)),
                toIndex,
                toIndex + mGeolocationTo.length + 1,
                0
            )
            // The start place runs from just after "From " (5) up to toIndex (10), which is
            // "Paris". The bold span below starts one character earlier, at 4, so it also covers
            // the space.
            spannableString.setSpan(
                ForegroundColorSpan(context.getColor(locationColor)),
                startIndex + mGeolocationFrom.length + 1,
                toIndex,
                0
            )
            // The end place span starts right after " To" (13), so it includes the space before
            // "Lyon" and runs to the end of the string.
            spannableString.setSpan(
                ForegroundColorSpan(context.getColor(locationColor)),
                toIndex + mGeolocationTo.length + 1,
                value.length,
                0
            )
            spannableString.setSpan(
                StyleSpan(Typeface.BOLD),
                mGeolocationFrom.length,
                toIndex,
                0
            )
            spannableString.setSpan(
                StyleSpan(Typeface.BOLD),
                toIndex + mGeolocationTo.length + 1,
                value.length,
                0
            )
        }
        return spannableString
    }


    //address display logic
     fun getLocationDisplay(address: Address, mActivity: DwApp): String {
        // A boolean resource chooses between a short address built from address parts and the
        // geocoder's first two formatted lines.
        val showShortAddress = mActivity.resources.getBoolean(R.bool.tryShowShortAddressOnFamilyPage)
        val addressViewText = StringBuilder()
        // Each present part is appended with its own separator: "12" + " Main St" + ",
        // Springfield" + ", IL" gives "12 Main St, Springfield, IL". Postcode and country are
        // never included.
        if (showShortAddress) {
            // create short address without zip/postcode, and country name
            if (null != address.subThoroughfare) {
                addressViewText.append(address.subThoroughfare)
            }
            if (null != address.thoroughfare) {
                if (addressViewText.isNotEmpty()) {
                    addressViewText.append(" ")
                }
                addressViewText.append(address.thoroughfare)
            }
            if (null != address.locality) {
                if (addressViewText.isNotEmpty()) {
                    addressViewText.append(", ")
                }
                addressViewText.append(address.locality)
            }
            if (null != address.adminArea) {
                if (addressViewText.isNotEmpty()) {
                    addressViewText.append(", ")
                }
                addressViewText.append(address.adminArea)
            }
        } else {
            // Lines consisting only of whitespace or control characters are skipped.
            // getAddressLine returns null for an index past the last line, which the null checks
            // handle.
            if (null != address.getAddressLine(0)) {
                if (address.getAddressLine(0).trim { it <= ' ' }.isNotEmpty()) {
                    addressViewText.append(address.getAddressLine(0))
                }
            }
            if (null != address.getAddressLine(1)) {
                if (address.getAddressLine(1).trim { it <= ' ' }.isNotEmpty()) {
                    addressViewText.append(address.getAddressLine(1))
                }
            }
        }
        // An empty result becomes the literal "unknown", so the method never returns an empty
        // string.
        return addressViewText.toString().ifEmpty { "unknown" }
    }

    /**
     * Returns the location name from the set address
     * Name is built in this order: Locality, Sub-Admin area,
     * Admin area, country code. Up to 2 of these are included.
     * @param address the address to retrieve the name for
     * @return the location name, or the string "unknown" if none could be found
     */
    fun getLocationName(address: Address): String? {
        val sb = StringBuilder()
        // Locality, when present, is the whole name, because every later part requires locality to
        // be null.
        if (null != address.locality) {
            if (sb.isNotEmpty()) {
                sb.append(", ")
            }
            sb.append(address.locality)
        }
        // Without a locality, sub-admin area and admin area are joined: "X County" and "Y" give "X
        // County, Y".
        if (null != address.subAdminArea && null == address.locality) {
            if (sb.isNotEmpty()) {
                sb.append(", ")
            }
            sb.append(address.subAdminArea)
        }
        if (null != address.adminArea && null == address.locality) {
            if (sb.isNotEmpty()) {
                sb.append(", ")
            }
            sb.append(address.adminArea)
        }
        // The country code is added only when there is neither a locality nor an admin area. For
        // example, sub-admin "X" with country "CA" gives "X, CA".
        if (null != address.countryCode && null == address.locality) {
            if (null == address.adminArea) {
                if (sb.isNotEmpty()) {
                    sb.append(", ")
                }
                sb.append(address.countryCode)
            }
        }
        // The return type is nullable, but the "unknown" fallback means this method always returns
        // a non-empty string.
        return sb.toString().ifEmpty { "unknown" }
    }


    /**
     * Returns the resource id for the Icon from the Transporatation mode
     * @param  transportationMode mode of transportation that driver changed during trip
     * @param  mActivity a reference to the baseActivity
     * @param  isDataModel boolean value return datamodel or disabled icon
     * @return drawable id for matching transporatation mode
     */

     fun getImageResId(transportationMode: UserTransportationMode?, mActivity: DwApp, isDataModel: Boolean): Int{
        // Read once up front, but used only by the OTHER branch to choose between the no-driving
        // icon and the generic one.
        val isTextEnabled = ConfigUtils.isConfigEnabled(
            mActivity, mActivity.getString(R.string.mobile_config_key_label_dialog_definition_list),
            R.bool.shouldUseLabelDialogDefinitionList)

        // The flag picks the coloured icon when true and the disabled variant when false. A null
        // or unlisted mode falls back to the driver icons.
        return when (transportationMode) {
            UserTransportationMode.DRIVER -> {
                if (isDataModel) R.drawable.driver_color else R.drawable.ic_driver_disabled
            }

            UserTransportationMode.PASSENGER -> {
                if (isDataModel) R.drawable.passenger_color else R.drawable.ic_passenger_disabled
            }

            UserTransportationMode.NOTCAR -> {
                if (isDataModel) R.drawable.no_driving_icon else R.drawable.ic_no_driving_disabled
            }

            UserTransportationMode.FOOT -> {
                if (isDataModel) R.drawable.walking_color else R.drawable.ic_walking_disabled
            }

            UserTransportationMode.BIKE -> {
                if (isDataModel) R.drawable.bike_color else R.drawable.ic_bike_disabled
            }

            UserTransportationMode.TRAIN -> {
                if (isDataModel) R.drawable.train_color else R.drawable.ic_train_disabled
            }

            UserTransportationMode.BOAT -> {
                if (isDataModel) R.drawable.boat_color else R.drawable.ic_boat_disabled
            }

            UserTransportationMode.BUS -> {
                if (isDataModel) R.drawable.bus_color else R.drawable.ic_bus_disabled
            }

            UserTransportationMode.MOTORCYCLE -> {
                if (isDataModel) R.drawable.motorcycle_color else R.drawable.ic_motorcycle_disabled
            }

            UserTransportationMode.PLANE -> {
                if (isDataModel) R.drawable.plane_color else R.drawable.ic_airplane_disabled
            }

            UserTransportationMode.DRIVER_NO_DISTRACTION -> {
                if (isDataModel) R.drawable.driver_no_distraction_color else R.drawable.ic_driver_no_distraction_disabled
            }

            UserTransportationMode.OTHER -> {
                // When the flag is false, OTHER shows the disabled driver icon rather than a
                // mode-specific disabled icon.
                if(isDataModel) {
                    if (isTextEnabled!!) R.drawable.no_driving_icon else R.drawable.other
                } else
                    R.drawable.ic_driver_disabled
            }

            else -> {
                if (isDataModel) R.drawable.driver_color else R.drawable.ic_driver_disabled
            }
        }
    }

    /**
     * get trip duration of the trip
     * @param tripObject the Trip object in which it holds the trip details
     * @return the duration of the trip in milliseconds
     */
    fun getDurationMillis(tripObject: DriveObj): Long {
        // Plain difference of the end and start timestamps in milliseconds; it is negative if the
        // end precedes the start.
        return tripObject.end.ts.time - tripObject.start.ts.time
    }


    /**
     * Get the time zone object using the  time zone offset value
     * @param sdkTzOffset time zone offset of the trip
     * @return the matching TimeZone
     */
    //conert a trip's UTC offset provided by the SDK into Java's TimeZone object
    fun getTimeZomeFromOffset(sdkTzOffset: String): TimeZone {
        // Prefixes GMT, so "-05:00" becomes "GMT-05:00" and "05:30" becomes "GMT+05:30".
        // The offset must be non-empty. TimeZone.getTimeZone falls back
        // to GMT for an id it can't parse.
        val formattedTimeZoneOffset: String = if ((sdkTzOffset[0] == '-')) {
            //if there is a dash then give it to the GMT
            "GMT" + sdkTzOffset
        } else {
            //attach the + sign for it
            "GMT+" + sdkTzOffset
        }

        return TimeZone.getTimeZone(formattedTimeZoneOffset)
    }


    /**
     * format a distance given in km and return a human readable string in the preferred unit
     * @param distance the distance in km
     * @return the string with human readable trip distance
     */
     fun formatDistance(distance: Double, mActivity: DwApp): String {
        // Distances below zero are shown with the no-GPS string instead of a number.
        if (distance < 0.0)
            return mActivity.getString(R.string.noGPSfound)

        // The number format comes from a string resource for the preferred unit, so decimals and
        // wording are set per locale in resources.
        val format = if (mActivity.isMilesPreferred()) mActivity.getString(R.string.floatDistanceMiles)
        else mActivity.getString(R.string.floatDistanceKm)

        if (mActivity.isMilesPreferred()) {
            // Kilometres are converted with 0.62137, so 5 km becomes about 3.11 mi and 0.5 km
            // becomes 0.31 mi, which is shown as the fixed text "< 1 mi".
            val miles = distance * 0.62137
            if (miles < 1.0)
                return "< 1 mi"
            return String.format(format, miles)
        }

        if (distance < 1.0)
            return "< 1 km"
        return String.format(format, distance)
    }

    /**
     * format the duration and return a human readable string in minutes, or hours and minutes.
     * @param durationMillis the duration to format
     * @return the string with human readable trip duration
     */
     fun formatDuration(durationMillis: Long, mActivity: DwApp): String {
        // Milliseconds are truncated to whole seconds and then to whole minutes and hours; nothing
        // is rounded up.
        val second: Long = durationMillis / 1000
        // Durations under one minute, such as 59,999 ms, show the "less than a minute" text.
        if (second < 60)
            return mActivity.getString(R.string.tripListDurationLessThanOneMinute)

        if (second < 3600) {
            val minutes = second / 60
            return String.format(mActivity.getString(R.string.tripListDurationMinutes), minutes)
        }

        // Durations of an hour or more show hours and minutes. For example, 3,725,000 ms is 3725
        // s, which gives 1 hour and 125 / 60 = 2 minutes.
        val hours = second / 3600
        val minutes = (second % 3600) / 60
        return String.format(mActivity.getString(R.string.tripListDurationHours), hours, minutes)
    }

    /**
     * get Label if it is edited by the driver for the trip
     * @param trip the Trip object in which it holds the trip details
     * @return display the label
     */
    fun getEffectiveLabel(trip: DriveObj): UserTransportationMode {
        // if it has not been labeled return using the classification label
        var transportationMode = trip.transportationMode
        // An empty user label falls back to the string form of the classification label, so a
        // user's own labelling takes precedence over the classifier.
        if (transportationMode == "")  transportationMode =  trip.classificationlabel.toString()

        // Matches the label to an enum name ignoring case. If nothing matches, including an unset
        // classification, DRIVER is returned.
        UserTransportationMode.values().forEach {
            if (it.name.equals(transportationMode, ignoreCase = true)) {
                return it
            }
        }
        return UserTransportationMode.DRIVER
    }

    /**
     * Return the time for the particular trip based on the time zone
     * @param tripCreatedDate the created date of the trip
     * @param timeZone time zone of the trip
     * @param mActivity the baseactivity
     * @param effectiveTransportationMode mode used to colour the title, or null for no colour
     * @return the date for matching trip
     */
     fun getFormatDateTime(tripCreatedDate: Date, timeZone: TimeZone, mActivity: DwApp,
                          effectiveTransportationMode: UserTransportationMode?): CharSequence {
        val calendar = Calendar.getInstance()
        // The instance named yesterday stays at the current time, so a match with it yields the
        // "today" string. The one named today is moved back one day, so a match with it yields
        // "yesterday".
        val yesterday = Calendar.getInstance()
        val today = Calendar.getInstance()
        calendar.time = tripCreatedDate
        calendar.timeZone = timeZone
        today.add(Calendar.DATE, -1)
        val dateFormatCurrentYear = ConfigUtils.getDateFormat(mActivity, true)
        val dateFormatOtherYears = ConfigUtils.getDateFormat(mActivity, false)
        val authString: String =  if (mActivity.resources.getBoolean(R.bool.shouldUseAltTextsForRecentDays)) {
            // The trip date's fields are read in the trip's time zone, while the two reference
            // calendars use the device's default zone.
            if (calendar[Calendar.YEAR] == yesterday[Calendar.YEAR] && calendar[Calendar.DAY_OF_YEAR] == yesterday[Calendar.DAY_OF_YEAR]) {
                mActivity.getString(R.string.today)
            } else if (calendar[Calendar.YEAR] == today[Calendar.YEAR] && calendar[Calendar.DAY_OF_YEAR] == today[Calendar.DAY_OF_YEAR]) {
                mActivity.getString(R.string.yesterday)
            } else {
                dateFormatCurrentYear.format(tripCreatedDate)
            }
        } else {
            dateFormatCurrentYear.format(tripCreatedDate)
        }

        // When this resource is set, only the date text is returned, with no time and no colour
        // spans.
        if (mActivity.resources.getBoolean(R.bool.shouldHideTimeInTripTitle)) {
            return SpannableString(authString)
        }
        // The time part uses the format from getDateFormat(mActivity, false), the same one getTime
        // uses, set to the trip's zone before formatting.
        dateFormatOtherYears.timeZone = timeZone
        val at = mActivity.getString(R.string.at, authString, dateFormatOtherYears.format(tripCreatedDate))
        val result = at
        // The "at" resource is parsed as HTML, so span offsets below are measured in the parsed
        // text and assume the date text opens it.
        val tripTitle = SpannableString(HtmlCompat.fromHtml(result, HtmlCompat.FROM_HTML_MODE_LEGACY))
        var fcs: ForegroundColorSpan? = null

        if (effectiveTransportationMode != null) {
            var color = 0
            when (effectiveTransportationMode) {
                UserTransportationMode.DRIVER, UserTransportationMode.DRIVER_NO_DISTRACTION -> color = R.color.app_black
                else -> color = R.color.non_driver_trip_card_text
            }
            fcs = ForegroundColorSpan(ContextCompat.getColor(mActivity.applicationContext, color))
            // The first span colours the date text. A new span object is created for the second
            // range because setting the same object again would move it instead of adding a second
            // span.
            tripTitle.setSpan(fcs, 0, authString.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            fcs =
                ForegroundColorSpan(ContextCompat.getColor(mActivity.applicationContext, color))

            // The colour resumes four characters after the date text, which leaves the text
            // joining date and time uncoloured. The end is inclusive, so text appended later
            // extends the span.
            tripTitle.setSpan(fcs, authString.length + 4, tripTitle.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        }
        return tripTitle
    }

     fun getTime(tripCreatedDate: Date, timezone: TimeZone, mActivity: DwApp) : CharSequence {
        val timeFormat = ConfigUtils.getDateFormat(mActivity, false)
        // The format's time zone is set to the trip's zone before formatting, so the time is local
        // to where the trip happened.
        timeFormat.timeZone = timezone
        return timeFormat.format(tripCreatedDate)
    }


         fun canLabelTrip(trip: DriveObj, mActivity: DwApp) : Boolean {
            // With labelling turned off in config, no age limit applies and every trip may be
            // labelled.
            if (!ConfigUtils.isTripLabelingFeatureEnabled(mActivity)) {
                return true;
            }
            val maxTripAgeForLabelingHours = ConfigUtils.getTripLabelingHours(mActivity)
            val tripAge = Date().time - trip.end.ts.time
            // The age is truncated to whole hours before the strict comparison. With a 72-hour
            // limit, a trip that ended 71h59m ago passes, while 72h30m ago does not.
            return (TimeUnit.HOURS.convert(tripAge, TimeUnit.MILLISECONDS) < maxTripAgeForLabelingHours)
    }

    /**
     * Member count compared by isFamilySizeConstraintSatisfied; it is only read here, so callers
     * must keep it up to date.
     */
    var familyMemberSize = 0
    fun isFamilySizeConstraintSatisfied(mActivity: Context): Boolean {
        val minimumFamilySize =
            mActivity.resources.getInteger(
                R.integer.minimum_family_size
            )
        // True when the family has at least the minimum number of members from resources; equal
        // counts pass.
        return (minimumFamilySize <= familyMemberSize)
    }

    fun getMemberAbv(member: MemberProfile) :String {
        val value = getFamilyMemberNameForDisplay(member)
        // Uses the first character of the display name, uppercased with the root locale; an empty
        // name gives "D".
        return (if (value.isNotEmpty()) (value.substring(0, 1)) else "D").uppercase(Locale.ROOT)
    }

    fun areFamilySizeConstraintsEnabled(mActivity: Context): Boolean {
        // compareTo(false) is non-zero only for true, so this returns the resource boolean as is.
        return 0 != mActivity.resources.getBoolean(R.bool.areFamilySizeConstraintsEnabled)
                        .compareTo(other = false)
    }

    const val FAMILY_FRAGMENT_MEMBER_PROFILE = "MEMBER_PROFILE"
    const val FAMILY_FRAGMENT_PROFILE_LINK_BUNDLE_KEY = "PROFILE-LINK"
    const val PROFILE_COLOR_BUNDLE_KEY = "ProfileColor"
    const val PREF_SHOULD_SHOW_CREATE_FAMILY_CARD_KEY = "PREF_SHOULD_SHOW_CREATE_FAMILY_CARD_KEY"
    const val NOT_FOUND = "NOT_FOUND"
    const val isDeleteGroupError = "ERROR"
    const val isDeleteGroupSuccess = "DELETED"
    const val respSuccess = "SUCCESS"
    const val VALIDATION_ERROR = "VALIDATION_ERROR"
    const val INVALID_INVITATION_CODE = "INVALID_INVITATION_CODE"
    const val DUPLICATE_INVITATION = "DUPLICATE_INVITATION"
    const val INVITATION_CODE_EXPIRED = "INVITATION_CODE_EXPIRED"
    const val INVITATION_CODE_LIMIT_EXCEEDED = "INVITATION_CODE_LIMIT_EXCEEDED"
    /**
     * Global flag that any caller can set and read.
     */
    var isInviteCodeAPICalled = false

    fun setShouldShowFamilyCard(value: Boolean): Boolean {
        // apply() writes asynchronously; the value is returned so the caller can use it directly.
        AppPrefs.get().edit().putBoolean(PREF_SHOULD_SHOW_CREATE_FAMILY_CARD_KEY, value).apply()
        return value
    }

    fun shouldShowFamilyCard(): Boolean {
        // When the flag was never stored, the card is shown by default.
        return AppPrefs.get().getBoolean(PREF_SHOULD_SHOW_CREATE_FAMILY_CARD_KEY, true)
    }




    fun isShowInviteButton(profileInfo: List<MemberProfile>, errorOnLoadGroups: Boolean) : Boolean {
        // A groups-load error hides the button regardless of other state.
        if(errorOnLoadGroups) return false
        val result = FamilySharingRepo.mGroupObj.value?.results
        // Only the first group in the cached result is considered. The button needs a creator id,
        // no unique group name, and the current user as admin.
        if(!result.isNullOrEmpty()) {
            val obj = result.first()
            return (obj.createUserId != null &&
                    obj.uniqueGroupName == null && (isFamilyAdmin(profileInfo)))
        } else {
            return false
        }
    }

    fun loadFamilySharingConfig(context: Context): FamilySharingConfig {
        //parse family sharing config from Mobile config
        val shouldDisableGroupControls = context.resources.getBoolean(R.bool.shouldDisableGroupControls);
        val enableInviteDriverButton = context.resources.getBoolean(R.bool.enableInviteDriverButton);
        val shouldHideStatsAllButton = context.resources.getBoolean(R.bool.shouldHideStatsAll);
        val shouldPreferFirstNameOverUsername =
            context.resources.getBoolean(R.bool.shouldPreferFirstNameOverUsername);
        var cacheRefreshIntervalSeconds =
            context.resources.getInteger(R.integer.family_sharing_network_cache_refresh_seconds)
                .toLong();
        var enableOptInSharingButtons =
            context.resources.getBoolean(R.bool.family_enable_opt_in_sharing_buttons);
        var autoSharingPopup =
            context.resources.getBoolean(R.bool.family_auto_sharing_popup);
        var showCumulativeMetrics = context.resources.getBoolean(R.bool.family_show_cumulative_metrics);
        var config = FamilySharingConfig(
            shouldDisableGroupControls,
            enableInviteDriverButton,
            shouldHideStatsAllButton,
            shouldPreferFirstNameOverUsername,
            cacheRefreshIntervalSeconds,
            enableOptInSharingButtons,
            autoSharingPopup,
            showCumulativeMetrics
        );
        // The mobile-config value, stored under a resource-named key, is expected to be a JSON
        // object whose fields mirror FamilySharingConfig.
        val configValue = ConfigUtils.getConfigValue(context.resources.getString(R.string.mobile_config_key_family_sharing_settings), "")
        // A parse failure is logged and treated like a missing config, so resource defaults are
        // used instead of an exception reaching the caller.
        val parsedConfig: FamilySharingConfig? = try {
            Gson().fromJson<FamilySharingConfig>(
                configValue,
                object : TypeToken<FamilySharingConfig>() {}.type
            )
        } catch (ex: Exception) {
            CLog.e(TAG, "Unable to deserialize family sharing config", ex)
            null
        }
        // A parsed config is kept, but any fields it lacks are filled from the resource-built
        // config first.
        if (parsedConfig != null) {
            parsedConfig.setDefaultsValueForMissingConfigs(config)
            config = parsedConfig
        }

        // The cache lifetime is set from whichever config won. For example, 600 seconds gives
        // 600,000 ms.
        DEFAULT_NETWORK_CACHE_LIFETIME_MS =
            TimeUnit.SECONDS.toMillis(config.cacheRefreshIntervalSeconds!!)
        // Publishing here makes the config visible to readers such as
        // getFamilyMemberNameForDisplay; before this call they see null.
        FamilySharingRepo.mFSConfig.value = config
        return config
    }

    /**
     * Starts at 30 minutes (1,800,000 ms) and is overwritten each time loadFamilySharingConfig
     * runs.
     */
    var DEFAULT_NETWORK_CACHE_LIFETIME_MS = TimeUnit.SECONDS.toMillis(30 * 60L)
}
