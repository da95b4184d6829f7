/*
 * Binds the battery_optimization_fragment layout, a RelativeLayout holding a spacer row, texts, an
 * icon, a close image and a continue Button, to typed final references. inflate turns the layout
 * into a tree and passes its root to bind. bind looks up each child by ID, reuses the root for
 * batteryOptimizationLayout, and either returns a binding with every field non-null or throws
 * naming the first missing ID. A caller holding the binding can therefore use any field without
 * null checks.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class BatteryOptimizationFragmentBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout actionBarSpacing;

  @NonNull
  public final TextView batteryOptimizationContent;

  @NonNull
  public final ImageView batteryOptimizationIcon;

  /**
   * Same object as rootView, because bind assigns the cast root here instead of searching for it.
   */
  @NonNull
  public final RelativeLayout batteryOptimizationLayout;

  @NonNull
  public final TextView batteryOptimizationStepText;

  @NonNull
  public final TextView batteryOptimizationTitle;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final Button permissionContinue;

  private BatteryOptimizationFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout actionBarSpacing, @NonNull TextView batteryOptimizationContent,
      @NonNull ImageView batteryOptimizationIcon,
      @NonNull RelativeLayout batteryOptimizationLayout,
      @NonNull TextView batteryOptimizationStepText, @NonNull TextView batteryOptimizationTitle,
      @NonNull ImageView closeButton, @NonNull Button permissionContinue) {
    this.rootView = rootView;
    this.actionBarSpacing = actionBarSpacing;
    this.batteryOptimizationContent = batteryOptimizationContent;
    this.batteryOptimizationIcon = batteryOptimizationIcon;
    this.batteryOptimizationLayout = batteryOptimizationLayout;
    this.batteryOptimizationStepText = batteryOptimizationStepText;
    this.batteryOptimizationTitle = batteryOptimizationTitle;
    this.closeButton = closeButton;
    this.permissionContinue = permissionContinue;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BatteryOptimizationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BatteryOptimizationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root matching layout params. The
    // addView below attaches it only when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.battery_optimization_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BatteryOptimizationFragmentBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its ID.
    int id;
    // Lookups run in field order. batteryOptimizationLayout sits among them but is taken from the
    // root, so it never sets id or causes a break.
    missingId: {
      id = R.id.action_bar_spacing;
      LinearLayout actionBarSpacing = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.action_bar_spacing);
      if (actionBarSpacing == null) {
        break missingId;
      }

      id = R.id.battery_optimization_content;
      TextView batteryOptimizationContent = (TextView) ViewBindings.findChildViewById(rootView, R.id.battery_optimization_content);
      if (batteryOptimizationContent == null) {
        break missingId;
      }

      id = R.id.battery_optimization_icon;
      ImageView batteryOptimizationIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.battery_optimization_icon);
      if (batteryOptimizationIcon == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails here with ClassCastException, before the
      // remaining lookups run.
      RelativeLayout batteryOptimizationLayout = (RelativeLayout) rootView;

      id = R.id.battery_optimization_step_text;
      TextView batteryOptimizationStepText = (TextView) ViewBindings.findChildViewById(rootView, R.id.battery_optimization_step_text);
      if (batteryOptimizationStepText == null) {
        break missingId;
      }

      id = R.id.battery_optimization_title;
      TextView batteryOptimizationTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.battery_optimization_title);
      if (batteryOptimizationTitle == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = (ImageView) ViewBindings.findChildViewById(rootView, R.id.close_button);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.permission_continue;
      Button permissionContinue = (Button) ViewBindings.findChildViewById(rootView, R.id.permission_continue);
      if (permissionContinue == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument, so it and batteryOptimizationLayout
      // refer to the same view.
      return new BatteryOptimizationFragmentBinding((RelativeLayout) rootView, actionBarSpacing,
          batteryOptimizationContent, batteryOptimizationIcon, batteryOptimizationLayout,
          batteryOptimizationStepText, batteryOptimizationTitle, closeButton, permissionContinue);
    }
    // If close_button is absent, id was last set to R.id.close_button. The message names that
    // resource, and permission_continue is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
