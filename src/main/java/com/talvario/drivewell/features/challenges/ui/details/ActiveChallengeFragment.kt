/*
 * Shows the details of one challenge held by ActiveChallengeViewModel and lets the user join or
 * leave it. onViewCreated gets the view model, wraps the join and leave buttons in
 * StandardButtonHelper, places any subclass info view, and then starts every observer. Each
 * observer collects a view-model flow tied to viewLifecycleOwner and updates views, shows dialogs
 * or logs analytics. Each non-null selected challenge redraws the whole page through initUIState,
 * which fills the achievements list, the button states and the server-driven texts. Join and leave
 * taps only forward to the view model, and their results come back through its flows, so the page
 * changes only when those flows emit.
 */
package com.talvario.drivewell.features.challenges.ui.details

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.talvario.drivewell.R
import com.talvario.drivewell.common.util.launchFlowInLifecycle
import com.talvario.drivewell.databinding.FragmentChallengeActiveBinding
import com.talvario.drivewell.features.challenges.data.model.Challenge
import com.talvario.drivewell.features.challenges.data.model.ChallengeAchievementIdValue
import com.talvario.drivewell.features.challenges.data.model.ChallengeIdValue
import com.talvario.drivewell.features.challenges.data.model.ChallengeStatus
import com.talvario.drivewell.features.challenges.ui.common.ChallengeAchievementViewType
import com.talvario.drivewell.features.challenges.ui.common.ChallengeAchievementsRecyclerAdapter
import com.talvario.drivewell.features.challenges.ui.common.ChallengeUtils
import com.talvario.drivewell.features.challenges.ui.common.ChallengesDialog
import com.talvario.drivewell.types.AppAnalyticsScreenDw
import com.talvario.drivewell.util.visibleState
import com.talvario.drivewell.widgets.StandardButtonHelper
import com.talvario.sdk.CLog
import com.talvario.sdk.types.AppAnalyticsScreen
import com.squareup.picasso.Picasso
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onEach

/**
 * Hilt injects this fragment through the generated Hilt_ActiveChallengeFragment base. Members used
 * here but not declared here, such as mActivity, analyticsLogger and screenAnalyticsName, come
 * from that base chain.
 */
@AndroidEntryPoint
open class ActiveChallengeFragment : Hilt_ActiveChallengeFragment() {
    companion object {
        @JvmStatic
        fun newInstance() = ActiveChallengeFragment()
        /**
         * Tags the warning logged by logAnalyticsForScreen when no challenge is selected.
         */
        const val TAG = "ActiveChallengeFragment"
    }

    init {
        // These fields are declared in the base chain; the view itself is inflated through
        // FragmentChallengeActiveBinding in onCreateView.
        mLayoutResId = R.layout.fragment_challenge_active
        mTitleResId = R.string.menu_active_challenge
    }

    /**
     * Holds the inflated views from onCreateView until onDestroy sets it to null. Every access
     * uses safe calls, so code that runs without a binding silently does nothing.
     */
    private var _viewBinding: FragmentChallengeActiveBinding? = null

    /**
     * Created in onViewCreated from the inflated view; until then they are null and the safe calls
     * on them skip all button work.
     */
    private var joinButtonHelper: StandardButtonHelper? = null
    private var leaveButtonHelper: StandardButtonHelper? = null

    /**
     * Assigned in onViewCreated. Every observer, click handler and analytics call checks
     * isInitialized first, so calls made before that point return early instead of throwing.
     */
    lateinit var mViewModel: ActiveChallengeViewModel

    // Forces the recyclerviews to update on the next list submit.
    // Set when joining a challenge or after successfully leaving one; reset once read.
    private var forceUpdateRecyclerViews = false
    /**
     * Example: after a join tap sets the flag, the next notifyAdapter passes forceRefresh = true
     * and the one after it passes false.
     */
    private val getForceUpdateRecyclerViews: Boolean
        get() {
            val temp = forceUpdateRecyclerViews
            forceUpdateRecyclerViews = false
            return temp
        }

    /**
     * Built by the first non-null leave emission and then reused, so later emissions show the same
     * dialog instead of stacking new ones. Its button handlers use the challenge id from the
     * emission that built it.
     */
    var leaveChallengeAckDialog: AlertDialog? = null

