/*
 * Binds a FrameLayout that holds a RadioGroup with a day RadioButton and a week RadioButton.
 * inflate builds R.layout.segmented_control, attaches it only when asked, and passes the root to
 * bind. bind looks up day_radio_button, radio_group_days and week_radio_button in that order,
 * throwing a NullPointerException that names the first absent id. findChildViewById searches the
 * whole tree below the root, so buttons nested inside the group are still found.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class SegmentedControlBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RadioButton dayRadioButton;

  @NonNull
  public final RadioGroup radioGroupDays;

  @NonNull
  public final RadioButton weekRadioButton;

  private SegmentedControlBinding(@NonNull FrameLayout rootView,
      @NonNull RadioButton dayRadioButton, @NonNull RadioGroup radioGroupDays,
      @NonNull RadioButton weekRadioButton) {
    this.rootView = rootView;
    this.dayRadioButton = dayRadioButton;
    this.radioGroupDays = radioGroupDays;
    this.weekRadioButton = weekRadioButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SegmentedControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SegmentedControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for the root's layout params; addView below does the attaching and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.segmented_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SegmentedControlBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The day button is looked up before its group, so if both are missing the message names
    // day_radio_button.
    missingId: {
      id = R.id.day_radio_button;
      RadioButton dayRadioButton = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (dayRadioButton == null) {
        break missingId;
      }

      id = R.id.radio_group_days;
      RadioGroup radioGroupDays = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (radioGroupDays == null) {
        break missingId;
      }

      id = R.id.week_radio_button;
      RadioButton weekRadioButton = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (weekRadioButton == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException after all three
      // views are found.
      return new SegmentedControlBinding((FrameLayout) rootView, dayRadioButton, radioGroupDays,
          weekRadioButton);
    }
    // The message names the id held at the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
