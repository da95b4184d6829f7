/*
 * Drives a dashboard card that shows the user's family-sharing state. The card shows a loading
 * spinner, a row of member icons when members exist, or a dismissable prompt to create a family
 * when there are none, and it opens an invitation dialog when any group invite is pending.
 * createView inflates the card and makes sure the shared family-sharing config is loaded.
 * onDashboardResumed disables the card, asks the view model to fetch details, then collects the
 * view model's state and member flows for as long as the dashboard's view is at least STARTED.
 * Each flow's collector Job is cancelled before it is relaunched, so repeated resumes keep one
 * collector per flow.
 */
package com.talvario.drivewell.features.familysharing.ui.dashboard

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.talvario.drivewell.R
import com.talvario.drivewell.cards.DashboardCardManager
import com.talvario.drivewell.databinding.CreateFamilyCardContentBinding
import com.talvario.drivewell.databinding.DashCardFamilySharingBinding
import com.talvario.drivewell.databinding.ViewFamilyCardContentBinding
import com.talvario.drivewell.features.familysharing.data.model.MemberProfile
import com.talvario.drivewell.features.familysharing.data.model.MembershipStatus
import com.talvario.drivewell.features.familysharing.data.model.UserGroups
import com.talvario.drivewell.features.familysharing.domain.repo.FamilySharingRepo
import com.talvario.drivewell.features.familysharing.ui.common.FamilyUtils
import com.talvario.drivewell.types.AppAnalyticsScreenDw
import com.talvario.sdk.CLog
import com.talvario.sdk.types.AppAnalyticsScreenDefault
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class FamilySharingCardFragment : DashboardCardManager(R.layout.dash_card_family_sharing) {

    lateinit var familyviewmodel:FamilySharingDashboardViewModel
    private var _viewBinding: DashCardFamilySharingBinding? = null
    /**
     * Non-null accessor that throws if read before createView has set the binding.
     */
    private val viewBinding get() = _viewBinding!!
    /**
     * Replaced each time member content is inflated into the card frame, so it only refers to the
     * most recently inflated child.
     */
    private var _viewFamilyViewBinding: ViewFamilyCardContentBinding? = null
    private val viewFamilyViewBinding get() = _viewFamilyViewBinding!!

    /**
     * Replaced each time the create-family prompt is inflated; valid only for that latest child.
     */
    private var _viewSubBinding: CreateFamilyCardContentBinding? = null
    private val viewSubBinding get() = _viewSubBinding!!

    /**
     * Kept so each observe call can cancel the previous collector before starting a new one.
     */
    private var stateJob: Job? = null
    private var familyInfoJob: Job? = null
    private var userPrefJob: Job? = null

    override fun createView(): View {
        super.createView()
        _viewBinding = DashCardFamilySharingBinding.inflate(mInflater,mParentlayout,false)
        mCardView = viewBinding.root
        familyviewmodel = ViewModelProvider(mActivity)[FamilySharingDashboardViewModel::class.java]

        // The config lives in the repo and is loaded only when absent, so later card creations
        // reuse the loaded value.
        if(FamilySharingRepo.mFSConfig.value == null)
        {
            FamilySharingRepo.mFSConfig.value = FamilyUtils.loadFamilySharingConfig(mActivity)

        }
        return mCardView
    }

    override fun onDashboardResumed() {
        super.onDashboardResumed()
        // The card stays disabled until handleFamilyInfo finds the family size constraints met.
        setEnable(false)
        // fetching the familysharingdetails.
        familyviewmodel.fetchFamilySharingDetails()
        observe()
    }
    private fun observe() {
        observeState()
        observeFamilyInfo()
    }

    private fun observeFamilyInfo() {
        // Without this cancel, every resume would add another collector, and handleFamilyInfo
        // would run once per collector for each emission.
        familyInfoJob?.cancel()
        // flowWithLifecycle stops collecting when the dashboard view drops below STARTED and
        // restarts when it returns; the launch scope ends with the dashboard view.
        familyInfoJob = familyviewmodel.mMemberProfileInfo
            .flowWithLifecycle(mDashboard.viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach { handleFamilyInfo(it) }
            .launchIn(mDashboard.viewLifecycleOwner.lifecycleScope)
    }

    private fun observeState() {
        stateJob?.cancel()
        stateJob = familyviewmodel.mState
            .flowWithLifecycle(mDashboard.viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach { handleState(it) }
            .launchIn(mDashboard.viewLifecycleOwner.lifecycleScope)
    }

    private fun handleState(state: FamilySharingUiState) {
        // Init does nothing, IsLoading toggles the spinner, and Error shows the message in a long
        // toast.
        when(state) {
            is FamilySharingUiState.Init -> {
            }
            is FamilySharingUiState.IsLoading -> {
                handleLoading(state.isLoading)
            }
            is FamilySharingUiState.Error -> {
                showToast(mDashboard.requireActivity(), state.message)
            }
        }

    }

    private fun handleLoading(isLoading: Boolean) {
        if(isLoading) {
            viewBinding.loadingProgressBar.visibility = View.VISIBLE
        } else {
            viewBinding.loadingProgressBar.visibility = View.GONE
        }

    }
    // Handle UI(Dashboard UI) to show Family Sharing members or Transparent button
    private fun handleFamilyInfo(membersList: List<MemberProfile>) {
        // The member count is stored in the shared FamilyUtils field before the constraint checks
        // run.
        FamilyUtils.familyMemberSize = membersList.size
        //check for Family Size constraints.
        val NoConstraints:Boolean =  FamilyUtils.areFamilySizeConstraintsEnabled(
            mActivity)
        // The flag is true when constraints are enabled, and only then is satisfaction checked; if
        // they are unmet, the card stays disabled and neither content nor invitations are handled.
        if(NoConstraints){
            val satisfyFamilyConstraints = FamilyUtils.isFamilySizeConstraintSatisfied(
                mActivity)
            if(satisfyFamilyConstraints == false){
                setEnable(false)
                return
            }
        }

        setEnable(true)

        // An empty list falls back to the stored dismiss preference; any members produce the icon
        // row instead.
        if(membersList.isEmpty()) {
            setFamilyCardBasedOnUserPref()
        } else {
            setFamilyViewCardContent(membersList)
        }
        // Runs after the content is set, in both branches, using whatever user groups the repo
        // holds at that moment.
        checkInvitation()
    }
    private fun checkInvitation() {
        val selectedUserGroups = ArrayList<UserGroups.UserGroup>()
        // If the repo has no groups object or no results, nothing is shown.
        FamilySharingRepo.mUserGroupsObj.value?.results?.let { userGroups ->
            for (group in userGroups) {
                if (group.membershipStatus == MembershipStatus.INVITE_PENDING) {
                    selectedUserGroups.add(group)
                }
            }
            // The dialog opens at most once per call; for example, two pending groups still give
            // one showFragment call.
            if(selectedUserGroups.isNotEmpty()) {
                mActivity.showFragment("FSInvitationDialogFragment")
            }

        }


    }
    private fun setFamilyCardBasedOnUserPref(){
        userPrefJob?.cancel()
        // Each emission of the stored preference rebuilds or hides the prompt, so saving a new
        // value from the dismiss button updates the card through this collector.
        userPrefJob = familyviewmodel.readUserData()
            .flowWithLifecycle(mDashboard.viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach { setFamilyDecisionCardContent(it) }
            .launchIn(mDashboard.viewLifecycleOwner.lifecycleScope)


    }

    private fun setFamilyDecisionCardContent(hide: Boolean) {
        // A false value means the prompt was not dismissed, so the create-family content is built;
        // true hides the whole card.
        if(!hide){
            viewBinding.txtFamilyCardTitle.visibility = View.GONE
            viewBinding.loadingProgressBar.visibility = View.GONE
            val frmFamilyCardContent = viewBinding.frmFamilyCardContent
            // Old children are removed before inflating so repeated calls do not stack content in
            // the frame.
            frmFamilyCardContent.removeAllViews()
            val layoutInflater = mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            _viewSubBinding = CreateFamilyCardContentBinding.inflate(layoutInflater,frmFamilyCardContent,true)
            // Whether the close button appears is decided by the view model.
            if(familyviewmodel.isShowCloseBtn(mActivity)){
                viewSubBinding.imgButCancel.visibility = View.VISIBLE
            } else{
                viewSubBinding.imgButCancel.visibility = View.GONE
            }

            viewSubBinding.butFamilyMore.setOnClickListener {
                mActivity.analyticsLogger.logCustomEvent(
                    AppAnalyticsScreenDefault.OVERVIEW,
                    "button_tap",
                    AppAnalyticsScreenDw.FAMILY_CARD,
                    null
                )
                mActivity.showFragment("FamilyDecisionFragment")
            }

            // Dismisses the Family card
            viewSubBinding.imgButCancel.setOnClickListener {
                // Hides the card at once, then stores true so later reads of the preference take
                // the hide path.
                onDismissFamilyCard()
                mActivity.analyticsLogger.logCustomEvent(
                    AppAnalyticsScreenDefault.OVERVIEW,
                    "button_tap",
                    AppAnalyticsScreenDw.FAMILY_CARD_DISMISS,
                    null
                )
            }

        } else
        {
            hide(true)
        }
    }

    private fun onDismissFamilyCard() {
        hide(true)
        familyviewmodel.saveUserData(true)
    }

    private fun setFamilyViewCardContent(membersList: List<MemberProfile>) {
        // The member view uses a bold title and shows the navigation arrow, which the prompt view
        // does not.
        viewBinding.txtFamilyCardTitle.text = mDashboard.getString(R.string.dash_card_title_family_sharing_view)
        viewBinding.txtFamilyCardTitle.setTypeface(Typeface.DEFAULT_BOLD);
        viewBinding.txtFamilyCardTitle.visibility = View.VISIBLE
        viewBinding.navigateArrow.visibility = View.VISIBLE
        viewBinding.loadingProgressBar.visibility = View.GONE
        val frmFamilyCardContent = viewBinding.frmFamilyCardContent
        // Clearing first keeps a single content child when the member list is emitted again.
        frmFamilyCardContent.removeAllViews()
        val layoutInflater = mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        _viewFamilyViewBinding = ViewFamilyCardContentBinding.inflate(layoutInflater,frmFamilyCardContent,true)

        val memberProfile = membersList
        val mAdapterFamilyMember = FamilySharingCardAdapter(memberProfile,mActivity)

        mAdapterFamilyMember.notifyDataSetChanged()

        viewFamilyViewBinding.hrzgFamilyIcons.setAdapter(mAdapterFamilyMember)
        // Icons are laid out in one row whose height wraps its content.
        viewFamilyViewBinding.hrzgFamilyIcons.setNumRows(1)
        viewFamilyViewBinding.hrzgFamilyIcons.setRowHeight(ViewGroup.LayoutParams.WRAP_CONTENT)

        // Only when the view model allows it are both the transparent overlay on the icons and the
        // whole card wired to open the details screen.
        if(familyviewmodel.isShowFamilyDetailsBtn(mActivity)){
            viewFamilyViewBinding.hrzgFamilyIconsTransparentView.setOnClickListener { onViewFamily()}
            viewBinding.dashCardFamilyParentLayout.setOnClickListener { onViewFamily()}
        }
    }
    private  fun onViewFamily() {
        mActivity.analyticsLogger.logCustomEvent(
            AppAnalyticsScreenDefault.OVERVIEW,
            "button_tap",
            AppAnalyticsScreenDw.FAMILY_CARD,
            null
        )
        mActivity.showFragment("FamilySharingDetailsFragment")
    }
    /**
     * Uses the dashboard activity as the context, and the message stays up for the long duration.
     */
    private fun showToast(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }

    companion object {
        const val TAG = "FamilySharingCardFragment"

        @JvmStatic
        fun newInstance(): FamilySharingCardFragment {
            val familySharingCardFragment = FamilySharingCardFragment()
            CLog.v(TAG,"FamilySharingCardFragment newInstance")
            return familySharingCardFragment
        }
    }

}
