/*
 * Collects the progress bar, continue button and DwWebView of the safety reminder screen behind
 * typed fields. inflate builds R.layout.safety_reminder_screen, attaches the root to the parent
 * only when asked, and passes it to bind. bind looks up loading, safetyReminderContinueButton and
 * safetyReminderWebView in that order and throws a NullPointerException naming the first absent
 * id. getRoot returns the outer LinearLayout.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;
import com.talvario.drivewell.widgets.DwWebView;

import androidx.viewbinding.ViewBindings;

public final class SafetyReminderScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final Button safetyReminderContinueButton;

  /**
   * bind casts the view with this id to DwWebView, so a view of any other type with the same id
   * makes bind throw ClassCastException.
   */
  @NonNull
  public final DwWebView safetyReminderWebView;

  private SafetyReminderScreenBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar loading, @NonNull Button safetyReminderContinueButton,
      @NonNull DwWebView safetyReminderWebView) {
    this.rootView = rootView;
    this.loading = loading;
    this.safetyReminderContinueButton = safetyReminderContinueButton;
    this.safetyReminderWebView = safetyReminderWebView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SafetyReminderScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SafetyReminderScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.safety_reminder_screen, parent, false);
    if (attachToParent) {
      // addView is called on parent directly, so attaching requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SafetyReminderScreenBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The lookup order sets which id is reported; if loading and the button are both absent, the
    // message names loading.
    missingId: {
      id = R.id.loading;
      ProgressBar loading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.safetyReminderContinueButton;
      Button safetyReminderContinueButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (safetyReminderContinueButton == null) {
        break missingId;
      }

      id = R.id.safetyReminderWebView;
      DwWebView safetyReminderWebView = (DwWebView) ViewBindings.findChildViewById(rootView, id);
      if (safetyReminderWebView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast fails after all three children are found.
      return new SafetyReminderScreenBinding((LinearLayout) rootView, loading,
          safetyReminderContinueButton, safetyReminderWebView);
    }
    // The message uses the resource name of the id held when the break happened.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
