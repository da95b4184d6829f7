/*
 * Builds TagWhitelistLogOnAuthUtilityImpl for Dagger from an AuthenticationManager, a
 * TagWhitelistManager and a TagConnectionFlow. It stores a Provider for each and, in get(),
 * resolves them in that order before passing the results to newInstance. The whitelist and
 * connection-flow providers are typed on TagWhitelistManager and TagConnectionFlow, not their Impl
 * classes. So the binding chosen for those types decides which objects the utility receives.
 */
package com.talvario.sdk.internal.tag;

import com.talvario.mobilesdk.core.api.auth.AuthenticationManager;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class TagWhitelistLogOnAuthUtilityImpl_Factory implements Factory<TagWhitelistLogOnAuthUtilityImpl> {
  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<TagWhitelistManager> whitelistManagerProvider;

  private final Provider<TagConnectionFlow> connectionFlowProvider;

  public TagWhitelistLogOnAuthUtilityImpl_Factory(
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<TagWhitelistManager> whitelistManagerProvider,
      Provider<TagConnectionFlow> connectionFlowProvider) {
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.whitelistManagerProvider = whitelistManagerProvider;
    this.connectionFlowProvider = connectionFlowProvider;
  }

  @Override
  public TagWhitelistLogOnAuthUtilityImpl get() {
    // No result is cached; each call yields a new utility holding whatever the three providers
    // return at that moment.
    return newInstance(authenticationManagerProvider.get(), whitelistManagerProvider.get(), connectionFlowProvider.get());
  }

  public static TagWhitelistLogOnAuthUtilityImpl_Factory create(
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<TagWhitelistManager> whitelistManagerProvider,
      Provider<TagConnectionFlow> connectionFlowProvider) {
    return new TagWhitelistLogOnAuthUtilityImpl_Factory(authenticationManagerProvider, whitelistManagerProvider, connectionFlowProvider);
  }

  public static TagWhitelistLogOnAuthUtilityImpl newInstance(
      AuthenticationManager authenticationManager, TagWhitelistManager whitelistManager,
      TagConnectionFlow connectionFlow) {
    return new TagWhitelistLogOnAuthUtilityImpl(authenticationManager, whitelistManager, connectionFlow);
  }
}
