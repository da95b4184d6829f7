/*
 * Binds the fragment_manual_record_new layout. Its ConstraintLayout root holds start and stop
 * buttons, a checkbox, a recording label and value, a plain centre View, and a progress bar with a
 * background view and a Group. inflate builds the tree without attaching it, optionally adds it to
 * a parent, and then calls bind. bind resolves nine child IDs in a fixed order and either returns
 * a fully populated instance or throws, naming the first ID it could not find. All view fields are
 * final, so a binding never changes which views it points to after construction.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentManualRecordNewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton manualStartTripRecording;

  @NonNull
  public final AppCompatButton manualStopTripRecording;

  /**
   * Typed as plain View, so no cast is made and any widget class with this ID is accepted;
   * progressBg works the same way.
   */
  @NonNull
  public final View manualTripCenterView;

  @NonNull
  public final AppCompatCheckBox manualTripExternalDriveDetectorChk;

  @NonNull
  public final AppCompatTextView manualTripRecordingLabel;

  @NonNull
  public final AppCompatTextView manualTripRecordingValue;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final View progressBg;

  /**
   * A ConstraintLayout Group has no drawing of its own; a visibility change on it applies to each
   * view it references in the layout.
   */
  @NonNull
  public final Group progressGroup;

  /**
   * Private and called only from bind, after all nine lookups have returned non-null views.
   */
  private FragmentManualRecordNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton manualStartTripRecording,
      @NonNull AppCompatButton manualStopTripRecording, @NonNull View manualTripCenterView,
      @NonNull AppCompatCheckBox manualTripExternalDriveDetectorChk,
      @NonNull AppCompatTextView manualTripRecordingLabel,
      @NonNull AppCompatTextView manualTripRecordingValue, @NonNull ProgressBar progressBar,
      @NonNull View progressBg, @NonNull Group progressGroup) {
    this.rootView = rootView;
    this.manualStartTripRecording = manualStartTripRecording;
    this.manualStopTripRecording = manualStopTripRecording;
    this.manualTripCenterView = manualTripCenterView;
    this.manualTripExternalDriveDetectorChk = manualTripExternalDriveDetectorChk;
    this.manualTripRecordingLabel = manualTripRecordingLabel;
    this.manualTripRecordingValue = manualTripRecordingValue;
    this.progressBar = progressBar;
    this.progressBg = progressBg;
    this.progressGroup = progressGroup;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManualRecordNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManualRecordNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of inflate so that the value returned is always this layout's root.
    // With attachToRoot true, LayoutInflater would return the parent instead, and bind would
    // search and cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_manual_record_new, parent, false);
    if (attachToParent) {
      // parent is dereferenced here, so passing true with a null parent is not allowed.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManualRecordNewBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.manual_start_trip_recording;
      AppCompatButton manualStartTripRecording = (AppCompatButton) ViewBindings.findChildViewById(rootView, R.id.manual_start_trip_recording);
      if (manualStartTripRecording == null) {
        break missingId;
      }

      id = R.id.manual_stop_trip_recording;
      AppCompatButton manualStopTripRecording = (AppCompatButton) ViewBindings.findChildViewById(rootView, R.id.manual_stop_trip_recording);
      if (manualStopTripRecording == null) {
        break missingId;
      }

      id = R.id.manual_trip_center_view;
      // Stored as plain View, so this step fails only when the ID is absent, not when the widget
      // class behind it changes.
      View manualTripCenterView = ViewBindings.findChildViewById(rootView, R.id.manual_trip_center_view);
      if (manualTripCenterView == null) {
        break missingId;
      }

      id = R.id.manual_trip_external_drive_detector_chk;
      AppCompatCheckBox manualTripExternalDriveDetectorChk = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, R.id.manual_trip_external_drive_detector_chk);
      if (manualTripExternalDriveDetectorChk == null) {
        break missingId;
      }

      id = R.id.manual_trip_recording_label;
      AppCompatTextView manualTripRecordingLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.manual_trip_recording_label);
      if (manualTripRecordingLabel == null) {
        break missingId;
      }

      id = R.id.manual_trip_recording_value;
      AppCompatTextView manualTripRecordingValue = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.manual_trip_recording_value);
      if (manualTripRecordingValue == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.progress_bar);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_bg;
      View progressBg = ViewBindings.findChildViewById(rootView, R.id.progress_bg);
      if (progressBg == null) {
        break missingId;
      }

      id = R.id.progress_group;
      // The Group is found like any other child because it sits in the layout tree with its own
      // ID.
      Group progressGroup = (Group) ViewBindings.findChildViewById(rootView, R.id.progress_group);
      if (progressGroup == null) {
        break missingId;
      }

      // The root must really be a ConstraintLayout; otherwise this cast throws ClassCastException
      // after all lookups have succeeded.
      return new FragmentManualRecordNewBinding((ConstraintLayout) rootView,
          manualStartTripRecording, manualStopTripRecording, manualTripCenterView,
          manualTripExternalDriveDetectorChk, manualTripRecordingLabel, manualTripRecordingValue,
          progressBar, progressBg, progressGroup);
    }
    // Example: if both buttons exist but manual_trip_center_view does not, id was set to that ID
    // just before the failing lookup. The message then ends in id/manual_trip_center_view, and the
    // remaining six lookups are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
