/*
 * Shows one family member's score trend histories in a list, or a no-data notice when none remain
 * after filtering. onCreate reads the member position from arguments, and onResume either starts
 * observing or returns to the family sharing details screen. observer subscribes to the view
 * model's state and member-profile flows, tied to the view lifecycle, and requests trends for that
 * member. Each profile emission goes through onTrendsFetched, which picks cumulative or regular
 * histories, sorts them, may filter them by the member's effective date, and binds a fresh
 * adapter. The binding exists only between onCreateView and onDestroyView.
 */
package com.talvario.drivewell.features.familysharing.ui.profile

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.talvario.drivewell.R
import com.talvario.drivewell.databinding.FragmentFamilyTrendsBinding
import com.talvario.drivewell.features.familysharing.data.model.MemberProfile
import com.talvario.drivewell.types.ScoreHistory
import com.talvario.drivewell.features.familysharing.domain.repo.FamilySharingRepo
import com.talvario.drivewell.features.familysharing.ui.common.FamilyUtils
import com.talvario.drivewell.features.familysharing.ui.common.FamilyUtils.sortScoreHistories
import com.talvario.drivewell.features.familysharing.ui.dashboard.FamilySharingUiState
import com.talvario.drivewell.util.ConfigUtils
import com.talvario.drivewell.util.TrendsUtils
import com.talvario.sdk.CLog
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@AndroidEntryPoint
class FSMemberTrendsFragment : Hilt_FSMemberTrendsFragment() {
    private var _binding: FragmentFamilyTrendsBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView clears the backing field.
     */
    private val binding get() = _binding!!
    private val familyviewmodel: FSDetailedViewModel by viewModels()

    private var mAdapter: FSMemberTrendsAdapter? = null
    private var mStateJob: Job? = null
    private var mProfileJob: Job? = null
    /**
     * Set from arguments in onCreate; onResume checks it for null before observing, which is what
     * the non-null assertions in observeFamilyScoreHistory rely on.
     */
    var mPosition: Int? = null

    /**
     * The 91-day setting wins over everything; otherwise cumulative data gives -1 and regular data
     * gives 14, e.g. 91-day off and cumulative on returns -1.
     */
    private fun getFilterDays(showCumulativeData: Boolean): Int {
        return if (TrendsUtils.show91DaysTrends(mActivity)) {
            91
        } else if (showCumulativeData) -1 else 14
    }

    private fun handleLoading(isLoading: Boolean) {
        if (isLoading) {
            binding.loadingProgressBar.visibility = View.VISIBLE
        } else {
            binding.loadingProgressBar.visibility = View.GONE
        }
    }

    /**
     * Only loading and error states change the screen; Init and any other state are ignored.
     */
    private fun handleState(state: FamilySharingUiState) {
        when (state) {
            is FamilySharingUiState.IsLoading -> handleLoading(state.isLoading)
            is FamilySharingUiState.Init -> {}
            is FamilySharingUiState.Error -> showToast(requireActivity(), state.message)
            else -> {}
        }
    }

