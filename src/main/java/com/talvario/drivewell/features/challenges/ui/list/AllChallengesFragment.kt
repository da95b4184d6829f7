/*
 * Shows the challenges list in three segments (active, upcoming and past) that share one
 * RecyclerView. A segmented control switches between them, and its segments sit at child positions
 * 0, 2 and 4. onCreateView inflates the outer segmented-control layout and a separate list layout,
 * which setupSegmentedControlGroup then places into the outer container. onViewCreated obtains
 * ChallengesListViewModel, wires the views and collects its flows for the view's lifetime,
 * applying each list and empty-state flow only while currentCheckedId matches that flow's segment.
 * A segment tap goes to mViewModel.check, and the view model answers through previousCheckedIndex
 * and currentCheckedIndex, which drive disappear and appear analytics and rebuild the adapter.
 */
package com.talvario.drivewell.features.challenges.ui.list

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.get
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talvario.drivewell.R
import com.talvario.drivewell.common.util.launchFlowInLifecycle
import com.talvario.drivewell.databinding.FragmentChallengesAllBinding
import com.talvario.drivewell.databinding.FragmentChallengesAllSegmentedControlBinding
import com.talvario.drivewell.features.challenges.data.model.ChallengeAchievementIdValue
import com.talvario.drivewell.features.challenges.data.model.ChallengeIdValue
import com.talvario.drivewell.features.challenges.ui.common.ChallengeUtils
import com.talvario.drivewell.features.challenges.ui.common.ChallengesDialog
import com.talvario.drivewell.types.AppAnalyticsScreenDw
import com.talvario.drivewell.util.visibleState
import com.talvario.sdk.types.AppAnalyticsScreen
import com.squareup.picasso.Picasso
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@AndroidEntryPoint
class AllChallengesFragment : Hilt_AllChallengesFragment() {

    /**
     * newInstance takes no arguments, so a new fragment starts with nothing but what the view
     * model restores.
     */
    companion object {
        const val TAG: String = "AllChallengesFragment"
        @JvmStatic
        fun newInstance() = AllChallengesFragment()

        /**
         * Analytics labels for the three segments, picked by getAnalyticsLabel from the segment's
         * child position.
         */
        private const val ANALYTICS_ACTIVE_LABEL = "active"
        private const val ANALYTICS_FUTURE_LABEL = "future"
        private const val ANALYTICS_PAST_LABEL = "past"
    }

    /**
     * Assigned in onViewCreated, so callers reachable before that check isInitialized and return
     * early instead of touching it.
     */
    lateinit var mViewModel: ChallengesListViewModel

    /**
     * Outer layout holding the segmented control, loading indicator and container; it is non-null
     * only between onCreateView and onDestroyView.
     */
    private var _viewBinding: FragmentChallengesAllSegmentedControlBinding? = null
    /**
     * List layout that is inflated separately and attached into the outer container, so every use
     * is null-safe once the view is destroyed.
     */
    private var _challengesListViewBinding: FragmentChallengesAllBinding? = null
    /**
     * The last generic failure dialog, kept so a second failure does not stack another popup on
     * one still showing.
     */
    private var errorPopup: Dialog? = null

    /**
     * The base class reads these to know this screen's layout and title.
     */
    init {
        mLayoutResId = R.layout.fragment_challenges_all_segmented_control
        mTitleResId = R.string.menu_challenges
    }

    /**
     * get analytics label strings for events
     * @param segmentIndex child position of the selected segment (0 active, 2 upcoming, 4 past)
     * @return one of [ANALYTICS_ACTIVE_LABEL], [ANALYTICS_FUTURE_LABEL], [ANALYTICS_PAST_LABEL]; throws if the index matches none
     */
    private fun getAnalyticsLabel(segmentIndex: Int?): String {
        // The when yields null for any other index and the !! turns that into a
        // NullPointerException; for example 2 gives "future" and 1 throws.
        return when (segmentIndex) {
            0 -> ANALYTICS_ACTIVE_LABEL
            2 -> ANALYTICS_FUTURE_LABEL
            4 -> ANALYTICS_PAST_LABEL
            else -> null
        }!!
    }

