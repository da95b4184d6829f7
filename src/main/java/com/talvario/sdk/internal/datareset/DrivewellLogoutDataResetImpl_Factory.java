package com.talvario.sdk.internal.datareset;

import android.content.SharedPreferences;

import com.talvario.mobilesdk.core.api.auth.AuthenticationManager;
import com.talvario.sdk.OkHttpClientCacheClearer;
import com.talvario.sdk.PassThruRequester;
import com.talvario.sdk.internal.phoneonly.PhoneOnlyWiFiSuppressor;

import ec.a_2;

import pb.c_2;

/**
 * Builds a DrivewellLogoutDataResetImpl from the five sources held in the fields below. Each get()
 * call constructs a new instance.
 */
public final class DrivewellLogoutDataResetImpl_Factory implements c_2 {
  private final a_2 authenticationManagerProvider;

  private final a_2 requesterProvider;

  private final a_2 preferencesProvider;

  private final a_2 cacheClearerProvider;

  private final a_2 wifiSuppressorProvider;

  public DrivewellLogoutDataResetImpl_Factory(
      a_2 authenticationManagerProvider,
      a_2 requesterProvider,
      a_2 preferencesProvider,
      a_2 cacheClearerProvider,
      a_2 wifiSuppressorProvider) {
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.requesterProvider = requesterProvider;
    this.preferencesProvider = preferencesProvider;
    this.cacheClearerProvider = cacheClearerProvider;
    this.wifiSuppressorProvider = wifiSuppressorProvider;
  }

  @Override
  public DrivewellLogoutDataResetImpl get() {
    // Each cast assumes its source yields the type of the matching newInstance parameter. A
    // mismatch fails here at runtime with ClassCastException, not at compile time.
    return newInstance(
        (AuthenticationManager) authenticationManagerProvider.get(),
        (PassThruRequester) requesterProvider.get(),
        (SharedPreferences) preferencesProvider.get(),
        (OkHttpClientCacheClearer) cacheClearerProvider.get(),
        (PhoneOnlyWiFiSuppressor) wifiSuppressorProvider.get());
  }

  public static DrivewellLogoutDataResetImpl_Factory create(
      a_2 authenticationManagerProvider,
      a_2 requesterProvider,
      a_2 preferencesProvider,
      a_2 cacheClearerProvider,
      a_2 wifiSuppressorProvider) {
    return new DrivewellLogoutDataResetImpl_Factory(
        authenticationManagerProvider,
        requesterProvider,
        preferencesProvider,
        cacheClearerProvider,
        wifiSuppressorProvider);
  }

  /**
   * Arguments are passed by position, so their order must match the DrivewellLogoutDataResetImpl
   * constructor.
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
