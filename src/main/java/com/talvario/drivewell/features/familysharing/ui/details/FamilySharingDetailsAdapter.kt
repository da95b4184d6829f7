/*
 * Binds a RecyclerView list of family-sharing rows, where each row is either a sharing toggle
 * button or a member card showing photo or initials, name, score or invite button, admin label and
 * a reverse-geocoded last location. onBindViewHolder resets each recycled holder, starts a
 * coroutine that looks up the address and hands the result to setLastLocationText, which writes it
 * on the main thread. Touches on a member card's sliding container go to a GestureDetector stored
 * in the holder. enableOnClickNav always installs a tap-only detector, and enableDeleteNav may
 * then replace it with one that also slides the card to reveal a delete button, tracked through
 * the holder's _state and _targetState.
 */
package com.talvario.drivewell.features.familysharing.ui.details

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.drawable.GradientDrawable
import android.location.Address
import android.location.Geocoder
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talvario.drivewell.R
import com.talvario.drivewell.api.InviteDriversApiHelper
import com.talvario.drivewell.app.DwApp
import com.talvario.drivewell.databinding.FamilyMemberItemBinding
import com.talvario.drivewell.features.familysharing.data.model.FamilyItem
import com.talvario.drivewell.features.familysharing.data.model.FamilyItemType
import com.talvario.drivewell.features.familysharing.data.model.FamilySharingButtonMode
import com.talvario.drivewell.features.familysharing.data.model.MemberProfile
import com.talvario.drivewell.features.familysharing.domain.repo.FamilySharingRepo
import com.talvario.drivewell.features.familysharing.ui.common.FamilyUtils
import com.talvario.drivewell.util.ConfigUtils
import com.talvario.sdk.CLog
import com.squareup.picasso.Picasso
import java.io.IOException
import java.util.Locale
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FamilySharingDetailsAdapter(
    val listItem: List<FamilyItem>,
    val profileInfo: List<MemberProfile>,
    val mActivity: DwApp,
    val listener: RecyclerViewClickListener
) : RecyclerView.Adapter<FamilySharingDetailsAdapter.MemberViewHolder>() {

    /**
     * Created by each onCreateViewHolder call and shared by all rows. It stays null when
     * Geocoder.isPresent() is false, and the null is then passed as is to
     * FamilyUtils.getFromLocationAwait.
     */
    var mCoder: Geocoder? = null

    /**
     * SLIDING holds while the reveal animator runs. SHOWING_DELETE and HIDING_DELETE are the
     * resting states, and onFling reads them to choose the slide direction.
     */
    enum class MEMBER_ITEM_VIEW_STATE {
        SLIDING, SHOWING_DELETE, HIDING_DELETE, }

    /**
     * Holds per-row gesture, coroutine and swipe state that must be reset on every bind, because
     * RecyclerView reuses holders across positions.
     */
    inner class MemberViewHolder( val binding: FamilyMemberItemBinding) : RecyclerView.ViewHolder(binding.root) {
        var _gestureDetector: GestureDetector? = null
        var locationJob: Job? = null
        /**
         * Captured from the freshly inflated layout, before any bind has greyed the text or
         * swapped its icons, so each bind can restore the original look.
         */
        val defaultLocationColors = binding.txtLastLocation.textColors
        val defaultLocationIcons = binding.txtLastLocation.compoundDrawablesRelative
        /**
         * Written by the animator listener: SLIDING on start, and the value of _targetState on
         * end.
         */
        var _state: MEMBER_ITEM_VIEW_STATE = MEMBER_ITEM_VIEW_STATE.HIDING_DELETE
        /**
         * Set by onFling just before an animation starts, then copied into _state when the
         * animation ends.
         */
        var _targetState: MEMBER_ITEM_VIEW_STATE = MEMBER_ITEM_VIEW_STATE.HIDING_DELETE

    }

    /**
     * Replaces the holder's tap-only detector with one that also handles horizontal flings, and
     * wires the delete container's click. A new animator and detector are built on every bind, and
     * the profile and position are captured from that bind.
     */
    private fun enableDeleteNav(
        app: DwApp,
        profile: MemberProfile,
        position: Int,
        holder: MemberViewHolder,
        binding: FamilyMemberItemBinding
    ) {

        // Animates a pixel offset from 0 up to the reveal margin over 500 ms. For a margin of 80
        // px, start() ends with marginStart -80 and marginEnd 80, and reverse() runs 80 back to 0.
        val slideAnimator = ValueAnimator.ofInt(0,
                app.resources.getDimensionPixelSize(R.dimen.family_group_member_reveal_delete_margin)).apply {
            duration = 500
            addUpdateListener{animation ->
                val mlp: MarginLayoutParams = holder.binding.cnstMemberItemSlidingContainer.getLayoutParams() as MarginLayoutParams
                val anim = animation.animatedValue as Int
                // Setting a positive end margin and a negative start margin by the same amount
                // moves the container toward the start edge without changing its width, which
                // uncovers the delete container behind it.
                mlp.setMarginEnd(anim)
                mlp.setMarginStart( -anim )
                holder.binding.cnstMemberItemSlidingContainer.setLayoutParams(mlp)
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    holder._state = MEMBER_ITEM_VIEW_STATE.SLIDING
                }

                override fun onAnimationEnd(animation: Animator) {
                    holder._state = holder._targetState
                }

                override fun onAnimationCancel(p0: Animator) {

                }

                override fun onAnimationRepeat(p0: Animator) {}
            })
        }

        holder._gestureDetector = GestureDetector(app, object : GestureDetector.OnGestureListener {
            // Returning true claims the gesture, so the detector keeps receiving the events it
            // needs to report the later fling and single tap.
            override fun onDown(event: MotionEvent): Boolean {
                return true
            }

            override fun onFling(event1: MotionEvent?, event2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {

                // Flings that arrive while _state is SLIDING match no branch, so an animation
                // already running is never restarted.
                when (holder._state) {
                    MEMBER_ITEM_VIEW_STATE.SHOWING_DELETE -> {
                        // _targetState is updated even when velocityX is not positive and no
                        // animation starts.
                        holder._targetState = MEMBER_ITEM_VIEW_STATE.HIDING_DELETE
                        // Fling was to the right?  might be left if rtl
                        if (velocityX > 0) {
                            slideAnimator.reverse()
                        }
                    }
                    MEMBER_ITEM_VIEW_STATE.HIDING_DELETE -> {
                        holder._targetState = MEMBER_ITEM_VIEW_STATE.SHOWING_DELETE
                        // A negative velocityX is a fling toward the left, which starts the reveal
                        // from 0 to the full margin.
                        if (velocityX < 0) {
                            slideAnimator.start()
                        }
                    }
                    else -> { }
                }

                return false
            }

            override fun onLongPress(e: MotionEvent) {
            }

            override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
                return false
            }

            override fun onShowPress(e: MotionEvent) {
            }

            // Taps still open the member when swiping is enabled, because this detector replaces
            // the one from enableOnClickNav.
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                listener.onRecyclerViewItemClick(profile, position)
                return true
            }
        })

        // After the listener handles the delete, the card's margins go back to 0, so the row is
        // drawn closed again.
        holder.binding.linDeleteContainer.setOnClickListener(View.OnClickListener {
            listener.onRecyclerViewItemDelete(profile, position)
            resetDeleteButtonParameters(binding)
        })
    }


    /**
     * Installs a detector that reports only single taps, as item clicks with this bind's profile
     * and position. Flings and scrolls return false.
     */
    private fun enableOnClickNav(
        app: DwApp,
        profile: MemberProfile,
        position: Int,
        holder: MemberViewHolder,
    ) {
        holder._gestureDetector = GestureDetector(app, object : GestureDetector.OnGestureListener {
            override fun onDown(event: MotionEvent): Boolean {
                return true
            }

            override fun onFling(event1: MotionEvent?, event2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
                return false
            }

            override fun onLongPress(e: MotionEvent) {
            }

            override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
                return false
            }

            override fun onShowPress(e: MotionEvent) {
            }

            override fun onSingleTapUp(e: MotionEvent): Boolean {
                listener.onRecyclerViewItemClick(profile, position)
                return true
            }
        })
    }

    /**
     * Leaves mCoder unchanged when the platform reports that no Geocoder is available.
     */
    private fun geocoderEnable() {
        if (Geocoder.isPresent()) {
            mCoder = Geocoder(mActivity, Locale.getDefault())
        }
    }

    // Remove the delete button
    private fun resetDeleteButtonParameters(binding: FamilyMemberItemBinding) {
        // Both margins are set to 0 here, which is the same layout as the reverse animation's end
        // point.
        val mlp: MarginLayoutParams = binding.cnstMemberItemSlidingContainer.getLayoutParams() as MarginLayoutParams
        mlp.setMarginEnd(0)
        mlp.setMarginStart( 0 )
        binding.cnstMemberItemSlidingContainer.setLayoutParams(mlp)
        if (binding.cnstMemberItemSlidingContainer.animation != null) {
            binding.cnstMemberItemSlidingContainer.clearAnimation()
        }
    }

    /**
     * Non-button rows are bound in a fixed order, and later steps may override earlier ones: the
     * score can be hidden by the invite button, and the location text can be replaced by the
     * not-shared label.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: MemberViewHolder, i: Int) {

        val item = listItem[i]
        // Sharing-button rows return early, so none of the member-card binding, gesture setup or
        // location lookup runs for them.
        if (item.type == FamilyItemType.SHARING_BUTTON) {

            holder.binding.linSharingItemContainer.visibility = View.VISIBLE
            holder.binding.relUserItemContainer.visibility = View.GONE

            holder.binding.butToggleSharing.text = item.buttonLabel

            // The start-sharing mode uses a filled button with white text. Every other mode uses a
            // white button with red text.
            if (item.buttonMode == FamilySharingButtonMode.LAUNCH_START_SHARING_DIALOG) {
                holder.binding.butToggleSharing.setBackgroundResource(R.drawable.standard_rounded_button)
                holder.binding.butToggleSharing.setTextColor(mActivity.resources.getColor(R.color.app_white, mActivity.theme))
            } else {
                holder.binding.butToggleSharing.setBackgroundResource(R.drawable.white_standard_rounded_button)
                holder.binding.butToggleSharing.setTextColor(mActivity.resources.getColor(R.color.caution_red, mActivity.theme))
            }
            holder.binding.butToggleSharing.setOnClickListener(View.OnClickListener {
                listener.launchSharingDialog()
            })
            return
        }
        if (mActivity.resources.getBoolean(R.bool.isNewDesignEnabled)) {
            holder.binding.viewDivider.visibility = View.VISIBLE
        } else {
            holder.binding.viewDivider.visibility = View.GONE
        }
        holder.binding.linSharingItemContainer.visibility = View.GONE

        holder.binding.relUserItemContainer.visibility = View.VISIBLE

        // Any item whose type is not SHARING_BUTTON must carry a profile; a null here throws.
        val profile: MemberProfile = item.profile!!
        val lat: Double = profile.lastLocation.lat
        val lon: Double = profile.lastLocation.lon

        // roundToInt rounds halves upward, so 84.5 shows as 85 and 84.4 shows as 84. A null score
        // becomes null and later shows the no-score text.
        val overall: Int? = profile.score.overall?.roundToInt()
        val cumulativeOverall: Int? = profile.score.cumulativeOverall?.roundToInt()

        // The reverse-geocode lookup runs on the IO dispatcher, and setLastLocationText switches
        // back to Main before touching views. On IOException the error is logged and the
        // no-location placeholder is shown.
        holder.locationJob?.cancel()
        holder.binding.txtLastLocation.setTextColor(holder.defaultLocationColors)
        holder.binding.txtLastLocation.setCompoundDrawablesRelative(
            holder.defaultLocationIcons[0], holder.defaultLocationIcons[1],
            holder.defaultLocationIcons[2], holder.defaultLocationIcons[3])
        // The job reference is kept in the holder so the next bind of this holder can cancel it
        // first, which stops a slow lookup for an earlier row from writing into the reused views.
        holder.locationJob = CoroutineScope(Dispatchers.IO).launch {
            try {
                val fromLocationMax1 =  FamilyUtils.getFromLocationAwait(mCoder, lat, lon)
                setLastLocationText(profile, fromLocationMax1, holder.binding)
            } catch (e: IOException) {
                CLog.e("FamilySharingDetailsAdapter", "getFromLocation timeout exception = " + e.message)
                setLastLocationText(profile, null, holder.binding)
            }
        }

        holder.binding.txtAdminLabel.visibility = View.GONE

        val tv: TextView = holder.binding.txtMemberUsername
        tv.text = FamilyUtils.getFamilyMemberNameForDisplay(profile)

        // A recycled holder may have been left slid open, so its margins and _state are reset to
        // closed before the new row shows.
        resetDeleteButtonParameters(holder.binding)

        holder._state = MEMBER_ITEM_VIEW_STATE.HIDING_DELETE
        var photoUri: String = FamilyUtils.getFamilyMemberPhotourl(profile)
        // When the URL is empty, a rounded badge with the member's initials is shown instead. Its
        // color comes from the row position i, so the same position always gets the same color.
        if (photoUri.length > 0) {
            val requestCreator = Picasso.get().load(photoUri)
            requestCreator.placeholder(R.drawable.photo_default)
            requestCreator.into(holder.binding.rimgProfilePhoto)
            holder.binding.rimgProfilePhoto.visibility = View.VISIBLE
            holder.binding.imgMemberNameAbv.visibility = View.GONE
        } else {
            val c: Int = FamilyUtils.getIteratorColor(i, mActivity)

            val gradientDrawable =  GradientDrawable().apply {
                setCornerRadius(
                    mActivity.resources.getDimensionPixelSize(R.dimen.dash_family_icon_corner_radius).toFloat()
                )
                setColor(c)
            }
            holder.binding.imgMemberNameAbv.background = gradientDrawable
            holder.binding.imgMemberNameAbv.visibility = View.VISIBLE
            holder.binding.imgMemberNameAbv.text = FamilyUtils.getMemberAbv(profile)
            holder.binding.rimgProfilePhoto.visibility = View.GONE
        }

        // With a null config, stats stay visible unless ConfigUtils hides numeric scores, and the
        // per-visit score is used, because `!= true` and `== true` treat null as unset.
        val fsConfig = FamilySharingRepo.mFSConfig.value

        if (fsConfig?.hideStatsAll != true && !ConfigUtils.shouldHideNumericScore(mActivity)) {
            holder.binding.txtMemberScore.visibility = View.VISIBLE
            if (fsConfig?.showCumulativeMetrics == true) {
                holder.binding.txtMemberScore.text = cumulativeOverall?.toString() ?: mActivity.resources.getString(R.string.family_management_no_score_text)
            } else {
                holder.binding.txtMemberScore.text = overall?.toString() ?: mActivity.resources.getString(R.string.family_management_no_score_text)
            }
        } else {
            holder.binding.txtMemberScore.visibility = View.GONE
        }

        // Hidden by default, so a recycled holder never keeps a button shown for an earlier row.
        holder.binding.inviteDriversButton.visibility = View.GONE
        if (fsConfig?.showInviteDriverButton == true) {
            val invites = InviteDriversApiHelper.getInstance()
            val profiles = invites.cachedProfiles
            if (profiles.isNotEmpty()) {
                for (p in invites.cachedProfiles) {
                    // A member's userId is matched against each cached profile's shortUserId. Only
                    // a match that is not already connected swaps the score for the invite button.
                    if (item.profile!!.userGroups.userId == p.shortUserId()) {
                        if (!p.alreadyConnected()) {
                            holder.binding.txtMemberScore.visibility = View.GONE
                            holder.binding.inviteDriversButton.visibility = View.VISIBLE
                            holder.binding.inviteDriversButton.setOnClickListener {
                                listener.showfragment()
                            }
                        }
                    }
                }
            }
        }

        // The label is set synchronously here. setLastLocationText checks the same flag and skips
        // the text when sharing is off, so the async result cannot overwrite this label.
        if (!profile.userGroups.allowSharingLocationData) {
            holder.binding.txtLastLocation.text =  mActivity.resources.getString(R.string.family_location_not_shared_label)
            holder.binding.txtLastLocation.setTextColor(mActivity.resources.getColor(R.color.tertiary_text_color, mActivity.theme))
            holder.binding.txtLastLocation.setCompoundDrawablesWithIntrinsicBounds(R.drawable.location_icon_empty, 0, 0, 0)
        }
        // This must run before enableDeleteNav. It guarantees the detector is non-null for the
        // touch listener, and enableDeleteNav can then replace it.
        enableOnClickNav(mActivity, profile, i, holder)
        // The resource boolean is passed to FamilyUtils.isShowInviteButton together with
        // profileInfo, and their result alone decides whether swipe-to-delete is wired.
        val isDeviceTablet: Boolean = mActivity.getResources().getBoolean(R.bool.shouldDisableGroupControls)
        if (profile.userGroups.membershipStatus == FamilyUtils.isAdmincheck) {
            holder.binding.txtAdminLabel.visibility = View.VISIBLE
        } else {
            holder.binding.txtAdminLabel.visibility = View.GONE
        }
        if (FamilyUtils.isShowInviteButton(this.profileInfo, isDeviceTablet)) {
            enableDeleteNav(mActivity, profile, i, holder, holder.binding)
        }

        // The listener returns true for every event, so the container consumes all of its touches
        // itself, and clicks reach the listener only through the detector's onSingleTapUp.
        holder.binding.cnstMemberItemSlidingContainer.setOnTouchListener { view, motionEvent ->
            motionEvent?.let { holder._gestureDetector!!.onTouchEvent(motionEvent) }
            return@setOnTouchListener true
        }
    }

    /**
     * A null or empty address list gives the no-location placeholder, greyed with the
     * empty-location icon. Otherwise the first address is formatted by
     * FamilyUtils.getLocationDisplay. Views are touched only inside the Main context.
     */
    private suspend fun setLastLocationText(
        profile: MemberProfile,
        fromLocationMax1: List<Address>?,
        binding: FamilyMemberItemBinding
    ) {
        withContext(Dispatchers.Main) {
            var text: String
            if (fromLocationMax1 == null || fromLocationMax1.isEmpty()) {
                binding.txtLastLocation.setTextColor(mActivity.resources.getColor(R.color.tertiary_text_color, mActivity.theme))
                binding.txtLastLocation.setCompoundDrawablesWithIntrinsicBounds(R.drawable.location_icon_empty, 0, 0, 0)
                text = mActivity.resources.getString(R.string.family_management_no_location_geocode_text)
            } else {
                text = FamilyUtils.getLocationDisplay(fromLocationMax1[0], mActivity)
            }

            if (profile.userGroups.allowSharingLocationData) {
                binding.txtLastLocation.text = text
                // The text is also greyed when a formatted address happens to equal the
                // placeholder string.
                if (text == mActivity.resources.getString(R.string.family_management_no_location_geocode_text)) {
                    binding.txtLastLocation.setTextColor(mActivity.resources.getColor(R.color.tertiary_text_color, mActivity.theme))
                }
            }
        }
    }



    /**
     * Each newly inflated holder also rebuilds the shared mCoder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, p1: Int): MemberViewHolder {
        val listItemBinding = FamilyMemberItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        geocoderEnable()
        return MemberViewHolder(listItemBinding)
    }

    /**
     * Counts every FamilyItem, including sharing-button rows, not just member profiles.
     */
    override fun getItemCount(): Int {
        return listItem.size
    }


}