    // setup our achievement list view adapter
    private fun initAdapter() {
        // Returns without an adapter when the binding is gone; notifyAdapter then finds the
        // adapter still null and submits nothing.
        val achievementsList = _viewBinding?.achievementsList ?: return
        // Captured once, so the click lambda logs through the same activity the adapter was built
        // with.
        val activity = mActivity
        achievementsList.adapter = ChallengeAchievementsRecyclerAdapter(
            context = activity,
            onAchievementClick = { achievement, _ ->
                // log analytics
                activity.analyticsLogger.logCustomEvent(screenAnalyticsName, "button_tap", AppAnalyticsScreenDw.VIEW_CHALLENGE_BADGE, ChallengeAchievementIdValue(achievement.type))
            },
            showDetailPopup = true,
            listViewType = ChallengeAchievementViewType.VERTICAL
        )
    }

    /**
     * Subclass hook. A non-null status limits the info container to challenges in that status (see
     * observeOnChallengeStatus); null applies no status limit.
     */
    open fun getChallengeStatusToShowBetaInfo(): ChallengeStatus? {
        return null
    }

    /**
     * Subclass hook that supplies the view placed in the info container; null keeps the container
     * hidden.
     */
    open fun getInfoView(): View? {
        return null
    }

    private val infoViewContainer: ViewGroup?
        get() {
            return _viewBinding?.infoContainer
        }

    // Whether updateInfoView placed a view in the info container.
    private var hasInfoView = false

    /**
     * Runs once from onViewCreated, before the observers start, so hasInfoView is already set when
     * observeOnChallengeStatus reads it.
     */
    private fun updateInfoView() {
        val newView = getInfoView() ?: run {
            hasInfoView = false
            infoViewContainer?.visibility = View.GONE
            return
        }
        hasInfoView = true

        infoViewContainer?.apply {
            visibility = View.VISIBLE
            // Clearing first means the container holds only the newest info view if this runs
            // again.
            removeAllViews()
            addView(newView)
        }
    }

    /**
     * A joinable challenge gets an enabled join button; every other status hides the button and
     * shows the joined text instead.
     */
    private fun setJoinStatusUI(challenge: Challenge) {
        when (challenge.status) {
            ChallengeStatus.ACTIVE_JOINABLE -> {
                joinButtonHelper?.apply {
                    setVisibility(View.VISIBLE)
                    val text = this.text.text
                    // Text is fetched only while the label is empty, so after the first redraw the
                    // label keeps whatever was set first.
                    if (text.isNullOrEmpty()) {
                        this.text.text = ChallengeUtils.getMarketingMaterialString(
                            "CHALLENGE_DETAIL_JOIN_BUTTON_TEXT",
                            getString(R.string.join_challenge),
                            mActivity
                        )
                    }
                    // Re-enabled on each redraw; the button's loading state is driven separately
                    // by challengeJoinLoading in observeOnLoading.
                    isEnabled = true

                    // The listener is replaced on each redraw, so it always captures the latest
                    // challenge object.
                    setOnClickListener {
                        // log analytics
                        analyticsLogger.logCustomEvent(
                            screenAnalyticsName, "button_tap", AppAnalyticsScreenDw.JOIN_CHALLENGE,
                            ChallengeIdValue(challenge.id)
                        )

                        // request join challenge
                        if (::mViewModel.isInitialized) {
                            // The join result arrives later through showJoinSuccessDialog or
                            // challengeJoinFailed. The flag set below is raised even without a
                            // view model, so the next submitList forces a refresh.
                            mViewModel.joinChallenge(challenge.id)
                        }

                        // force recyclerViews to update
                        forceUpdateRecyclerViews = true
                    }
                }

                // INVISIBLE, unlike GONE, keeps the text's layout space while the join button is
                // shown.
                _viewBinding?.joinedStatusText?.visibility = View.INVISIBLE
            }
            else -> {
                joinButtonHelper?.setVisibility(View.GONE)

                // For ACTIVE_JOINED, initUIState then overwrites this text with the
                // CHALLENGE_DETAIL_JOINED_BUTTON_TEXT string; for any other non-joinable status it
                // hides the text again with GONE.
                _viewBinding?.joinedStatusText?.apply {
                    visibility = View.VISIBLE
                    text = ChallengeUtils.getMarketingMaterialString(
                        "CHALLENGE_DETAIL_JOINED_STATUS_TEXT",
                        getString(R.string.joined_challenge),
                        mActivity
                    )

                    setTypeface(Typeface.DEFAULT_BOLD)
                }

            }
        }
    }

