/*
 * Builds a dashboard card that shows the user's projected discount as a number, a seekbar, a state
 * message and, when enabled in the config, current savings. createView inflates the binding, gets
 * the activity-scoped view model, loads the shared discount config into DiscountRepo if none is
 * there yet, and sets the static text and click handlers. Each onDashboardResumed asks the view
 * model to fetch and restarts two collectors tied to the dashboard's view lifecycle. One collector
 * handles loading and error states; the other renders a discount or the empty state. createView
 * must run before any other member, because it assigns the binding and the view model.
 */
package com.talvario.drivewell.features.discount.ui.dashboard

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.widget.Toast
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope

import com.talvario.drivewell.R
import com.talvario.drivewell.cards.DashboardCardManager
import com.talvario.drivewell.databinding.FragmentDiscountCardBinding
import com.talvario.drivewell.features.discount.data.model.Discount
import com.talvario.drivewell.features.discount.domain.repo.DiscountRepo
import com.talvario.drivewell.features.discount.ui.common.DiscountDialog
import com.talvario.drivewell.features.discount.ui.common.DiscountUtils
import com.talvario.drivewell.types.AppAnalyticsScreenDw
import com.talvario.drivewell.types.analytics.DiscountValue
import com.talvario.drivewell.util.UILayoutDirection
import com.talvario.sdk.CLog
import com.talvario.sdk.types.AppAnalyticsScreenDefault

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import kotlin.math.roundToInt

open class DiscountCardFragment : DashboardCardManager(R.layout.fragment_discount_card) {

    /**
     * Stays null until createView inflates it; the viewBinding getter throws a
     * NullPointerException if read before that.
     */
    private var _viewBinding: FragmentDiscountCardBinding? = null
    val viewBinding: FragmentDiscountCardBinding
        get() = _viewBinding!!

    /**
     * Assigned in createView; reading it earlier throws UninitializedPropertyAccessException.
     */
    open lateinit var discountCardViewModel: DiscountCardViewModel

    /**
     * Both jobs are kept so that each observe call cancels the previous collector first. Without
     * this, every dashboard resume would add another collector and each emission would be handled
     * more than once.
     */
    private var stateJob: Job? = null
    private var discountJob: Job? = null

    public override fun createView(): View {
        mIsInDashboard = true
        _viewBinding = FragmentDiscountCardBinding.inflate(mInflater, mParentlayout, false)

        // The view model is scoped to the activity's ViewModelStore, so every card created in the
        // same activity gets the same instance and the same flows.
        discountCardViewModel = ViewModelProvider(
            mActivity.viewModelStore, mActivity.defaultViewModelProviderFactory, mActivity.defaultViewModelCreationExtras
        )[DiscountCardViewModel::class.java]

        mCardView = viewBinding.root
        mCardView.elevation = mActivity.resources.getDimension(R.dimen.dash_cards_elevation)

        // Load discount config if empty
        if (DiscountRepo.mDiscountConfig.value == null) {
            // The config is only loaded when absent. setCurrentSavingText and
            // setDiscountStateMessage read it later, and each quietly skips its work when it is
            // still null.
            DiscountRepo.mDiscountConfig.value =
                DiscountUtils.loadDiscountConfig(mActivity)
        }

        viewBinding.discountCardTitle.text = getDiscountCardTitle()
        viewBinding.discountCardTitle.setTypeface(Typeface.DEFAULT_BOLD)
        viewBinding.projectedDiscountText.text = DiscountUtils.getMarketingMaterialString(
            "DISCOUNT_CARD_SUBTITLE",
            mActivity.getString(R.string.projected_discount),
            mActivity
        )
        viewBinding.aboutButton.text = DiscountUtils.getMarketingMaterialString(
            "DISCOUNT_CARD_BUTTON_TITLE",
            mActivity.getString(R.string.dash_about_discount),
            mActivity
        )

        viewBinding.infoIcon.setOnClickListener {
            mActivity.analyticsLogger.logCustomEvent(
                AppAnalyticsScreenDefault.OVERVIEW,
                "button_tap",
                AppAnalyticsScreenDw.DISCOUNT_CARD_INFO,
                null
            )
            val dialog = DiscountDialog.newInstance(AppAnalyticsScreenDefault.OVERVIEW)
            dialog.show(mActivity.supportFragmentManager, "DiscountDialog")
        }

        viewBinding.discountContainer.setOnClickListener {
            mActivity.analyticsLogger.logCustomEvent(
                AppAnalyticsScreenDefault.OVERVIEW,
                "button_tap",
                AppAnalyticsScreenDw.DISCOUNT_CARD,
                null
            )
            mActivity.showFragment("AboutDiscountFragment")
        }

        if (UILayoutDirection.isRTL(mActivity)) {
            // Mirrors the seekbar horizontally so that progress fills from the right in
            // right-to-left layouts.
            viewBinding.seekbar.cmtSeekbar.scaleX = -1f
        }

        // Default state of empty discount
        viewBinding.aboutButton.setVisibility(View.GONE)
        return mCardView
    }

