/*
 * Shows the driver's score history as a list, with an optional switch between cumulative and
 * two-week views. Once the view exists, the fragment starts collecting the view model's state
 * flow, sets up the switch from config, and then observes the current profile so that each profile
 * value asks the view model for a fresh history. Each state the flow emits toggles the loader and
 * then either rebuilds the list adapter or shows an empty or error message. The 91-day flag,
 * refreshed on each resume, and the view model's current cumulative value decide the day window
 * given to the adapter.
 */
package com.talvario.drivewell.features.trends.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.talvario.drivewell.R
import com.talvario.drivewell.adapters.TrendsAdapter
import com.talvario.drivewell.databinding.FragmentTrendsBinding
import com.talvario.drivewell.features.trends.domain.TrendsViewModel
import com.talvario.drivewell.features.trends.domain.TrendsViewModel.TrendsState
import com.talvario.drivewell.types.ScoreHistory
import com.talvario.drivewell.util.ConfigUtils
import com.talvario.drivewell.util.DataCache
import com.talvario.drivewell.util.TrendsUtils
import com.talvario.sdk.CLog
import com.talvario.sdk.types.AppAnalyticsScreen
import com.talvario.sdk.types.AppAnalyticsScreenDefault
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

@AndroidEntryPoint
class TrendsFragment : Hilt_TrendsFragment() {

    /**
     * Logged as visible on resume and as hidden on pause.
     */
    private val SCREEN: AppAnalyticsScreen = AppAnalyticsScreenDefault.TRENDS

    /**
     * Non-null only from onCreateView until onDestroyView; reading viewBinding outside that span
     * throws.
     */
    private var _viewBinding: FragmentTrendsBinding? = null
    private val mViewModel: TrendsViewModel by viewModels()
    private val viewBinding get() = _viewBinding!!

    private var show91DaysTrends: Boolean = false

    init {
        mLayoutResId = R.layout.fragment_trends
        mTitleResId = R.string.trends_screen_title
    }

    /**
     * The view model always receives the inverse of the switch's checked state.
     */
    private val cumulativeSwitchCheckedChangeListener: CompoundButton.OnCheckedChangeListener =
        CompoundButton.OnCheckedChangeListener { _, isChecked ->
            mViewModel.setCumulativeState(!isChecked)
        }

    companion object {
        const val TAG = "TrendsFragment"

        @JvmStatic
        fun newInstance(): TrendsFragment = TrendsFragment()
    }