    private fun setupLeaveButton(challenge: Challenge) {
        // Example: an ACTIVE_JOINABLE challenge hides the button, and so does an ACTIVE_JOINED one
        // that isChallengeCompleted reports as done. Only joined, unfinished challenges can be
        // left.
        if (challenge.status != ChallengeStatus.ACTIVE_JOINED || with(ChallengeUtils) { challenge.isChallengeCompleted() }) {
            leaveButtonHelper?.setVisibility(View.GONE)
            return
        }

        leaveButtonHelper?.apply {
            setVisibility(View.VISIBLE)
            val text = this.text.text
            if (text.isNullOrEmpty()) {
                this.text.text = ChallengeUtils.getMarketingMaterialString(
                    "CHALLENGE_DETAIL_LEAVE_BUTTON_TEXT",
                    getString(R.string.leave_challenge),
                    context
                )
            }
            isEnabled = true

            // A tap only asks the view model to show the confirmation dialog; the leave request
            // itself is sent from that dialog's confirm button.
            setOnClickListener {
                // log analytics
                analyticsLogger.logCustomEvent(
                    screenAnalyticsName, "button_tap", AppAnalyticsScreenDw.LEAVE_CHALLENGE, ChallengeIdValue(challenge.id)
                )

                // request leaving challenge
                if (::mViewModel.isInitialized) {
                    mViewModel.showLeaveChallengeAckDialog(challenge.id)
                }
            }
        }
    }

    /**
     * A new LinearLayoutManager is attached on every redraw, while the adapter is created only on
     * first use.
     */
    private fun notifyAdapter(challenge: Challenge) {
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        _viewBinding?.achievementsList?.layoutManager = layoutManager

        if (_viewBinding?.achievementsList?.adapter == null) {
            initAdapter()
        }

        // Reading getForceUpdateRecyclerViews here consumes the flag, so a forced refresh applies
        // to exactly one submission. The challenge start date is passed along with the
        // achievements.
        val achievementsAdapter = _viewBinding?.achievementsList?.adapter as ChallengeAchievementsRecyclerAdapter?
        achievementsAdapter?.submitList(challenge.achievements, challenge.startDate, forceRefresh = getForceUpdateRecyclerViews)
    }

