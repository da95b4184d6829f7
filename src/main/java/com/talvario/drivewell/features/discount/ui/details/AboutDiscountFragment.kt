/*
 * Shows the about-discount screen: a card with the projected discount, its state message, a
 * seekbar and the current saving, above a list of risk categories. On each resume it asks the view
 * model to fetch the current score. It then collects two view-model flows while the view is at
 * least started. The state flow toggles the loading indicator and shows error toasts. The score
 * flow, for a non-null score with a nonzero userId while the discount is enabled, fills the list
 * and populates the card from values held in DiscountRepo. A missing or out-of-range discount
 * falls back to an empty card state.
 */
package com.talvario.drivewell.features.discount.ui.details

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.talvario.drivewell.R
import com.talvario.drivewell.databinding.FragmentDiscountAboutBinding
import com.talvario.drivewell.features.discount.data.model.ScoreObject
import com.talvario.drivewell.features.discount.domain.repo.DiscountRepo
import com.talvario.drivewell.features.discount.ui.common.DiscountUtils
import com.talvario.drivewell.features.discount.ui.dashboard.DiscountUiState
import com.talvario.drivewell.types.AppAnalyticsScreenDw
import com.talvario.drivewell.util.UILayoutDirection
import com.talvario.sdk.types.AppAnalyticsScreen
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlin.math.roundToInt

