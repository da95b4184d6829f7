/*
 * Helpers for the challenge screens. They map segmented-control ids to tab indices and run the
 * action for a tab, and they look up marketing-material text by upper-cased key with a fallback.
 * They also fill "{{...}}" placeholders in that text from a challenge's dates or an achievement's
 * details. Achievement text first passes through getAchievementDetailMMString, which may switch to
 * a key variant based on the event count before placeholders are replaced. The remaining helpers
 * build the challenge-available banner config from a JSON config value with resource defaults, and
 * show the API-failure alert and the achievement dialog.
 */
package com.talvario.drivewell.features.challenges.ui.common

import android.content.Context

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager

import com.talvario.drivewell.R
import com.talvario.drivewell.app.MarketingMaterialsManager
import com.talvario.drivewell.features.challenges.data.model.Challenge
import com.talvario.drivewell.features.challenges.data.model.ChallengeAchievement
import com.talvario.drivewell.features.challenges.data.model.ChallengeStatus
import com.talvario.drivewell.util.ConfigUtils
import com.talvario.drivewell.util.DateTimeUtils
import com.talvario.drivewell.util.Utils
import com.talvario.sdk.CLog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import kotlin.math.roundToInt

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

object ChallengeUtils {
    val TAG = "ChallengeUtils"

    /**
     * Tab indices are 0, 2 and 4, not consecutive; getIndexForCheckedId produces them and
     * actionForCheckedRadioButton matches on them, so the two must stay in step.
     */
    const val ACTIVE_TAB_INDEX = 0
    const val FUTURE_TAB_INDEX = 2
    const val PAST_TAB_INDEX = 4

    /**
     * Placeholders are replaced by literal String.replace, so templates must contain these exact
     * double-brace tokens; unknown tokens are left in the text.
     */
    const val MM_CHALLENGE_NUM_DAYS_PH = "{{number_of_days}}"
    const val MM_CHALLENGE_START_DATE_PH = "{{challenge_start_date}}"
    const val MM_CHALLENGE_YEAR_PH = "{{challenge_year}}"
    const val MM_CHALLENGE_DATE_PH = "{{challenge_date}}"
    const val MM_CHALLENGE_MONTH_PH = "{{challenge_month}}"
    const val MM_ACHIEVEMENT_GOAL_PH = "{{goal}}"
    const val MM_ACHIEVEMENT_NUM_STARS_PH = "{{number_of_stars}}"
    const val MM_ACHIEVEMENT_GOAL_DISTANCE_PH = "{{goal_distance}}"
    const val MM_ACHIEVEMENT_PROGRESS_DISTANCE_PH = "{{progress_distance}}"
    const val MM_ACHIEVEMENT_DISTANCE_UNITS_PH = "{{distance_units}}"
    const val MM_ACHIEVEMENT_SCORE_REQUIREMENT_PH = "{{score_requirement}}"
    const val MM_ACHIEVEMENT_PROGRESS_PH = "{{progress}}"
    const val MM_ACHIEVEMENT_NUM_TRIPS_ELIGIBLE_PH = "{{number_of_trips_eligible}}"
    const val MM_ACHIEVEMENT_NUM_OF_EVENTS_PH = "{{number_of_events}}"
    const val MM_ACHIEVEMENT_COMPLETED_DATE_PH = "{{achievement_completed_date}}"

    private const val STARTS_ON_DATE_TIME_FORMAT = "MM/dd/yy"
    private const val CHALLENGE_COMPLETED_DIALOG_SHOWN_PREF_KEY = "CHALLENGE_COMPLETED_DIALOG_SHOWN_FOR_"

    /**
     * Joda formatters are immutable, so one shared instance serves every call.
     */
    private val mStartsOnFormatter = DateTimeFormat.forPattern(STARTS_ON_DATE_TIME_FORMAT)

    /**
     * Any id other than the future and past controls, including unknown ids, falls through to the
     * active tab.
     */
    fun getIndexForCheckedId(checkedId: Int): Int = when (checkedId) {
        R.id.segmented_control_future -> FUTURE_TAB_INDEX
        R.id.segmented_control_past -> PAST_TAB_INDEX
        else -> ACTIVE_TAB_INDEX
    }

