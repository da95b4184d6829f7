/*
 * Supplies the app's current standby bucket, read from UsageStatsManager.getAppStandbyBucket on
 * every call to value.
 */
package app.sensor;

import android.app.usage.UsageStatsManager;

public final class UsageStatsBucketProvider implements ValueSource {
   public final UsageStatsManager usageStatsManager;

   public UsageStatsBucketProvider(UsageStatsManager usageStatsManager) {
      this.usageStatsManager = usageStatsManager;
   }

   @Override
   public final int value() {
      return this.usageStatsManager.getAppStandbyBucket();
   }
}