    public override fun onDashboardResumed() {
        super.onDashboardResumed()
        // The fetch is requested before the collectors restart. Collection itself only begins once
        // the view lifecycle reaches STARTED.
        discountCardViewModel.fetchDiscountDetails(mActivity)
        observe()
    }

    private fun observe() {
        observeState()
        observeDiscount()
    }

    @SuppressLint("SetTextI18n")
    open fun setCardContent(discountObj: Discount) {
        // Current savings are updated first, so they still change when the secondary discount
        // turns out to be null and the empty state is shown.
        setCurrentSavingText(discountObj)
        val incomingDiscountSecondary = discountObj.discountSecondary
        var discountSecondary : Double
        if (incomingDiscountSecondary == null) {
            displayEmptyState()
            return
        } else {
            discountSecondary = incomingDiscountSecondary
        }

        val projectedDiscountUnit = DiscountUtils.getProjectedDiscountUnit()
        // The raw secondary value is converted into the configured projected unit before anything
        // is shown or logged. Every later check and the analytics value use the converted number.
        discountSecondary = DiscountUtils.discountUnitConversion(
            mActivity,
            discountSecondary,
            projectedDiscountUnit
        )
        setDiscountStateMessage(discountSecondary)

        if (DiscountUtils.discountFetchHappened) {
            // The flag is cleared here, so one analytics event is logged per fetch. A later
            // re-render of the same data logs nothing until another fetch sets the flag again.
            DiscountUtils.discountFetchHappened = false
            mActivity.analyticsLogger.logCustomEvent(
                AppAnalyticsScreenDw.PROJECTED_DISCOUNT,
                "api_request",
                DiscountUtils.getProjectedDiscountUnitLabel(
                    mActivity,
                    projectedDiscountUnit
                ),
                DiscountValue(discountSecondary)
            )
        }

        // Only values within 0..100 are shown; the seekbar is clamped to its own range
        if (!(discountSecondary > 100) && !(discountSecondary < 0)) {
            // roundToInt rounds halves up. For example, 42.5 shows as "43" plus the unit, while
            // the seekbar below keeps the unrounded 42.5.
            viewBinding.discount.text = getFinalDiscountDisplayString(discountSecondary.roundToInt().toString())
            viewBinding.seekbar.seekbarContainer.setVisibility(View.VISIBLE)
            viewBinding.aboutButton.setVisibility(View.VISIBLE)
            viewBinding.projectedDiscountText.setVisibility(View.VISIBLE)

            // A new listener is set on each render and replaces the previous one.
            viewBinding.aboutButton.setOnClickListener {
                mActivity.showFragment("AboutDiscountFragment")
            }
            when {
                discountSecondary < viewBinding.seekbar.cmtSeekbar.mMin -> {
                    viewBinding.seekbar.cmtSeekbar.mProgress = viewBinding.seekbar.cmtSeekbar.mMin
                }

                discountSecondary > viewBinding.seekbar.cmtSeekbar.mMax -> {
                    viewBinding.seekbar.cmtSeekbar.mProgress = viewBinding.seekbar.cmtSeekbar.mMax
                }

                else -> {
                    viewBinding.seekbar.cmtSeekbar.mProgress = discountSecondary.toFloat()
                }
            }
        }else{
            displayEmptyState()
        }
    }

    @SuppressLint("SetTextI18n")
    open fun setCurrentSavingText(discountObj: Discount) {
        viewBinding.let {
            // A missing config or a disabled discountCurrent hides the savings row.
            val discountCurrent = DiscountRepo.mDiscountConfig.value?.discountCurrent
            if (discountCurrent != null && discountCurrent.enable) {
                it.currentSavingContainer.visibility = View.VISIBLE
                it.currentSaving.text = DiscountUtils.setCurrentSaving(mActivity, discountObj)
            } else {
                it.currentSavingContainer.visibility = View.GONE
            }
        }
    }

