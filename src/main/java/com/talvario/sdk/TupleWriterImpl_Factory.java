/*
 * Dagger factory that builds a TupleWriterImpl from four providers for the configuration, tuple
 * sink, context and config tuple factory. create only stores the providers; each get asks every
 * provider for a value, casts it to the constructor's parameter type and calls newInstance, which
 * passes them in that order.
 */
package com.talvario.sdk;

import android.content.Context;

import com.talvario.sdk.internal.tuplewriter.TupleSink;

public final class TupleWriterImpl_Factory implements dagger.internal.Factory {
  private final javax.inject.Provider configurationProvider;

  private final javax.inject.Provider sinkProvider;

  private final javax.inject.Provider contextProvider;

  private final javax.inject.Provider factoryProvider;

  public TupleWriterImpl_Factory(javax.inject.Provider configurationProvider,
      javax.inject.Provider sinkProvider, javax.inject.Provider contextProvider,
      javax.inject.Provider factoryProvider) {
    this.configurationProvider = configurationProvider;
    this.sinkProvider = sinkProvider;
    this.contextProvider = contextProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public TupleWriterImpl get() {
    // The casts are unchecked until here, so a provider that yields the wrong type throws
    // ClassCastException on get, not when the factory is created.
    return newInstance((InternalConfiguration) configurationProvider.get(), (TupleSink) sinkProvider.get(),
        (Context) contextProvider.get(), (ConfigTupleFactory) factoryProvider.get());
  }

  public static TupleWriterImpl_Factory create(
      javax.inject.Provider configurationProvider,
      javax.inject.Provider sinkProvider, javax.inject.Provider contextProvider,
      javax.inject.Provider factoryProvider) {
    return new TupleWriterImpl_Factory(configurationProvider, sinkProvider, contextProvider, factoryProvider);
  }

  public static TupleWriterImpl newInstance(InternalConfiguration configuration,
      TupleSink sink, Context context, ConfigTupleFactory factory) {
    return new TupleWriterImpl(configuration, sink, context, factory);
  }
}
