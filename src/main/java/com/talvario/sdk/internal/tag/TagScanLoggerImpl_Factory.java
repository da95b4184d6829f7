/*
 * Builds TagScanLoggerImpl for Dagger from a TupleWriter, a CmsProvider and an
 * InternalConfiguration. The providers are stored at construction and resolved in that order
 * inside get(). get() hands the values to newInstance and so to the logger's constructor.
 */
package com.talvario.sdk.internal.tag;

import com.talvario.sdk.InternalConfiguration;
import com.talvario.sdk.cms.CmsProvider;
import com.talvario.sdk.internal.tuplewriter.TupleWriter;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class TagScanLoggerImpl_Factory implements Factory<TagScanLoggerImpl> {
  private final Provider<TupleWriter> writerProvider;

  private final Provider<CmsProvider> cmsProvider;

  private final Provider<InternalConfiguration> configurationProvider;

  public TagScanLoggerImpl_Factory(Provider<TupleWriter> writerProvider,
      Provider<CmsProvider> cmsProvider,
      Provider<InternalConfiguration> configurationProvider) {
    this.writerProvider = writerProvider;
    this.cmsProvider = cmsProvider;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public TagScanLoggerImpl get() {
    return newInstance(writerProvider.get(), cmsProvider.get(), configurationProvider.get());
  }

  public static TagScanLoggerImpl_Factory create(Provider<TupleWriter> writerProvider,
      Provider<CmsProvider> cmsProvider, Provider<InternalConfiguration> configurationProvider) {
    return new TagScanLoggerImpl_Factory(writerProvider, cmsProvider, configurationProvider);
  }

  /**
   * The field cmsProvider is a Provider of CmsProvider, while the cms parameter here is an already
   * resolved CmsProvider value.
   */
  public static TagScanLoggerImpl newInstance(TupleWriter writer, CmsProvider cms,
      InternalConfiguration configuration) {
    return new TagScanLoggerImpl(writer, cms, configuration);
  }
}
