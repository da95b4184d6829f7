/*
 * Supplies a Google Play services FusedLocationProviderClient through one getter.
 */
package com.talvario.mobilesdk.crash.internal;

public interface LocationClientSource {
  com.google.android.gms.location.FusedLocationProviderClient getLocationClient();
}