    fun actionForCheckedRadioButton(
            activeAction: () -> Unit = {},
            futureAction: () -> Unit = {},
            pastAction: () -> Unit = {},
            checkedId: Int?
    ) {
        // checkedId must be a tab index rather than a view id; null or any other value runs
        // nothing, and omitted actions default to no-ops.
        when (checkedId) {
            ACTIVE_TAB_INDEX -> activeAction()
            FUTURE_TAB_INDEX -> futureAction()
            PAST_TAB_INDEX -> pastAction()
        }
    }

    /**
     * The text is returned only when context is non-null, the upper-cased key resolves and its
     * text is non-null; otherwise defaultString comes back. Resolved empty text is returned as it
     * is.
     */
    fun getMarketingMaterialString(key: String, defaultString: String, context: Context?): String {
        if (null != context) {
            val marketingMaterialsManager = MarketingMaterialsManager.get(context)
            val marketingMaterial = marketingMaterialsManager.resolve(key.uppercase())
            if (null != marketingMaterial) {
                val text = marketingMaterial.text
                if (null != text) {
                    return text
                }
            }
        }

        return defaultString
    }

    private fun getAchievementDetailMMString(achievement: ChallengeAchievement, aHeading: String, context: Context): String {
        var heading = aHeading.uppercase()

        // First, see if the key needs a suffix for the number of events
        var index = ""

        // The base string is fetched first only to see whether it mentions the event-count
        // placeholder; "-" is the fallback when the key is missing.
        var mmString = getMarketingMaterialString(heading, "-", context)
        if (mmString.contains(MM_ACHIEVEMENT_NUM_OF_EVENTS_PH)) {
            val num = achievement.details.numEvents
            // For example, numEvents 0 or null selects "KEY_NO_EVENTS" and 1 selects
            // "KEY_ONE_EVENT", while 2 or more keeps the base key. If the variant key is missing,
            // the result is "-", not the base string.
            if (num == null || num == 0) {
                index = "_NO_EVENTS"
            } else if (num == 1) {
                index = "_ONE_EVENT"
            }
        }

        // Ok, regenerate the string if need be
        if (index.isNotEmpty()) {
            heading = aHeading.uppercase()

            // Update this string then
            mmString = getMarketingMaterialString(heading + index, "-", context)
        }

        // return the string
        return mmString
    }

    /**
     * Null becomes an empty string, so its placeholder is removed rather than showing "null".
     */
    private fun Int?.toStringOrEmpty(): String = this?.toString() ?: ""

    private fun Float?.toStringOrEmpty(): String = this?.toString() ?: ""

    fun Challenge.getChallengeServerString(key: String, context: Context): String {
        // The start date goes through DateTimeUtils; if that yields null, every start-date
        // placeholder becomes "-".
        val startDate = with(DateTimeUtils) { startDate.toISO8601() }
        val completionDate = with(DateTimeUtils) { endDate.toISO8601() }
        // The day count runs from now to the challenge's end date, ignoring the time of day; it is
        // null, giving "-", when the end date can't be converted.
        val numDaysUntilEnd = completionDate?.let { with(DateTimeUtils) { it.daysFromNowIgnoringTime() } }
        val mmString = getMarketingMaterialString(key.uppercase(), "-", context)

        // Each replace swaps all occurrences of its token. The start-date token uses the two-digit
        // month/day/year pattern.
        return mmString
            .replace(MM_CHALLENGE_YEAR_PH, startDate?.year?.toString() ?: "-")
            .replace(MM_CHALLENGE_DATE_PH, startDate?.dayOfMonth?.toString() ?: "-")
            .replace(MM_CHALLENGE_MONTH_PH, startDate?.monthOfYear()?.asText ?: "-")
            .replace(MM_CHALLENGE_NUM_DAYS_PH, numDaysUntilEnd?.toString() ?: "-")
            .replace(MM_CHALLENGE_START_DATE_PH, startDate?.toString(mStartsOnFormatter) ?: "-")
    }

