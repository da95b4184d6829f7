/*
 * Binds the tag_diagnostic_item_layout view tree: a LinearLayout root holding eleven TextViews for
 * one tag's diagnostic readings. Several readings have a separate key view next to the value view:
 * battery, blacklist state, connections and trips. The mac, time and version views have no key
 * view. Both inflate overloads end in bind, which looks up all eleven ids one at a time. Bind
 * returns a binding only when every id resolves; otherwise it throws a NullPointerException for
 * the first missing id.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class TagDiagnosticItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tagBattery;

  /**
   * The key views are stored separately from their values, so callers can set or style each one on
   * its own.
   */
  @NonNull
  public final TextView tagBatteryKey;

  @NonNull
  public final TextView tagBlacklistState;

  @NonNull
  public final TextView tagBlacklistStateKey;

  @NonNull
  public final TextView tagConnections;

  @NonNull
  public final TextView tagConnectionsKey;

  @NonNull
  public final TextView tagMac;

  @NonNull
  public final TextView tagTime;

  @NonNull
  public final TextView tagTrips;

  @NonNull
  public final TextView tagTripsKey;

  @NonNull
  public final TextView tagVersion;

  private TagDiagnosticItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tagBattery, @NonNull TextView tagBatteryKey,
      @NonNull TextView tagBlacklistState, @NonNull TextView tagBlacklistStateKey,
      @NonNull TextView tagConnections, @NonNull TextView tagConnectionsKey, @NonNull TextView tagMac,
      @NonNull TextView tagTime, @NonNull TextView tagTrips, @NonNull TextView tagTripsKey,
      @NonNull TextView tagVersion) {
    this.rootView = rootView;
    this.tagBattery = tagBattery;
    this.tagBatteryKey = tagBatteryKey;
    this.tagBlacklistState = tagBlacklistState;
    this.tagBlacklistStateKey = tagBlacklistStateKey;
    this.tagConnections = tagConnections;
    this.tagConnectionsKey = tagConnectionsKey;
    this.tagMac = tagMac;
    this.tagTime = tagTime;
    this.tagTrips = tagTrips;
    this.tagTripsKey = tagTripsKey;
    this.tagVersion = tagVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TagDiagnosticItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent, so no parent layout parameters are applied to
    // the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagDiagnosticItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach. With attachToParent true, the addView below does the
    // attaching once, and parent must be non-null for that call.
    View root = inflater.inflate(R.layout.tag_diagnostic_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagDiagnosticItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow the order of the assignments below, with each value id checked before its key
    // id. If tagBattery is present but tagBatteryKey is not, the break leaves id set to
    // tagBatteryKey, and the eight later lookups are skipped.
    missingId: {
      id = R.id.tagBattery;
      // Every found view is cast to TextView. A view of another type under one of these ids causes
      // a ClassCastException, not the missing-view error.
      TextView tagBattery = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tagBattery == null) {
        break missingId;
      }

      id = R.id.tagBatteryKey;
      TextView tagBatteryKey = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tagBatteryKey == null) {
        break missingId;
      }

      id = R.id.tagBlacklistState;
      TextView tagBlacklistState = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tagBlacklistState == null) {
        break missingId;
      }

      id = R.id.tagBlacklistStateKey;
      TextView tagBlacklistStateKey = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tagBlacklistStateKey == null) {
        break missingId;
      }

      id = R.id.tagConnections;
      TextView tagConnections = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tagConnections == null) {
        break missingId;
      }

      id = R.id.tagConnectionsKey;
      TextView tagConnectionsKey = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tagConnectionsKey == null) {
        break missingId;
      }

      // Unlike the readings above, tagMac, tagTime and tagVersion are looked up without a matching
      // key id.
      id = R.id.tagMac;
      TextView tagMac = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tagMac == null) {
        break missingId;
      }

      id = R.id.tagTime;
      TextView tagTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tagTime == null) {
        break missingId;
      }

      id = R.id.tagTrips;
      TextView tagTrips = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tagTrips == null) {
        break missingId;
      }

      id = R.id.tagTripsKey;
      TextView tagTripsKey = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tagTripsKey == null) {
        break missingId;
      }

      id = R.id.tagVersion;
      TextView tagVersion = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tagVersion == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast. All eleven children have been found by the
      // time the constructor runs.
      return new TagDiagnosticItemLayoutBinding((LinearLayout) rootView, tagBattery, tagBatteryKey,
          tagBlacklistState, tagBlacklistStateKey, tagConnections, tagConnectionsKey, tagMac,
          tagTime, tagTrips, tagTripsKey, tagVersion);
    }
    // Reached only through one of the eleven breaks, so id always names a view this block searched
    // for.
    String missingResourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }
}