    // update the whole page from data found in challenge details
    private fun initUIState(challenge: Challenge) {
        // super is used because this class overrides setFragmentTitle(Int) with an empty body. The
        // key is built from the handle, so handle RUN gives RUN_DASHBOARD_TITLE.
        super.setFragmentTitle(with(ChallengeUtils) { challenge.getChallengeServerString("${challenge.handle}_DASHBOARD_TITLE", mActivity) })
        // Reverses the loading state that observeOnSelectedChallenge set before any data arrived.
        _viewBinding?.loading?.visibility = View.GONE
        _viewBinding?.scrollView?.visibility = View.VISIBLE

        // Order matters: setJoinStatusUI sets joinedStatusText first, and the block below then
        // overrides its visibility and text per status.
        notifyAdapter(challenge)
        setJoinStatusUI(challenge)
        setupLeaveButton(challenge)

        // The image URL is the challenge base URL plus the upper-cased handle, so handle run gives
        // <base>/RUN_DETAIL_IMAGE.png.
        _viewBinding?.apply {
            // load the image
            val imageAddress = "${ChallengeUtils.getChallengeBaseUrl(context)}/${challenge.handle.uppercase()}_DETAIL_IMAGE.png"
            // The gray trophy shows until the download finishes or if it fails; noFade swaps in
            // the image without a crossfade.
            Picasso.get()
                .load(imageAddress)
                .noFade()
                .placeholder(R.drawable.challenge_trophy_gray)
                .into(activeChallengeTopImage)

            // setup challenge details text view
            numDaysLeftText.visibility = View.VISIBLE
            // Example: a joined, unfinished challenge uses <handle>_DETAIL_JOINED, and a joined,
            // completed one uses <handle>_DETAIL_COMPLETED. Any other status uses the
            // days-left-to-join key and <handle>_DETAIL_DESCRIPTION.
            if (challenge.status == ChallengeStatus.ACTIVE_JOINED) {
                numDaysLeftText.text = with(ChallengeUtils) { challenge.getChallengeServerString("CHALLENGE_DETAIL_DAYS_LEFT", mActivity) }
                joinedStatusText.visibility = View.VISIBLE
                joinedStatusText.text = ChallengeUtils.getMarketingMaterialString(
                    "CHALLENGE_DETAIL_JOINED_BUTTON_TEXT",
                    getString(R.string.joined_challenge),
                    mActivity
                )

                val detailsTextConstant =
                    if (with(ChallengeUtils) { challenge.isChallengeCompleted() }) {
                        // Display completed challenge text
                        "${challenge.handle}_DETAIL_COMPLETED"
                    } else {
                        // Display in-progress challenge text
                        "${challenge.handle}_DETAIL_JOINED"
                    }
                detailsText.text = with(ChallengeUtils) { challenge.getChallengeServerString(detailsTextConstant, mActivity) }
            } else {
                // Display joinable challenge text
                numDaysLeftText.text = with(ChallengeUtils) { challenge.getChallengeServerString("CHALLENGE_DETAIL_DAYS_LEFT_TO_JOIN", mActivity) }
                // Hides the joined text that setJoinStatusUI made visible for any status other
                // than ACTIVE_JOINABLE.
                joinedStatusText.visibility = View.GONE
                detailsText.text = with(ChallengeUtils) { challenge.getChallengeServerString("${challenge.handle}_DETAIL_DESCRIPTION", mActivity) }
            }
        }
    }

//region OBSERVERS
    private fun observeOnLoading() {
        // Each observer repeats this guard, and each collection is launched against
        // viewLifecycleOwner rather than the fragment itself.
        if (!::mViewModel.isInitialized) return

        // set loading state for join challenge
        mViewModel.challengeJoinLoading
            .onEach { loading ->
                joinButtonHelper?.setLoading(loading)
                // Join loading also drives the page spinner, as fetch loading does below, so the
                // spinner follows whichever of the two flows emitted last.
                setPageLoading(loading)
            }.launchFlowInLifecycle(viewLifecycleOwner)

        // set loading state for leave challenge
        mViewModel.challengeLeaveLoading
            .onEach { loading ->
                leaveButtonHelper?.setLoading(loading)
            }.launchFlowInLifecycle(viewLifecycleOwner)

        // set loading state for fetching challenge details and displaying them in this view
        mViewModel.challengeFetchLoading
            .onEach { loading ->
                setPageLoading(loading)
            }.launchFlowInLifecycle(viewLifecycleOwner)
    }

    private fun setPageLoading(loading: Boolean) {
        // Without a binding the loading state is ignored.
        val loadingView = _viewBinding?.loading ?: return
        loadingView.visibility = loading.visibleState()
    }

    /**
     * The page starts in the loading state, so no content shows before the first challenge
     * arrives.
     */
    private fun observeOnSelectedChallenge() {
        _viewBinding?.loading?.visibility = View.VISIBLE
        _viewBinding?.scrollView?.visibility = View.GONE

        // The visibility changes above happen even without a view model, which leaves the page in
        // its loading state.
        if (!::mViewModel.isInitialized) return

        // observe selected challenge from the active challenge view model
        mViewModel.getSelectedChallengeFlow()
            .filterNotNull()
            .onEach { challenge ->
                initUIState(challenge)

                // filterNotNull skips null selections, such as the one onDestroy sets.
                // Screen-appear analytics are logged on every emission, as well as in onResume, so
                // each redraw adds another appear event.
                logScreenAppear()
            }.launchFlowInLifecycle(viewLifecycleOwner)
    }

