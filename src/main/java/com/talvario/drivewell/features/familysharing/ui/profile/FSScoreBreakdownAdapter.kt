/*
 * Fills a family-sharing drive's score breakdown rows from the star ratings stored on one
 * DriveObj. fillViews picks the row set from the account's scoring mode, then passes each row's
 * view, label resource and rating to fillView, which shows one of three banded rating bars or a
 * fallback text view. scoreValue maps category keys to the same ratings. Both paths replace the
 * phone-motion rating with 0 when the drive's effective label is DRIVER_NO_DISTRACTION.
 */
package com.talvario.drivewell.features.familysharing.ui.profile

import android.view.View
import android.widget.RatingBar
import android.widget.TextView

import com.talvario.drivewell.R
import com.talvario.drivewell.adapters.BaseScoreBreakdownAdapter
import com.talvario.drivewell.app.DwApp
import com.talvario.drivewell.features.familysharing.data.model.DriveObj
import com.talvario.drivewell.features.familysharing.ui.common.FamilyUtils
import com.talvario.drivewell.util.Utils
import com.talvario.sdk.Model
import com.talvario.sdk.types.UserTransportationMode

class FSScoreBreakdownAdapter (
    val driveObj: DriveObj,
    val mActivity: DwApp
) : BaseScoreBreakdownAdapter(mActivity) {

    val mModel: Model = mActivity.getModel()
    val mTrip: DriveObj = driveObj
    /**
     * Read from the account manager once, at construction, so a later change of scoring mode only
     * takes effect in a new adapter.
     */
    val mIsTwScoring: Boolean = mModel.accountManager.isTwScoring
    init {
        // Copies the activity's unit preference into the inherited showMiles flag before any row
        // is filled.
        showMiles = mActivity.isMilesPreferred()
    }

    /**
     * Returns s, or v only when s is null; callers pass -1 as v, which fillView treats as no
     * score.
     */
    private fun scoreIfNull(s: Float?, v: Float): Float {
        return s ?: v
    }
    /**
     * Looks up the rating for a category key; a null or unrecognised key gives -1. The keys cover
     * the five standard categories but none of night, smoothness or roads.
     */
    override fun scoreValue(columnName: String?): Float {

        if (columnName != null) {
            when (columnName) {
                "acceleration" -> return scoreIfNull(mTrip.starRatingAccel.toFloat(), -1.0f);
                "braking" -> return scoreIfNull(mTrip.starRatingBrake.toFloat(), -1.0f);
                "cornering" -> return scoreIfNull(mTrip.starRatingTurn.toFloat(), -1.0f);
                "speeding" -> return scoreIfNull(mTrip.starRatingSpeeding.toFloat(), -1.0f);
                "phoneMotion" -> {
                    // A drive labelled as driver with no distraction scores 0 for phone motion
                    // whatever rating is stored, the same rule fillViews applies.
                    if (FamilyUtils.getEffectiveLabel(mTrip) == UserTransportationMode.DRIVER_NO_DISTRACTION) {
                        return 0.0f
                    }
                    return scoreIfNull(mTrip.starRatingPhoneMotion.toFloat(), -1.0f)
                }
            }
        }

        return -1.0f
    }

    // Shows the rating bar matching the score band; a negative score shows the text view instead.
    public override fun fillView(view: View, str: Int, value: Float) {
        // Each row layout must contain these four ids with these view types; if one is missing,
        // the cast fails and throws.
        val textView =
            view?.findViewById<View>(R.id.scoreBreakdownRatingKey) as TextView
        textView.text = mContext.getString(str)
        val ratingBar = view!!.findViewById<View>(R.id.scoreBreakdownValueRatingBar) as RatingBar
        val ratingBarLow =
            view.findViewById<View>(R.id.scoreBreakdownValueRatingBarLow) as RatingBar
        val ratingBarMedium =
            view.findViewById<View>(R.id.scoreBreakdownValueRatingBarMedium) as RatingBar
        val textView2: TextView =
            view.findViewById<View>(R.id.scoreBreakdownValueTextView) as TextView

        // Non-driving drives always show an empty low bar, whatever value was passed.
        if (Utils.isTransportationLabelNonDriving(FamilyUtils.getEffectiveLabel(mTrip))) {
            ratingBarLow.setRating(0f)
            textView2.setVisibility(View.INVISIBLE)
            ratingBar.setVisibility(View.INVISIBLE)
            ratingBarMedium.setVisibility(View.INVISIBLE)
            ratingBarLow.setVisibility(View.VISIBLE)
            return
        }
        if (value >= 0.0f) {
            // Band limits are inclusive: a value exactly equal to RATING_LOW uses the low bar, one
            // exactly equal to RATING_MEDIUM uses the medium bar, and anything above that uses the
            // main bar.
            if (value <= DwApp.RATING_LOW) {
                // Each band sets its own bar's rating, then hides the other three views, so only
                // one widget shows in the row.
                ratingBarLow.setRating(value)
                textView2.setVisibility(View.INVISIBLE)
                ratingBar.setVisibility(View.INVISIBLE)
                ratingBarMedium.setVisibility(View.INVISIBLE)
                ratingBarLow.setVisibility(View.VISIBLE)
                return
            } else if (value <= DwApp.RATING_MEDIUM) {
                ratingBarMedium.setRating(value)
                textView2.setVisibility(View.INVISIBLE)
                ratingBar.setVisibility(View.INVISIBLE)
                ratingBarLow.setVisibility(View.INVISIBLE)
                ratingBarMedium.setVisibility(View.VISIBLE)
                return
            } else {
                ratingBar.setRating(value)
                textView2.setVisibility(View.INVISIBLE)
                ratingBarMedium.setVisibility(View.INVISIBLE)
                ratingBarLow.setVisibility(View.INVISIBLE)
                ratingBar.setVisibility(View.VISIBLE)
                return
            }
        } else {
            // Negative values, such as the -1 fallback, show the text view in place of the main
            // bar.
            textView2.setVisibility(View.VISIBLE)
            ratingBar.setVisibility(View.INVISIBLE)
            return
        }
    }


    fun fillViews(parent: View) {
        // Tw scoring fills only rows 1 to 3, with night, smoothness and roads, and sets rows 4 and
        // 5 to GONE so they take no layout space.
        if (mIsTwScoring) {
            fillView(
                parent.findViewById(R.id.scoreBreakdown1),
                R.string.scoreBreakdownKeyNight,
                scoreIfNull(
                    mTrip.starRatingNight.toFloat(),
                    -1.0f
                )
            )
            fillView(
                parent.findViewById(R.id.scoreBreakdown2),
                R.string.scoreBreakdownKeySmoothness,
                scoreIfNull(
                    mTrip.starRatingSmoothness.toFloat(),
                    -1.0f
                )
            )
            fillView(
                parent.findViewById(R.id.scoreBreakdown3),
                R.string.scoreBreakdownKeyRoads,
                scoreIfNull(mTrip.starRatingRoads.toFloat(), -1.0f)
            )
            parent.findViewById<View>(R.id.scoreBreakdown4).setVisibility(View.GONE)
            parent.findViewById<View>(R.id.scoreBreakdown5).setVisibility(View.GONE)
            return
        }
        // Standard scoring fills rows 1 to 4 in the order braking, acceleration, cornering,
        // speeding; row 5 holds the phone-motion rating.
        fillView(
            parent.findViewById(R.id.scoreBreakdown1), R.string.scoreBreakdownKeyBreaking,
            scoreIfNull(mTrip.starRatingBrake.toFloat(), -1.0f)
        )
        fillView(
            parent.findViewById(R.id.scoreBreakdown2),
            R.string.scoreBreakdownKeyAccel,
            scoreIfNull(mTrip.starRatingAccel.toFloat(), -1.0f)
        )
        fillView(
            parent.findViewById(R.id.scoreBreakdown3),
            R.string.scoreBreakdownKeyCornering,
            scoreIfNull(mTrip.starRatingTurn.toFloat(), -1.0f)
        )
        fillView(
            parent.findViewById(R.id.scoreBreakdown4),
            R.string.scoreBreakdownKeySpeeding,
            scoreIfNull(mTrip.starRatingSpeeding.toFloat(), -1.0f)
        )
        val effectiveLabel =
            FamilyUtils.getEffectiveLabel(mTrip)
        val starRatingPhoneMotion: Number
        // Typed as Number because one branch gives a Float literal and the other the drive's own
        // field; toFloat converts either below.
        starRatingPhoneMotion =
            if (effectiveLabel === UserTransportationMode.DRIVER_NO_DISTRACTION) {
                0f
            } else {
                mTrip.starRatingPhoneMotion
            }
        // The inherited premium distraction flag picks only the row's label, phone motion or
        // distraction; the rating shown is the same.
        if (!isPremiumDistractionEventsEnabled) {
            fillView(
                parent.findViewById(R.id.scoreBreakdown5),
                R.string.scoreBreakdownKeyPhoneMotion,
                scoreIfNull(
                    starRatingPhoneMotion.toFloat(),
                    -1.0f
                )
            )
            return
        }
        fillView(
            parent.findViewById(R.id.scoreBreakdown5),
            R.string.scoreBreakdownKeyDistraction,
            scoreIfNull(
                starRatingPhoneMotion.toFloat(),
                -1.0f
            )
        )
    }
}
