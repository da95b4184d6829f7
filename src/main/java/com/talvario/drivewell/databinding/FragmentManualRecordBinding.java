/*
 * Wraps the fragment_manual_record layout, whose root is a LinearLayout holding two status
 * TextViews, a Spinner and two Buttons. Either inflate overload builds the view tree and hands it
 * to bind. bind looks up each child by ID and stops at the first one that is absent, or else
 * passes every found view to the private constructor. Callers then reach the widgets through the
 * public final fields and place getRoot on screen.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentManualRecordBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView isServiceRunning;

  @NonNull
  public final TextView isTripRecording;

  @NonNull
  public final Spinner manualSpinner;

  @NonNull
  public final Button startStopButton;

  @NonNull
  public final Button startStopServiceButton;

  /**
   * Private and called only from bind, so every instance holds views that were actually found.
   */
  private FragmentManualRecordBinding(@NonNull LinearLayout rootView,
      @NonNull TextView isServiceRunning, @NonNull TextView isTripRecording,
      @NonNull Spinner manualSpinner, @NonNull Button startStopButton,
      @NonNull Button startStopServiceButton) {
    this.rootView = rootView;
    this.isServiceRunning = isServiceRunning;
    this.isTripRecording = isTripRecording;
    this.manualSpinner = manualSpinner;
    this.startStopButton = startStopButton;
    this.startStopServiceButton = startStopServiceButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManualRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no container supplies layout params for the root, and the root comes
    // back detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManualRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even though parent still supplies the root's layout
    // params. With true, LayoutInflater would return the parent, and bind would then search the
    // wrong view.
    View root = inflater.inflate(R.layout.fragment_manual_record, parent, false);
    if (attachToParent) {
      // This branch dereferences parent, so a caller passing true must also pass a non-null
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManualRecordBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.isServiceRunning;
      TextView isServiceRunning = (TextView) ViewBindings.findChildViewById(rootView, R.id.isServiceRunning);
      if (isServiceRunning == null) {
        break missingId;
      }

      id = R.id.isTripRecording;
      TextView isTripRecording = (TextView) ViewBindings.findChildViewById(rootView, R.id.isTripRecording);
      if (isTripRecording == null) {
        break missingId;
      }

      id = R.id.manual_spinner;
      Spinner manualSpinner = (Spinner) ViewBindings.findChildViewById(rootView, R.id.manual_spinner);
      if (manualSpinner == null) {
        break missingId;
      }

      id = R.id.startStopButton;
      Button startStopButton = (Button) ViewBindings.findChildViewById(rootView, R.id.startStopButton);
      if (startStopButton == null) {
        break missingId;
      }

      id = R.id.startStopServiceButton;
      Button startStopServiceButton = (Button) ViewBindings.findChildViewById(rootView, R.id.startStopServiceButton);
      if (startStopServiceButton == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout; any other root type raises
      // ClassCastException even after every child was found.
      return new FragmentManualRecordBinding((LinearLayout) rootView, isServiceRunning,
          isTripRecording, manualSpinner, startStopButton, startStopServiceButton);
    }
    // Reached only through a break, with id naming the first absent view. For example, a layout
    // without manual_spinner gives a message ending in id/manual_spinner, and the two buttons are
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
