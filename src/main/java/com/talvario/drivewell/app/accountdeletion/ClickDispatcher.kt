/*
 * Sends clicks from many screens through one View.OnClickListener class. Each instance pairs a
 * fixed integer actionId with a target object, and onClick uses that id to pick a handler, casts
 * target to the type that handler expects and passes it the clicked View. The id given at
 * construction must match the target's real type, or the cast throws ClassCastException when the
 * click happens. Ids 0 to 24 each have their own case, and any other id falls to a dialog
 * dismissal on DwApp.
 */
package com.talvario.drivewell.app.accountdeletion

import android.view.View

import com.talvario.drivewell.app.DwFragment
import com.talvario.drivewell.app.impact.ImpactDetectedResponseFragment
import com.talvario.drivewell.app.registrationFields.DOBField
import com.talvario.drivewell.cards.AchievementsCardManager
import com.talvario.drivewell.cards.DistractionCardManager
import com.talvario.drivewell.cards.EmbeddedLearningCardManager
import com.talvario.drivewell.cards.LeaderboardCardManager
import com.talvario.drivewell.cards.UpdateDrivingPlanCardManager
import com.talvario.drivewell.cards.deeplink_card.DeepLinkCardManager
import com.talvario.drivewell.cards.new_reward.NewRewardsCardManager
import com.talvario.drivewell.features.alertCards.ui.ImproveScoreFragment
import com.talvario.drivewell.features.challenges.ui.common.AchievementDialog
import com.talvario.drivewell.features.challenges.ui.common.ChallengesBottomSheet
import com.talvario.drivewell.features.challenges.ui.common.ChallengesDialog
import com.talvario.drivewell.features.discount.ui.common.DiscountDialog
import com.talvario.drivewell.features.ecoscore.ui.presentation.dashboard.EcoScoreDashboardCard
import com.talvario.drivewell.features.ecoscore.ui.presentation.dashboard.EcoScoreEnablingDashCard
import com.talvario.drivewell.features.ecoscore.ui.presentation.dashboard.FuelSummaryDashboardCard
import com.talvario.drivewell.features.familysharing.ui.details.FamilySharingDetailsFragment
import com.talvario.drivewell.features.familysharing.ui.join.FamilyJoinByCodeFragment
import com.talvario.drivewell.features.faq.ui.FAQFragment
import com.talvario.drivewell.features.faq.ui.FaqItemFragment
import com.talvario.drivewell.features.userConsent.ui.presentation.ConsentDescriptionDialogFragment
import com.talvario.drivewell.types.AppAnalyticsScreenDw
import com.talvario.drivewell.types.MarketingMaterialContentType

import org.dormevel.safetrip.DwApp

import webview.WebViewFragmentArgs

import app.dormevel.SsoLockoutFragment
import sso.TermsFragment

/**
 * A shared OnClickListener that routes a click to the handler selected by [actionId],
 * invoked on [target] together with the clicked View.
 */
class ClickDispatcher(val actionId: Int, val target: Any) : View.OnClickListener {
    /**
     * v is nullable and is passed on unchanged to every handler except the case 23 one, so those
     * handlers must accept a null View.
     */
    override fun onClick(v: View?) {
        // The cases are checked in order and each id matches exactly one branch, so the same id
        // must be used wherever a dispatcher is built for a given target type.
        when (actionId) {
            // Cases 0 to 22 all follow one pattern: cast target to the handler's owning type, then
            // call that type's function with the target and v. For example, actionId 2 with a
            // DOBField target calls DOBField.showDatePicker(field, v).
            0 -> AccountDeletionRequestFragment.onRequestButtonClick(target as AccountDeletionRequestFragment, v)
            1 -> ImpactDetectedResponseFragment.onCloseClicked(target as ImpactDetectedResponseFragment, v)
            2 -> DOBField.showDatePicker(target as DOBField, v)
            3 -> AchievementsCardManager.onAchievementsClicked(target as AchievementsCardManager, v)
            4 -> DistractionCardManager.onDistractionCardClicked(target as DistractionCardManager, v)
            5 -> EmbeddedLearningCardManager.onDismissClicked(target as EmbeddedLearningCardManager, v)
            6 -> LeaderboardCardManager.onLeaderboardCardClicked(target as LeaderboardCardManager, v)
            7 -> UpdateDrivingPlanCardManager.onSelectPlanClick(target as UpdateDrivingPlanCardManager, v)
            8 -> DeepLinkCardManager.handleCloseClick(target as DeepLinkCardManager, v)
            9 -> NewRewardsCardManager.onNewRewardsCardClicked(target as NewRewardsCardManager, v)
            10 -> ImproveScoreFragment.onDetailsButtonClick(target as ImproveScoreFragment, v)
            11 -> AchievementDialog.onDismissClick(target as AchievementDialog, v)
            12 -> ChallengesBottomSheet.onActionTapped(target as ChallengesBottomSheet, v)
            13 -> ChallengesDialog.onActionTapped(target as ChallengesDialog, v)
            14 -> EcoScoreDashboardCard.onEcoScoreCardClicked(target as EcoScoreDashboardCard, v)
            15 -> EcoScoreEnablingDashCard.onEcoCardClick(target as EcoScoreEnablingDashCard, v)
            16 -> FuelSummaryDashboardCard.openEcoScoreDetails(target as FuelSummaryDashboardCard, v)
            17 -> FamilySharingDetailsFragment.onInviteButtonClick(target as FamilySharingDetailsFragment, v)
            18 -> FamilyJoinByCodeFragment.onJoinGroupClicked(target as FamilyJoinByCodeFragment, v)
            19 -> FAQFragment.onEmailUsClick(target as FAQFragment, v)
            20 -> FaqItemFragment.onEmailUsClick(target as FaqItemFragment, v)
            21 -> ConsentDescriptionDialogFragment.onCloseClicked(target as ConsentDescriptionDialogFragment, v)
            22 -> DiscountDialog.onCancelClick(target as DiscountDialog, v)
            // Unlike the other cases, acceptTerms receives only the fragment, and the clicked View
            // is not passed on.
            23 -> TermsFragment.acceptTerms(target as TermsFragment)
            24 -> {
                // Deauthorize the user, then show the logout web page
                val fragment: DwFragment = target as SsoLockoutFragment
                val activity = fragment.mActivity
                // Deauthorization is started with the activity's own mDeauthorizeObserver before
                // the logout web view is shown.
                activity.mUserManager.deauthorize(activity.mDeauthorizeObserver)
                // The web view fragment is opened by its string name, with arguments for local
                // content, the logout analytics screen and the logout page address.
                fragment.mActivity.showFragment(
                    "AarpDwWebViewFragment",
                    WebViewFragmentArgs.create(
                        MarketingMaterialContentType.LOCAL, 0, AppAnalyticsScreenDw.CMT_LOGOUT_WEBVIEW,
                        "https://secure.example/applications/user/logout/logout"
                    )
                )
            }
            else -> {
                // Every id not matched above, such as 25 or -1, lands here and needs a DwApp
                // target, so a wrong pairing throws at click time.
                val app = target as DwApp
                // When dialog is null, nothing is dismissed and the click has no effect.
                app.dialog?.dismiss()
            }
        }
    }
}
