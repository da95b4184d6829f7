/*
 * Packages the base fragment's first-drive and first-reward dialog actions as Runnables; each
 * instance is bound to one action by its kind and runs it against the stored fragment.
 */
package com.talvario.drivewell.app;

public final class DwFragmentRunnable implements Runnable {
    public final int kind;
    public final DwFragment fragment;

    public DwFragmentRunnable(DwFragment dwFragment, int i) {
        this.kind = i;
        this.fragment = dwFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        DwFragment dwFragment = this.fragment;
        // Kinds 0 to 3 cover opening and dismissing the first-reward and first-drive dialogs; any
        // other value runs the first-drive-reward dismissal.
        switch (i) {
            case 0:
                DwFragment.openRewardsFromFirstRewardDialog(dwFragment);
                return;
            case 1:
                DwFragment.onFirstRewardDialogDismissed(dwFragment);
                return;
            case 2:
                DwFragment.openTripListFromFirstDriveDialog(dwFragment);
                return;
            case 3:
                DwFragment.onFirstDriveDialogDismissed(dwFragment);
                return;
            default:
                DwFragment.onFirstDriveRewardDialogDismissed(dwFragment);
                return;
        }
    }
}
