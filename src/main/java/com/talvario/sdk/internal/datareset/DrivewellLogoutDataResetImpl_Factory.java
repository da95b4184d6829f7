/*
 * Dagger factory that builds DrivewellLogoutDataResetImpl from five dependencies: an
 * authentication manager, a pass-through requester, shared preferences, an HTTP client cache
 * clearer and a phone-only Wi-Fi suppressor. The static create wraps the five providers in a
 * factory. get resolves each provider and casts its value to the constructor's parameter type.
 * newInstance then performs the construction, so the argument order must match across the
 * constructor, create, get and newInstance.
 */
package com.talvario.sdk.internal.datareset;

import android.content.SharedPreferences;

import com.talvario.mobilesdk.core.api.auth.AuthenticationManager;
import com.talvario.sdk.OkHttpClientCacheClearer;
import com.talvario.sdk.PassThruRequester;
import com.talvario.sdk.internal.phoneonly.PhoneOnlyWiFiSuppressor;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class DrivewellLogoutDataResetImpl_Factory implements Factory {
  /**
   * Providers are raw types, so type checking happens only through the casts in get.
   */
  private final Provider authenticationManagerProvider;

  private final Provider requesterProvider;

  private final Provider preferencesProvider;

  private final Provider cacheClearerProvider;

  private final Provider wifiSuppressorProvider;

  public DrivewellLogoutDataResetImpl_Factory(
      Provider authenticationManagerProvider,
      Provider requesterProvider,
      Provider preferencesProvider,
      Provider cacheClearerProvider,
      Provider wifiSuppressorProvider) {
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.requesterProvider = requesterProvider;
    this.preferencesProvider = preferencesProvider;
    this.cacheClearerProvider = cacheClearerProvider;
    this.wifiSuppressorProvider = wifiSuppressorProvider;
  }

  @Override
  public DrivewellLogoutDataResetImpl get() {
    // Every get call queries each provider again and builds a new instance; whether the
    // dependencies themselves are shared depends on those providers. A provider yielding the wrong
    // type fails here with ClassCastException.
    return newInstance(
        (AuthenticationManager) authenticationManagerProvider.get(),
        (PassThruRequester) requesterProvider.get(),
        (SharedPreferences) preferencesProvider.get(),
        (OkHttpClientCacheClearer) cacheClearerProvider.get(),
        (PhoneOnlyWiFiSuppressor) wifiSuppressorProvider.get());
  }

  public static DrivewellLogoutDataResetImpl_Factory create(
      Provider authenticationManagerProvider,
      Provider requesterProvider,
      Provider preferencesProvider,
      Provider cacheClearerProvider,
      Provider wifiSuppressorProvider) {
    return new DrivewellLogoutDataResetImpl_Factory(
        authenticationManagerProvider,
        requesterProvider,
        preferencesProvider,
        cacheClearerProvider,
        wifiSuppressorProvider);
  }

  /**
   * Builds the instance directly from ready dependencies, bypassing the providers.
   */
  public static DrivewellLogoutDataResetImpl newInstance(
      AuthenticationManager authenticationManager,
      PassThruRequester requester,
      SharedPreferences preferences,
      OkHttpClientCacheClearer cacheClearer,
      PhoneOnlyWiFiSuppressor wifiSuppressor) {
    return new DrivewellLogoutDataResetImpl(
        authenticationManager, requester, preferences, cacheClearer, wifiSuppressor);
  }
}