    /**
     * initialize the UI state with default values and views
     */
    private fun initUIState() {
        // Must run before the list setup below, because it is what puts the list layout into the
        // container.
        setupSegmentedControlGroup()
        setupSwipeRefreshLayout()
        // Starts with the empty view hidden and a fresh adapter, so nothing shows until a data
        // flow emits for the checked segment.
        _challengesListViewBinding?.apply {
            noChallengeView.visibility = View.GONE
            refreshRecyclerView(challengesList)
        }
    }

    /**
     * log previous screen disappear on segment switched
     * @param previousIndex the previous selected index
     */
    private fun logPreviousScreenDisappear(previousIndex: Int) {
        // Uses the index the view model reports as previous, so the disappear event names the
        // segment being left rather than the new one.
        analyticsLogger.logCustomEvent(
            screenAnalyticsName,
            "screen_disappear",
            getAnalyticsLabel(previousIndex),
            null
        )
        // Clears the appeared flag so that the appear event logged for the new segment in
        // onViewCreated follows this disappear.
        setAppearedAnalyticsLogged(false)
    }

    private fun observeOnFailureStatus() {
        if (!::mViewModel.isInitialized) return
        // The three failure flows share one handler, so whichever fires first opens the dialog and
        // the others are skipped while it is showing.
        showGenericAlertOnFailure(mViewModel.allChallengesFetchFailed)
        showGenericAlertOnFailure(mViewModel.joinedChallengesPartialAPIFailed)
        showGenericAlertOnFailure(mViewModel.joinableChallengesPartialAPIFailed)
    }

    /**
     * monitor the api failure status on challenge joined API call
     */
    private fun observeOnJoinChallengeFailure() {
        if (!::mViewModel.isInitialized) return
        (mViewModel.challengeJoinFailed.onEach {
            // The failed join's challenge id is logged before the popup is shown; this popup does
            // not go through errorPopup, so it can appear alongside a generic one.
            analyticsLogger.logCustomEvent(
                screenAnalyticsName,
                "api_request",
                AppAnalyticsScreenDw.JOIN_CHALLENGE_FAILED,
                ChallengeIdValue(it.challengeId)
            )
            with(ChallengeUtils) { mActivity.showGenericApiFailurePopup() }
        }).launchFlowInLifecycle(viewLifecycleOwner)
    }

    /**
     * show the success popup on challenge joined
     */
    private fun observeOnJoinSuccessPopup() {
        if (!::mViewModel.isInitialized) return
        (mViewModel.showJoinSuccessDialog.onEach {
            val joinedChallenge = it.challenge
            // The success image lives under the challenge base URL returned by ChallengeUtils for
            // this activity.
            val imageUrl = "${ChallengeUtils.getChallengeBaseUrl(mActivity)}/CHALLENGE_JOIN_SUCCESS_IMAGE.png"
            analyticsLogger.logCustomEvent(
                screenAnalyticsName,
                "api_request",
                AppAnalyticsScreenDw.JOIN_CHALLENGE_SUCCESS,
                ChallengeIdValue(joinedChallenge.id)
            )
            // The two lambdas are the dismiss and appear callbacks, each logging its own event
            // with the joined challenge's id.
            val challengesDialog = ChallengesDialog(
                ChallengeUtils.getMarketingMaterialString(
                    "CHALLENGE_JOIN_SUCCESS_POPUP_TITLE",
                    resources.getString(R.string.great),
                    mActivity
                ),
                imageUrl,
                {
                    analyticsLogger.logCustomEvent(
                        screenAnalyticsName,
                        "button_tap",
                        AppAnalyticsScreenDw.JOIN_CHALLENGE_ALL_SET_DISMISS,
                        ChallengeIdValue(joinedChallenge.id)
                    )
                },
                {
                    analyticsLogger.logCustomEvent(
                        screenAnalyticsName,
                        "popup_appear",
                        AppAnalyticsScreenDw.JOIN_CHALLENGE_ALL_SET,
                        ChallengeIdValue(joinedChallenge.id)
                    )
                }
            )
            challengesDialog.show(parentFragmentManager, "ChallengesDialog")
        }).launchFlowInLifecycle(viewLifecycleOwner)
    }

