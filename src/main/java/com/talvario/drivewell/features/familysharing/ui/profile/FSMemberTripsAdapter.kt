/*
 * Binds a list of trips into RecyclerView rows, each showing start and end place names, an
 * optional vehicle name, start time, distance and duration, a map thumbnail, a score or status,
 * and a transportation label icon. onCreateViewHolder inflates the row and creates the Geocoder.
 * onBindViewHolder then fills every view, starting an address lookup on an IO coroutine and a map
 * thumbnail request on the adapter's main scope. Both async results check a view tag before
 * writing, so a recycled row never shows an older trip's data. displayTranspotationLabel runs
 * after the default text colors are restored and may replace them.
 */
package com.talvario.drivewell.features.familysharing.ui.profile

import android.graphics.Bitmap
import android.location.Address
import android.location.Geocoder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.talvario.drivewell.R
import com.talvario.drivewell.app.DwApp
import com.talvario.drivewell.databinding.FamilyTripContainerBinding
import com.talvario.drivewell.features.familysharing.data.model.DriveObj
import com.talvario.drivewell.features.familysharing.ui.common.FamilyUtils
import com.talvario.drivewell.features.familysharing.ui.common.MapHandler
import com.talvario.drivewell.util.ConfigUtils
import com.talvario.drivewell.util.TripUtils
import com.talvario.sdk.CLog
import com.talvario.sdk.types.UserTransportationMode
import java.io.IOException
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implements CoroutineScope by MainScope, so the bare launch in displayMapDetails runs on the main
 * thread.
 */
