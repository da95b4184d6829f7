/*
 * A RecyclerView adapter that shows challenge achievements as a badge image, a title, progress
 * text and an animated progress bar, in a horizontal or vertical layout fixed at construction.
 * Lists arrive through submitList: the diff path commits through ListAdapter and copies the
 * committed list into achievements in the commit callback, while forceRefresh replaces
 * achievements directly and redraws every row. Rows get their text from ChallengeUtils strings
 * keyed by the achievement type. In horizontal mode, all holders share titleViewMaxHeight so that
 * every title can grow to the tallest one measured.
 */
package com.talvario.drivewell.features.challenges.ui.common

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.talvario.drivewell.R
import com.talvario.drivewell.features.challenges.data.model.ChallengeAchievement
import com.talvario.drivewell.util.addOnGlobalLayoutListenerForMaxHeight
import com.talvario.drivewell.util.updateHeightIf
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.squareup.picasso.Picasso
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow

class ChallengeAchievementsRecyclerAdapter(
    private val context: Context,
    private var achievements: List<ChallengeAchievement> = listOf(),
    private var challengeStartDate: String? = null,
    private val onAchievementClick: (ChallengeAchievement, String?) -> Unit,
    private var showDetailPopup: Boolean = false,
    private val listViewType: ChallengeAchievementViewType = ChallengeAchievementViewType.HORIZONTAL,
) : ListAdapter<ChallengeAchievement, ChallengeAchievementsRecyclerAdapter.BaseViewHolder>(
    ChallengeAchievementsDiffCallback()
) {

    /**
     * The image loader that displayBadge uses for every badge load.
     */
    private var mPicasso: Picasso = Picasso.get()
    /**
     * One value shared by every holder of this adapter, starting at 0. It is written by the layout
     * listener in runAchievementTitleHeightUpdater and collected by each horizontal holder, which
     * is how title heights are kept in step across rows.
     */
    private val titleViewMaxHeight = MutableStateFlow(0)

    /**
     * The count comes from the local achievements list rather than the ListAdapter's list, so both
     * submit paths must update achievements before the next layout.
     */
    override fun getItemCount(): Int = achievements.size

    /**
     * Bound click listeners read this field when a click happens, so a change here takes effect
     * without rebinding.
     */
    fun setShowDetailPopup(showDetailPopup: Boolean) {
        this.showDetailPopup = showDetailPopup
    }

    open inner class BaseViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private var achievementIcon: ImageView = itemView.findViewById(R.id.challenge_badge_icon)

        private val achievementTitle: TextView = itemView.findViewById(R.id.challenge_badge_name)
        val progressText: TextView = itemView.findViewById(R.id.challenge_badge_progress_text)
        val progressCompleteText: TextView =
            itemView.findViewById(R.id.challenge_badge_progress_complete_text)
        val progressIndicator: LinearProgressIndicator =
            itemView.findViewById(R.id.achievement_progress_bar)
        /**
         * Collector coroutine for titleViewMaxHeight, replaced on every horizontal bind of this
         * holder.
         */
        private var titleHeightJob: Job? = null

        private fun runAchievementTitleHeightUpdater() {
            // Tracks the tallest title so that all titles in the list can share its height
            with(achievementTitle) {
                addOnGlobalLayoutListenerForMaxHeight(
                    { titleViewMaxHeight.value },
                    { titleViewMaxHeight.value = it }
                )
            }
            // Recycled holders are bound many times, and cancelling first keeps each holder to a
            // single live collector.
            titleHeightJob?.cancel()
            // Collection runs on Default and switches to Main for the view change. A new StateFlow
            // collector receives the current value at once, so a freshly bound title picks up the
            // present maximum straight away.
            titleHeightJob = CoroutineScope(Dispatchers.Default).launch {
                titleViewMaxHeight.collect { maxHeight ->
                    withContext(Dispatchers.Main) {
                        // The title is resized only when the predicate comparing maxHeight with
                        // the value passed in as it holds.
                        achievementTitle.updateHeightIf(maxHeight) { maxHeight > it }
                    }
                }
            }
        }

        /**
         * Take [progressFraction] value from 0 to 1, convert it from 0 to 100 range and run progress updater
         */
        private fun showProgressBar(progressFraction: Double) {
            // For progress 3 and goal 4, the fraction is 0.75, which gives 75. For progress 5 and
            // goal 4, it is 1.25, which gives 125 and is capped to 100. toInt truncates, so 0.999
            // gives 99. With a Double goal of 0, 3/0 is Infinity and toInt gives Int.MAX_VALUE,
            // which is capped to 100, while 0/0 is NaN and toInt gives 0.
            val progressVal = (progressFraction * 100).toInt()
            val progressValInt = if (progressVal <= 100) progressVal else 100
            // Every bind restarts the bar from 0 and animates it linearly to the target over 500
            // ms.
            ValueAnimator.ofInt(0, progressValInt).run {
                addUpdateListener {
                    progressIndicator.progress = it.animatedValue as Int
                }
                interpolator = LinearInterpolator()
                duration = 500
                start()
            }
        }

        open fun bind(challengeAchievement: ChallengeAchievement) {
            if (listViewType == ChallengeAchievementViewType.HORIZONTAL) {
                runAchievementTitleHeightUpdater()
            }
            val type = challengeAchievement.type
            // Loads the inactive badge first, because displayProgressText in the subclasses
            // reloads the active badge for completed achievements; reversing the order would leave
            // completed rows showing the inactive badge.
            displayBadge(type, false)
            // The key is the type followed by "_TITLE", and the default title string is passed for
            // when no marketing text is found.
            achievementTitle.text = ChallengeUtils.getMarketingMaterialString(
                key = type + "_TITLE",
                defaultString = context.resources.getString(R.string.achievement_default_title),
                context
            )
            achievementTitle.typeface = Typeface.DEFAULT_BOLD
            displayProgressText(challengeAchievement)

            showProgressBar(
                progressFraction = challengeAchievement.details.progress.toDouble() / challengeAchievement.details.goal
            )

            // The listener is set again on every bind, so a recycled view reports the achievement
            // it currently shows, together with the start date stored at click time.
            itemView.setOnClickListener {
                if (showDetailPopup) {
                    onAchievementClick(challengeAchievement, challengeStartDate)
                }
            }
        }

        /**
         * The base version makes progressText visible every time, so subclasses only need to hide
         * it again for completed items.
         */
        open fun displayProgressText(achievement: ChallengeAchievement) {
            progressText.visibility = View.VISIBLE
            progressText.typeface = Typeface.DEFAULT_BOLD
            progressText.text = with(ChallengeUtils) { achievement.getAchievementServerString(
                key = achievement.type + "_PROGRESS",
                context = context,
                startYearMonth = challengeStartDate
            ) }
        }

        /**
         * The URL is the base URL, "/", the lowercased key, "_active" or "_inactive", then ".png".
         * For key "ABC" and isActive true, that gives base/abc_active.png. Locale.ROOT keeps the
         * lowercasing the same whatever the device locale is.
         */
        fun displayBadge(titleKey: String, isActive: Boolean) {
            val activeInactive = if (isActive) {
                "_active"
            } else {
                "_inactive"
            }
            ChallengeUtils.getMarketingMaterialString(
                "ACHIEVEMENT_BASE_URL", "ACHIEVEMENT_BASE_URL", context
            ).plus("/")
                .plus(titleKey.lowercase(Locale.ROOT)).plus(activeInactive)
                .plus(".png").let { urlString ->
                    if (urlString.isNotEmpty()) {
                        mPicasso.load(urlString).apply {
                            noFade()
                            fit()
                            centerInside()
                            // The placeholder shows until the image loads.
                            placeholder(R.drawable.achievement_no_data)
                        }.into(achievementIcon)
                    }
                }
        }

    }

    /**
     * Horizontal row: a completed achievement replaces the bar and progress text with a completed
     * message and the active badge.
     */
    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        override fun displayProgressText(achievement: ChallengeAchievement) {
            super.displayProgressText(achievement)
            if (with(ChallengeUtils) { achievement.isAchievementCompleted() }) {
                progressIndicator.visibility = View.GONE
                progressText.visibility = View.GONE
                progressCompleteText.run {
                    visibility = View.VISIBLE
                    text = with(ChallengeUtils) { achievement.getAchievementServerString(
                        key = achievement.type + "_COMPLETED_MESSAGE",
                        context = context,
                        startYearMonth = challengeStartDate
                    ) }
                    typeface = Typeface.DEFAULT_BOLD
                    displayBadge(achievement.type, true)
                }
            } else {
                // Recycled views may still carry the completed state, so the bar is shown again
                // here; progressText was already made visible by the super call.
                progressCompleteText.visibility = View.GONE
                progressIndicator.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Vertical row: adds a description and shows a second completed message. The bar and progress
     * text stay visible when the achievement is completed.
     */
    inner class VerticalViewHolder(itemView: View) : BaseViewHolder(itemView) {

        private val achievementDesc = itemView.findViewById<TextView>(R.id.challenge_badge_desc)

        override fun bind(challengeAchievement: ChallengeAchievement) {
            super.bind(challengeAchievement)
            achievementDesc.text = with(ChallengeUtils) { challengeAchievement.getAchievementServerString(
                key = challengeAchievement.type + "_DESCRIPTION",
                context = context,
                startYearMonth = challengeStartDate
            ) }
        }

        override fun displayProgressText(achievement: ChallengeAchievement) {
            super.displayProgressText(achievement)
            if (with(ChallengeUtils) { achievement.isAchievementCompleted() }) {
                progressCompleteText.run {
                    visibility = View.VISIBLE
                    text = with(ChallengeUtils) { achievement.getAchievementServerString(
                        key = achievement.type + "_COMPLETED_MESSAGE_2",
                        context = this@ChallengeAchievementsRecyclerAdapter.context,
                        startYearMonth = challengeStartDate
                    ) }
                }
                displayBadge(achievement.type, true)
            } else {
                progressCompleteText.visibility = View.GONE
            }

        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // getItemCount reads achievements, so the position is normally in range. If it is not, the
        // bind is skipped and the view keeps whatever it showed before.
        if (position < achievements.size) {
            holder.bind(achievements[position])
        }
    }

    /**
     * viewType is ignored, since the whole adapter uses one layout chosen by listViewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val layoutId = when (listViewType) {
            ChallengeAchievementViewType.HORIZONTAL -> R.layout.dash_challenge_item
            ChallengeAchievementViewType.VERTICAL -> R.layout.challenges_achievement_item
        }
        return LayoutInflater.from(parent.context).inflate(layoutId, parent, false).run {
            when (listViewType) {
                ChallengeAchievementViewType.HORIZONTAL -> ViewHolder(this)
                ChallengeAchievementViewType.VERTICAL -> VerticalViewHolder(this)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun submitList(
        list: List<ChallengeAchievement>,
        challengeStartDate: String,
        forceRefresh: Boolean = false,
    ) {
        this.challengeStartDate = challengeStartDate
        // forceRefresh skips ListAdapter's differ, so its currentList keeps the older list, and
        // the next diff compares against that older list rather than against achievements.
        if (forceRefresh) {
            achievements = list
            notifyDataSetChanged()
        } else {
            submitList(list)
        }
    }

    /**
     * Routes through the two-argument override so the commit callback updates achievements.
     */
    override fun submitList(achievements: List<ChallengeAchievement>?) {
        submitList(achievements, null)
    }

    override fun submitList(achievements: List<ChallengeAchievement>?, commitCallback: Runnable?) {
        if (achievements != null) {
            // Assigned when super commits the list so getItemCount and onBindViewHolder change
            // together with the dispatched updates. A null list is ignored and the previous items stay.
            super.submitList(achievements, Runnable {
                this.achievements = achievements
                commitCallback?.run()
            })
        }
    }

    /**
     * Rows are matched by type, so two achievements with the same type are treated as the same
     * row, and contents are compared with ==.
     */
    class ChallengeAchievementsDiffCallback : DiffUtil.ItemCallback<ChallengeAchievement>() {

        override fun areItemsTheSame(
            oldItem: ChallengeAchievement,
            newItem: ChallengeAchievement,
        ): Boolean = oldItem.type == newItem.type

        override fun areContentsTheSame(
            oldItem: ChallengeAchievement,
            newItem: ChallengeAchievement,
        ): Boolean = oldItem == newItem

    }
}