    private fun observeOnLoading() {
        if (!::mViewModel.isInitialized) return
        (mViewModel.allChallengesLoading.onEach {
            // One loading flag drives both the centered indicator and the pull-to-refresh spinner,
            // so the two stay in step.
            _viewBinding?.loading?.visibility = it.visibleState()
            setSwipeRefreshLoading(it)
        }).launchFlowInLifecycle(viewLifecycleOwner)
        (mViewModel.showActiveEmptyText.onEach {
            // Each empty-state flow is applied only while its own segment is checked: active at 0,
            // upcoming at 2 and past at 4.
            if (mViewModel.currentCheckedId == 0) {
                _challengesListViewBinding?.let { binding -> toggleEmptyText(binding, it) }
            }
        }).launchFlowInLifecycle(viewLifecycleOwner)
        (mViewModel.showPastEmptyText.onEach {
            // The early returns and the else-if together mean only checkedId 4 reaches
            // toggleEmptyText; a null id does nothing.
            val checkedId = mViewModel.currentCheckedId
            if (checkedId == 0) return@onEach
            if (checkedId == 2) return@onEach
            else if (checkedId == 4) {
                _challengesListViewBinding?.let { binding -> toggleEmptyText(binding, it) }
            }
        }).launchFlowInLifecycle(viewLifecycleOwner)
        (mViewModel.showFutureEmptyText.onEach {
            // Only checkedId 2 reaches toggleEmptyText here; 0, 4 and null fall through with no
            // effect.
            val checkedId = mViewModel.currentCheckedId
            if (checkedId == 0) return@onEach
            else if (checkedId == 2) {
                _challengesListViewBinding?.let { binding -> toggleEmptyText(binding, it) }
            }
        }).launchFlowInLifecycle(viewLifecycleOwner)
    }

    private fun observeOnUIState() {
        // Each observer returns at once if mViewModel is not yet set, so this must be called after
        // the assignment in onViewCreated.
        observeOnLoading()
        observeOnFailureStatus()
        observeOnJoinSuccessPopup()
        observeOnJoinChallengeFailure()
    }

    // initialize challenges list
    private fun refreshRecyclerView(view: RecyclerView) {
        with(view) {
            // Called on every segment switch, so each segment gets a new layout manager and a new
            // adapter that starts empty.
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            // The cast throws if the list's parent does not give it margin layout params.
            val params = layoutParams as ViewGroup.MarginLayoutParams
            params.bottomMargin = mActivity.resources.getDimensionPixelSize(R.dimen.default_margin)
            // The three callbacks handle, in order, a badge tap (with the user id passed by the
            // adapter), a details tap and a join tap by challenge id.
            adapter = ChallengesRecyclerAdapter(
                { achievement, userId ->
                    mActivity.analyticsLogger.logCustomEvent(
                        screenAnalyticsName,
                        "button_tap",
                        AppAnalyticsScreenDw.VIEW_CHALLENGE_BADGE,
                        ChallengeAchievementIdValue(achievement.type)
                    )
                    with(ChallengeUtils) { achievement.showAchievementsDialog(
                        userId,
                        mActivity.supportFragmentManager
                    ) }
                },
                {
                    mActivity.analyticsLogger.logCustomEvent(
                        screenAnalyticsName,
                        "button_tap",
                        AppAnalyticsScreenDw.VIEW_CHALLENGE_DETAILS,
                        ChallengeIdValue(it.id)
                    )
                    // The challenge is stored in the shared view model first so that the detail
                    // screen shown next can read it.
                    if (::mViewModel.isInitialized) {
                        mViewModel.selectChallenge(it)
                    }
                    // The detail screen is opened by name through the activity rather than through
                    // this fragment's manager.
                    mActivity.showFragment("ActiveChallengeFragment")
                },
                {
                    analyticsLogger.logCustomEvent(
                        screenAnalyticsName,
                        "button_tap",
                        AppAnalyticsScreenDw.JOIN_CHALLENGE,
                        ChallengeIdValue(it)
                    )
                    if (::mViewModel.isInitialized) {
                        mViewModel.joinChallenge(it)
                    }
                }
            )
        }
    }

