/*
 * Creates MovementReporterImpl objects from a TupleWriter, a ClockUtils and a CoroutineScope, each
 * taken from its own provider. The factory keeps the providers unresolved and reads them only in
 * get(), which yields a new reporter on each call.
 */
package com.talvario.sdk.internal.udd.movement;

import com.talvario.sdk.internal.tuplewriter.TupleWriter;
import com.talvario.sdk.internal.util.ClockUtils;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Factory;

public final class MovementReporterImpl_Factory implements Factory {
  private final Provider writerProvider;

  private final Provider clockUtilsProvider;

  /**
   * The scope reaches the reporter as a value, and whether it is shared with other objects depends
   * on how this provider is bound.
   */
  private final Provider coroutineScopeProvider;

  public MovementReporterImpl_Factory(Provider writerProvider, Provider clockUtilsProvider,
      Provider coroutineScopeProvider) {
    this.writerProvider = writerProvider;
    this.clockUtilsProvider = clockUtilsProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  public static MovementReporterImpl_Factory create(Provider writerProvider,
      Provider clockUtilsProvider, Provider coroutineScopeProvider) {
    return new MovementReporterImpl_Factory(writerProvider, clockUtilsProvider, coroutineScopeProvider);
  }

  public static MovementReporterImpl newInstance(TupleWriter writer, ClockUtils clockUtils,
      CoroutineScope coroutineScope) {
    return new MovementReporterImpl(writer, clockUtils, coroutineScope);
  }

  @Override
  public MovementReporterImpl get() {
    return newInstance((TupleWriter) writerProvider.get(), (ClockUtils) clockUtilsProvider.get(), (CoroutineScope) coroutineScopeProvider.get());
  }
}
