// Stand-in for Huawei Mobile Services (not served by the registry; a device service that cannot be had here): only the members the app calls.
package com.huawei.hms.location;

import android.content.Intent;

import java.util.List;

/** The services deliver no intents, so no intent carries this data. */
public class ActivityConversionResponse {
    private final List<ActivityConversionData> datas;

    public ActivityConversionResponse(List<ActivityConversionData> datas) {
        this.datas = datas;
    }

    public static boolean containDataFromIntent(Intent intent) {
        return false;
    }

    public static ActivityConversionResponse getDataFromIntent(Intent intent) {
        return null;
    }

    public List<ActivityConversionData> getActivityConversionDatas() {
        return datas;
    }
}
