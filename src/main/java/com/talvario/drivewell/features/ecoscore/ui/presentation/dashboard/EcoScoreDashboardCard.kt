/*
 * Builds a dashboard card that shows a vehicle's CO2 emission figure and an efficiency score on a
 * disabled seek bar. createView inflates the binding, gets the activity-scoped view model and the
 * marketing-materials manager, and fills the title and the three scale labels from JSON text
 * resolved through marketing materials. It also draws a detached view into a bitmap to use as the
 * seek bar's thumb. Each dashboard resume disables the card, requests a fresh score and restarts
 * two flow collectors bound to the dashboard's view lifecycle. createView must run before
 * onDashboardResumed, because the lateinit fields and the binding are set there.
 */
package com.talvario.drivewell.features.ecoscore.ui.presentation.dashboard

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.HtmlCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.talvario.drivewell.R
import com.talvario.drivewell.app.DashboardFragment
import com.talvario.drivewell.app.MarketingMaterialsManager
import com.talvario.drivewell.cards.DashboardCardManager
import com.talvario.drivewell.common.util.resolveText
import com.talvario.drivewell.databinding.FragmentEcoscoreDashboardCardBinding
import com.talvario.drivewell.features.ecoscore.data.model.local.EcoScoreConfig
import com.talvario.drivewell.features.ecoscore.data.utils.EcoScoreUtils
import com.talvario.drivewell.features.ecoscore.ui.viewmodel.EcoScoreViewModel
import com.talvario.drivewell.util.fromHtmlModeCompact
import com.talvario.sdk.UserManager
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.json.JSONObject

class EcoScoreDashboardCard : DashboardCardManager(R.layout.fragment_ecoscore_dashboard_card) {

    private lateinit var ecoScoreCardViewModel: EcoScoreViewModel
    private lateinit var marketingMaterialsManager: MarketingMaterialsManager
    private lateinit var thumbView: View
    private lateinit var ecoScoreConfig: EcoScoreConfig
    private var displayFlagJob: Job? = null
    private var ecoScoreValueJob: Job? = null

    private var _viewBinding: FragmentEcoscoreDashboardCardBinding? = null
    /**
     * Throws a NullPointerException if read while the backing binding is null, for example before
     * createView has run.
     */
    private val viewBinding: FragmentEcoscoreDashboardCardBinding
        get() = _viewBinding!!

    @SuppressLint("InflateParams")
    override fun createView(): View {
        super.createView()

        _viewBinding = FragmentEcoscoreDashboardCardBinding.inflate(mInflater, mParentlayout, false)
        mCardView = viewBinding.root

        with(mActivity) {
            // Scoped to the activity, so this card gets the same EcoScoreViewModel instance as
            // anything else that requests it from that activity.
            ecoScoreCardViewModel =
                ViewModelProvider(this, defaultViewModelProviderFactory)[EcoScoreViewModel::class.java]
        }

        marketingMaterialsManager = MarketingMaterialsManager.get(mActivity)

        // Inflated with no parent and never attached. It exists only to be measured and drawn by
        // getThumb, so its text must be set first, as the next statement does.
        thumbView = LayoutInflater.from(mActivity)
            .inflate(R.layout.eco_score_progress_layout, null, false)

        thumbView.findViewById<AppCompatTextView>(R.id.eco_score_progress_tv).text =
            getStringFromMarketingMaterial("Ecoscore.Popover.Text")

        ecoScoreConfig = EcoScoreUtils.getEcoScoreConfig(mActivity)
        //ecoscore title
        viewBinding.ecoScoreDashboardTitle.text = (
            getStringFromMarketingMaterial("Ecoscore.EmissionsCard.title")
        ).fromHtmlModeCompact()

        // The resolved text must be a JSON object whose "labels" array holds at least three
        // strings. Malformed text or a missing index throws JSONException, which propagates out of
        // createView.
        val descriptions =
            getStringFromMarketingMaterial(
                ecoScoreConfig.emissionsSummary?.emissionsScaleLabels
                    ?: "EMISSIONS_SCALE_JSON_STRING"
            )
        val descMap = JSONObject(descriptions).getJSONArray("labels")
        viewBinding.ecoScoreDashboardDrivingQualityPoorTv.text = descMap.getString(0)
        viewBinding.ecoScoreDashboardDrivingQualityAverageTv.text = descMap.getString(1)
        viewBinding.ecoScoreDashboardDrivingQualityGreatTv.text = descMap.getString(2)

        viewBinding.ecoScoreSeekBar.thumb = getThumb()
        // Disabled so the user cannot drag it. Only setValues moves the progress.
        viewBinding.ecoScoreSeekBar.isEnabled = false


        return mCardView
    }

    override fun onActivityCreated(dashboard: DashboardFragment, vg: ViewGroup): View {
        return super.onActivityCreated(dashboard, vg)
    }

    override fun onDashboardResumed() {
        super.onDashboardResumed()
        // The card starts each resume disabled. Only observeDisplayFlag enables it again.
        setEnable(false)
        getEcoScore()
        observeDisplayFlag()
        observeEcoScoreValue()
    }

    private fun getEcoScore() {
        ecoScoreCardViewModel.getEcoScore(
            shortUserId = UserManager.get(mActivity).userID,
            isTagUser = mModel.accountManager.isTagUser,
            context = mActivity
        )
    }