    /**
     * Resets only the projected part of the card. The current-savings row keeps whatever
     * setCurrentSavingText last set.
     */
    open fun displayEmptyState() {
        viewBinding.discountState.text = DiscountUtils.getMarketingMaterialString(
            "DISCOUNT_INITIAL_STATE",
            mActivity.getString(R.string.null_discount_state),
            mActivity
        )
        viewBinding.discount.text = DiscountUtils.getMarketingMaterialString(
            "DISCOUNT_CARD_NOVALUE_TEXT",
            mActivity.getString(R.string.no_data),
            mActivity
        )
        viewBinding.seekbar.seekbarContainer.visibility = View.GONE
        viewBinding.aboutButton.setVisibility(View.GONE)
        viewBinding.projectedDiscountText.setVisibility(View.GONE)
    }

    private fun handleLoading(loading: Boolean) {
        if (loading) {
            viewBinding.loadingProgressBar.visibility = View.VISIBLE
            // Hiding discountContainer while loading also removes its tap target, so the card
            // cannot be opened during a fetch.
            viewBinding.discountContainer.visibility = View.GONE
        } else {
            viewBinding.loadingProgressBar.visibility = View.GONE
            viewBinding.discountContainer.visibility = View.VISIBLE
        }
    }

    private fun handleState(state: DiscountUiState) {
        // Init leaves the view as createView set it up.
        when (state) {
            is DiscountUiState.Init -> {

            }

            is DiscountUiState.IsLoading -> handleLoading(state.isLoading)
            is DiscountUiState.Error -> {
                // Error replaces the loading state: the view model sets it right after
                // IsLoading(false), which the collector may not see, so loading ends here too. The
                // error shows as a toast and the card content is left as it was.
                handleLoading(false)
                // The toast uses the dashboard's activity as its context, and requireActivity
                // throws if the dashboard is detached.
                showToast(mDashboard.requireActivity(), state.message)
            }
        }
    }

    public fun observeState() {
        stateJob?.cancel()
        // flowWithLifecycle stops collection when the view drops below STARTED and resumes it on
        // return. The view lifecycle scope cancels the job entirely when the view is destroyed.
        stateJob = discountCardViewModel.mState.flowWithLifecycle(
            mDashboard.viewLifecycleOwner.lifecycle,
            Lifecycle.State.STARTED
        ).onEach { state ->
            handleState(state)
        }.launchIn(mDashboard.viewLifecycleOwner.lifecycleScope)
    }


    open fun observeDiscount() {
        discountJob?.cancel()
        discountJob = discountCardViewModel.mDiscount.flowWithLifecycle(
            mDashboard.viewLifecycleOwner.lifecycle,
            Lifecycle.State.STARTED
        ).onEach { data ->
            data?.let {
                setCardContent(discountObj = data)
            } ?: run {
                displayEmptyState()
            }
        }.launchIn(mDashboard.viewLifecycleOwner.lifecycleScope)
    }

    private fun getDiscountCardTitle(): String {
        // An empty default is passed so that ifEmpty can tell whether a marketing title exists. If
        // it does not, the title falls back to a resource string formatted with the app name.
        return DiscountUtils.getMarketingMaterialString(
            "DISCOUNT_CARD_TITLE",
            "",
            mActivity
        ).ifEmpty {
            mActivity.resources.getString(
                R.string.dash_discount,
                mActivity.resources.getString(R.string.app_name)
            )
        }
    }

    private fun setDiscountStateMessage(projectedDiscount: Double) {
        // If the config, its message or its range is missing, the state text is left unchanged,
        // which may be the empty-state text from an earlier render.
        DiscountRepo.mDiscountConfig.value?.discountMessage?.discountRange?.let { range ->
            viewBinding.discountState.text =
                DiscountUtils.getDiscountStateMessage(
                    range, projectedDiscount, mActivity)
        }
    }

    private fun getFinalDiscountDisplayString(value: String) : String{
        // The unit goes in front of the number in right-to-left layouts. For example, with unit U
        // and value "43" the result is "U43" in RTL and "43U" otherwise.
        return if(UILayoutDirection.isRTL(mActivity))
            DiscountUtils.getProjectedDiscountUnit() + value
        else{
            value + DiscountUtils.getProjectedDiscountUnit()
        }
    }

    private fun showToast(context: Context, msg: String) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
    }

    companion object {
        const val TAG = "DiscountCardFragment"

        @JvmStatic
        fun newInstance(): DiscountCardFragment {
            // Creates an instance with no arguments set; all of its setup happens later in
            // createView.
            val newInstance = DiscountCardFragment()
            CLog.v(TAG, "DiscountCard newInstance")
            return newInstance
        }
    }
}