@AndroidEntryPoint
open class AboutDiscountFragment : Hilt_AboutDiscountFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView. It is cleared on destroy so the
     * fragment does not hold the dead view.
     */
    private var _viewBinding: FragmentDiscountAboutBinding? = null
    private val mViewModel: AboutDiscountViewModel by viewModels()
    private val SCREEN: AppAnalyticsScreen = AppAnalyticsScreenDw.ABOUT_DISCOUNT
    /**
     * Kept so each observe call can cancel the previous collection first. observer runs on every
     * resume, so without the cancel, collectors would pile up and each emission would be handled
     * more than once.
     */
    private var stateJob: Job? = null
    private var scoresJob: Job? = null

    init {
        // Sets the layout id on the base class; the view itself is inflated through the binding in
        // onCreateView.
        this.mLayoutResId = R.layout.fragment_discount_about
    }

    /**
     * Puts the unit before the number in right-to-left layouts and after it otherwise, so "12"
     * becomes the unit followed by "12" in RTL.
     */
    private fun getFinalDiscountDisplayString(discountString: String): String {
        return if(UILayoutDirection.isRTL(this.mActivity)){
            DiscountUtils.getProjectedDiscountUnit() + discountString
        }else{
            discountString + DiscountUtils.getProjectedDiscountUnit()
        }
    }

    /**
     * Shows either the progress bar or the category list, never both at once.
     */
    private fun handleLoading(isLoading: Boolean) {
        if(isLoading){
            viewBinding.loadingProgressBar.visibility = View.VISIBLE
            viewBinding.aboutDiscountRecyclerview.visibility = View.GONE
        }else {
            viewBinding.loadingProgressBar.visibility = View.GONE
            viewBinding.aboutDiscountRecyclerview.visibility = View.VISIBLE
        }
    }

    /**
     * Init changes nothing, Error shows its message in a long toast, and IsLoading swaps the
     * progress bar and the list.
     */
    private fun handleState(discountUiState: DiscountUiState) {
        when(discountUiState){
            is DiscountUiState.Init -> {

            }
            is DiscountUiState.Error -> {
                showToast(requireActivity(), discountUiState.message)
            }
            is DiscountUiState.IsLoading -> {
                handleLoading(discountUiState.isLoading)
            }
        }
    }

    private fun observeScores(){
        scoresJob?.cancel()
        // Collection runs only while the view lifecycle is at least STARTED and ends when the view
        // scope is cancelled.
        scoresJob = mViewModel.mDiscountRiskScore
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach { rs-> onScoreFetched(rs) }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }


    private fun observeState() {
        stateJob?.cancel()
        stateJob = mViewModel.mState
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach { us->handleState(us) }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun observer(){
        observeState()
        observeScores()
    }

    private fun onScoreFetched(score: ScoreObject?){
        // A null score, a userId of 0 or a disabled discount leaves the screen as it was.
        if (score != null && score.userId != 0) {
            if (mViewModel.isEnabledDiscount()) {
                val categoryList = mViewModel.getRiskCatagory()
                // A new adapter is built for every emitted score, replacing the previous one.
                val adapter = DiscountCategoryAdapter(
                    this.mActivity,
                    categoryList,
                    score
                )
                viewBinding.aboutDiscountRecyclerview.adapter = adapter;
                setDiscountData()
                setCurrentDiscount()
            }
        }
    }

    private fun setDiscountStateMessage(discount: Double) {
        // Reads the shared config in DiscountRepo; if there is no discount range, the state text
        // keeps its previous value.
        val discountMessage = DiscountRepo.mDiscountConfig.value?.discountMessage
        val range: List<Int>? = discountMessage?.discountRange;
        range?.let {
            viewBinding.discountCardContainer.discountState.text =  DiscountUtils.getDiscountStateMessage(it, discount, mActivity)
        }
    }

    private fun showToast(context: Context, message:String){
        val toast = Toast.makeText(context, message, Toast.LENGTH_LONG)
        toast.show()
    }

    /**
     * Shows placeholder texts, taken from marketing material with string-resource fallbacks, and
     * hides the seekbar, the about button and the projected-discount subtitle.
     */
    open fun displayEmptyState(){
        viewBinding.discountCardContainer.discountState.text = DiscountUtils.getMarketingMaterialString("DISCOUNT_INITIAL_STATE", mActivity.getString(R.string.null_discount_state), mActivity)
        viewBinding.discountCardContainer.discount.text     = DiscountUtils.getMarketingMaterialString("DISCOUNT_CARD_NOVALUE_TEXT", mActivity.getString(R.string.no_data), mActivity)
        viewBinding.discountCardContainer.seekbar.seekbarContainer.visibility = View.GONE
        viewBinding.discountCardContainer.aboutButton.visibility = View.GONE
        viewBinding.discountCardContainer.projectedDiscountText.visibility = View.GONE
    }

    /**
     * Throws if read before onCreateView or after onDestroyView. Flow callbacks are safe to use it
     * only because they are tied to the view lifecycle.
     */
    val viewBinding: FragmentDiscountAboutBinding
        get() = _viewBinding!!


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _viewBinding = FragmentDiscountAboutBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _viewBinding = null
    }

    open fun setCurrentDiscount() {
        // The current-saving row shows only when the config has discountCurrent enabled. If
        // mDiscountObj holds no value, the text is set to null while the row stays visible.
        val discountCurrent = DiscountRepo.mDiscountConfig.value?.discountCurrent
        if (discountCurrent != null) {
            if (discountCurrent.enable) {
                viewBinding.discountCardContainer.currentSavingContainer.visibility = View.VISIBLE
                viewBinding.discountCardContainer.currentSaving.text =
                    DiscountRepo.mDiscountObj.value?.let {
                        DiscountUtils.setCurrentSaving(mActivity, it)
                    }
            } else {
                viewBinding.discountCardContainer.currentSavingContainer.visibility = View.GONE
            }
        } else {
            viewBinding.discountCardContainer.currentSavingContainer.visibility = View.GONE
        }
    }

    @SuppressLint("SetTextI18n")
    open fun setDiscountData(){
        val resource = mActivity.resources
        viewBinding.aboutDiscountText.text =
            Html.fromHtml(
                DiscountUtils.getMarketingMaterialString(
                    "DISCOUNT_SCREEN_FACTORS_INFO_TEXT",
                    resource.getString(R.string.discount_about_common_text),
                    mActivity
                ),
                Html.FROM_HTML_MODE_LEGACY
            )
        viewBinding.aboutDiscountText.visibility = View.VISIBLE
        viewBinding.discountCardContainer.projectedDiscountText.text = DiscountUtils.getMarketingMaterialString("DISCOUNT_CARD_SUBTITLE", resource.getString(R.string.projected_discount), mActivity)
        viewBinding.discountCardContainer.dailyUpdateText.text = DiscountUtils.getMarketingMaterialString("DISCOUNT_CARD_DISCLAIMER_TEXT", resource.getString(R.string.daily_discount_update), mActivity)

        /** make about discount layout invisible **/
        viewBinding.discountCardContainer.aboutButton.visibility = View.GONE
        viewBinding.discountCardContainer.projectedDiscountText.visibility = View.VISIBLE
        viewBinding.discountCardContainer.discountState.visibility = View.VISIBLE

        // Null when DiscountRepo has no discount object or no discountSecondary. Otherwise the
        // value is converted into the projected unit before any range check.
        var discountInPercentage :Number?

            discountInPercentage = DiscountRepo.mDiscountObj.value?.discountSecondary?.toDouble()?.let { discount->
                DiscountUtils.discountUnitConversion(this.mActivity, discount, DiscountUtils.getProjectedDiscountUnit());
            }


            // Bounds come from integer resources; a converted value outside them counts as having
            // no data.
            val discountMin = mActivity.resources.getInteger(R.integer.discountMinRange);
            val discountMax = mActivity.resources.getInteger(R.integer.discountMaxRange);

            if (discountInPercentage == null) {
                displayEmptyState()
            }else{
                // Both ends are inclusive. For example, if the resources gave 0 and 30, then 30 is
                // shown while 30.5 triggers the empty state.
                if (discountInPercentage.toDouble() < discountMin || discountInPercentage.toDouble() > discountMax) {
                    displayEmptyState()
                } else {
                    /** set current discount state **/
                    setDiscountStateMessage(discountInPercentage.toDouble())
                    // Rounded to the nearest integer for display, so 12.6 shows as "13" with the
                    // unit placed by layout direction. The seekbar below still gets the unrounded
                    // value.
                    viewBinding.discountCardContainer.discount.text  = getFinalDiscountDisplayString(discountInPercentage.toDouble().roundToInt().toString())
                    viewBinding.discountCardContainer.seekbar.seekbarContainer.visibility =
                        View.VISIBLE

                    // Clamps progress to the seekbar's own mMin and mMax, which are separate from
                    // the resource bounds. For example, a value below mMin sets the progress to
                    // mMin.
                    if (discountInPercentage.toDouble() < viewBinding.discountCardContainer.seekbar.cmtSeekbar.mMin) {
                        viewBinding.discountCardContainer.seekbar.cmtSeekbar.mProgress =
                            viewBinding.discountCardContainer.seekbar.cmtSeekbar.mMin
                    } else if (discountInPercentage.toDouble() > viewBinding.discountCardContainer.seekbar.cmtSeekbar.mMax) {
                        viewBinding.discountCardContainer.seekbar.cmtSeekbar.mProgress =
                            viewBinding.discountCardContainer.seekbar.cmtSeekbar.mMax
                    } else {
                        viewBinding.discountCardContainer.seekbar.cmtSeekbar.mProgress =
                            discountInPercentage.toDouble().toFloat()
                    }

                }
            }
    }

    override fun onPause() {
        super.onPause()
        // Logs leaving the screen; it pairs with the log made in onResume.
        analyticsLogger.logAnalytics(SCREEN, false)
    }

    override fun onResume() {
        super.onResume()
        mActivity.setActionBarTitle(
            DiscountUtils.getMarketingMaterialString(
                "DISCOUNT_SCREEN_TITLE",
                mActivity.getString(R.string.about_discount_screen_title),
                mActivity
            )
        )

        analyticsLogger.logAnalytics(SCREEN, true)
        mActivity.setDisplayHomeAsUpEnabled(true)

        // Only starts the fetch; the results arrive through the flows collected in observer.
        mViewModel.getCurrentScore(mActivity)
        viewBinding.discountCardContainer.dailyUpdateText.visibility = View.VISIBLE

        // Hidden on every resume. setDiscountData makes the state message visible again once a
        // valid score arrives.
        viewBinding.discountCardContainer.aboutButton.visibility = View.GONE
        viewBinding.discountCardContainer.discountState.visibility = View.GONE
        viewBinding.discountCardContainer.discountCardHeader.visibility = View.GONE

        if (UILayoutDirection.isRTL(this.mActivity)){
            // Mirrors the seekbar horizontally so its progress grows from the right in RTL
            // layouts.
            viewBinding.discountCardContainer.seekbar.cmtSeekbar.scaleX = -1f
        }

        // Restarts both collectors; each observe call cancels its previous job first.
        observer()
    }

    companion object {

        const val TAG = "AboutDiscountFragment"

        /**
         * Creates the fragment with no arguments.
         */
        @JvmStatic
        fun newInstance() = AboutDiscountFragment()
    }
}
