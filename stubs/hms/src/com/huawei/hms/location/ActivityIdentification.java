// Stand-in for Huawei Mobile Services (not served by the registry; a device service that cannot be had here): only the members the app calls.
package com.huawei.hms.location;

import android.content.Context;

public class ActivityIdentification {
    public static ActivityIdentificationService getService(Context context) {
        return new ActivityIdentificationService();
    }
}