    fun ChallengeAchievement.getAchievementServerString(key: String, context: Context?, startYearMonth: String? = null): String {
        var result = "-"
        if (context != null) {
            // startYearMonth is parsed only to get the month name for the month placeholder; a
            // null or unparsable value leaves "-".
            val startYM = startYearMonth?.let { with(DateTimeUtils) { it.toISO8601() } }
            val monthName = startYM?.monthOfYear()?.asText ?: "-"

            val heading = key.uppercase()

            // first get the right string given the type and number of events, if included
            val mmString = getAchievementDetailMMString(this, heading, context)

            // now format it
            val goal = details.goal.roundToInt().toString()
            val goalDistance: String
            val progress = details.progress.roundToInt().toString()
            val progressDistance: String
            var numStars = details.numStars.toStringOrEmpty()
            val numTripsEligible = details.numTripsEligible.toStringOrEmpty()
            val scoreRequirement = details.scoreRequirement.toStringOrEmpty()
            val numEvents = details.numEvents.toStringOrEmpty()
            val distanceUnits: String

            // Determine the current distance and current goal
            if (Utils.isMilesPreferred()) {
                progressDistance = Utils.getAsRoundedMiles(details.progress.toDouble()).toInt().toString()
                goalDistance = Utils.getAsRoundedMiles(details.goal.toDouble()).toInt().toString()
                distanceUnits = "mi"
            } else {
                progressDistance = progress
                goalDistance = goal
                distanceUnits = "km"
            }

            // Length over one skips the "-" fallback, so a missing string is returned as "-"
            // without substitution.
            if (mmString.length > 1) {
                result = mmString.replace(MM_ACHIEVEMENT_GOAL_PH, goal)
                        .replace(MM_ACHIEVEMENT_NUM_STARS_PH, numStars)
                        .replace(MM_ACHIEVEMENT_GOAL_DISTANCE_PH, goalDistance)
                        .replace(MM_ACHIEVEMENT_PROGRESS_DISTANCE_PH, progressDistance)
                        .replace(MM_ACHIEVEMENT_DISTANCE_UNITS_PH, distanceUnits)
                        .replace(MM_ACHIEVEMENT_SCORE_REQUIREMENT_PH, scoreRequirement)
                        .replace(MM_ACHIEVEMENT_PROGRESS_PH, progress)
                        .replace(MM_CHALLENGE_MONTH_PH, monthName)
                        .replace(MM_ACHIEVEMENT_NUM_TRIPS_ELIGIBLE_PH, numTripsEligible)
                        .replace(MM_ACHIEVEMENT_NUM_OF_EVENTS_PH, numEvents)


                // replace the date string if the achievement has been achieved
                val completionDate = this.completionDate
                // The completion date uses the same two-digit month/day/year pattern; an unset or
                // unconvertible date becomes "-".
                val completionDateString = completionDate?.let { with(DateTimeUtils) { it.toISO8601() }?.toString(mStartsOnFormatter) }
                result = result.replace(MM_ACHIEVEMENT_COMPLETED_DATE_PH, completionDateString ?: "-")
            }
        }
        return result
    }

    /**
     * The fallback equals the key, so a missing material returns the literal "CHALLENGE_BASE_URL".
     */
    fun getChallengeBaseUrl(context: Context?): String =
            getMarketingMaterialString("CHALLENGE_BASE_URL", "CHALLENGE_BASE_URL", context)

    /**
     * For joined-active and past challenges a set completion date picks the completed message;
     * statuses not listed give "-".
     */
    fun Challenge.getChallengeStatusTitle(context: Context): String {
        return when (status) {
            ChallengeStatus.ACTIVE_JOINED -> if (isChallengeCompleted()) getChallengeServerString("CHALLENGE_LIST_COMPLETED_MESSAGE", context) else getChallengeServerString(
                    "CHALLENGE_DETAIL_DAYS_LEFT", context)
            ChallengeStatus.ACTIVE_JOINABLE -> getChallengeServerString("CHALLENGE_LIST_NOT_JOINED", context)
            ChallengeStatus.PAST -> if (isChallengeCompleted()) getChallengeServerString("CHALLENGE_LIST_COMPLETED_MESSAGE", context) else getChallengeServerString(
                    "CHALLENGE_LIST_ENDED_MESSAGE", context)
            ChallengeStatus.FUTURE -> getChallengeServerString("CHALLENGE_STARTS_ON_MESSAGE", context)
            else -> "-"
        }
    }

