/*
 * Lets one dialog listener serve two screens. The action picks the handler, and the payload, held
 * as Object, is cast to the type that handler takes and passed along with the clicked dialog and
 * which.
 */
package com.talvario.drivewell.features.crashAssist.ui.emergencycontactflow;

import android.content.DialogInterface;

import com.talvario.drivewell.app.DwFragment;
import com.talvario.drivewell.features.familysharing.data.model.MemberProfile;
import com.talvario.drivewell.features.familysharing.ui.details.FamilySharingDetailsFragment;

// Routes a dialog click to the fragment handler chosen by action, passing the payload along.
public final class DialogOptionClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final DwFragment fragment;
    /**
     * Must match action: a String for 0, a MemberProfile otherwise; the casts in onClick throw
     * ClassCastException on a mismatch.
     */
    public final Object payload;

    public DialogOptionClickListener(DwFragment fragment, Object payload, int action) {
        this.action = action;
        this.fragment = fragment;
        this.payload = payload;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int i = action;
        Object obj = payload;
        DwFragment baseFragment = this.fragment;
        switch (i) {
            case 0:
                EmergencyContactListFragment.onContactDialogClick((EmergencyContactListFragment) baseFragment, (String) obj, dialog, which);
                return;
            // Any non-zero action goes here, so the fragment must then be a
            // FamilySharingDetailsFragment.
            default:
                FamilySharingDetailsFragment.confirmSharingChange((FamilySharingDetailsFragment) baseFragment, (MemberProfile) obj, dialog, which);
                return;
        }
    }
}
