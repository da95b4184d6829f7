/*
 * Routes clicks on the activity-recognition permission screen to the fragment: continue, the
 * lockout close button, and more-info links whose handlers differ between Android 10 and Android
 * 11.
 */
package com.talvario.drivewell.app;

import android.view.View;

public final class RequestPermissionClickListener implements View.OnClickListener {
    public final int kind;
    public final RequestActivityRecognitionPermissionFragment fragment;

    public RequestPermissionClickListener(RequestActivityRecognitionPermissionFragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        RequestActivityRecognitionPermissionFragment fragment = this.fragment;
        // Kind 1 is the Android 11 more-info handler and any value other than 0, 1 or 2 the
        // Android 10 one, so the two versions need different kinds when the listener is created.
        switch (i) {
            case 0:
                RequestActivityRecognitionPermissionFragment.handleContinueClick(fragment, view);
                return;
            case 1:
                RequestActivityRecognitionPermissionFragment.handleMoreInfoClickAndroid11(fragment, view);
                return;
            case 2:
                RequestActivityRecognitionPermissionFragment.handleLockoutCloseClick(fragment, view);
                return;
            default:
                RequestActivityRecognitionPermissionFragment.handleMoreInfoClickAndroid10(fragment, view);
                return;
        }
    }
}