class FSMemberTripsAdapter(
    val profileDriveObj: List<DriveObj>,
    val mActivity: DwApp,
    val vehicleInfo: HashMap<Long, String>,
    val listener: ClickListener
) : RecyclerView.Adapter<FSMemberTripsAdapter.MemberViewHolder>(), CoroutineScope by MainScope() {

    /**
     * Stays null until geocoderEnable runs in onCreateViewHolder, and stays null for good when
     * Geocoder.isPresent() is false; it is passed to getFromLocationAwait either way.
     */
    var mCoder: Geocoder? = null

    override fun getItemCount(): Int {
        return profileDriveObj.size
    }

    override fun onBindViewHolder(holder: MemberViewHolder, position: Int) {
        val driveObj = profileDriveObj[position]
        // These are vars because the coroutine assigns them. If the end lookup throws, the start
        // result is kept but the end stays null, so the row falls back to the unknown-location
        // string.
        var stRetFromAPI: List<Address>? = null
        var eRetFromAPI: List<Address>? = null
        val transportationMode = FamilyUtils.getEffectiveLabel(driveObj)
        // Launch a coroutine to execute background to get geocode from network.
        holder.binding.driveLocationTextView.tag = driveObj
        // Uses its own IO scope rather than the adapter's MainScope, so the blocking geocoder
        // calls stay off the main thread.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                stRetFromAPI = FamilyUtils.getFromLocationAwait(mCoder, driveObj.start.lat, driveObj.start.lon)
                eRetFromAPI = FamilyUtils.getFromLocationAwait(mCoder, driveObj.end.lat, driveObj.end.lon)
            } catch (e: IOException) {
                CLog.e("FSMemberTripsAdapter", "getFromLocation timeout exception = " + e.message)
            }
            //Update UI from main thread after getting geocode from network.
            withContext(Dispatchers.Main) {
                // Identity comparison: if the row now shows another trip, this stale result is
                // dropped.
                if (holder.binding.driveLocationTextView.tag !== driveObj) return@withContext
                holder.binding.driveLocationTextView.visibility = View.VISIBLE
                holder.binding.driveLocationTextView.text =
                    if (stRetFromAPI?.isNotEmpty() == true && eRetFromAPI?.isNotEmpty() == true) {
                        FamilyUtils.getFormatLocation(
                            stRetFromAPI!!, eRetFromAPI!!, mActivity, transportationMode
                        )
                    } else mActivity.resources.getString(R.string.tripListUnknownLocation)
            }
        }
        // Null when vehicleInfo is empty or has no entry for this vehicleId, which hides the
        // vehicle line.
        val vehicleName = getVehicleName(driveObj)
        if (vehicleName != null) {
            holder.binding.driveVehicleName.visibility = View.VISIBLE
            holder.binding.driveVehicleName.text = vehicleName
        } else {
            holder.binding.driveVehicleName.visibility = View.GONE
        }

        val dateTime: CharSequence = FamilyUtils.getFormatDateTime(
            driveObj.start.ts,
            FamilyUtils.getTimeZomeFromOffset(driveObj.utcOffset), mActivity, transportationMode
        )
        holder.binding.driveStartTimeTextView.text = dateTime
        // Restores the colors captured at holder creation, because displayTranspotationLabel may
        // have set the non-driver color on an earlier bind of this recycled holder.
        holder.binding.driveStartTimeTextView.setTextColor(holder.defaultTimeTextColors)
        holder.binding.driveDistanceForDurationTextView.setTextColor(holder.defaultDistanceTextColors)
        val formattedDuration: String = FamilyUtils.formatDuration(FamilyUtils.getDurationMillis(driveObj), mActivity)
        // Tag-only trips show duration alone; other trips show map-matched distance and duration
        // through an HTML-formatted string.
        if (!driveObj.tagDrive) {
            val formattedDistance: String = FamilyUtils.formatDistance(driveObj.distanceMapmatchedKm, mActivity)
            holder.binding.driveDistanceForDurationTextView.text =
                HtmlCompat.fromHtml(
                    String.format(
                        mActivity.getString(R.string.tripItemDistanceForDuration), formattedDistance, formattedDuration
                    ), 0
                )
        } else {
            holder.binding.driveDistanceForDurationTextView.text =
                String.format(mActivity.getString(R.string.tripItemDistanceForDurationTagOnly), formattedDuration)
        }

        // A cached thumbnail is shown at once. Otherwise the image is cleared so the previous
        // trip's map doesn't linger while a request is queued.
        val cacheBitmap = displayMap(driveObj)
        // The trip id tag is what the thumbnail callback checks before setting its bitmap.
        holder.binding.map.tag = driveObj.id
        if (cacheBitmap != null) {
            holder.binding.map.setImageBitmap(cacheBitmap)
        } else {
            holder.binding.map.setImageDrawable(null)
            displayMapDetails(driveObj, holder.binding)
        }
        // Zero means no status message. Because the else binds to the inner if, only DRIVER mode
        // can get a status. A stopReason of "user_label" gives stopped manually; a non-tag trip
        // with starRating -1 gives insufficient data. Any other mode keeps 0.
        var mStatus: Int = 0
        if (transportationMode == UserTransportationMode.DRIVER) if (driveObj.stopReason.equals(
                "USER_LABEL", ignoreCase = true
            )
        ) // "stopped manually"
            mStatus = R.string.trip_status_no_score_stopped_manually else if (!driveObj.tagDrive && driveObj.starRating < 0) // "insufficient rating data"
            mStatus = R.string.trip_status_no_score_insufficient_data
        showHideRatingBar(mStatus, transportationMode, driveObj, holder.binding)
        if (ConfigUtils.shouldEnableTripLabelling(mActivity)) {
            holder.binding.driveLabelImageView.visibility = View.VISIBLE
            displayTranspotationLabel(transportationMode, driveObj, holder.binding)
        } else {
            holder.binding.driveLabelImageView.visibility = View.GONE
        }
        // The listener receives the whole list and the position captured at bind time.
        holder.binding.tripLayout.setOnClickListener { listener.onRecyclerViewItemClick(profileDriveObj, position) }
    }


    /**
     * Called from every onCreateViewHolder, so each new holder replaces mCoder with a fresh
     * Geocoder in the default locale.
     */
    private fun geocoderEnable() {
        if (Geocoder.isPresent()) mCoder =
            Geocoder(mActivity, Locale.getDefault())
    }


    private fun getVehicleName(driveObj: DriveObj): String? {
        // vehicleId is converted to Long to match the map's key type.
        return if (vehicleInfo.isNotEmpty()) vehicleInfo[driveObj.vehicleId.toLong()] else null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemberViewHolder {
        return MemberViewHolder(
            FamilyTripContainerBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        ).apply {
            geocoderEnable()
        }
    }

    inner class MemberViewHolder(val binding: FamilyTripContainerBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Read once from the freshly inflated layout, so these hold the layout's original colors
         * for later binds to restore.
         */
        val defaultTimeTextColors = binding.driveStartTimeTextView.textColors
        val defaultDistanceTextColors = binding.driveDistanceForDurationTextView.textColors
    }

    /**
     * errorMessageResId is a string resource id, or 0 for none.
     */
    private fun showHideRatingBar(
        errorMessageResId: Int,
        transportationMode: UserTransportationMode,
        driveObj: DriveObj,
        binding: FamilyTripContainerBinding
    ) {
        // Hides the whole container when configured; the bars inside are still updated by the code
        // below.
        if (ConfigUtils.shouldHideRatingBar(mActivity)) {
            binding.ratingBarContainer.visibility = View.GONE
        }
        /**
         * A status message replaces all three rating bars and returns early, hiding the low-battery
         * icon.
         */
        if (errorMessageResId != 0) {
            binding.driveRatingBar.visibility = View.GONE
            binding.driveRatingBarLow.visibility = View.GONE
            binding.driveRatingBarMedium.visibility = View.GONE
            binding.lowBatteryIcon.visibility = View.GONE
            binding.driveStatusTextView.text = mActivity.getString(errorMessageResId)
            binding.driveStatusTextView.visibility = View.VISIBLE
            return
        }

        // Tag-only trips show nothing in the rating area and also skip the low-battery check.
        if (driveObj.tagDrive) {
            binding.driveRatingBar.visibility = View.GONE
            binding.driveRatingBarLow.visibility = View.GONE
            binding.driveRatingBarMedium.visibility = View.GONE
            binding.driveStatusTextView.visibility = View.GONE
            binding.lowBatteryIcon.visibility = View.GONE
            return
        } else {
            binding.driveStatusTextView.visibility = View.GONE
            // Non-driving labels show a "no score" text, in one of two wordings chosen by
            // configuration, instead of any bar.
            if (TripUtils.isTransportationLabelNonDriving(transportationMode)) {
                // "no score" for non-driving
                binding.driveRatingBar.visibility = View.GONE
                binding.driveRatingBarLow.visibility = View.GONE
                binding.driveRatingBarMedium.visibility = View.GONE
                binding.driveStatusTextView.text = if (ConfigUtils.shouldHideScoreText(mActivity)) {
                    mActivity.getString(R.string.trip_status_no_score_without_score_text)
                } else {
                    mActivity.getString(R.string.trip_status_no_score)
                }
                binding.driveStatusTextView.visibility = View.VISIBLE
            } else {
                // set ratingBar color
                val rating = if (transportationMode == UserTransportationMode.DRIVER_NO_DISTRACTION)
                    driveObj.passengerStarRating.toFloat()
                else driveObj.starRating.toFloat()
                // The comparisons are inclusive, so a rating exactly equal to RATING_LOW gets the
                // low bar, and one equal to RATING_MEDIUM gets the medium bar.
                if (rating <= DwApp.RATING_LOW) {
                    binding.driveRatingBar.visibility = View.GONE
                    binding.driveRatingBarLow.visibility = View.VISIBLE
                    binding.driveRatingBarLow.rating = rating
                    binding.driveRatingBarMedium.visibility = View.GONE
                    binding.driveStatusTextView.visibility = View.GONE
                } else if (rating <= DwApp.RATING_MEDIUM) {
                    binding.driveRatingBar.visibility = View.GONE
                    binding.driveRatingBarLow.visibility = View.GONE
                    binding.driveRatingBarMedium.rating = rating
                    binding.driveRatingBarMedium.visibility = View.VISIBLE
                    binding.driveStatusTextView.visibility = View.GONE
                } else {
                    binding.driveRatingBar.visibility = View.VISIBLE
                    binding.driveRatingBarLow.visibility = View.GONE
                    binding.driveRatingBar.rating = rating
                    binding.driveRatingBarMedium.visibility = View.GONE
                    binding.driveStatusTextView.visibility = View.GONE
                }
            }
        }

        // Reached only by scored or non-driving trips that are not tag-only; the match ignores
        // case.
        if (driveObj.stopReason.equals("LOW_BATTERY", ignoreCase = true)) {
            binding.lowBatteryIcon.visibility = View.VISIBLE
        } else {
            binding.lowBatteryIcon.visibility = View.GONE
        }
    }

    private fun displayMap(driveObj: DriveObj): Bitmap? {
        // Returns null when the id is not cached; a cached value that is not a Bitmap would throw
        // ClassCastException at this cast.
        return MapHandler.mCache[driveObj.id] as Bitmap?
    }

    private fun displayMapDetails(driveObj: DriveObj, binding: FamilyTripContainerBinding) {
        // Runs on the adapter's main scope; send suspends until the channel accepts the request.
        // The callback sets the bitmap only if the row's tag still matches this trip's id.
        launch {
            MapHandler.thumbnailRequests.send(
                FSMemberTripsFragment.MapRequest(driveObj) { bitmap -> if (binding.map.tag == driveObj.id) binding.map.setImageBitmap(bitmap) }
            )
        }
    }

    private fun displayTranspotationLabel(
        transportationMode: UserTransportationMode, driveObj: DriveObj, binding: FamilyTripContainerBinding
    ) {
        // Tag-only trips get a fixed icon. Other trips get an icon chosen by mode and by whether
        // the trip can be labelled.
        if (driveObj.tagDrive) {
            binding.driveLabelImageView.setImageResource(R.drawable.tag_only_color)
        } else {
            //Get canLabel value from tripInfo
            val canLabel = FamilyUtils.canLabelTrip(driveObj, mActivity)
            binding.driveLabelImageView.setImageResource(
                FamilyUtils.getImageResId(
                    transportationMode, mActivity, canLabel
                )
            )
        }
        // DRIVER and DRIVER_NO_DISTRACTION trips that are not tag-only keep the default colors.
        // Tag-only trips and every other mode switch both text lines to the non-driver color.
        if (transportationMode == UserTransportationMode.DRIVER || transportationMode == UserTransportationMode.DRIVER_NO_DISTRACTION) {
            if (!driveObj.tagDrive) {
                return
            }
        }

        binding.driveStartTimeTextView.setTextColor(
            ContextCompat.getColor(mActivity, R.color.non_driver_trip_card_text)
        )
        binding.driveDistanceForDurationTextView.setTextColor(
            ContextCompat.getColor(mActivity, R.color.non_driver_trip_card_text)
        )
    }
}
