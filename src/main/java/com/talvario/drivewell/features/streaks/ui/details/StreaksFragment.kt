/*
 * Shows the user's streaks as a list, or an empty-state message when none of the configured
 * streaks has trips. onViewCreated asks the view model to load streaks. Each onResume restarts two
 * collectors, one for loading and error state and one for streak data, both bound to the view
 * lifecycle at STARTED. Each streak emission is filtered and ordered by the configured streak
 * names, then either bound to a new RecyclerView adapter or replaced by the empty text. The
 * binding exists only between onCreateView and onDestroyView, so every view access has to fall
 * inside that window.
 */
package com.talvario.drivewell.features.streaks.ui.details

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
import com.talvario.drivewell.databinding.FragmentStreaksBinding
import com.talvario.drivewell.features.streaks.data.model.Streaks
import com.talvario.drivewell.features.streaks.ui.common.StreaksUtils
import com.talvario.drivewell.features.streaks.ui.details.StreaksViewModel.StreaksUiState
import com.talvario.drivewell.util.ConfigUtils
import com.talvario.sdk.types.AppAnalyticsScreen
import com.talvario.sdk.types.AppAnalyticsScreenDefault
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@AndroidEntryPoint
class StreaksFragment : Hilt_StreaksFragment() {

    companion object {

        @JvmStatic
        fun newInstance(): StreaksFragment {
            return StreaksFragment()
        }

        const val TAG: String = "StreaksFragment"

    }

    /**
     * Scoped to this fragment, so the loaded state survives configuration changes.
     */
    private val mViewModel: StreaksViewModel by viewModels()

    private var _viewBinding: FragmentStreaksBinding? = null
    private var stateJob: Job? = null
    private var streaksJob: Job? = null

    /**
     * Throws if used before onCreateView or after onDestroyView. Collectors avoid this by running
     * only while the view lifecycle is at least STARTED.
     */
    private val viewBinding get() = _viewBinding!!

    /**
     * Sets the layout and title fields declared in the base class.
     */
    init {
        mLayoutResId = R.layout.fragment_streaks
        mTitleResId = R.string.streaks_title
    }

    private val SCREEN: AppAnalyticsScreen = AppAnalyticsScreenDefault.STREAKS

    private fun handleLoading(isLoading: Boolean) {
        if (isLoading)
            viewBinding.loadingProgressBar.visibility = View.VISIBLE
        else viewBinding.loadingProgressBar.visibility = View.GONE
    }

    /**
     * Any other state type is ignored.
     */
    private fun handleState(state: StreaksUiState) {
        if (state is StreaksUiState.IsLoading)
            handleLoading(state.isLoading)
        else if ((state is StreaksUiState.Error)) {
            showToast(requireActivity(), state.message)
        }
    }

    private fun observeState() {
        // observer runs on every onResume, so the previous collector is cancelled first. Without
        // this, each resume would add another collector and updates would be handled twice.
        stateJob?.cancel()
        // Collection pauses whenever the view lifecycle falls below STARTED and resumes when it
        // returns.
        stateJob = mViewModel.mState.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach {
                handleState(it)
            }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun observeStreaks() {
        streaksJob?.cancel()
        streaksJob = mViewModel.mStreaksDetails.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach {
                onStreaksFetched(it)
            }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun observer() {
        observeState()
        observeStreaks()
    }

    /**
     * A null emission is ignored and leaves the current views as they are.
     */
    private fun onStreaksFetched(streaks: Streaks?) {
        streaks?.let {
            val streaks = it.streaks
            // Uses the full configured list, not the three-item cap that
            // getConfiguredStreakHandles applies.
            val configuredStreaks = ConfigUtils.getConfiguredStreaks(mActivity)
            var filteredStreaks: ArrayList<Streaks.Streak> = StreaksUtils.filterAndOrderStreaks(configuredStreaks, streaks)
            var hasStreaksData = false
            // Performs the same check as StreaksUtils.isStreaksDataAvailable, here on the filtered
            // list.
            for (streak in filteredStreaks) {
                if (streak.best.tripCount > 0) {
                    hasStreaksData = true
                    break
                }
            }
            if (hasStreaksData) {
                // there is at least 1 streak with valid data, so show it
                val adapter = StreaksRecyclerAdapter(filteredStreaks, mActivity, false, mActivity.isMilesPreferred())
                val layoutManager = LinearLayoutManager(mActivity.applicationContext)
                viewBinding.streaksList.setLayoutManager(layoutManager)
                viewBinding.streaksList.adapter = adapter
                viewBinding.txtEmpty.visibility = View.GONE
                viewBinding.streaksList.visibility = View.VISIBLE
            } else {
                // none of the configured streaks has any trips yet
                viewBinding.txtEmpty.visibility = View.VISIBLE
                viewBinding.txtEmpty.text = mActivity.resources.getString(R.string.dash_no_streaks)
                viewBinding.streaksList.visibility = View.GONE
            }

        }
    }

    private fun showToast(context: Context?, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _viewBinding = FragmentStreaksBinding.inflate(inflater, container, false)
        return viewBinding.root

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment keeps no reference to views that have been destroyed.
        _viewBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts the load. Results reach the screen through the flows collected from onResume.
        mViewModel.getStreaksWithCache()
    }

    override fun onPause() {
        super.onPause()
        // Paired with the true call in onResume, so the screen is logged as hidden here and as
        // shown there.
        analyticsLogger.logAnalytics(SCREEN, false)
    }

    override fun onResume() {
        super.onResume()
        analyticsLogger.logAnalytics(SCREEN, true)
        mActivity.setDisplayHomeAsUpEnabled(true)
        observer()
    }
}
