package com.talvario.sdk.internal.config;

import com.talvario.sdk.types.Configuration;

import kotlin.Pair;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.N_2;
import kotlinx.coroutines.flow.P_2;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.k_2;

import u4.L_2;

/**
 * One object serves both roles, so the publisher and every reader share the same flow.
 */
public final class ConfigurationFlowImpl implements ConfigurationFlow, ConfigurationPublisher {

  /**
   * The same instance is read on every publish for the life of this object.
   */
  private final Configuration configuration;

  // Keeps only the latest published configuration for new collectors.
  private final N_2 configFlow = k_2.a(1, 0, BufferOverflow.DROP_OLDEST);

  private final Flow effectiveConfigFlow = new P_2(configFlow);

  public ConfigurationFlowImpl(Configuration configuration) {
    this.configuration = configuration;
  }

  @Override
  public Flow getEffectiveConfig() {
    return effectiveConfigFlow;
  }

  @Override
  public void publish() {
    // The value is read when publish() is called, not at construction. Each call sends a fresh
    // value into the single-slot flow.
    configFlow.d(L_2.W(new Pair<>("active_drive_detector", configuration.getActiveDriveDetector())));
  }

}
