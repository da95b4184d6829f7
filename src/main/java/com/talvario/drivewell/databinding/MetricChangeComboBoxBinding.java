/*
 * Binds the metric change combo box layout, a ConstraintLayout holding an icon and two text views,
 * to typed final fields. Both inflate overloads end in bind, and bind resolves the three children
 * in a fixed order before building the instance. A layout missing any of them yields a
 * NullPointerException naming that id, never a partly filled binding.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class MetricChangeComboBoxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView expandedChangeIcon;

  @NonNull
  public final TextView expandedChangeText;

  @NonNull
  public final TextView expandedChangeValue;

  /**
   * Only bind calls this, so every argument has already been checked for null.
   */
  private MetricChangeComboBoxBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView expandedChangeIcon, @NonNull TextView expandedChangeText,
      @NonNull TextView expandedChangeValue) {
    this.rootView = rootView;
    this.expandedChangeIcon = expandedChangeIcon;
    this.expandedChangeText = expandedChangeText;
    this.expandedChangeValue = expandedChangeValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetricChangeComboBoxBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    // Reaching the end of this block means one lookup returned null, and id still holds that
    // view's resource id.
    missingId: {
      id = R.id.expanded_change_icon;
      // The lookup covers descendants of rootView only. The cast throws ClassCastException if the
      // found view is not an ImageView.
      ImageView expandedChangeIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.expanded_change_icon);
      if (expandedChangeIcon == null) {
        break missingId;
      }

      id = R.id.expanded_change_text;
      TextView expandedChangeText = (TextView) ViewBindings.findChildViewById(rootView, R.id.expanded_change_text);
      if (expandedChangeText == null) {
        break missingId;
      }

      id = R.id.expanded_change_value;
      TextView expandedChangeValue = (TextView) ViewBindings.findChildViewById(rootView, R.id.expanded_change_value);
      if (expandedChangeValue == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws.
      return new MetricChangeComboBoxBinding((ConstraintLayout) rootView, expandedChangeIcon,
          expandedChangeText, expandedChangeValue);
    }
    // getResourceName turns the numeric id into its package:type/name form so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MetricChangeComboBoxBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root gets no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetricChangeComboBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the layout root and not the parent.
    View root = inflater.inflate(R.layout.metric_change_combo_box, parent, false);
    // A true flag with a null parent fails inside addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
