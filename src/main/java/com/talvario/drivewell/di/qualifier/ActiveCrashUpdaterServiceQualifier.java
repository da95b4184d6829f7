/*
 * Runtime-retained marker annotation that selects the AppService bound in CrashServiceModule.
 */
package com.talvario.drivewell.di.qualifier;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ActiveCrashUpdaterServiceQualifier {
}
