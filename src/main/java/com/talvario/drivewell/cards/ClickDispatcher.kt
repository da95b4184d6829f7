/*
 * Funnels several unrelated click handlers through one View.OnClickListener. The integer selector
 * picks the handler, and the two stored objects are cast to the types that handler expects, then
 * passed on with the clicked view. Selectors 0 to 6 each call a static entry point on a card
 * manager, adapter, view holder or fragment. Any other selector acts directly on a dialog and a
 * fragment.
 */
package com.talvario.drivewell.cards

import android.app.AlertDialog
import android.app.Dialog
import android.view.View
import com.talvario.drivewell.app.DwFragment
import com.talvario.drivewell.features.challenges.data.model.Challenge
import com.talvario.drivewell.features.challenges.data.model.ChallengeAchievement
import com.talvario.drivewell.features.challenges.ui.common.ChallengeAchievementsRecyclerAdapter
import com.talvario.drivewell.features.challenges.ui.list.ChallengeCardViewHolder
import com.talvario.drivewell.features.familysharing.data.model.DriveObj
import com.talvario.drivewell.features.familysharing.ui.invite.FamilyInviteNewMembersFragment
import com.talvario.drivewell.features.familysharing.ui.profile.FSMemberMapFragment
import com.talvario.drivewell.features.userConsent.ui.presentation.adapter.UserConsentRecyclerAdapter
import com.talvario.sdk.types.ProcessedTripSummary
import com.google.android.gms.maps.model.LatLngBounds
import app.dormevel.PartnerDashboardFragment

/** Routes a click to the handler chosen by [selector], passing [target] and [argument] along. */
class ClickDispatcher(
    val selector: Int,
    val target: Any,
    val argument: Any
) : View.OnClickListener {

    /**
     * The selector must match the stored objects, since a mismatched pair throws
     * ClassCastException only when the click happens.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View) {
        // For example, selector 4 casts target to FSMemberMapFragment and argument to LatLngBounds
        // before calling onCenterMapClick.
        when (selector) {
            0 -> LatestTripCardManager.onTripCardClicked(
                target as LatestTripCardManager,
                argument as ProcessedTripSummary,
                view
            )
            1 -> ChallengeAchievementsRecyclerAdapter.BaseViewHolder.onItemClick(
                target as ChallengeAchievementsRecyclerAdapter,
                argument as ChallengeAchievement,
                view
            )
            2 -> ChallengeCardViewHolder.handleNavigateClick(
                target as (Challenge) -> Unit,
                argument as Challenge,
                view
            )
            3 -> FamilyInviteNewMembersFragment.shareInviteCode(
                target as FamilyInviteNewMembersFragment,
                argument as String,
                view
            )
            4 -> FSMemberMapFragment.onCenterMapClick(
                target as FSMemberMapFragment,
                argument as LatLngBounds,
                view
            )
            5 -> FSMemberMapFragment.onTransparentOverlayClick(
                target as FSMemberMapFragment,
                argument as DriveObj,
                view
            )
            6 -> UserConsentRecyclerAdapter.UserConsentItemHolder.handleTitleClick(
                target as UserConsentRecyclerAdapter,
                argument as UserConsentRecyclerAdapter.UserConsentItemHolder,
                view
            )
            else -> {
                // Every selector outside 0 to 6, negatives included, lands here, so target must be
                // an AlertDialog and argument a PartnerDashboardFragment.
                val dialog: Dialog = target as AlertDialog
                val fragment: DwFragment = argument as PartnerDashboardFragment
                // The dialog is dismissed first, then the fragment's activity records that the
                // welcome dialog was shown.
                dialog.dismiss()
                fragment.mActivity.setWelcomeDialogShown()
            }
        }
    }
}
