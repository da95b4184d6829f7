/*
 * Binds each discount risk category to a row showing its title, its icon, and either a score bar
 * or a text description. Titles, info texts, descriptions and bar labels are marketing strings
 * keyed from config values, while scores come from the given ScoreObject. A category with a
 * riskScale gets a bar whose bounds and labels come from that scale and whose progress is the
 * clamped score. A category without one shows a description. Tapping the info icon opens a
 * DiscountDialog.
 */
package com.talvario.drivewell.features.discount.ui.details

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.talvario.drivewell.R
import com.talvario.drivewell.app.DwApp
import com.talvario.drivewell.app.MarketingMaterialsManager
import com.talvario.drivewell.databinding.DiscountAboutItemBinding
import com.talvario.drivewell.features.discount.data.model.DiscountConfig
import com.talvario.drivewell.features.discount.data.model.DiscountJsonFormatter
import com.talvario.drivewell.features.discount.data.model.ScoreObject
import com.talvario.drivewell.features.discount.domain.repo.DiscountRepo
import com.talvario.drivewell.features.discount.ui.common.DiscountDialog
import com.talvario.drivewell.features.discount.ui.common.DiscountUtils
import com.talvario.drivewell.types.AppAnalyticsScreenDw
import com.talvario.drivewell.util.UILayoutDirection
import com.talvario.sdk.CLog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class DiscountCategoryAdapter(
    val mActivity: DwApp,
    private val riskCategory: List<DiscountConfig.DiscountRiskCategoryConfig>,
    private val scoreObject: ScoreObject,
) : RecyclerView.Adapter<DiscountCategoryAdapter.CategoryViewHolder>() {

    inner class CategoryViewHolder(val binding: DiscountAboutItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Resolves labelKey to a marketing string whose text is JSON for a DiscountJsonFormatter, and
     * returns labels[index] only when exactly two labels exist; index 0 feeds the bar's min label
     * and 1 its max. A missing string makes Gson return null and malformed JSON is logged; both
     * give null.
     */
    fun getLabel(labelKey: String?, index: Int): String? {
        val marketingString =
            MarketingMaterialsManager.get(mActivity)?.resolve(labelKey)
        try {
            val discountJsonFormatter = Gson().fromJson<DiscountJsonFormatter>(
                marketingString?.text,
                object : TypeToken<DiscountJsonFormatter>() {}.type
            )
            if (discountJsonFormatter != null) {
                val labels = discountJsonFormatter.labels
                if (!labels.isNullOrEmpty() && discountJsonFormatter.labels?.size == 2) {
                    return discountJsonFormatter.labels?.get(index)
                }
            }
        } catch (e: Exception) {
            CLog.e(
                "DiscountCategoryAdapter",
                "Unable to parse the key: $labelKey from server content"
            )
        }
        return null
    }

    /**
     * Maps a config category name to its ScoreObject field; any unlisted name yields null, which
     * binding treats as no data.
     */
    private fun getCategoryScore(category: String): Double? {
        return when (category) {
            "speeding" -> scoreObject.speeding
            "cornering" -> scoreObject.turn
            "acceleration" -> scoreObject.accel
            "braking" -> scoreObject.brake
            "distraction" -> scoreObject.distraction
            else -> null
        }
    }

    /**
     * For example, "braking" builds the key DISCOUNT_RISK_BRAKING_TITLE, with an empty string as
     * fallback.
     */
    private fun getCategoryTitle(category: String): String {
        return DiscountUtils.getMarketingMaterialString(
            "DISCOUNT_RISK_${category.uppercase()}_TITLE",
            "",
            mActivity
        )
    }

    /**
     * Unlisted names fall back to the road type icon.
     */
    private fun getCategoryIcon(category: String): Int {
        return when (category) {
            "speeding" -> R.drawable.speeding_category
            "cornering" -> R.drawable.cornering_category
            "acceleration" -> R.drawable.accel_category
            "braking" -> R.drawable.braking_category
            "distraction" -> R.drawable.distraction_category
            else -> R.drawable.road_type_category
        }
    }

    private fun getCategoryInfo(category: String): String {
        return DiscountUtils.getMarketingMaterialString(
            "DISCOUNT_RISK_${category.uppercase()}_INFO",
            "",
            mActivity
        )
    }

    /**
     * Unlike title and info, the config's description value is used as the marketing key
     * unchanged.
     */
    private fun getCategoryDescription(category: String): String {
        return DiscountUtils.getMarketingMaterialString(category, "", mActivity)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        // attachToParent is false because RecyclerView adds the row itself.
        val binding = DiscountAboutItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        binding.discountAboutScoreSeekBar.cmtSeekbar.mSeekerType = 1
        return CategoryViewHolder(binding)
    }

    /**
     * The count comes from DiscountRepo while rows read riskCategory by position, so riskCategory
     * needs at least this many entries.
     */
    override fun getItemCount(): Int {
        return DiscountRepo.mDiscountConfig.value?.discountRiskCategories?.size ?: 0
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        // In right-to-left layouts the bar is mirrored so its min sits on the right.
        if (UILayoutDirection.isRTL(mActivity)) {
            holder.binding.discountAboutScoreSeekBar.cmtSeekbar.scaleX = -1f
        }
        val categoryConfig = riskCategory[position]
        val category = categoryConfig.name
        if (category != null) {
            holder.binding.discountAboutEventName.text = getCategoryTitle(category)
            holder.binding.discountAboutEventImg.setImageResource(getCategoryIcon(category))
        }

        val riskScale = categoryConfig.riskScale
        if (riskScale != null) {
            holder.binding.discountAboutScoreSeekBar.seekbarImg.visibility = View.VISIBLE
            holder.binding.discountAboutScoreSeekBar.description.visibility = View.GONE
            holder.binding.divider.visibility = View.VISIBLE
            with(holder.binding.discountAboutScoreSeekBar.cmtSeekbar) {
                visibility = View.VISIBLE
                // Reset on every bind because a recycled row may have been switched to 0 by the
                // no-data branch below.
                mSeekerType = 1
                // Missing range values default to 0 and 100.
                mMin = riskScale.range?.get(0)?.toFloat() ?: 0f
                mMax = riskScale.range?.get(1)?.toFloat() ?: 100f
                minLabel = getLabel(riskScale.label, 0)
                maxLabel = getLabel(riskScale.label, 1)
                val score = categoryConfig.name?.let {
                    getCategoryScore(it)?.toFloat()
                }
                // The score is clamped to the range: with 0 to 100, a score of 120 gives progress
                // 100 and -5 gives 0. The no-data branch is reached for a null score, or for a
                // negative one only when mMin is itself below zero.
                if (score != null && score < mMin) {
                    mProgress = mMin
                } else if (score != null && score > mMax) {
                    mProgress = mMax
                }  else if(score == null || score < 0){
                    noDataLabel = DiscountUtils.getMarketingMaterialString(
                        "DISCOUNT_NO_DATA",
                        mActivity.getString(R.string.no_driving_data),
                        mActivity
                    )
                    // This branch pairs seeker type 0 with noDataLabel and leaves mProgress unset.
                    mSeekerType = 0
                }
                else {
                    mProgress = score
                }
            }
        } else {
            // Without a riskScale the bar and divider are hidden and the description shows
            // instead; a null description leaves the text empty.
            holder.binding.discountAboutScoreSeekBar.cmtSeekbar.visibility = View.GONE
            holder.binding.discountAboutScoreSeekBar.seekbarImg.visibility = View.GONE
            holder.binding.discountAboutScoreSeekBar.description.text =
                categoryConfig.description?.let { getCategoryDescription(it) }
            holder.binding.discountAboutScoreSeekBar.description.visibility = View.VISIBLE
            holder.binding.divider.visibility = View.GONE
        }
        // The dialog title is read back from the row's title view; nothing opens when the category
        // has no name.
        holder.binding.infoIcon.setOnClickListener {
            categoryConfig.name?.let { name ->
                DiscountDialog.newInstance(
                    holder.binding.discountAboutEventName.text as String,
                    getCategoryInfo(name),
                    AppAnalyticsScreenDw.ABOUT_DISCOUNT,
                    name
                ).show(mActivity.supportFragmentManager, "DiscountDialog")
            }
        }
    }
}
