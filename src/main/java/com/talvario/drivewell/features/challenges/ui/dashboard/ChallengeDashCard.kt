/*
 * Runs a dashboard card for challenges. It inflates its layout hidden, then in onViewCreated gets
 * a ChallengeDashViewModel from the dashboard's ViewModelStore and collects its flows under the
 * dashboard's view lifecycle. One flow toggles a "challenge available" message that lives in the
 * dashboard's own view rather than the card. Another shows the first joined challenge with its
 * achievement badges, and a third hides everything. Two API-failure flows feed one toast, and a
 * completion flow raises a bottom sheet and then reports it back to the view model.
 */
package com.talvario.drivewell.features.challenges.ui.dashboard

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.talvario.drivewell.R
import com.talvario.drivewell.app.DashboardFragment
import com.talvario.drivewell.cards.DashboardCardManager
import com.talvario.drivewell.common.util.launchFlowInLifecycle
import com.talvario.drivewell.databinding.DashChallengeLayoutBinding
import com.talvario.drivewell.features.challenges.data.model.Challenge
import com.talvario.drivewell.features.challenges.data.model.ChallengeAchievementIdValue
import com.talvario.drivewell.features.challenges.data.model.ChallengeIdValue
import com.talvario.drivewell.features.challenges.ui.common.ChallengeAchievementsRecyclerAdapter
import com.talvario.drivewell.features.challenges.ui.common.ChallengeAvailableConfig
import com.talvario.drivewell.features.challenges.ui.common.ChallengeUtils
import com.talvario.drivewell.features.challenges.ui.common.ChallengesBottomSheet
import com.talvario.drivewell.types.AppAnalyticsScreenDw
import com.talvario.drivewell.util.Utils
import com.talvario.drivewell.widgets.FixedWidthUniformSpreadLLayoutManager
import com.talvario.sdk.types.AppAnalyticsScreenDefault
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.onEach

