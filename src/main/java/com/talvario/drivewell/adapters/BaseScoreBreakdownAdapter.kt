/*
 * Builds a score breakdown panel from a config entry that holds nested lists of score type keys.
 * fetchConfiguredScores parses that entry, and fillCustomViews turns each section into detail rows
 * inside a LinearLayout, separated by dividers. Subclasses supply scoreValue for the numbers and
 * fillView to bind each row. While building, the class records the inflated rows in viewsByType
 * and a running averageScore, which shouldHideInteractiveView reads later. For that reason
 * fillCustomViews must run before the average is relied on.
 */
package com.talvario.drivewell.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.StringDef
import androidx.annotation.StringRes
import androidx.collection.ArrayMap

import com.talvario.drivewell.R
import com.talvario.drivewell.app.MarketingMaterialsManager
import com.talvario.drivewell.types.MarketingMaterial
import com.talvario.drivewell.util.ConfigUtils
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

abstract class BaseScoreBreakdownAdapter(mContext: Context) {
	@JvmField
	protected var isPremiumDistractionEventsEnabled: Boolean

	var mContext: Context = mContext
	@JvmField
	protected var averageScore: Double = 0.0
	@JvmField
	protected var showMiles: Boolean = false
	@JvmField
	protected var viewsByType: MutableMap<String, View> = ArrayMap(0)

	init {
		// The premium flag is read once at construction, so later config changes do not affect
		// titles chosen by scoreTitle.
		this.isPremiumDistractionEventsEnabled = ConfigUtils.isPremiumDistractionEventsDisplayEnabled(mContext)
	}

	@ScoreDef
	private fun scoreTypeFromString(score: String?): String {
		if (score == null) {
			return SCORE_UNKNOWN
		}

		when (score) {
			SCORE_OVERALL -> return SCORE_OVERALL
			SCORE_ACCELERATION -> return SCORE_ACCELERATION
			SCORE_BRAKING -> return SCORE_BRAKING
			SCORE_SPEEDING -> return SCORE_SPEEDING
			SCORE_CORNERING -> return SCORE_CORNERING
			SCORE_PHONE_DISTRACTION -> return SCORE_PHONE_DISTRACTION
			SCORE_DISTANCE -> return SCORE_DISTANCE

			ROADS_EXPLAINER -> return ROADS_EXPLAINER

			TIME_PHONE_DISTRACTION -> return TIME_PHONE_DISTRACTION
			EVENTS_PHONE_DISTRACTION -> return EVENTS_PHONE_DISTRACTION

            // premium distracted driving
            EVENTS_PHONE_HANDHELD_CALL -> return EVENTS_PHONE_HANDHELD_CALL
            TIME_PHONE_HANDHELD_CALL -> return TIME_PHONE_HANDHELD_CALL
            EVENTS_PHONE_TAPPING -> return EVENTS_PHONE_TAPPING
            TIME_PHONE_TAPPING -> return TIME_PHONE_TAPPING

            // time metrics
            TIME_SPEEDING -> return TIME_SPEEDING
            TIME_DRIVING -> return TIME_DRIVING
            TIME_IDLE -> return TIME_IDLE
            TIME_NIGHTTIME_DRIVING -> return TIME_NIGHTTIME_DRIVING

            // event metrics
            EVENTS_ACCELERATION -> return EVENTS_ACCELERATION
            EVENTS_BRAKING -> return EVENTS_BRAKING
            EVENTS_SPEEDING -> return EVENTS_SPEEDING
            EVENTS_CORNERING -> return EVENTS_CORNERING

            else -> return SCORE_UNKNOWN
        }
    }

