/*
 * Combines a consumer and an activity-result handler in one class, sharing one selector and an
 * Object target that is cast per case. accept sends a Profile to the email screen or a value to
 * the dashboard runner. onActivityResult sends permission results to the Bluetooth or
 * notifications onboarding fragment.
 */
package com.talvario.drivewell.app;

import com.talvario.drivewell.util.RX;
import com.talvario.sdk.types.Profile;

import java.util.Map;

public final class ProfileResultCallback implements RX.Consumer, e.a_2 {
    public final int which;
    public final Object target;

    public ProfileResultCallback(int i, Object obj) {
        this.which = i;
        this.target = obj;
    }

    @Override // com.talvario.drivewell.util.RX.Consumer
    public void accept(Object obj) {
        // In accept, 0 expects a ContactUsByEmailFragment target; any other value treats the
        // target as an RX.Runner.
        switch (this.which) {
            case 0:
                ContactUsByEmailFragment.sendEmailWithProfile((ContactUsByEmailFragment) this.target, (Profile) obj);
                return;
            default:
                DashboardFragment.onPullLatestPlanAnimationResult((RX.Runner) this.target, (fc.r_2) obj);
                return;
        }
    }

    @Override
    public void onActivityResult(Object obj) {
        // Here 2 handles a Map of several permission results; every other value, including 0 and
        // 1, expects a single Boolean result.
        switch (this.which) {
            case 2:
                OnboardingBluetoothPermissionFragment.onPermissionsResult((OnboardingBluetoothPermissionFragment) this.target, (Map) obj);
                return;
            default:
                OnboardingNotificationsPermissionFragment.onPermissionResult((OnboardingNotificationsPermissionFragment) this.target, (Boolean) obj);
                return;
        }
    }
}