    /**
     * The dialog is shown through the given FragmentManager under the tag "AchievementDialog".
     */
    fun ChallengeAchievement.showAchievementsDialog(challengeName: String?, supportFragmentManager: FragmentManager) {
        val dialog = AchievementDialog(challengeName, this)
        dialog.show(supportFragmentManager, "AchievementDialog")
    }

    fun ChallengeAchievement.isAchievementCompleted(): Boolean = completionDate != null

    /**
     * A challenge counts as completed exactly when completionDate is set, the same test used for
     * achievements.
     */
    fun Challenge.isChallengeCompleted(): Boolean = completionDate != null

    /**
     * Uses the same pattern string that backs mStartsOnFormatter, so both date outputs match.
     */
    fun DateTime.formatStartsOnDateToString(): String {
        return toString(STARTS_ON_DATE_TIME_FORMAT)
    }

    /**
     * For example, challengeId 42 gives "CHALLENGE_COMPLETED_DIALOG_SHOWN_FOR_42".
     */
    fun getChallengeCompletedPopupShownPrefKey(challengeId: Int): String {
        return CHALLENGE_COMPLETED_DIALOG_SHOWN_PREF_KEY + challengeId
    }

    /**
     * The defaults come from app resources; the message field holds the marketing key
     * "CHALLENGE_AVAILABLE_MESSAGE" rather than display text.
     */
    fun getChallengeAvailableConfig(context: Context): ChallengeAvailableConfig {
        val defaultConfig = ChallengeAvailableConfig(
                context.getString(R.string.challenge_available_banner_bg_color),
                context.getString(R.string.challenge_available_banner_text_color),
                "CHALLENGE_AVAILABLE_MESSAGE",
                context.resources.getInteger(R.integer.challenge_available_banner_text_size),
                context.getString(R.string.challenge_available_banner_text_alignment)
        )
        val dataKey = context.getString(R.string.mobile_config_key_challenge_available_config)
        // An empty string is the default when the config key is absent.
        val configPrefs = ConfigUtils.getConfigValue(dataKey, "")
        // Gson returns null for empty input, and malformed JSON throws, which is logged here;
        // either way the resource defaults are used.
        val deserializedConfig: ChallengeAvailableConfig? = try {
            Gson().fromJson(configPrefs, object : TypeToken<ChallengeAvailableConfig>() {}.type)
        } catch (e: Exception) {
            CLog.e("Unable to deserialize challenge config: %s", configPrefs, e)
            null
        }
        return deserializedConfig ?: defaultConfig
    }

    /**
     * Title and message come from marketing materials and fall back to string resources. The
     * dialog is shown immediately and returned, so the caller can dismiss it; the context must be
     * able to host a dialog.
     */
    fun Context.showGenericApiFailurePopup(): AlertDialog {
        val title = getMarketingMaterialString("CHALLENGE_API_FAILURE_ALERT_TITLE",
                getString(R.string.challenge_api_failure_alert_title), this)
        val message = getMarketingMaterialString("CHALLENGE_API_FAILURE_ALERT_MESSAGE",
                getString(R.string.challenge_api_failure_alert_message), this)

        val builder = AlertDialog.Builder(this)
        builder.setTitle(title)
        builder.setMessage(message)
        // OK only dismisses the dialog; nothing else runs.
        builder.setPositiveButton(R.string.OK) { dialog, _ -> dialog.dismiss() }

        val alertDialog = builder.create()
        alertDialog.show()
        return alertDialog
    }

    /**
     * Maps true to 1 and false to 0.
     */
    fun Boolean.toInt(): Int = when (this) {
        true -> 1
        false -> 0
    }
}
