/*
 * Maps ImpactReporter to SuspendTask and ImpactUploaderImpl to ImpactDataHandler.
 */
package com.talvario.mobilesdk.crash.internal;

public abstract class SettingsBinder {
  public abstract SuspendTask bindSuspendTask(ImpactReporter impl);

  public abstract ImpactDataHandler bindImpactDataHandler(ImpactUploaderImpl impl);
}