    /**
     * The requested window is chosen in order: cumulative switch gives one year, else the 91-day
     * setting gives 91 days, else 14 days.
     */
    private fun observeFamilyScoreHistory() {
        if (ConfigUtils.isCumulativeScoreSwitchEnabled(mActivity)) {
            familyviewmodel.getFamilySharingTrends(mPosition!!, "?page_size=P1Y&max_age=P1Y")
        } else if (TrendsUtils.show91DaysTrends(mActivity)) {
            familyviewmodel.getFamilySharingTrends(mPosition!!, "?page_size=P91D&max_age=P91D")
        } else {
            familyviewmodel.getFamilySharingTrends(mPosition!!, "?page_size=P14D&max_age=P14D")
        }

        // Cancelling the previous collector keeps repeated resumes from stacking collectors that
        // would each handle every emission.
        mProfileJob?.cancel()
        // Collection pauses below STARTED and restarts on return, and the job lives in the view
        // lifecycle scope, so it ends with the view.
        mProfileJob = familyviewmodel.mMemberProfileDetails.flowWithLifecycle(
            viewLifecycleOwner.lifecycle,
            Lifecycle.State.STARTED
        ).onEach {
            onTrendsFetched(it)
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun observeState() {
        // Same pattern as the profile collector: cancel, then collect only while the view is at
        // least STARTED.
        mStateJob?.cancel()
        mStateJob = familyviewmodel.mState.flowWithLifecycle(
            viewLifecycleOwner.lifecycle,
            Lifecycle.State.STARTED
        ).onEach {
            handleState(it)
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun observer() {
        // State is observed before the trends request is issued, so loading and error states from
        // that request reach handleState.
        observeState()
        observeFamilyScoreHistory()
    }

    private fun onTrendsFetched(profile: MemberProfile?) {
        // A null profile or a null history list both end as an empty list, which shows the no-data
        // notice.
        val profileScoreHistory = profile?.scoreHistory
        val showCumulativeMetrics = FamilySharingRepo.mFSConfig.value?.showCumulativeMetrics
        var scores: List<ScoreHistory> = if (profileScoreHistory != null) {
            // Cumulative histories are used only when the config flag is exactly true; a missing
            // config means regular histories.
            val scoreHistory = if (showCumulativeMetrics == true) {
                profileScoreHistory.cumulativeScoreHistory
            } else {
                profileScoreHistory.scoreHistory
            } ?: ArrayList()
            scoreHistory
        } else {
            ArrayList()
        }

        // Sorting happens before filtering, and the filter keeps that order.
        scores =
            scores.sortScoreHistories(ConfigUtils.getTrendsOrder(mActivity, true))
        // Keep only histories with data recorded after the member's effective date
        if (ConfigUtils.shouldFilterDataBasedOnEffectiveDate(mActivity)) {
            // The effective date is read as a UTC timestamp with a literal Z suffix.
            if (!profile?.appUsersObj?.effectiveDate.isNullOrEmpty()) {
                val dateFormat =
                    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
                dateFormat.timeZone = TimeZone.getTimeZone("UTC")
                val effectiveDate = profile?.appUsersObj?.effectiveDate
                val date = dateFormat.parse(effectiveDate)
                val time = Date().time
                // Filtering applies only once the effective date has passed; a future effective
                // date leaves every history in place.
                if (time >= date!!.time) {
                    val scoreHistory = ArrayList<ScoreHistory>()
                    for (sh in scores) {
                        val data = sh.data
                        if (data.isEmpty()) {
                            continue
                        }

                        // A history is kept as soon as one point is strictly later than the
                        // effective date, so a history whose latest point falls exactly on that
                        // date is dropped.
                        for (ds in sh.data) {
                            if (ds.date.time > date.time) {
                                scoreHistory.add(sh)
                                break
                            }
                        }
                    }
                    scores = scoreHistory
                }
            }
        }
        if (scores.isEmpty()) {
            binding.frmNoDataNoticeContainer.visibility = View.VISIBLE
            val memberName = if (profile != null)
                FamilyUtils.getFamilyMemberNameForDisplay(profile)
            else null
            // A resource flag decides whether the prompt names the member; the name may be null
            // when the profile is null.
            binding.txtNoDataNotice.text = if (!mActivity.resources.getBoolean(R.bool.display_username_in_empty_family_data)) {
                mActivity.resources.getString(R.string.family_profile_no_trends_prompt_no_username)
            } else {
                mActivity.resources.getString(
                    R.string.family_profile_no_trends_prompt,
                    memberName
                )
            }
            binding.trendsList.visibility = View.GONE
        } else {
            binding.frmNoDataNoticeContainer.visibility = View.GONE
            binding.trendsList.visibility = View.VISIBLE
        }
        val context = binding.root.context
        val showCumulativeData = showCumulativeMetrics!!
        val filterDays: Int = getFilterDays(showCumulativeData)
        // A new adapter replaces the old one on every emission, carrying the cumulative flag and
        // the day filter from getFilterDays.
        mAdapter = FSMemberTrendsAdapter(
            context,
            R.layout.trends_item,
            scores,
            false,
            showCumulativeData,
            filterDays
        )
        binding.trendsList.setAdapter(mAdapter)
    }

    private fun showToast(context: Context, message: String?) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentFamilyTrendsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mLayoutResId = R.layout.fragment_family_trends
        val bundle = arguments
        if (bundle != null) {
            // With arguments present but no MEMBER_POSITION key, getInt yields 0 rather than
            // leaving the position null.
            mPosition = bundle.getInt("MEMBER_POSITION")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the views once the view is destroyed, while the fragment
        // itself may live on.
        _binding = null
    }

    /*
     * Falls back to the family sharing details screen when no member is selected
     * or no member profiles are loaded.
     */
    override fun onResume() {
        super.onResume()
        mActivity.setDisplayHomeAsUpEnabled(true)
        // Observation is started here, so each resume issues a new trends request.
        if (mPosition != null && FamilySharingRepo.mMemberProfile.value?.isNotEmpty() == true) {
            observer()
        } else {
            mActivity.showFragment("FamilySharingDetailsFragment")
        }
    }

    companion object {
        const val TAG = "FSMemberTrendsFragment"

        @JvmStatic
        fun newInstance(): FSMemberTrendsFragment {
            val fragment = FSMemberTrendsFragment()
            CLog.v("FSMemberTrendsFragment", "FSMemberTrendsFragment newInstance")
            return fragment
        }
    }
}
