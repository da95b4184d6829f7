/*
 * Routes clicks on the permission lockout screen either to a Bluetooth-enable request or to
 * launching settings. Both are static handlers taking the fragment and the clicked view.
 */
package com.talvario.drivewell.app;

import android.view.View;

public final class PermissionLockoutClickListener implements android.view.View.OnClickListener {
    public final int which;
    public final PermissionLockoutFragment fragment;

    public PermissionLockoutClickListener(PermissionLockoutFragment permissionLockoutFragment, int i) {
        this.which = i;
        this.fragment = permissionLockoutFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // 0 asks to enable Bluetooth; any other value opens settings.
        switch (this.which) {
            case 0:
                PermissionLockoutFragment.requestBluetoothEnableFor(this.fragment, view);
                return;
            default:
                PermissionLockoutFragment.launchSettingsFor(this.fragment, view);
                return;
        }
    }
}
