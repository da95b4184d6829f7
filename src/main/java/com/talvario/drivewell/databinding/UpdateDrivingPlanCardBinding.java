/*
 * Holds typed references to the update_driving_plan_card layout: a LinearLayout root, a title
 * TextView and a selectPlan Button. The inflate overloads inflate that layout and pass its root to
 * bind. bind checks driving_plan_title and then select_plan. It builds the instance only when both
 * are found, and otherwise throws a NullPointerException naming the first missing id.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class UpdateDrivingPlanCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView drivingPlanTitle;

  /**
   * Typed as Button, so bind needs the view under select_plan to be a Button or one of its
   * subclasses.
   */
  @NonNull
  public final Button selectPlan;

  private UpdateDrivingPlanCardBinding(@NonNull LinearLayout rootView,
      @NonNull TextView drivingPlanTitle, @NonNull Button selectPlan) {
    this.rootView = rootView;
    this.drivingPlanTitle = drivingPlanTitle;
    this.selectPlan = selectPlan;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdateDrivingPlanCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpdateDrivingPlanCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the root is only given layout params for parent; the next step
    // decides whether it is added.
    View root = inflater.inflate(R.layout.update_driving_plan_card, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpdateDrivingPlanCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.driving_plan_title;
      TextView drivingPlanTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.driving_plan_title);
      if (drivingPlanTitle == null) {
        break missingId;
      }

      id = R.id.select_plan;
      // A view under select_plan that is not a Button throws ClassCastException here instead of
      // the missing-view error.
      Button selectPlan = (Button) ViewBindings.findChildViewById(rootView, R.id.select_plan);
      if (selectPlan == null) {
        break missingId;
      }

      // Reached only after both lookups returned non-null views.
      return new UpdateDrivingPlanCardBinding((LinearLayout) rootView, drivingPlanTitle,
          selectPlan);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
