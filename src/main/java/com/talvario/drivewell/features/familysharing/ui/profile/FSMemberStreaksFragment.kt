/*
 * Shows one family member's streaks as a list, or a notice when none of the shown streaks has any
 * trips. On every resume with a member position, it cancels earlier collectors, starts collecting
 * the view model's state and member-profile flows on the view lifecycle, and requests the streaks
 * for that position. Each profile is converted from the legacy streak format, then filtered and
 * ordered against the configured streaks before it is rendered. State emissions toggle the
 * progress bar or show an error toast. Without a position, the activity is asked to show another
 * fragment.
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
import androidx.recyclerview.widget.LinearLayoutManager
import com.talvario.drivewell.R
import com.talvario.drivewell.databinding.FragmentFamilyStreaksBinding
import com.talvario.drivewell.features.familysharing.data.model.MemberProfile
import com.talvario.drivewell.features.familysharing.ui.common.FamilyUtils
import com.talvario.drivewell.features.familysharing.ui.dashboard.FamilySharingUiState
import com.talvario.drivewell.features.streaks.ui.common.StreaksUtils
import com.talvario.drivewell.features.streaks.ui.details.StreaksRecyclerAdapter
import com.talvario.drivewell.util.ConfigUtils
import com.talvario.sdk.CLog
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class FSMemberStreaksFragment : Hilt_FSMemberStreaksFragment() {
    companion object {
        const val TAG: String = "FSMemberStreaksFragment"

        @JvmStatic
        fun newInstance(): FSMemberStreaksFragment {
            val fragment = FSMemberStreaksFragment()
            CLog.v(TAG, "FSMemberStreaksFragment newInstance")
            return fragment
        }
    }

    private var _binding: FragmentFamilyStreaksBinding? = null
    private val binding get() = _binding!!
    /**
     * binding is only usable between onCreateView and onDestroyView; reading it outside that window
     * throws because of the non-null assertion.
     */
    private val familyViewModel: FSDetailedViewModel by viewModels()
    /**
     * Set in onCreate and only when arguments exist, so it stays null without arguments and
     * onResume then redirects.
     */
    var mPosition: Int? = null
    /**
     * Jobs from the latest observer() call; keeping them lets the next resume cancel them, so
     * collectors don't pile up and handle each emission twice.
     */
    private val observerJobs = mutableListOf<Job>()

    private fun handleLoading(isLoading: Boolean) {
        if (isLoading) {
            binding.loadingProgressBar.visibility = View.VISIBLE
        } else {
            binding.loadingProgressBar.visibility = View.GONE
        }
    }

    private fun handleState(state: FamilySharingUiState) {
        when (state) {
            is FamilySharingUiState.IsLoading -> {
                handleLoading(state.isLoading)
            }
            is FamilySharingUiState.Init -> {
                // do nothing
            }
            is FamilySharingUiState.Error -> {
                // Collection runs only while the view is at least STARTED, so an activity is
                // attached when requireActivity is called here.
                showToast(requireActivity(), state.message)
            }
        }
    }

    private fun observeFamilyStreaks() {
        // The fetch is requested after observeState has launched its collector, because observer()
        // calls the two in that order.
        mPosition?.let {
            familyViewModel.getFamilySharingStreaks(it)
        }
        observerJobs += familyViewModel.mMemberProfileDetails
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach { profile ->
                onStreaksFetched(profile)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun observeState() {
        observerJobs += familyViewModel.mState
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach { state ->
                handleState(state)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun observer() {
        // Cancel and forget the previous collectors before launching new ones, since onResume
        // calls this method each time.
        observerJobs.forEach { it.cancel() }
        observerJobs.clear()
        observeState()
        observeFamilyStreaks()
    }

    private fun onStreaksFetched(profile: MemberProfile?) {
        // A null profile or null streaks leaves the views as they were, keeping any earlier list
        // or notice.
        val memberStreaks = profile?.streaks
        if (memberStreaks != null) {
            val streaks = familyViewModel.convertLegacyStreakFormat(memberStreaks)
            val configuredStreaks = ConfigUtils.getConfiguredStreaks(mActivity)
            // The non-null assertion throws if no configured streaks are returned.
            val filteredStreaks = StreaksUtils.filterAndOrderStreaks(configuredStreaks!!, streaks)
            // For example, filtered streaks whose best trip counts are 0 and 3 give true and show
            // the list. All zeros, or an empty list, give false and show the notice.
            val hasTrips = filteredStreaks.any { s -> s.best.tripCount > 0 }
            val displayUsername = FamilyUtils.getFamilyMemberNameForDisplay(profile)

            if (!hasTrips) {
                binding.frmNoDataNoticeContainer.visibility = View.VISIBLE
                binding.txtNoDataNotice.text =
                    if (mActivity.resources.getBoolean(R.bool.display_username_in_empty_family_data)) {
                        mActivity.resources.getString(
                            R.string.family_profile_no_streaks_prompt,
                            displayUsername
                        )
                    } else {
                        mActivity.resources.getString(R.string.family_profile_no_streaks_prompt_no_username)
                    }
                binding.streaksList.visibility = View.GONE
            } else {

                val isMiles = mActivity.isMilesPreferred()
                // A new adapter and layout manager are set on every emission, replacing the
                // previous list contents.
                val adapter = StreaksRecyclerAdapter(filteredStreaks, (mActivity), false, isMiles)
                val layoutManager = LinearLayoutManager(mActivity.applicationContext)
                binding.streaksList.layoutManager = layoutManager
                binding.streaksList.adapter = adapter

                binding.frmNoDataNoticeContainer.visibility = View.GONE
                binding.streaksList.visibility = View.VISIBLE
            }
        }
    }

    private fun showToast(it: Context, message: String?) {
        Toast.makeText(it, message, Toast.LENGTH_LONG).show()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentFamilyStreaksBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mLayoutResId = R.layout.fragment_family_streaks
        arguments?.let {
            // Bundle.getInt returns 0 when the key is missing, so arguments without
            // MEMBER_POSITION give position 0, not null.
            mPosition = it.getInt("MEMBER_POSITION")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding releases the destroyed view; any later access through binding
        // throws.
        _binding = null
    }

    override fun onResume() {
        super.onResume()

        mActivity.setDisplayHomeAsUpEnabled(true)

        // Runs on every resume, so returning to the fragment requests the streaks again and
        // restarts the collectors.
        if (mPosition != null) {
            observer()
        } else {
            mActivity.showFragment("FamilySharingDetailsFragment")
        }
    }
}
