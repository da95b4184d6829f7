/*
 * Reads this process's importance through ActivityManager.getMyMemoryState and maps Android's
 * RunningAppProcessInfo importance codes to ProcessImportance. For example, 100 gives FOREGROUND,
 * 300 gives SERVICE, and an unlisted code such as 1000 gives OTHER.
 */
package app.sensor;

import android.app.ActivityManager;

import com.dratetec.mobilesdk.sensorengine.internal.ProcessImportance;

public final class ProcessImportanceProvider implements SettingsHolder {
    @Override
    public final ProcessImportance getSettings() {
        ActivityManager.RunningAppProcessInfo runningAppProcessInfo = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(runningAppProcessInfo);
        int importance = runningAppProcessInfo.importance;
        if (importance == 100) {
            return ProcessImportance.FOREGROUND;
        }
        if (importance == 125) {
            return ProcessImportance.FOREGROUND_SERVICE;
        }
        if (importance == 150) {
            return ProcessImportance.TOP_SLEEPING;
        }
        if (importance == 200) {
            return ProcessImportance.VISIBLE;
        }
        if (importance == 230) {
            return ProcessImportance.PERCEPTIBLE;
        }
        if (importance == 300) {
            return ProcessImportance.SERVICE;
        }
        // Android has used both 150 and 325 for the top-sleeping level, so both return
        // TOP_SLEEPING.
        if (importance != 325) {
            // 400 is the cached level. Any code not matched above falls through to OTHER.
            return importance != 400 ? ProcessImportance.OTHER : ProcessImportance.CACHED;
        }
        return ProcessImportance.TOP_SLEEPING;
    }
}