    private fun setSwipeRefreshLoading(isLoading: Boolean) {
        // Returns when the list binding or its refresh layout is absent, so the flag is only set
        // on a refresh layout that exists.
        _challengesListViewBinding?.swipeRefreshLayout ?: return
        _challengesListViewBinding?.swipeRefreshLayout?.isRefreshing = isLoading
    }

    private fun setupSegmentedControlGroup() {
        _viewBinding?.apply {
            // Clearing first means a repeated call leaves exactly one list layout in the
            // container.
            container.removeAllViews()
            container.addView(_challengesListViewBinding?.root)
            segmentedControlGroup.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
            // The control reports a view id, which ChallengeUtils maps to the segment index the
            // view model works with; checking a segment from code also goes through here.
            segmentedControlGroup.setOnCheckedChangeListener { _, checkedId ->
                mViewModel.check(ChallengeUtils.getIndexForCheckedId(checkedId))
            }
            // Each segment title comes from marketing material by key, with the bundled string
            // used as the fallback.
            segmentedControlActive.text =
                ChallengeUtils.getMarketingMaterialString(
                    "CHALLENGES_LIST_ACTIVE_SEGMENT_TITLE",
                    getString(R.string.challenges_segment_active_text),
                    mActivity
                )
            segmentedControlFuture.text =
                ChallengeUtils.getMarketingMaterialString(
                    "CHALLENGES_LIST_UPCOMING_SEGMENT_TITLE",
                    getString(R.string.challenges_segment_upcoming_text),
                    mActivity
                )
            segmentedControlPast.text =
                ChallengeUtils.getMarketingMaterialString(
                    "CHALLENGES_LIST_PAST_SEGMENT_TITLE",
                    getString(R.string.challenges_segment_past_text),
                    mActivity
                )
        }
    }

    private fun setupSwipeRefreshLayout() {
        _challengesListViewBinding?.apply {
            // The refresh reloads only the segment on screen; loading state then flows back
            // through allChallengesLoading.
            swipeRefreshLayout?.setOnRefreshListener(
                { mViewModel.fetchDataForCurrentScreen(false, true) }
            )
        }
    }

    /**
     * show generic api API failure alert
     */
    private fun showGenericAlertOnFailure(failueStatus: Flow<String>) {
        (failueStatus.onEach {
            // show generic popup only when there is no existing popup in showing
            if (errorPopup == null || !errorPopup!!.isShowing) {
                // The returned dialog is stored so the isShowing check above can see it on the
                // next failure.
                errorPopup = with(ChallengeUtils) { mActivity.showGenericApiFailurePopup() }
            }
        }).launchFlowInLifecycle(viewLifecycleOwner)
    }

