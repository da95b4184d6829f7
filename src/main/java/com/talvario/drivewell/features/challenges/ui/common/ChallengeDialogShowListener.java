/*
 * Forwards a dialog's show event to a static handler, and the kind set at construction picks which
 * one. Kind 0 goes to AchievementDialog and any other value goes to ChallengesBottomSheet; each
 * handler receives the stored dialog and extra.
 */
package com.talvario.drivewell.features.challenges.ui.common;

import android.content.DialogInterface;

import j8.f_2;
import j8.g_2;

public final class ChallengeDialogShowListener implements DialogInterface.OnShowListener {
    public final int kind;
    public final g_2 dialog;
    public final f_2 extra;

    public ChallengeDialogShowListener(g_2 dialog, f_2 extra, int kind) {
        this.kind = kind;
        this.dialog = dialog;
        this.extra = extra;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        switch (this.kind) {
            case 0:
                // The stored dialog is cast to the class that matches kind, so a mismatched pair
                // throws ClassCastException when the dialog is shown.
                AchievementDialog.onShowListener((AchievementDialog) this.dialog, this.extra, dialogInterface);
                return;
            default:
                ChallengesBottomSheet.onSheetShown((ChallengesBottomSheet) this.dialog, this.extra, dialogInterface);
                return;
        }
    }
}