	@StringRes
	private fun scoreTitle(@ScoreDef score: String?): Int {
		when (score) {
			SCORE_OVERALL -> return R.string.mapTripScore
			SCORE_ACCELERATION -> return R.string.scoreBreakdownKeyAccel
			SCORE_BRAKING -> return R.string.scoreBreakdownKeyBreaking
			SCORE_SPEEDING -> return R.string.scoreBreakdownKeySpeeding
			SCORE_CORNERING -> return R.string.scoreBreakdownKeyCornering
			// The same key gets a different label depending on the premium distraction flag
			// captured in init.
			SCORE_PHONE_DISTRACTION -> return if (isPremiumDistractionEventsEnabled) R.string.scoreBreakdownKeyDistraction else R.string.scoreBreakdownKeyPhoneMotion
			// showMiles starts false, so the kilometre label is used unless a subclass sets it.
			SCORE_DISTANCE -> return if (showMiles) R.string.scoreBreakdownKeyDistanceMiles else R.string.scoreBreakdownKeyDistanceKms

			EVENTS_PHONE_DISTRACTION -> return R.string.scoreBreakdownKeyEventsPhoneMotion
			TIME_PHONE_DISTRACTION -> return R.string.scoreBreakdownKeyTimePhoneMotion
            EVENTS_PHONE_TAPPING -> return R.string.scoreBreakdownKeyEventsPhoneTapping
            EVENTS_PHONE_HANDHELD_CALL -> return R.string.scoreBreakdownKeyEventsPhoneHandheldCall
            TIME_PHONE_TAPPING -> return R.string.scoreBreakdownKeyTimePhoneTapping
            TIME_PHONE_HANDHELD_CALL -> return R.string.scoreBreakdownKeyTimePhoneHandheldCall

            TIME_SPEEDING -> return R.string.scoreBreakdownKeyTimeSpeeding
            TIME_DRIVING -> return R.string.scoreBreakdownKeyTimeDriving
            TIME_NIGHTTIME_DRIVING -> return R.string.scoreBreakdownKeyTimeNighttime
            TIME_IDLE -> return R.string.scoreBreakdownKeyTimeIdle

            EVENTS_ACCELERATION -> return R.string.scoreBreakdownKeyEventsAcceleration
            EVENTS_BRAKING -> return R.string.scoreBreakdownKeyEventsBraking
            EVENTS_SPEEDING -> return R.string.scoreBreakdownKeyEventsSpeeding
            EVENTS_CORNERING -> return R.string.scoreBreakdownKeyEventsCornering

            else -> return R.string.scoreBreakdownKeyUnknown
        }
    }

    abstract fun scoreValue(@ScoreDef score: String?): Float

    abstract fun fillView(v: View, @StringRes titleResource: Int, value: Float)

    /**
     * The expected JSON shape is, for example, [["overall"],["acceleration","braking"]]. The ""
     * default makes Gson return null, which becomes an empty list, and malformed JSON is caught
     * and also gives an empty list.
     */
    fun fetchConfiguredScores(): List<List<String>> {
        val value = ConfigUtils.getConfigValue(mContext.getString(R.string.mobile_config_key_trip_footer), "")
        try {
            val gsonBuilder = GsonBuilder()
            val type: Type = object : TypeToken<List<List<String>>>() {}.getType()
            return gsonBuilder.create().fromJson<List<List<String>>>(value, type) ?: ArrayList()
        } catch (e: Exception) {
            return ArrayList()
        }
    }

    fun fillCustomViews(scoreContainer: View, scoreSections: List<List<String>>) {
        // hidden by default
        showOverallScore(scoreContainer, false)

        // read the existing scoreBreakdown container
        val breakdownLayout = scoreContainer.findViewById<LinearLayout>(R.id.scoreBreakdown)
        // Clearing first lets repeated calls rebuild the rows without duplicating them.
        breakdownLayout.removeAllViews()

        // for calculating the average score
        var sum = 0.0
        var count = 0
        var previous: String? = null

        val numberOfLevels = scoreSections.size
        for (i in 0..<numberOfLevels) {
            val scores: List<String> = scoreSections.get(i)
            val overallScoredOnlySection = (scores.size == 1) && (this.scoreTypeFromString(scores.get(0)) == SCORE_OVERALL)

            // A divider is inflated for every section but added only when this is not the first
            // section, the section is not overall-only, and the previous entry was not overall.
            // For [["overall"],["braking","speeding"],["cornering"]], no divider goes before
            // braking, because previous is "overall", but one is added before cornering.
            val divider = LayoutInflater.from(scoreContainer.getContext()).inflate(R.layout.score_breakdown_divider, breakdownLayout, false)
            if (i > 0 && !overallScoredOnlySection && (previous != null) && (previous != SCORE_OVERALL)) {
                breakdownLayout.addView(divider)
            }

            // count starts at every entry in the section and is decremented for unknown and
            // overall entries, so only entries that add to sum are counted.
            count += scores.size
            for (type in scores) {
                val score = this.scoreTypeFromString(type)

                // scoreValue is called for every entry, including unknown and overall ones, before
                // they are skipped, so subclasses receive those keys too.
                val scoreValue = this.scoreValue(score)
                if (score == SCORE_UNKNOWN) {
                    count--
                    previous = score
                    continue
                } else if (score == SCORE_OVERALL) {
                    count--
                    // make the view visible because by default it's always GONE
                    showOverallScore(scoreContainer, true)
                    previous = score
                    continue
                }

                sum += scoreValue.toDouble()
                previous = score

                val inflatedView = LayoutInflater.from(scoreContainer.getContext()).inflate(R.layout.score_breakdown_detail, breakdownLayout, false)
                // If a type appears more than once, the later view replaces the earlier one in the
                // map.
                viewsByType.put(score, inflatedView)
                // The roads explainer row appears only if marketing text resolves. Otherwise the
                // row is not added and this section's divider is removed, which does nothing if it
                // was never added. Its scoreValue is still added to sum and counted.
                if (score == ROADS_EXPLAINER) {
                    val resolver = MarketingMaterialsManager.get(mContext)
                    val item: MarketingMaterial? = resolver.resolve("ROADS_EXPLAINER")
                    if (item?.text != null) {
                        val text = item.text
                        breakdownLayout.addView(inflatedView)

                        fillRoadsExplainerView(inflatedView, text)
                    } else {
                        breakdownLayout.removeView(divider)
                    }
                } else {
                    breakdownLayout.addView(inflatedView)

                    fillView(inflatedView, this.scoreTitle(score), scoreValue)
                }
            }

            // This runs after each section and uses the running totals, so the last assignment
            // covers every section. With braking 4 and speeding 2, the result is 6.0/2 = 3.0. If
            // no entries were counted, 0.0/0 gives NaN.
            averageScore = sum/count
        }
    }