    private fun toggleEmptyText(binding: FragmentChallengesAllBinding, it: Boolean) {
        // The list container and the empty view both take the same flag through visibleState, once
        // with the true argument and once without.
        binding.scrollViewContainer.visibility = it.visibleState(true)
        binding.noChallengeView.visibility = it.visibleState()
        // The empty image comes from marketing material, with the gray trophy shown while loading
        // and the local trophy as the default.
        Picasso.get()
            .load(
                getMarketingString(
                    "EMPTY_CHALLENGES_IMAGE",
                    R.drawable.challenge_trophy
                )
            )
            .fit()
            .placeholder(R.drawable.challenge_trophy_gray)
            .into(binding.noChallengeImage)

        val titleKey: String
        val titleDefault: Int
        val subtitleKey: String
        val subtitleDefault: Int
        // The wording is chosen by the segment checked now, with positions 0, 2 and 4 mapping to
        // the active, upcoming and past keys.
        when (mViewModel.currentCheckedId) {
            0 -> {
                titleKey = "CHALLENGES_LIST_EMPTY_MESSAGE_TITLE_ACTIVE"
                titleDefault = R.string.no_challenge_available_title_active
                subtitleKey = "CHALLENGES_LIST_EMPTY_MESSAGE_SUBTITLE_ACTIVE"
                subtitleDefault = R.string.no_challenge_available_subtitle_active
            }

            2 -> {
                titleKey = "CHALLENGES_LIST_EMPTY_MESSAGE_TITLE_UPCOMING"
                titleDefault = R.string.no_challenge_available_title_upcoming
                subtitleKey = "CHALLENGES_LIST_EMPTY_MESSAGE_SUBTITLE_UPCOMING"
                subtitleDefault = R.string.no_challenge_available_subtitle_upcoming
            }

            4 -> {
                titleKey = "CHALLENGES_LIST_EMPTY_MESSAGE_TITLE_PAST"
                titleDefault = R.string.no_challenge_available_title_past
                subtitleKey = "CHALLENGES_LIST_EMPTY_MESSAGE_SUBTITLE_PAST"
                subtitleDefault = R.string.no_challenge_available_subtitle_past
            }

            else -> {
                titleKey = ""
                titleDefault = 0
                subtitleKey = ""
                subtitleDefault = 0
            }
        }

        // Each text uses the marketing string for its key, falling back to the resource chosen
        // above.
        binding.noChallengeTitle.text = ChallengeUtils.getMarketingMaterialString(
            titleKey,
            getString(titleDefault),
            mActivity
        )
        binding.noChallengeSubtitle.text =
            ChallengeUtils.getMarketingMaterialString(
                subtitleKey,
                getString(subtitleDefault),
                mActivity
            )
    }

    private fun updateAllChallenges(challengeList: List<ChallengeRecyclerViewData>) {
        _challengesListViewBinding?.apply {
            // A non-empty list hides the empty state and goes to the adapter, which must be a
            // ChallengesRecyclerAdapter or the list is skipped.
            if (challengeList.isNotEmpty()) {
                toggleEmptyText(this, false)
                (challengesList.adapter as ChallengesRecyclerAdapter?)?.submitList(challengeList)
            } else {
                // An empty list only switches on the empty state; the adapter keeps whatever list
                // it last held.
                toggleEmptyText(this, true)
            }
        }
    }

