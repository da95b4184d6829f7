/*
 * Receives activity-result callbacks for the contacts service and forwards them by kind, as either
 * a map of permission results or a single ActivityResult.
 */
package com.talvario.drivewell.app;

import androidx.activity.result.ActivityResult;

import java.util.Map;

public final class UserContactsResultListener implements e.a_2 {
    public final int kind;
    public final UserContactsService service;

    public UserContactsResultListener(UserContactsService userContactsService, int i) {
        this.kind = i;
        this.service = userContactsService;
    }

    @Override // e.a_2
    public final void onActivityResult(Object obj) {
        int i = this.kind;
        UserContactsService service = this.service;
        // The result arrives untyped, so the kind must match the launcher it was registered with;
        // kind 0 expects a Map and any other kind an ActivityResult.
        switch (i) {
            case 0:
                UserContactsService.forwardPermissionsResult(service, (Map) obj);
                return;
            default:
                UserContactsService.forwardActivityResult(service, (ActivityResult) obj);
                return;
        }
    }
}
