/*
 * Shows one challenge achievement in a bottom sheet with a badge image, a title and two message
 * lines. The achievement and its start date travel in the fragment arguments and are read back
 * through getters on each access. The achievement's type string then feeds the badge URL, the
 * title and the string keys. onCreateView inflates the binding, and onViewCreated wires dismissal
 * and then fills the views in a fixed order.
 */
package com.talvario.drivewell.features.challenges.ui.common

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

import com.talvario.drivewell.R
import com.talvario.drivewell.common.util.getParcelableSafe
import com.talvario.drivewell.databinding.ChallengesAchievementPopupBinding
import com.talvario.drivewell.features.challenges.data.model.ChallengeAchievement
import com.talvario.drivewell.util.setBackgroundColor
import com.squareup.picasso.RequestCreator
import com.squareup.picasso.Picasso

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import java.util.Locale

/**
 * The start date and the achievement are kept in the arguments, so the dialog that the fragment
 * manager makes again through the no-arg constructor after a rotation shows the same achievement.
 */
class AchievementDialog() : BottomSheetDialogFragment() {

    /**
     * Constructor for callers; it only writes the arguments bundle, so the no-arg constructor
     * still works when the fragment is recreated.
     */
    constructor(challengeStartDate: String?, challengeAchievement: ChallengeAchievement) : this() {
        arguments = Bundle().apply {
            putString(ARG_START_DATE, challengeStartDate)
            putParcelable(ARG_ACHIEVEMENT, challengeAchievement)
        }
    }

    /**
     * Both getters read the arguments on every access, so they throw if the dialog was built
     * without arguments. The !! also throws if the achievement entry is missing.
     */
    private val challengeStartDate: String? get() = requireArguments().getString(ARG_START_DATE)
    private val challengeAchievement: ChallengeAchievement
        get() = requireArguments().getParcelableSafe(ARG_ACHIEVEMENT, ChallengeAchievement::class.java)!!

    private var viewBinding: ChallengesAchievementPopupBinding? = null
    /**
     * This type string drives the badge file name, the fallback title and every marketing key
     * built below.
     */
    private val mAchievementKey: String get() = challengeAchievement.type

    private fun decorateUI() {
        this.setBackgroundColor(Color.WHITE)
        if (with(ChallengeUtils) { challengeAchievement.isAchievementCompleted() }) {
            displayBadge(true)
        } else {
            displayBadge(false)
        }
        viewBinding?.apply {
            txtPopupTitle.typeface = Typeface.DEFAULT_BOLD
            txtPopupMessage3.typeface = Typeface.DEFAULT_BOLD
        }
    }

    /**
     * The URL is the base URL, the lowercased type and a suffix set by completion. For example, a
     * completed SAFE_DRIVER gives <base>/safe_driver_active.png. Picasso shows the no-data
     * drawable until the image loads, then fits it inside the view.
     */
    private fun displayBadge(abFlag: Boolean) {
        val achievement_base_url = ChallengeUtils.getMarketingMaterialString("ACHIEVEMENT_BASE_URL", "ACHIEVEMENT_BASE_URL", context)
        val endofBadgeURL = if (abFlag) "_active.png" else "_inactive.png"
        val keyNameInUrl = mAchievementKey.lowercase()
        val fullBadgeURL = "$achievement_base_url/$keyNameInUrl$endofBadgeURL"
        if (fullBadgeURL.isNotEmpty()) {
            val creator: RequestCreator = Picasso.get().load(fullBadgeURL)
            creator.fit()
            creator.centerInside()
            creator.placeholder(R.drawable.achievement_no_data)
            creator.into(viewBinding?.imgPopupBadge)
        }
    }

    /**
     * The fallback title comes from the type: it splits on underscores, lowercases each word and
     * capitalises its first letter, so SAFE_DRIVER becomes Safe Driver.
     */
    private fun displayTitleText() {
        val words = mAchievementKey.split("_")
        viewBinding?.txtPopupTitle?.text = words.joinToString(separator = " ") {
            it.lowercase().replaceFirstChar { firstChar ->
                if (firstChar.isLowerCase()) {
                    firstChar.titlecase(Locale.getDefault())
                } else {
                    firstChar.toString()
                }
            }
        }
    }

    /**
     * Resolves a server string for this achievement and passes the start date, which may be null.
     */
    private fun getStringFromKey(key: String): String {
        return with(ChallengeUtils) { challengeAchievement.getAchievementServerString(key, context, challengeStartDate) }
    }

    /**
     * This runs from the show listener, so the state change happens when the dialog appears rather
     * than during view creation.
     */
    private fun onShow(dialog: BottomSheetDialog) {
        dialog.behavior.setState(3)
    }

    /**
     * Each key is the type plus a suffix chosen by completion. For example, an incomplete
     * SAFE_DRIVER uses SAFE_DRIVER_DETAIL_DESCRIPTION and SAFE_DRIVER_DETAIL_PROGRESS, while the
     * title key is always SAFE_DRIVER_TITLE.
     */
    private fun populateStrings() {
        val titleKey = mAchievementKey + "_TITLE"
        val descriptionKey = mAchievementKey + if (!with(ChallengeUtils) { challengeAchievement.isAchievementCompleted() }) "_DETAIL_DESCRIPTION" else "_DETAIL_COMPLETED_DESCRIPTION"
        val progressKey = mAchievementKey + if (!with(ChallengeUtils) { challengeAchievement.isAchievementCompleted() }) "_DETAIL_PROGRESS" else "_DETAIL_COMPLETED_PROGRESS"
        if (viewBinding != null) {
            viewBinding!!.txtPopupTitle.text = ChallengeUtils.getMarketingMaterialString(titleKey, "Achievement", context)
            viewBinding!!.txtPopupMessage1.text = getStringFromKey(descriptionKey)
            viewBinding!!.txtPopupMessage3.text = getStringFromKey(progressKey)
        }
    }

    private fun setBehaviour(dialog: BottomSheetDialog) {
        dialog.behavior.maxWidth = ViewGroup.LayoutParams.MATCH_PARENT
        dialog.setOnShowListener { onShow(dialog) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Behaviour hooks are set before the views are filled. The cast throws if the dialog is
        // not a BottomSheetDialog.
        dialog?.let { setBehaviour(it as BottomSheetDialog) }
        viewBinding?.imgDismiss?.setOnClickListener { dismiss() }
        // Order matters here. populateStrings replaces the title set from the type, and decorateUI
        // runs last to bold the final title and progress text and load the badge.
        displayTitleText()
        populateStrings()
        decorateUI()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ConstraintLayout {
        // The view is not attached to the container, because the fragment attaches the returned
        // root itself.
        viewBinding = ChallengesAchievementPopupBinding.inflate(inflater, container, false)
        return viewBinding!!.root
    }

    companion object {

        const val TAG: String = "AchievementDialog"
        /**
         * These bundle keys are shared by the secondary constructor and the argument getters, so
         * both must use the same names.
         */
        private const val ARG_START_DATE = "challenge_start_date"
        private const val ARG_ACHIEVEMENT = "challenge_achievement"
    }
}