    /**
     * Reuses a detail row as a text-only explainer: the title may wrap to two lines and the rating
     * block is hidden.
     */
    fun fillRoadsExplainerView(view: View, s: String?) {
        if (s == null) {
            return
        }

        val title = view.findViewById<View>(R.id.scoreBreakdownRatingKey) as TextView
        title.setText(s)
        title.setMaxLines(2)

        val scoreRating = view.findViewById<View>(R.id.tripScoreRating) as FrameLayout
        scoreRating.setVisibility(View.GONE)
    }

    /**
     * The trip score view and its divider always change visibility together. fillCustomViews hides
     * both first and shows them only if an overall entry appears.
     */
    private fun showOverallScore(container: View, show: Boolean) {
        val tripScoreView = container.findViewById<View>(R.id.trip_score)
        tripScoreView.setVisibility(if (show) View.VISIBLE else View.GONE)

        val tripScoreDivider = container.findViewById<View>(R.id.vw_divider)
        tripScoreDivider.setVisibility(if (show) View.VISIBLE else View.GONE)
    }

    /**
     * Returns true only when the config switch is on, this score is exactly 5, the average from
     * fillCustomViews is not exactly 5.0, and index is 0. A NaN average counts as not 5.0.
     */
    fun shouldHideInteractiveView(score: Float, index: Int): Boolean {
        if (!ConfigUtils.shouldHideInteractiveView(mContext)) {
            return false
        }

        return (score == 5f && averageScore != 5.0 && index == 0)
    }

    /**
     * These strings are the keys matched exactly against the trip footer config and passed to
     * scoreValue.
     */
    companion object {
        const val SCORE_OVERALL: String = "overall"
        const val SCORE_ACCELERATION: String = "acceleration"
        const val SCORE_BRAKING: String = "braking"
        const val SCORE_SPEEDING: String = "speeding"
        const val SCORE_CORNERING: String = "cornering"
        const val SCORE_PHONE_DISTRACTION: String = "phoneMotion"
        const val SCORE_DISTANCE: String = "distance_driven"
        const val SCORE_UNKNOWN: String = "unknown"

        const val ROADS_EXPLAINER: String = "roads_explainer"

        const val EVENTS_PHONE_DISTRACTION: String = "phone_motion_events"
        const val TIME_PHONE_DISTRACTION: String = "phone_motion_time"

        const val EVENTS_PHONE_HANDHELD_CALL: String = "phone_handheld_call_events"
        const val TIME_PHONE_HANDHELD_CALL: String = "phone_handheld_call_time"
        const val EVENTS_PHONE_TAPPING: String = "phone_tapping_events"
        const val TIME_PHONE_TAPPING: String = "phone_tapping_time"

        const val TIME_SPEEDING: String = "speeding_time"
        const val TIME_DRIVING: String = "driving_time"
        const val TIME_IDLE: String = "idle_time"
        const val TIME_NIGHTTIME_DRIVING: String = "nighttime_driving_time"

        const val EVENTS_ACCELERATION: String = "acceleration_events"
        const val EVENTS_BRAKING: String = "braking_events"
        const val EVENTS_SPEEDING: String = "speeding_events"
        const val EVENTS_CORNERING: String = "cornering_events"
    }

    @StringDef(
        SCORE_OVERALL, SCORE_ACCELERATION, SCORE_BRAKING, SCORE_SPEEDING, SCORE_CORNERING, SCORE_PHONE_DISTRACTION, SCORE_DISTANCE, SCORE_UNKNOWN, ROADS_EXPLAINER, EVENTS_PHONE_DISTRACTION,
        TIME_PHONE_DISTRACTION, EVENTS_PHONE_HANDHELD_CALL, TIME_PHONE_HANDHELD_CALL, EVENTS_PHONE_TAPPING, TIME_PHONE_TAPPING, TIME_SPEEDING,
        TIME_DRIVING, TIME_IDLE, TIME_NIGHTTIME_DRIVING, EVENTS_ACCELERATION, EVENTS_BRAKING, EVENTS_SPEEDING, EVENTS_CORNERING
    )
    @Retention(AnnotationRetention.SOURCE)
    annotation class ScoreDef
}