    /**
     * A failed join only logs and shows a generic popup; the page stays as it was.
     */
    private fun observeOnJoinChallengeFailure() {
        if (!::mViewModel.isInitialized) return

        mViewModel.challengeJoinFailed
            .onEach { status ->
                // log analytics
                analyticsLogger.logCustomEvent(screenAnalyticsName, "api_request", AppAnalyticsScreenDw.JOIN_CHALLENGE_FAILED, ChallengeIdValue(status.challengeId))
                // show generic api failure popup
                with(ChallengeUtils) { mActivity.showGenericApiFailurePopup() }
            }.launchFlowInLifecycle(viewLifecycleOwner)
    }

    private fun observeOnJoinSuccessPopup() {
        if (!::mViewModel.isInitialized) return

        // Each emission logs the success and then shows a ChallengesDialog. Its title comes from
        // marketing material with R.string.great as the fallback, and its image comes from the
        // challenge base URL.
        mViewModel.showJoinSuccessDialog
            .onEach { status ->
                val joinedChallenge = status.challenge

                // Url for the pop up image
                val imageAddress = "${ChallengeUtils.getChallengeBaseUrl(mActivity)}/CHALLENGE_JOIN_SUCCESS_IMAGE.png"

                // log analytics
                analyticsLogger.logCustomEvent(screenAnalyticsName, "api_request", AppAnalyticsScreenDw.JOIN_CHALLENGE_SUCCESS, ChallengeIdValue(joinedChallenge.id))

                // show pop up
                val title = ChallengeUtils.getMarketingMaterialString(
                    key = "CHALLENGE_JOIN_SUCCESS_POPUP_TITLE",
                    defaultString = resources.getString(R.string.great),
                    context = mActivity
                )   // Title of the pop up

                // The dialog itself calls logAnalytics and onButtonTap; this code only supplies
                // what gets logged.
                ChallengesDialog(
                    title = title,
                    imageUrl = imageAddress,
                    logAnalytics = {
                        // log analytics
                        analyticsLogger.logCustomEvent(
                            screenAnalyticsName, "popup_appear", AppAnalyticsScreenDw.JOIN_CHALLENGE_ALL_SET,
                            ChallengeIdValue(joinedChallenge.id)
                        )
                    },
                    onButtonTap = {
                        // log analytics
                        analyticsLogger.logCustomEvent(
                            screenAnalyticsName, "button_tap", AppAnalyticsScreenDw.JOIN_CHALLENGE_ALL_SET_DISMISS,
                            ChallengeIdValue(joinedChallenge.id)
                        )
                    }
                ).show(parentFragmentManager, "ChallengesDialog")
            }.launchFlowInLifecycle(viewLifecycleOwner)
    }

