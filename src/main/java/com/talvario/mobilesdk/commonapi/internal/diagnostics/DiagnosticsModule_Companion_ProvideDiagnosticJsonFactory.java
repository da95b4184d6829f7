/*
 * Supplies the Json instance from DiagnosticsModule.Companion to Dagger, with one shared factory
 * held in a lazily loaded holder class.
 */
package com.talvario.mobilesdk.commonapi.internal.diagnostics;

import kotlinx.serialization.json.Json;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
public final class DiagnosticsModule_Companion_ProvideDiagnosticJsonFactory implements Factory {
  public static DiagnosticsModule_Companion_ProvideDiagnosticJsonFactory create() {
    return DiagnosticsModule_Companion_ProvideDiagnosticJsonFactory.InstanceHolder.INSTANCE;
  }

  public static Json provideDiagnosticJson() {
    Json json = DiagnosticsModule.Companion.provideDiagnosticJson();
    // Throws if the module returns null, so every value returned from get is non-null.
    Preconditions.checkNotNullFromProvides(json);
    return json;
  }

  @Override
  public Json get() {
    return provideDiagnosticJson();
  }

  public static final class InstanceHolder {
    private static final DiagnosticsModule_Companion_ProvideDiagnosticJsonFactory INSTANCE = new DiagnosticsModule_Companion_ProvideDiagnosticJsonFactory();

    private InstanceHolder() {}
  }
}
