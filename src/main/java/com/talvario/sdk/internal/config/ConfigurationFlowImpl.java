/*
 * On each publish call, the class wraps the configuration's active drive detector value in a
 * one-entry map keyed "active_drive_detector" and pushes it into a replay-one shared flow.
 * getEffectiveConfig exposes that flow read-only. Collectors receive nothing until publish has run
 * at least once, and after that each new collector first gets the latest map.
 */
package com.talvario.sdk.internal.config;

import com.talvario.sdk.types.Configuration;

import kotlin.Pair;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.SharedFlowKt;

import kotlin.collections.MapsKt;

public final class ConfigurationFlowImpl implements ConfigurationFlow, ConfigurationPublisher {

  private final Configuration configuration;

  // Keeps only the latest published configuration for new collectors.
  private final MutableSharedFlow configFlow = SharedFlowKt.MutableSharedFlow(1, 0, BufferOverflow.DROP_OLDEST);

  private final Flow effectiveConfigFlow = FlowKt.asSharedFlow(configFlow);

  public ConfigurationFlowImpl(Configuration configuration) {
    this.configuration = configuration;
  }

  @Override
  public Flow getEffectiveConfig() {
    return effectiveConfigFlow;
  }

  @Override
  public void publish() {
    // tryEmit does not suspend. With replay 1 and DROP_OLDEST, it replaces the held map instead of
    // failing.
    configFlow.tryEmit(MapsKt.mapOf(new Pair<>("active_drive_detector", configuration.getActiveDriveDetector())));
  }

}
