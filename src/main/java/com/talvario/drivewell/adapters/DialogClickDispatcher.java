/*
 * Forwards a dialog button click to one of several static handlers, chosen by an integer fixed
 * when the dispatcher is built. Each case passes the dialog and the clicked button index through
 * unchanged, then returns, so exactly one handler runs per click.
 */
package com.talvario.drivewell.adapters;

import android.content.DialogInterface;

import com.talvario.drivewell.app.accountdeletion.AccountDeletionRequestFragment;
import com.talvario.drivewell.features.challenges.ui.common.ChallengeUtils;
import com.talvario.drivewell.features.crashAssist.ui.emergencycontactflow.EmergencyContactListFragment;
import com.talvario.drivewell.features.familysharing.ui.create.FamilyDecisionFragment;
import com.talvario.drivewell.features.familysharing.ui.details.FamilySharingDetailsFragment;
import com.talvario.drivewell.features.familysharing.ui.details.FamilySharingDetailsViewModel;
import com.talvario.drivewell.features.userConsent.ui.presentation.UserConsentFragment;
import com.talvario.drivewell.widgets.ProfilePhotoHandler;

// Routes a dialog button click to the handler selected by the index
public final class DialogClickDispatcher implements DialogInterface.OnClickListener {
    /**
     * Final, so a dispatcher's target never changes after construction; nothing checks that the
     * index matches the dialog it is attached to.
     */
    public final int dispatchIndex;

    /**
     * No range check: an index such as 13 or -1 is accepted here and later reaches the default
     * case.
     */
    public DialogClickDispatcher(int index) {
        this.dispatchIndex = index;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i10) {
        // Example: index 2 calls VehiclesAdapter.dismissEditDialog, which only dismisses the
        // dialog.
        switch (this.dispatchIndex) {
            case 0:
                TripAdapter.ignoreClick(dialogInterface, i10);
                return;
            case 1:
                TripAdapter.dismissDialog(dialogInterface, i10);
                return;
            case 2:
                VehiclesAdapter.dismissEditDialog(dialogInterface, i10);
                return;
            case 3:
                AccountDeletionRequestFragment.dismissPopupClick(dialogInterface, i10);
                return;
            case 4:
                ChallengeUtils.dismissDialog(dialogInterface, i10);
                return;
            case 5:
                EmergencyContactListFragment.onDialogClick(dialogInterface, i10);
                return;
            case 6:
                FamilyDecisionFragment.dismissDialog(dialogInterface, i10);
                return;
            case 7:
                FamilySharingDetailsFragment.dismissDialog(dialogInterface, i10);
                return;
            case 8:
                FamilySharingDetailsViewModel.dismissLocationDialog(dialogInterface, i10);
                return;
            case 9:
                FamilySharingDetailsViewModel.dismissMemberDialog(dialogInterface, i10);
                return;
            case 10:
                FamilySharingDetailsViewModel.dismissSelfProfileDialog(dialogInterface, i10);
                return;
            case 11:
                UserConsentFragment.onDeregisterCancel(dialogInterface, i10);
                return;
            case 12:
                UserConsentFragment.onConsentUpdateFailureDismiss(dialogInterface, i10);
                return;
            default:
                // Catches 13 and every other unlisted value, negatives included, so a wrong index
                // silently lands here instead of failing.
                ProfilePhotoHandler.onDeleteCancelled(dialogInterface, i10);
                return;
        }
    }
}
