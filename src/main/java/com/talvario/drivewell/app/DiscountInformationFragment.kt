/*
 * A screen fragment that shows the projected discount value and an "about discount" text. Each
 * onResume logs the screen to analytics, resets the value to a default, and starts collecting the
 * view model's state and discount flows tied to the view lifecycle. It then asks the view model to
 * fetch. State emissions switch between the progress bar and the value text, and discount
 * emissions format the secondary discount into that text. The view model comes from the activity's
 * store, so it is shared with the activity rather than owned by this fragment.
 */
package com.talvario.drivewell.app

import android.graphics.Typeface
import android.os.Bundle
import android.text.style.BulletSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.talvario.drivewell.R
import com.talvario.drivewell.databinding.FragmentDiscountBinding
import com.talvario.drivewell.features.discount.data.model.Discount
import com.talvario.drivewell.features.discount.ui.common.DiscountUtils
import com.talvario.drivewell.features.discount.ui.dashboard.DiscountCardViewModel
import com.talvario.drivewell.features.discount.ui.dashboard.DiscountUiState
import com.talvario.drivewell.util.fromHtml
import com.talvario.sdk.types.AppAnalyticsScreen
import com.talvario.sdk.types.AppAnalyticsScreenDefault
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlin.math.roundToInt

open class DiscountInformationFragment : DwFragment() {

    private var _viewBinding: FragmentDiscountBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws.
     */
    private val viewBinding: FragmentDiscountBinding get() = _viewBinding!!
    private lateinit var discountCardViewModel: DiscountCardViewModel
    /**
     * Collector jobs are kept so each re-observe cancels the previous one; otherwise every
     * onResume would stack another collector on the same flow.
     */
    private var discountJob: Job? = null
    private var stateJob: Job? = null
    /**
     * Public and mutable so the analytics screen reported in onPause/onResume can be replaced.
     */
    var SCREEN: AppAnalyticsScreen = AppAnalyticsScreenDefault.DISCOUNT

    /**
     * For the percent unit, 0.125 becomes 12.5, rounds to 13 and shows "13%", while 1.4 is capped
     * to "100%".
     */
    private fun discountDisplayString(discount:Double, unit:String?): String {
       return if(unit == mActivity.getString(R.string.percent_symbol)) {
            // Percent values arrive as a fraction; show a whole percentage capped at 100
            ((discount*100).coerceAtMost(100.0)).roundToInt().toString() + unit
        }
        else {
            // Any other unit is a prefix on the raw Double, so "$" and 20.0 give "$20.0".
            unit + discount
        }
    }

    /**
     * Value and spinner are shown mutually exclusively.
     */
    private fun handleLoading(isLoading: Boolean) {
        if (isLoading == true) {
            viewBinding.projectedDiscount.body.visibility = View.GONE
            viewBinding.loadingProgressBar.visibility = View.VISIBLE
        } else {
            viewBinding.projectedDiscount.body.visibility = View.VISIBLE
            viewBinding.loadingProgressBar.visibility = View.GONE
        }
    }

    private fun handleState(state: DiscountUiState) {
        // Init needs no action. Error replaces the loading state, so it ends loading as
        // IsLoading(false) does and shows a toast.
        if (state is DiscountUiState.IsLoading) {
            handleLoading(state.isLoading)
        } else if (state is DiscountUiState.Init) {
        } else if (state is DiscountUiState.Error) {
            handleLoading(false)
            Toast.makeText(
                mActivity,
                state.message,
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * flowWithLifecycle pauses collection below STARTED and resumes it afterwards. Null discounts
     * are skipped, so the text keeps its default value.
     */
    private fun observeDiscount() {
        discountJob?.cancel()
        discountJob = discountCardViewModel.mDiscount
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach { discount ->
                if (discount != null) {
                    setDiscount(discount)
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun setDiscount(discountData: Discount) {
        // Falls back to the configured default unit when the discount has none.
        var discountUnit = discountData.discountSecondaryUnit ?: DiscountUtils.getDiscountUnitsConfig(mActivity).defaultSecondaryDiscountUnit
        // With no secondary value the text is left as it was, which is normally the default set by
        // fetchDiscount.
        discountData.discountSecondary?.let {
            val displayableString = discountDisplayString(it.toDouble(), discountUnit)
            updateDiscountValue(displayableString)
        }

    }

    fun assignDefaultValues() {
        val discountValueDefaults = mActivity.getString(R.string.discount_default_value)
        updateDiscountValue(discountValueDefaults)
    }

    /**
     * The default is written first so a stale value from an earlier resume is cleared. The state
     * observer is attached before the fetch is requested.
     */
    fun fetchDiscount() {
        assignDefaultValues()
        observeState()
        discountCardViewModel.fetchDiscountDetails(mActivity)
        observeDiscount()
    }


    fun observeState(){
        stateJob?.cancel()
        stateJob = discountCardViewModel.mState
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach { state ->
                handleState(state)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _viewBinding = FragmentDiscountBinding.inflate(inflater, container, false)
        // setupUI runs here because it needs the freshly inflated binding.
        setupUI()
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.projectedDiscount.title.text = mActivity.getString(R.string.projected_discount_card)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding prevents the view hierarchy from being held after the view is
        // destroyed.
        _viewBinding = null
    }

    open fun setupUI() {
        with(viewBinding.projectedDiscount.body) {
            setTextColor(
                resources.getColor(R.color.discount_value_text_color, mActivity.theme)
            )
            textSize = 48f
            setTypeface(null, Typeface.BOLD)
        }
        // The about text is an HTML string resource converted by fromHtml, which is given
        // BulletSpan.
        viewBinding.aboutDiscount.body.text = getString(R.string.about_discount_text).fromHtml(requireContext(), arrayOf(BulletSpan::class.java))
    }

    fun updateDiscountValue(displayDiscount:String) {
        viewBinding.projectedDiscount.body.text = displayDiscount
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mLayoutResId = R.layout.fragment_discount
        mTitleResId = R.string.discount
        // Scoping to the activity's store means the same view model instance survives fragment
        // recreation and is shared with the activity.
        discountCardViewModel = ViewModelProvider(mActivity.viewModelStore,mActivity.defaultViewModelProviderFactory,mActivity.defaultViewModelCreationExtras)[DiscountCardViewModel::class.java]
    }

    override fun onPause() {
        super.onPause()
        // Paired with the true call in onResume to mark the screen as hidden.
        analyticsLogger.logAnalytics(SCREEN, false)
    }

    override fun onResume() {
        super.onResume()
        analyticsLogger.logAnalytics(SCREEN, true)
        fetchDiscount()
    }

    companion object {
        const val TAG = "DiscountInformationFragment"

        @JvmStatic
        fun newInstance(): DiscountInformationFragment {
            return DiscountInformationFragment()
        }
    }

}