    /**
     * The branches are tried in order, so the 91-day flag wins over cumulative: flag false and
     * cumulative true gives -1, and both false gives 14.
     */
    private fun getFilterDays(isCumulative: Boolean): Int {
        return when(true) {
                show91DaysTrends -> 91
                isCumulative -> -1
                else -> 14
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _viewBinding = FragmentTrendsBinding
            .inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is cleared after cancelling, so coroutines tied to the view scope stop
        // before the binding they touch becomes null.
        if (viewLifecycleOwner.lifecycleScope.isActive)
            viewLifecycleOwner.lifecycleScope.cancel()
        _viewBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The collector is started before the switch and the fetch, so states emitted by those
        // calls reach the UI.
        setupStateFlow()

        val isCumulativeSwitchEnabled = ConfigUtils.isCumulativeScoreSwitchEnabled(context)
        setupCumulativeScoreSwitch(isCumulativeSwitchEnabled)
        // The initial cumulative state is set to whether the switch is enabled in config, not to
        // the switch's checked position.
        mViewModel.setCumulativeState(isCumulativeSwitchEnabled)

        fetchScoreHistoryData()
    }

    override fun onPause() {
        super.onPause()

        analyticsLogger.logAnalytics(SCREEN, false)
    }

    override fun onResume() {
        super.onResume()

        analyticsLogger.logAnalytics(SCREEN, true)
        // The field is only updated here, so getFilterDays uses the value from the latest resume.
        show91DaysTrends = TrendsUtils.show91DaysTrends(mActivity)
    }

    private fun fetchScoreHistoryData() {
        val userProfile = DataCache.get().currentProfile
        // The observer is bound to the view lifecycle, so it is removed with the view; every new
        // profile value triggers another fetch.
        userProfile.observe(viewLifecycleOwner) {
            mViewModel.fetchScoreHistoryDataWithCache(
                it.shortUserId,
                TrendsUtils.getEffectiveDateForFiltering(
                    mActivity,
                    it
                ),
                ConfigUtils.getTrendsOrder(
                    requireContext(),
                    true
                ),
                TrendsUtils.show91DaysTrends(mActivity)
            )
        }
    }

    /**
     * The content and the progress bar are always shown in opposite states.
     */
    fun setLoading(showLoader: Boolean) {
        if (showLoader) {
            viewBinding.rootView.visibility = View.GONE
            viewBinding.loadingProgressBar.visibility = View.VISIBLE
        } else {
            viewBinding.rootView.visibility = View.VISIBLE
            viewBinding.loadingProgressBar.visibility = View.GONE
        }
    }

    private fun setupAdapter(scoreHistory: List<ScoreHistory?>?, cumulative: Boolean = false) {
        // A null list sets the adapter to null, which empties the list.
        viewBinding.trendsList.adapter = scoreHistory?.let {
            TrendsAdapter(
                requireContext(),
                R.layout.trends_item,
                it,
                false,
                cumulative,
                getFilterDays(cumulative)
            )
        }
    }

    private fun setupCumulativeScoreSwitch(switchEnabled: Boolean) {
        if (switchEnabled) {
            viewBinding.cumulativeSwitchLayout.visibility = View.VISIBLE
            // If the context is null, the layout stays visible but gets no labels, thumb drawable
            // or listener.
            val context = context
            context?.let {
                viewBinding.trendsCumulativeSwitch.toggle
                    .setTextLeft(it.resources.getString(R.string.cumulative_trends))
                viewBinding.trendsCumulativeSwitch.toggle
                    .setTextRight(it.resources.getString(R.string.two_week_trends))
                viewBinding.trendsCumulativeSwitch.toggle.drawableSwitch =
                    ContextCompat.getDrawable(it, R.drawable.bg_cumulative_score_switch_thumb_trends)
                viewBinding.trendsCumulativeSwitch.toggle.visibility = View.VISIBLE
                viewBinding.trendsCumulativeSwitch.toggle.setOnCheckedChangeListener(
                    cumulativeSwitchCheckedChangeListener
                )
            }
        } else {
            viewBinding.cumulativeSwitchLayout.visibility = View.GONE
        }
    }

    private fun setupStateFlow() {
        viewLifecycleOwner.lifecycleScope.launch {
            // This uses the fragment's lifecycle inside the view's scope; collection restarts
            // whenever that lifecycle comes back to CREATED.
            lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                mViewModel.stateFlow.collect { state ->
                    viewBinding.txtEmpty.visibility = View.GONE
                    when (state) {
                        is TrendsState.Loading -> {
                            setLoading(true)
                        }

                        else -> {
                            setLoading(false)
                            when (state) {
                                is TrendsState.ScoreLoaded -> {
                                    showScore(state.scoreHistory)
                                }
                                is TrendsState.NoData -> {
                                    showNoData()
                                }
                                is TrendsState.Error -> {
                                    showError(state.e)
                                }

                                else -> {}
                            }
                        }
                    }
                }
            }
        }
    }

    fun showError(exception: Exception?) {
        viewBinding.txtEmpty.text =
            mActivity.getString(R.string.trends_api_failure_toast)
        viewBinding.txtEmpty.visibility = View.VISIBLE
        CLog.e(TAG, "onError: ", exception)
    }

    fun showNoData() {
        viewBinding.txtEmpty.text = mActivity.getString(R.string.dash_no_trends)
        viewBinding.txtEmpty.visibility = View.VISIBLE
        // Clears any list left from an earlier ScoreLoaded state.
        setupAdapter(null)
    }

    fun showScore(scoreHistory: List<ScoreHistory?>?) {
        // The cumulative value is read when the list is drawn, so it decides both the adapter's
        // mode and its day window.
        val cumulative: Boolean = mViewModel.cumulativeStateFlow.value
        setupAdapter(scoreHistory, cumulative)
    }

}
