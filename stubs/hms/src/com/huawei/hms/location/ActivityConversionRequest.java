// Stand-in for Huawei Mobile Services (not served by the registry; a device service that cannot be had here): only the members the app calls.
package com.huawei.hms.location;

import java.util.List;

public class ActivityConversionRequest {
    private List<ActivityConversionInfo> activityConversions;

    public void setActivityConversions(List<ActivityConversionInfo> activityConversions) {
        this.activityConversions = activityConversions;
    }
}