    private fun getThumb(): Drawable {
        // UNSPECIFIED in both dimensions lets the view report its natural size. If either measured
        // size is zero, Bitmap.createBitmap throws IllegalArgumentException.
        thumbView.measure(
            View.MeasureSpec.UNSPECIFIED,
            View.MeasureSpec.UNSPECIFIED
        )
        val bitmap = Bitmap.createBitmap(
            thumbView.measuredWidth,
            thumbView.measuredHeight,
            Bitmap.Config.ARGB_8888
        )
        val c = Canvas(bitmap)
        thumbView.layout(0, 0, thumbView.measuredWidth, thumbView.measuredHeight)
        thumbView.draw(c)
        return BitmapDrawable(mActivity.resources, bitmap)
    }

    private fun observeDisplayFlag() {
        // Cancelling the previous job stops collectors from stacking up across repeated resumes.
        // The same applies to ecoScoreValueJob.
        displayFlagJob?.cancel()
        displayFlagJob = mActivity.vehicleClassViewModel.shouldShowEcoScoreEnableCard.flowWithLifecycle(
            mDashboard.viewLifecycleOwner.lifecycle,
            Lifecycle.State.STARTED
        )
            .onEach {
                // The explicit comparison means null and true both leave the card disabled.
                if (it == false) {
                    setEnable(true)
                }
            }.launchIn(mDashboard.viewLifecycleOwner.lifecycleScope)
    }

    private fun observeEcoScoreValue() {
        ecoScoreValueJob?.cancel()
        ecoScoreValueJob = ecoScoreCardViewModel.vehicleEcoScore
            .flowWithLifecycle(mDashboard.viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach {
                // A null emission is skipped, so whatever the card showed before stays on screen.
                it ?: return@onEach
                // An exact 0.0 emission takes the empty state, with default text, hidden progress
                // and an inert click. Any other value, however small, is shown.
                if (it.carbonEmission == 0.0) {
                    setDefaultValues()
                } else {
                    setValues(
                        x = it.carbonEmission,
                        y = it.carbonEfficiency
                    )
                }
            }.launchIn(mDashboard.viewLifecycleOwner.lifecycleScope)
    }

    private fun setDefaultValues() {
        // The unit fills the string's placeholder, and the appended subscript 2 renders the text
        // as CO₂.
        viewBinding.ecoScoreDashboardScore.text =
            HtmlCompat.fromHtml(
                mActivity.getString(R.string.default_value_co2).format(getDefaultUnitForCo2()) + "<sub><small>2</small></sub>",
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
        viewBinding.ecoScoreProgressGroup.visibility = View.GONE
        viewBinding.ecoScoreDashboardDesc.text = getDescString(0)
        // This replaces any listener set earlier by setValues with a no-op, so a card that once
        // showed values stops navigating.
        viewBinding.ecoScoreDashboardCardParent.setOnClickListener {
            // do nothing
        }
        viewBinding.ecoScoreDashboardViewAll.visibility = View.GONE
    }

    private fun setValues(x: Double, y: Int) {
        // Locale.ENGLISH keeps the decimal separator a period whatever the device locale.
        viewBinding.ecoScoreDashboardScore.text = (
            String.format(
                Locale.ENGLISH,
                mActivity.getString(R.string.emission_value_co2),
                x,
                getDefaultUnitForCo2()
            ) + "<sub><small>2</small></sub>"
        ).fromHtmlModeCompact()
        viewBinding.ecoScoreProgressGroup.visibility = View.VISIBLE
        // Replaces the literal token "%d%". For example, y = 72 turns "Efficiency %d%" into
        // "Efficiency 72".
        viewBinding.ecoScoreDashboardDesc.text = getDescString(1).replace("%d%", y.toString())
        // SeekBar clamps progress to its range, so a score above the bar's max shows as full.
        viewBinding.ecoScoreSeekBar.progress = y
        viewBinding.ecoScoreDashboardCardParent.setOnClickListener {
            mActivity.showFragment("EcoScoreDetailsFragment")
        }
        viewBinding.ecoScoreDashboardViewAll.visibility = View.VISIBLE
    }

    /**
     * Index 0 is the empty-state message and index 1 is the template used by setValues. The JSON
     * is resolved and parsed again on every call.
     */
    private fun getDescString(index: Int): String {
        val descriptions =
            getStringFromMarketingMaterial(
                ecoScoreConfig.emissionsSummary?.emissionsMessages ?: "EMISSIONS_SUMMARY_MSGS"
            )
        val descMap = JSONObject(descriptions).getJSONArray("labels")
        return descMap.getString(index)

    }

    /**
     * Falls back to "Kg" when the config has no emissions summary, no unit info or no unit.
     */
    private fun getDefaultUnitForCo2(): String =
        ecoScoreConfig.emissionsSummary?.unitInfo?.emissionsUnit ?: "Kg"

    private fun getStringFromMarketingMaterial(value: String): String =
        marketingMaterialsManager.resolveText(value)

    companion object {
        @JvmStatic
        fun newInstance(): EcoScoreDashboardCard = EcoScoreDashboardCard()
    }
}
