/*
 * Turns a list of driving streaks into RecyclerView rows, with one of two layouts chosen for the
 * whole list by a constructor flag. onCreateViewHolder inflates either the compact dashboard row
 * or the detailed row, and onBindViewHolder passes each streak to that holder's bindStreak. Both
 * holders call the shared fillStreaks, which sets the name, icon and trip counts and stores a
 * lowercase streakName. The detailed holder must call fillStreaks first, because it later reads
 * that stored streakName. It then converts distances to miles if asked, parses UTC timestamps and
 * shows them in the configured date format.
 */
package com.talvario.drivewell.features.streaks.ui.details

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talvario.drivewell.R
import com.talvario.drivewell.databinding.StreaksItemBinding
import com.talvario.drivewell.databinding.StreaksItemDashBinding
import com.talvario.drivewell.features.streaks.data.model.Streaks
import com.talvario.drivewell.util.ConfigUtils
import com.talvario.drivewell.util.fromHtmlModeCompact
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlin.math.roundToInt

/**
 * The streak list is read on every bind, so the adapter expects it not to change behind its back.
 * isMilesPreferred is passed only to detailed rows; dashboard rows ignore it.
 */
class StreaksRecyclerAdapter(
    private val mStreaks: List<Streaks.Streak>,
    private val mContext: Context,
    private val mIsDashboard: Boolean,
    private val isMilesPreferred: Boolean = false
) : RecyclerView.Adapter<StreaksRecyclerAdapter.StreakBaseViewViewHolder>() {

    override fun getItemCount(): Int {
        return mStreaks.size
    }

    /**
     * Every position returns the same type, so one list never mixes dashboard and detailed rows.
     */
    override fun getItemViewType(position: Int): Int {
        return if (mIsDashboard) STREAK_DASHBOARD_VIEW_TYPE else STREAK_VIEW_TYPE
    }

    override fun onBindViewHolder(holder: StreakBaseViewViewHolder, position: Int) {
        holder.bindStreak(mStreaks[position])
    }

    /**
     * Any viewType other than the dashboard constant falls through to the detailed layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StreakBaseViewViewHolder {
        val layoutInflater = LayoutInflater.from(mContext)
        return if (viewType == STREAK_DASHBOARD_VIEW_TYPE) {
            val streaksItemDashBinding = StreaksItemDashBinding.inflate(layoutInflater, parent, false)
            StreakDashboardViewHolder(streaksItemDashBinding)
        } else {
            val streaksItemBinding = StreaksItemBinding.inflate(layoutInflater, parent, false)
            StreakViewHolder(streaksItemBinding, isMilesPreferred)
        }
    }

    /**
     * Shows only the name, icon and best and current trip counts, all set by fillStreaks.
     */
    class StreakDashboardViewHolder(viewBinding: StreaksItemDashBinding) : StreakBaseViewViewHolder(viewBinding.root) {
        private val mStreakImage: ImageView = viewBinding.streakImage
        private val mStreakName: TextView = viewBinding.streakName
        private val mNumTripsBest: TextView = viewBinding.numTripsBest
        private val mNumTripsCurrent: TextView = viewBinding.numTripsCurrent

        override fun bindStreak(streak: Streaks.Streak) {
            fillStreaks(streak, mStreakName, mStreakImage, mNumTripsBest, mNumTripsCurrent)
        }
    }

    /**
     * showMiles decides both the distance conversion and which distance string resource is used.
     */
    class StreakViewHolder(
        viewBinding: StreaksItemBinding,
        private val showMiles: Boolean
    ) : StreakBaseViewViewHolder(viewBinding.root) {

        private val mStreakImage: ImageView = viewBinding.streakImage
        private val mStreakName: TextView = viewBinding.streakName
        private val mNumTripsBest: TextView = viewBinding.numTripsBest
        private val mNumTripsCurrent: TextView = viewBinding.numTripsCurrent
        private var mTotalDistanceTimeBest: TextView = viewBinding.totalDistanceTimeBest
        private var mTotalDistanceTimeCurrent: TextView = viewBinding.totalDistanceTimeCurrent
        private var mBestTotal: TextView = viewBinding.streaksTotalLabel
        private var mCurrentTotal: TextView = viewBinding.streaksTotalCurrentLabel
        private var mTimeframeBest: TextView = viewBinding.timeFrameBest
        private var mTimeframeCurrent: TextView = viewBinding.timeFrameCurrent

        override fun bindStreak(streak: Streaks.Streak) {
            fillStreaks(streak, mStreakName, mStreakImage, mNumTripsBest, mNumTripsCurrent)

            // The output format comes from ConfigUtils for this context, while the input pattern
            // below is fixed.
            val currentDateFormat = ConfigUtils.getDateFormat(itemView.context, true)
            // The Z is matched as a literal character, not as a zone, so the parser is set to
            // UTC explicitly.
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
            sdf.timeZone = TimeZone.getTimeZone("UTC")
            var currentDistance = streak.current.distance
            var currentDuration = streak.current.duration
            var bestDistance = streak.best.distance
            var bestDuration = streak.best.duration
            // Kilometres to miles
            if (showMiles) {
                // Scales both distances before rounding. For example, 10.0 km becomes 6.2137 and
                // is later shown as 6.
                currentDistance *= 0.62137
                bestDistance *= 0.62137
            }
            // These flags stay false unless the streak has trips, its timestamps are present and
            // parsing got past that block. A parse error therefore shows the 'no streak' text even
            // when trips exist.
            var parsedCurrent = false
            var parsedBest = false
            var start: String? = null
            var end: String? = null
            var currentStart: String? = null
            try {
                // Best needs both start and end, while current needs only a start because its end
                // is shown as the 'today' string.
                if (streak.best.tripCount > 0 && streak.best.startTs != null && streak.best.endTs != null) {
                    start = streak.best.startTs?.let { currentDateFormat.format(sdf.parse(it)) }
                    end = streak.best.endTs?.let { currentDateFormat.format(sdf.parse(it)) }
                    parsedBest = true
                }
                if (streak.current.tripCount > 0 && streak.current.startTs != null) {
                    currentStart = streak.current.startTs?.let { currentDateFormat.format(sdf.parse(it)) }
                    parsedCurrent = true
                }
            } catch (e: ParseException) {
                e.printStackTrace()
            }

            // roundToInt rounds halves upward, so 6.5 becomes 7 and 6.4 becomes 6. Durations are
            // rounded the same way with no unit conversion.
            val distBest = bestDistance.roundToInt()
            val timeBest = bestDuration.roundToInt()
            val distCurrent = currentDistance.roundToInt()
            val timeCurrent = currentDuration.roundToInt()

            if (parsedBest) {
                // The chosen string is filled positionally with the rounded distance first, then
                // the rounded duration.
                mTotalDistanceTimeBest.text = String.format(itemView.context.getString(if (showMiles) R.string.streaks_distance_time_miles else R.string.streaks_distance_time_km), distBest, timeBest)
                // start and end are non-null here, because parsedBest is set only after both were
                // formatted.
                val tfB = itemView.context.getString(R.string.streaks_to, start, end)
                mTimeframeBest.text = tfB.fromHtmlModeCompact()
                mTimeframeBest.visibility = View.VISIBLE
                mBestTotal.visibility = View.VISIBLE
            } else {
                // Without a best streak, the total label and timeframe are hidden so only the
                // message remains.
                mTotalDistanceTimeBest.setText(R.string.streaks_no_best)
                mTimeframeBest.visibility = View.GONE
                mBestTotal.visibility = View.GONE
            }

            if (parsedCurrent) {
                mTotalDistanceTimeCurrent.text = String.format(itemView.context.getString(if (showMiles) R.string.streaks_distance_time_miles else R.string.streaks_distance_time_km), distCurrent, timeCurrent)
                // The current streak is still running, so its timeframe ends with the localised
                // 'today' text instead of a date.
                mTimeframeCurrent.text = itemView.context.getString(R.string.streaks_to, currentStart, itemView.context.getString(R.string.streaks_today))
                        .fromHtmlModeCompact()
                mTimeframeCurrent.visibility = View.VISIBLE
                mCurrentTotal.visibility = View.VISIBLE
            } else {
                // Relies on streakName set by fillStreaks earlier in this bind. For an
                // unrecognised handle, the message gets an empty name.
                mTotalDistanceTimeCurrent.text = String.format(itemView.context.getString(R.string.streaks_no_current), streakName)
                mTimeframeCurrent.visibility = View.GONE
                mCurrentTotal.visibility = View.GONE
            }
        }
    }

    /**
     * Holds the layout-independent binding shared by both row types. Subclasses supply bindStreak
     * and pass their own views into fillStreaks.
     */
    abstract class StreakBaseViewViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Every path of fillStreaks assigns this, including the early return. Reading it before
         * the first fillStreaks call throws an uninitialized-property exception.
         */
        lateinit var streakName: String

        /**
         * Handles other than the five listed return early with an empty streakName, leaving the
         * name, image and trip counts untouched.
         */
        fun fillStreaks(streak: Streaks.Streak, streakNameText: TextView, streakImage: ImageView, numTripsBest: TextView, numTripsCurrent: TextView) {
            // Each handle picks a title string, a drawable and a legend label. The label is
            // lowercased so it can sit inside the 'no current streak' sentence.
            when (streak.handle) {
                Streaks.Handle.ACCELERATION -> {
                    streakNameText.setText(R.string.dash_streak_no_acceleration)
                    streakImage.setImageResource(R.drawable.streak_accel)
                    // Lowercasing uses the device's default locale, so the result follows the
                    // user's language rules.
                    streakName = itemView.context.getString(R.string.mapTripLegendAcceleration).lowercase(Locale.getDefault())
                }
                Streaks.Handle.BRAKING -> {
                    streakNameText.setText(R.string.dash_streak_no_braking)
                    streakImage.setImageResource(R.drawable.streak_braking)
                    streakName = itemView.context.getString(R.string.mapTripLegendBraking).lowercase(Locale.getDefault())
                }
                Streaks.Handle.SPEEDING -> {
                    streakNameText.setText(R.string.dash_streak_no_speeding)
                    streakImage.setImageResource(R.drawable.streak_speeding)
                    streakName = itemView.context.getString(R.string.mapTripLegendSpeeding).lowercase(Locale.getDefault())
                }
                Streaks.Handle.CORNERING -> {
                    streakNameText.setText(R.string.dash_streak_no_cornering)
                    streakImage.setImageResource(R.drawable.streak_cornering)
                    streakName = itemView.context.getString(R.string.mapTripLegendCornering).lowercase(Locale.getDefault())
                }
                Streaks.Handle.DISTRACTION -> {
                    streakNameText.setText(R.string.dash_streak_no_distraction)
                    streakImage.setImageResource(R.drawable.streak_phone)
                    streakName = itemView.context.getString(R.string.mapTripLegendPhoneMotion).lowercase(Locale.getDefault())
                }
                else -> {
                    streakName = ""
                    return
                }
            }

            // getQuantityString picks the plural form from tripCount and also formats tripCount
            // into it. For example, 1 selects the singular form and 3 the plural.
            numTripsBest.text = itemView.context.resources.getQuantityString(R.plurals.dash_streak_numtrips, streak.best.tripCount, streak.best.tripCount)
            numTripsCurrent.text = itemView.context.resources.getQuantityString(R.plurals.dash_streak_numtrips, streak.current.tripCount, streak.current.tripCount)
        }

        /**
         * Each row type fills its own extra views here, after calling fillStreaks.
         */
        abstract fun bindStreak(streak: Streaks.Streak)
    }

    /**
     * The two view-type values only need to differ from each other; onCreateViewHolder compares
     * against the dashboard one alone.
     */
    companion object {
        const val STREAK_VIEW_TYPE = 100
        const val STREAK_DASHBOARD_VIEW_TYPE = 200
        const val TAG = "StreaksRecyclerAdapter"
    }
}