    override fun logAnalyticsForScreen(screen: AppAnalyticsScreen?, isAppear: Boolean) {
        // With no segment checked yet, nothing is logged; otherwise the event carries that
        // segment's label.
        val currentSegment = mViewModel.currentCheckedId ?: return
        analyticsLogger.logCustomEvent(
            screenAnalyticsName,
            if (isAppear) "screen_appear" else "screen_disappear",
            getAnalyticsLabel(currentSegment),
            null
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Not attached here, because the fragment framework attaches the returned root itself.
        _viewBinding = FragmentChallengesAllSegmentedControlBinding.inflate(
            inflater,
            container,
            false
        )
        // The outer root is passed as parent only to size the layout params; the view is added to
        // the container later in setupSegmentedControlGroup.
        _challengesListViewBinding = FragmentChallengesAllBinding.inflate(
            inflater,
            _viewBinding?.root,
            false
        )
        // The binding was just assigned, so this !! cannot fail.
        return _viewBinding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping both bindings here is why every later view access goes through ?.
        _viewBinding = null
        _challengesListViewBinding = null
        // This clears the fragment's view models, so the next onViewCreated gets a fresh
        // ChallengesListViewModel from ViewModelProvider.
        viewModelStore.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so state lives only until onDestroyView clears the store.
        mViewModel = ViewModelProvider(this).get(ChallengesListViewModel::class.java)

        // UI setup runs before the observers so the list, empty view and refresh layout exist when
        // the first values arrive.
        initUIState()
        observeOnUIState()

        // Apply a pending segment check each time the view is resumed.
        lifecycleScope.launch {
            // The block starts on each resume and is cancelled on pause; it takes at most one
            // pending index per resume, then waits for the next one.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // receiveCatching suspends until an index is sent, and getOrNull gives null when
                // the channel is closed, so a closed channel checks nothing.
                mViewModel.updateCheck.receiveCatching().getOrNull()?.let { index ->
                    _viewBinding?.segmentedControlGroup?.apply {
                        // Uses the child at the segment's position, for example index 2 for
                        // upcoming; checking it fires the listener, which reports the index back
                        // through mViewModel.check.
                        check(this[index].id)
                    }
                }
            }
        }

        // monitor segment change result and update list layout and data accordingly
        // log previous screen disappear
        (mViewModel.previousCheckedIndex.onEach {
            // Fires before the appear event for the new segment, so analytics sees the old segment
            // leave first.
            logPreviousScreenDisappear(it)
        }).launchFlowInLifecycle(viewLifecycleOwner)

        // switch list layout, and screen appear logging
        (mViewModel.currentCheckedIndex.filterNotNull().onEach {
            // A new adapter per switch clears the previous segment's rows before that segment's
            // data flow submits.
            _challengesListViewBinding?.let { binding ->
                refreshRecyclerView(binding.challengesList)
            }
            _challengesListViewBinding?.noChallengeView?.visibility = View.GONE
            // Logs the appear event for the newly checked segment after the list has been reset.
            logScreenAppear()
        }).launchFlowInLifecycle(viewLifecycleOwner)

        (mViewModel.activeChallengesViewData.onEach {
            // Like the empty-state flows, each data flow updates the list only while its own
            // segment is checked.
            if (mViewModel.currentCheckedId == 0) {
                updateAllChallenges(it)
            }
        }).launchFlowInLifecycle(viewLifecycleOwner)

        (mViewModel.futureChallengesViewData.onEach {
            // Only checkedId 2 passes, so upcoming data is ignored on any other segment.
            val checkedId = mViewModel.currentCheckedId
            if (checkedId == 0) return@onEach
            else if (checkedId == 2) {
                updateAllChallenges(it)
            }
        }).launchFlowInLifecycle(viewLifecycleOwner)

        (mViewModel.pastChallengesViewData.onEach {
            // Only checkedId 4 passes, so past data is ignored on any other segment.
            val checkedId = mViewModel.currentCheckedId
            if (checkedId == 0) return@onEach
            else if (checkedId == 2) return@onEach
            else if (checkedId == 4) {
                updateAllChallenges(it)
            }
        }).launchFlowInLifecycle(viewLifecycleOwner)
    }

    override fun getScreenAnalyticsName(): AppAnalyticsScreenDw {
        return AppAnalyticsScreenDw.CHALLENGES_LIST
    }

    override fun onPause() {
        super.onPause()
        // Pairs with logScreenAppear in onResume, so each visible period is closed by a disappear
        // event.
        logScreenDisappear()
    }

    override fun onResume() {
        super.onResume()
        logScreenAppear()
        // Called after the appear log on every resume; the view model decides whether an initial
        // check is still needed, and the RESUMED collector above applies any index it sends.
        mViewModel.setInitialCheckIfNotDone()
    }
}
