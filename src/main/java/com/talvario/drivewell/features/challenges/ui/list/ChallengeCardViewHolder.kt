/*
 * Binds one challenge card: its title, its status text, an optional join button, an optional
 * navigate arrow and a nested list of achievements. The adapter calls bind for each row with the
 * row's join-loading flag and its click callbacks. bind fills the texts, shows or hides join and
 * navigate by challenge status, and then rebuilds the achievements list. Every card's nested list
 * shares the one viewPool passed in by the adapter.
 */
package com.talvario.drivewell.features.challenges.ui.list

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talvario.drivewell.R
import com.talvario.drivewell.features.challenges.data.model.Challenge
import com.talvario.drivewell.features.challenges.data.model.ChallengeAchievement
import com.talvario.drivewell.features.challenges.data.model.ChallengeStatus
import com.talvario.drivewell.features.challenges.ui.common.ChallengeAchievementsRecyclerAdapter
import com.talvario.drivewell.features.challenges.ui.common.ChallengeUtils
import com.talvario.drivewell.widgets.FixedWidthUniformSpreadLLayoutManager
import com.talvario.drivewell.widgets.StandardButtonHelper

class ChallengeCardViewHolder(itemView: View, private val viewPool: RecyclerView.RecycledViewPool) :
    RecyclerView.ViewHolder(itemView) {
    private val context: Context = itemView.context
    private val cardTitleView: TextView = itemView.findViewById(R.id.card_title)
    private val numDaysLeftView: TextView = itemView.findViewById(R.id.num_days_left_text)
    private val navigateView: TextView = itemView.findViewById(R.id.navigate_arrow)
    private val achievementsView: RecyclerView = itemView.findViewById(R.id.achievements_list)
    /**
     * Wraps the join button's root, text and loading views found by these ids; bind uses only its
     * text, visibility, loading state and click listener.
     */
    private val joinButtonHelper = StandardButtonHelper(
        itemView,
        R.id.join_button,
        R.id.standardButtonText,
        R.id.standardButtonLoading
    )

    /**
     * Makes a new achievements adapter on each call; its lambda passes each click unchanged to the
     * callback given to bind.
     */
    private fun initAdapter(onAchievementClick: (ChallengeAchievement, String?) -> Unit) =
        ChallengeAchievementsRecyclerAdapter(
            context = context,
            onAchievementClick = { achievement, value -> onAchievementClick(achievement, value) },
        )

    private fun notifyAchievementsAdapter(
        challenge: Challenge, onAchievementClick: (ChallengeAchievement, String?) -> Unit
    ) {
        // More than three achievements get a horizontal scrolling list: 4 achievements use
        // LinearLayoutManager, while 3 or fewer use the fixed-width manager.
        val achievementsLM = if (challenge.achievements.size > ACHIEVEMENTS_LAYOUT_MANAGER_THRESHOLD)
            LinearLayoutManager(achievementsView.context, LinearLayoutManager.HORIZONTAL, false)
        else FixedWidthUniformSpreadLLayoutManager(achievementsView.context)

        achievementsView.layoutManager = achievementsLM

        // Setting the pool only when it differs keeps every card's nested list on the adapter's
        // single shared pool across rebinds.
        if (achievementsView.recycledViewPool != viewPool) {
            achievementsView.setRecycledViewPool(viewPool)
        }

        achievementsView.adapter = initAdapter(onAchievementClick)
        // This is a nullable cast of the adapter set just above; submitList also receives the
        // challenge start date.
        val adapter = achievementsView.adapter as ChallengeAchievementsRecyclerAdapter?
        adapter?.submitList(challenge.achievements, challenge.startDate)
        // Detail popups are on only for ACTIVE_JOINED or ACTIVE_JOINABLE, and a null status gives
        // false.
        adapter?.setShowDetailPopup(challenge.status?.let {
            it == ChallengeStatus.ACTIVE_JOINED || it == ChallengeStatus.ACTIVE_JOINABLE
        } ?: false)
    }

    fun bind(
        challenge: Challenge,
        isJoinLoading: Boolean,
        onNavigateClick: (Challenge) -> Unit,
        onJoinClick: (Int) -> Unit,
        onAchievementClick: (ChallengeAchievement, String?) -> Unit
    ) {
        with(cardTitleView) {
            // Inside with(cardTitleView), a bare context means the text view's context; the title
            // key is the handle plus _DASHBOARD_TITLE.
            text = with(ChallengeUtils) { challenge.getChallengeServerString(
                challenge.handle + "_DASHBOARD_TITLE",
                context,
            ) }

            typeface = Typeface.DEFAULT_BOLD
        }

        with(numDaysLeftView) {
            text = with(ChallengeUtils) { challenge.getChallengeStatusTitle(
                context.applicationContext
            ) }
        }

        if (challenge.status == ChallengeStatus.ACTIVE_JOINABLE) {
            joinButtonHelper.setVisibility(View.VISIBLE)
            with(joinButtonHelper.text) {
                // The holder's context is named explicitly because inside
                // with(joinButtonHelper.text) a bare context would be the text view's.
                setText(
                    ChallengeUtils.getMarketingMaterialString(
                        "CHALLENGE_DETAIL_JOIN_BUTTON_TEXT",
                        this@ChallengeCardViewHolder.context.resources.getString(R.string.join_challenge),
                        this@ChallengeCardViewHolder.context
                    )
                )
                // isJoinLoading comes from the list item, so a card rebound after a join click
                // still shows loading, and this pass attaches no click listener.
                if (isJoinLoading) {
                    joinButtonHelper.setLoading(true)
                } else {
                    joinButtonHelper.setLoading(false)
                    joinButtonHelper.setOnClickListener { handleJoinClick(joinButtonHelper, onJoinClick, challenge, it) }
                }
            }
        } else {
            joinButtonHelper.setVisibility(View.GONE)
        }

        // The arrow shows for the same two statuses that turn on achievement popups; any other
        // status, or null, hides it.
        if (challenge.status == ChallengeStatus.ACTIVE_JOINED || challenge.status == ChallengeStatus.ACTIVE_JOINABLE) {
            navigateView.visibility = View.VISIBLE
            navigateView.setOnClickListener { handleNavigateClick(onNavigateClick, challenge, it) }
        } else {
            navigateView.visibility = View.GONE
        }

        notifyAchievementsAdapter(challenge, onAchievementClick)
    }

    companion object {

        // Above this many achievements the list scrolls horizontally instead of being spread evenly
        private const val ACHIEVEMENTS_LAYOUT_MANAGER_THRESHOLD = 3

        fun handleJoinClick(
            joinButton: StandardButtonHelper,
            onJoinClick: (Int) -> Unit,
            challenge: Challenge,
            view: View
        ) {
            // Loading is shown on the button before the challenge id is reported, so feedback
            // appears even before the adapter rebinds the row.
            joinButton.setLoading(true)
            onJoinClick.invoke(challenge.id)
        }

        fun handleNavigateClick(
            onNavigateClick: (Challenge) -> Unit,
            challenge: Challenge,
            view: View
        ) {
            onNavigateClick.invoke(challenge)
        }
    }
}