    /**
     * The flow carries the id of the challenge the user is confirming to leave, or null to close
     * the dialog.
     */
    private fun observeOnLeaveChallengeAckDialog() {
        if (!::mViewModel.isInitialized) return

        mViewModel.showLeaveChallengeAckDialog
            .onEach { challengeId ->
                if (challengeId != null) {
                    // The four texts are read from marketing material only when the dialog is
                    // first built.
                    if (leaveChallengeAckDialog == null) {
                        // fetch and display leave challenge alert dialog contents
                        val title = ChallengeUtils.getMarketingMaterialString(
                            "CHALLENGE_DETAIL_LEAVE_POPUP_TITLE",
                            getString(R.string.leave_challenge_popup_title),
                            context
                        )
                        val message = ChallengeUtils.getMarketingMaterialString(
                            "CHALLENGE_DETAIL_LEAVE_POPUP_MESSAGE",
                            getString(R.string.leave_challenge_popup_message),
                            context
                        )
                        val cancel = ChallengeUtils.getMarketingMaterialString(
                            "CHALLENGE_DETAIL_LEAVE_POPUP_CANCEL",
                            getString(R.string.cancel),
                            context
                        )
                        val confirm = ChallengeUtils.getMarketingMaterialString(
                            "CHALLENGE_DETAIL_LEAVE_POPUP_CONFIRM",
                            getString(R.string.leave_challenge_popup_confirm),
                            context
                        )

                        leaveChallengeAckDialog = AlertDialog.Builder(mActivity).apply {
                            setTitle(title)
                            setMessage(message)

                            // Cancel only reports to the view model; no leave request is sent.
                            setNegativeButton(cancel) { _, _ ->
                                mViewModel.cancelLeaveChallengeDialog()

                                analyticsLogger.logCustomEvent(
                                    screenAnalyticsName, "button_tap", AppAnalyticsScreenDw.LEAVE_CHALLENGE_CONFIRM_DISMISS, ChallengeIdValue(challengeId)
                                )
                            }

                            // Confirm hands the id to the view model, and the fragment observes
                            // the outcome through challengeLeaveSuccess and challengeLeaveFailed.
                            setPositiveButton(confirm) { _, _ ->
                                mViewModel.confirmLeaveChallenge(challengeId)

                                analyticsLogger.logCustomEvent(
                                    screenAnalyticsName, "button_tap", AppAnalyticsScreenDw.LEAVE_CHALLENGE_CONFIRM_CONFIRM, ChallengeIdValue(challengeId)
                                )
                            }
                        }.create()
                    }

                    // Taps outside the dialog do not close it.
                    leaveChallengeAckDialog?.setCanceledOnTouchOutside(false)
                    // Each non-null emission shows the dialog again and logs another popup_appear
                    // event.
                    leaveChallengeAckDialog?.show()

                    // log analytics
                    analyticsLogger.logCustomEvent(
                        screenAnalyticsName, "popup_appear", AppAnalyticsScreenDw.LEAVE_CHALLENGE_CONFIRM_POPUP,
                        ChallengeIdValue(challengeId)
                    )
                } else {
                    // will dismiss the dialog if it's showing
                    leaveChallengeAckDialog?.dismiss()
                }
            }.launchFlowInLifecycle(viewLifecycleOwner)
    }

    /**
     * Like a failed join, a failed leave only logs and shows the generic popup.
     */
    private fun observeOnLeaveChallengeFailure() {
        if (!::mViewModel.isInitialized) return

        mViewModel.challengeLeaveFailed
            .onEach { status ->
                // log analytics
                analyticsLogger.logCustomEvent(screenAnalyticsName, "api_request", AppAnalyticsScreenDw.LEAVE_CHALLENGE_FAILED, ChallengeIdValue(status.challengeId))
                // show generic api failure popup
                with(ChallengeUtils) { mActivity.showGenericApiFailurePopup() }
            }.launchFlowInLifecycle(viewLifecycleOwner)
    }

    private fun observeOnLeaveChallengeSuccess() {
        if (!::mViewModel.isInitialized) return

        mViewModel.challengeLeaveSuccess
            .onEach { challengeId ->
                // log analytics
                analyticsLogger.logCustomEvent(screenAnalyticsName, "api_request", AppAnalyticsScreenDw.LEAVE_CHALLENGE_SUCCESS, ChallengeIdValue(challengeId))

                // Refetches the challenge that was left, so the page redraws with its new status.
                // The flag set next makes that redraw force-refresh the achievement list.
                mViewModel.getLeftChallengeDetails(challengeId)

                // force recyclerViews to update
                forceUpdateRecyclerViews = true
            }.launchFlowInLifecycle(viewLifecycleOwner)
    }

    private fun observeOnChallengeDetailsUpdateStatus() {
        if (!::mViewModel.isInitialized) return

        mViewModel.challengeFetchSuccess
            .onEach { challengeId ->
                // log analytics
                analyticsLogger.logCustomEvent(screenAnalyticsName, "api_request", AppAnalyticsScreenDw.FETCH_CHALLENGE_SUCCESS, ChallengeIdValue(challengeId))
            }.launchFlowInLifecycle(viewLifecycleOwner)

        // A failed fetch leaves nothing to show, so after the popup the fragment is popped off the
        // back stack.
        mViewModel.challengeFetchFailed
            .onEach { status ->
                // log analytics
                analyticsLogger.logCustomEvent(screenAnalyticsName, "api_request", AppAnalyticsScreenDw.FETCH_CHALLENGE_FAILED, ChallengeIdValue(status.challengeId))
                with(ChallengeUtils) { mActivity.showGenericApiFailurePopup() }
                mActivity.popBackStack(false)
            }.launchFlowInLifecycle(viewLifecycleOwner)
    }