class ChallengeDashCard(dashboard: DashboardFragment) :
    DashboardCardManager(R.layout.dash_challenge_layout, dashboard) {

    companion object {
        const val TAG = "ChallengeDashCard"

        /**
         * Logs the tap, adding the challenge id when there is one. A non-null challenge opens
         * ActiveChallengeFragment; a null one resets the view model's tab index to 0 and opens
         * AllChallengesFragment.
         */
        private fun onChallengeAvailableClick(card: ChallengeDashCard, challenge: Challenge?, v: View) {
            card.mActivity.analyticsLogger.logCustomEvent(
                AppAnalyticsScreenDefault.OVERVIEW, "button_tap",
                AppAnalyticsScreenDw.VIEW_NEW_CHALLENGE, challenge?.let {
                    ChallengeIdValue(it.id)
                }
            )

            if (challenge != null) {
                card.mActivity.showFragment("ActiveChallengeFragment")
            } else {
                card.mViewModel.setSelectTabIndex(0)
                card.mActivity.showFragment("AllChallengesFragment")
            }
        }

        /**
         * Logs the tap and opens ActiveChallengeFragment in every case; the challenge is only
         * selected on the view model when it has been set.
         */
        private fun onChallengeDetailsClick(card: ChallengeDashCard, challenge: Challenge, v: View) {
            card.mActivity.analyticsLogger.logCustomEvent(
                AppAnalyticsScreenDefault.OVERVIEW, "button_tap",
                AppAnalyticsScreenDw.VIEW_CHALLENGE_DETAILS, ChallengeIdValue(challenge.id)
            )

            if (card::mViewModel.isInitialized)
                card.mViewModel.selectChallenge(challenge)
            card.mActivity.showFragment("ActiveChallengeFragment")
        }

    }

    init {
        mIsInDashboard = true
    }

    /**
     * Null until createView runs; the viewBinding getter throws a NullPointerException if read
     * before then.
     */
    private var _viewBinding: DashChallengeLayoutBinding? = null
    private val viewBinding get() = _viewBinding!!

    /**
     * Holds the most recent completion sheet so the completion observer can check its dismissed
     * state before building another.
     */
    private var mCompletedDialog: ChallengesBottomSheet? = null

    private lateinit var mViewModel: ChallengeDashViewModel

    /**
     * Hides both the card and the separate availability message, which sits outside the card's
     * binding.
     */
    private fun hideUI() {
        hide(true)
        showChallengeAvailableMessage(false)
    }

    /**
     * Builds the badge adapter. A badge tap logs analytics and opens that achievement's dialog
     * through the ChallengeUtils extension, passing the subtitle the adapter supplies.
     */
    private fun initAdapter() {
        viewBinding.achievementsList.adapter = ChallengeAchievementsRecyclerAdapter(
            mActivity,
            onAchievementClick = { achievement, subTitle ->
                mActivity.analyticsLogger.logCustomEvent(
                    AppAnalyticsScreenDefault.OVERVIEW,
                    "button_tap",
                    AppAnalyticsScreenDw.VIEW_CHALLENGE_BADGE,
                    ChallengeAchievementIdValue(achievement.type)
                )

                with(ChallengeUtils) { achievement.showAchievementsDialog(
                    subTitle,
                    mActivity.supportFragmentManager
                ) }
            },
            showDetailPopup = true
        )
    }

    private fun notifyAdapter(challenge: Challenge) {
        // More than three achievements use a horizontally scrolling list; three or fewer are
        // spread evenly. For example, 4 badges give a LinearLayoutManager and 3 give
        // FixedWidthUniformSpreadLLayoutManager.
        val layoutManager = if (challenge.achievements.size > 3)
            LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)
        else
            FixedWidthUniformSpreadLLayoutManager(mActivity)

        // The layout manager is replaced on every call, so the layout follows the current badge
        // count each time a challenge arrives.
        viewBinding.achievementsList.layoutManager = layoutManager

        // The adapter is created on first use and reused afterwards; only the list and the start
        // date are resubmitted.
        if (viewBinding.achievementsList.adapter == null)
            initAdapter()

        (viewBinding.achievementsList.adapter as? ChallengeAchievementsRecyclerAdapter)
            ?.submitList(challenge.achievements, challenge.startDate)
    }

    /**
     * The card is made visible first, then the badges and the text are filled from the same
     * challenge.
     */
    private fun showUI(challenge: Challenge) {
        show()
        notifyAdapter(challenge)
        updateUI(challenge)
    }

    private fun updateUI(challenge: Challenge) {
        // The title key is the challenge handle plus a suffix, so handle "WEEKLY" looks up
        // "WEEKLY_DASHBOARD_TITLE".
        viewBinding.cardTitle.text =
            with(ChallengeUtils) { challenge.getChallengeServerString(
                challenge.handle + "_DASHBOARD_TITLE",
                mActivity
            ) }

        viewBinding.cardTitle.setTypeface(Typeface.DEFAULT_BOLD)
        viewBinding.numDaysLeftText.text = with(ChallengeUtils) { challenge.getChallengeStatusTitle(mActivity) }

        viewBinding.navigateArrow.apply {
            // Looks up the marketing key and passes the local view_details string along with it.
            text = ChallengeUtils.getMarketingMaterialString(
                "CHALLENGE_VIEW_DETAILS",
                context.resources.getString(R.string.view_details),
                context
            )

            // Rebound on each update, so the click always carries the challenge from the latest
            // emission.
            setOnClickListener { v ->
                onChallengeDetailsClick(this@ChallengeDashCard, challenge, v)
            }
        }
    }

    /**
     * The message view is found through the dashboard fragment's view. If that view is null or
     * lacks the id, the method returns without changing anything.
     */
    private fun showChallengeAvailableMessage(show: Boolean) {
        val availableTextView =
            mDashboard.view?.findViewById<TextView>(R.id.challenge_available_message)
                ?: return

        // Shown only when asked for and once the view model exists; any other case sets the view
        // to GONE.
        if (show && this::mViewModel.isInitialized) {
            // The selected challenge is read once here, and the click listener keeps this value. A
            // null value sends clicks to the all-challenges path.
            val challenge = mViewModel.getSelectedChallenge()
            val config: ChallengeAvailableConfig =
                ChallengeUtils.getChallengeAvailableConfig(mActivity)
            availableTextView.visibility = View.VISIBLE
            availableTextView.setOnClickListener { view ->
                onChallengeAvailableClick(
                    this,
                    challenge,
                    view
                )
            }
            availableTextView.setText(
                config.getTextFromKey(
                    mActivity, mActivity.resources
                        .getString(R.string.challenge_available_text)
                ),
                TextView.BufferType.SPANNABLE
            )
            // The configured size is applied in sp; multiplying by 1f turns it into the Float that
            // setTextSize takes.
            availableTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 1f * config.textSize)
            availableTextView.gravity = Utils.getGravityFromConfig(config.textAlignment)
            // Color.parseColor throws IllegalArgumentException for strings it cannot parse, so
            // both config colours must be in a form it accepts, such as "#RRGGBB".
            availableTextView.setBackgroundColor(Color.parseColor(config.backgroundColor))
            availableTextView.setTextColor(Color.parseColor(config.textColor))
            // Logged each time a true value reaches this method, so repeated emissions log
            // repeated appearances.
            mActivity.analyticsLogger.logCustomEvent(
                AppAnalyticsScreenDefault.OVERVIEW,
                "card_appear",
                AppAnalyticsScreenDw.CHALLENGE_AVAILABLE_CARD, challenge?.let {
                    ChallengeIdValue(
                        it.id
                    )
                }
            )
        } else {
            availableTextView.visibility = View.GONE
        }
    }

    override fun createView(): View {
        // The card is inflated without attaching it to mParentlayout.
        _viewBinding = DashChallengeLayoutBinding.inflate(mInflater, mParentlayout, false)

        mCardView = viewBinding.root
        // The join button is hidden whenever the view is created, and nothing in this class shows
        // it again.
        viewBinding.joinButton.visibility = View.GONE

        // Do not show by default
        hideUI()

        return mCardView
    }

    private fun observeOnCardType() {
        // If the view model is not set yet, no observers are registered; the same guard opens the
        // other two observe methods.
        if (!this::mViewModel.isInitialized) return

        mViewModel.showJoinDashCard.onEach {
            showChallengeAvailableMessage(it)
        }.also {
            // Each observer runs through launchFlowInLifecycle with the dashboard's view lifecycle
            // owner.
            it.launchFlowInLifecycle(mDashboard.viewLifecycleOwner)
        }

        mViewModel.showJoinedDashCard.onEach {
            // Only the first joined challenge is shown. An empty list hides the card but leaves
            // the availability message as it is.
            if (it.isNotEmpty()) {
                val challenge = it[0]
                showUI(challenge)
                mActivity.analyticsLogger.logCustomEvent(
                    AppAnalyticsScreenDefault.OVERVIEW,
                    "card_appear",
                    AppAnalyticsScreenDw.CHALLENGE_CARD,
                    ChallengeIdValue(challenge.id)
                )
            } else
                hide(true)
        }.also {
            it.launchFlowInLifecycle(mDashboard.viewLifecycleOwner)
        }

        // Only true values act, so a later false never shows the card again; showing it again is
        // up to the other flows.
        mViewModel.hideDashCards.filter { it == true }.onEach {
            hideUI()
        }.also {
            it.launchFlowInLifecycle(mDashboard.viewLifecycleOwner)
        }
    }

    private fun observeOnApiFailures() {
        if (!this::mViewModel.isInitialized) return

        val joinedAPIFlow = mViewModel.joinedChallengesAPIFailed
        val joinableAPIFlow = mViewModel.joinableChallengesAPIFailed
        // combine waits until both flows have emitted, then runs on every new value from either. A
        // toast appears when at least one call failed. The partial text is added only when exactly
        // one failed: joined true with joinable false adds it, and both true adds "".
        joinedAPIFlow.combine(joinableAPIFlow) { mJoinedAPIFailed, mJoinableAPI ->
            if ((mJoinedAPIFailed || mJoinableAPI)) {
                Toast.makeText(
                    mDashboard.context,
                    mDashboard.getString(
                        R.string.challenges_fetch_failed,
                        if (mJoinedAPIFailed != mJoinableAPI)
                            mDashboard.getString(R.string.challenges_fetch_failed_partial)
                        else
                            ""
                    ),
                    Toast.LENGTH_LONG
                ).show()
            }

        }.also {
            it.launchFlowInLifecycle(mDashboard.viewLifecycleOwner)
        }
    }

    private fun observeOnCompletedDialog() {
        if (!this::mViewModel.isInitialized) return

        mViewModel.showCompletedDialog.onEach { challenge ->
            val urlPrefix = ChallengeUtils.getChallengeBaseUrl(mActivity)
            // The image URL is the configured base plus a fixed file name, so base "B" gives
            // "B/CHALLENGE_COMPLETED_POPUP_IMAGE.png".
            val bgImageUrl = urlPrefix + "/CHALLENGE_COMPLETED_POPUP_IMAGE.png"

            // An existing dialog whose dismissed state is not false blocks a new one
            if (mCompletedDialog != null && mCompletedDialog!!.isDismissed != false)
                return@onEach

            mCompletedDialog = ChallengesBottomSheet(
                ChallengeUtils.getMarketingMaterialString(
                    "CHALLENGE_COMPLETED_POPUP_TITLE",
                    mDashboard.resources.getString(R.string.congratulations),
                    mActivity
                ),
                with(ChallengeUtils) { challenge.getChallengeServerString(
                    challenge.handle + "_COMPLETED_POPUP_BODY",
                    mActivity
                ) },
                bgImageUrl,
                logAnalytics = {
                    mActivity.analyticsLogger.logCustomEvent(
                        AppAnalyticsScreenDefault.OVERVIEW,
                        "popup_appear",
                        AppAnalyticsScreenDw.CHALLENGE_ACHIEVED,
                        ChallengeIdValue(challenge.id)
                    )
                },
                onButtonTap = {
                    mActivity.analyticsLogger.logCustomEvent(
                        AppAnalyticsScreenDefault.OVERVIEW,
                        "button_tap",
                        AppAnalyticsScreenDw.CHALLENGE_ACHIEVED_DISMISS,
                        ChallengeIdValue(challenge.id)
                    )
                }
            ).apply {
                // The sheet is shown on the dashboard's parent fragment manager under the tag
                // "ChallengesDialog".
                show(mDashboard.parentFragmentManager, "ChallengesDialog")
            }

            // This is reached only when a sheet was built and shown; an emission blocked by the
            // check above returns first and is never acknowledged.
            mViewModel.ackCompletedDialogShown(challenge.id)
        }.also {
            it.launchFlowInLifecycle(mDashboard.viewLifecycleOwner)
        }
    }

    /**
     * Registers the three observer groups; each one returns early unless mViewModel has been
     * assigned.
     */
    fun observe() {
        observeOnCardType()
        observeOnApiFailures()
        observeOnCompletedDialog()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view model is scoped to the dashboard fragment's store and factory, so anything else
        // asking that store for this class gets the same instance.
        mViewModel = ViewModelProvider(
            mDashboard.viewModelStore,
            mDashboard.defaultViewModelProviderFactory, mDashboard.defaultViewModelCreationExtras
        )[ChallengeDashViewModel::class]

        // Must come after the assignment above, or every observer would return early and the card
        // would stay hidden.
        observe()
    }
}
