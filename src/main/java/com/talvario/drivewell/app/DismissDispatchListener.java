/*
 * Maps a dialog dismissal to one of six static handlers across the app's screens. The receiver is
 * held as a plain Object and cast to the class the selector names. One listener class thus serves
 * dialogs shown by DwApp, several onboarding and registration fragments, and the trip detail
 * activity. Each handler also receives the dismissed DialogInterface.
 */
package com.talvario.drivewell.app;

import android.content.DialogInterface;

public final class DismissDispatchListener implements android.content.DialogInterface.OnDismissListener {
    public final int which;
    /**
     * Its runtime type must match the selector's case, or the cast in onDismiss throws
     * ClassCastException.
     */
    public final Object target;

    public DismissDispatchListener(int i, Object obj) {
        this.which = i;
        this.target = obj;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        // 0 through 4 each name a handler; 5 and any other value fall to the trip detail tip
        // dialog handler.
        switch (this.which) {
            case 0:
                DwApp.onActivityRequestDialogDismissed((DwApp) this.target, dialogInterface);
                return;
            case 1:
                OnboardingLocationPermissionFragment.onAndroid9DialogDismissed((OnboardingLocationPermissionFragment) this.target, dialogInterface);
                return;
            case 2:
                RegistrationFragment.onConfirmationPopupDismissed((RegistrationFragment) this.target, dialogInterface);
                return;
            case 3:
                RequestActivityRecognitionPermissionFragment.handleMoreInfoDialogShown((RequestActivityRecognitionPermissionFragment) this.target, dialogInterface);
                return;
            case 4:
                RequestAllLocationPermissionsFragment.onDialogDismissed((RequestAllLocationPermissionsFragment) this.target, dialogInterface);
                return;
            default:
                TripDetailActivity.onTipDialogDismissed((TripDetailActivity) this.target, dialogInterface);
                return;
        }
    }
}