    private fun observeOnChallengeStatus() {
        // Status arrives on its own flow, separate from the selected challenge, so the info
        // container can change without a full page redraw.
        if (!::mViewModel.isInitialized) return

        // This runs on every status emission, after updateInfoView. The container stays hidden
        // when updateInfoView hid it because getInfoView returned null.
        mViewModel.challengeStatus
            .onEach { status ->
                infoViewContainer?.apply {
                    // hidden only when a beta status is set and the current status differs from it
                    val betaChallengeStatusToShow = getChallengeStatusToShowBetaInfo()
                    // Example: if the beta status is ACTIVE_JOINED, the container shows while
                    // joined and hides when joinable. If the beta status is null, it shows whenever
                    // there is an info view.
                    visibility = if (!hasInfoView || (betaChallengeStatusToShow != null && status != betaChallengeStatusToShow)) View.GONE else View.VISIBLE
                }
            }.launchFlowInLifecycle(viewLifecycleOwner)
    }

    /**
     * Called once per view creation from onViewCreated; each call below starts its own collection.
     */
    private fun observeOnUIState() {
        observeOnLoading()
        observeOnSelectedChallenge()

        observeOnJoinSuccessPopup()
        observeOnJoinChallengeFailure()

        observeOnLeaveChallengeAckDialog()
        observeOnLeaveChallengeFailure()
        observeOnLeaveChallengeSuccess()

        observeOnChallengeDetailsUpdateStatus()
        observeOnChallengeStatus()
    }
//endregion

//region LIFE-CYCLE
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is created here and kept until onDestroy clears it.
        _viewBinding = FragmentChallengeActiveBinding.inflate(inflater, container, false)

        mActivity.setDisplayHomeAsUpEnabled(true)
        // The non-null assertion holds because the binding was assigned just above.
        return _viewBinding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view model is scoped to this fragment's own store, so each fragment instance gets
        // its own ActiveChallengeViewModel.
        mViewModel = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras)[ActiveChallengeViewModel::class.java]

        // Each helper looks up its button, text and loading views by id inside the inflated view;
        // the leave button uses its own text and loading ids.
        joinButtonHelper = StandardButtonHelper(view, R.id.join_status_btn, R.id.standardButtonText, R.id.standardButtonLoading)
        leaveButtonHelper = StandardButtonHelper(view, R.id.leave_challenge_button, R.id.leave_button_text, R.id.leave_button_loading)

        // mViewModel is assigned above, before the observers start, so their isInitialized guards
        // pass.
        updateInfoView()
        observeOnUIState()
    }

    /**
     * Title calls with a resource id are ignored here, so the page title comes only from
     * initUIState.
     */
    override fun setFragmentTitle(titleResId: Int) {}

    override fun getScreenAnalyticsName(): AppAnalyticsScreenDw = AppAnalyticsScreenDw.CHALLENGE_DETAILS

    /**
     * Logs screen_appear or screen_disappear with the selected challenge's id; when no challenge
     * is selected yet, it logs nothing and only warns.
     */
    override fun logAnalyticsForScreen(screen: AppAnalyticsScreen?, isAppear: Boolean) {
        if (!::mViewModel.isInitialized) return

        mViewModel.getSelectedChallenge()?.let { challenge ->
            analyticsLogger.logCustomEvent(
                screenAnalyticsName,
                if (isAppear) "screen_appear" else "screen_disappear",
                screenAnalyticsName,
                ChallengeIdValue(challenge.id)
            )
        } ?: run {
            CLog.w(TAG, "Attempt to call logAnalyticsForScreen when data is not available")
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Only the binding is cleared here, and resetting the selection to null does not trigger a
        // redraw because observeOnSelectedChallenge filters nulls.
        _viewBinding = null
        if (::mViewModel.isInitialized) {
            mViewModel.selectChallenge(null)
        }
    }

    override fun onPause() {
        super.onPause()

        logScreenDisappear()
    }

    override fun onResume() {
        super.onResume()

        // On the first resume a challenge may not be selected yet; logAnalyticsForScreen then only
        // warns, and the appear event comes from observeOnSelectedChallenge instead.
        logScreenAppear()
    }
//endregion

}
