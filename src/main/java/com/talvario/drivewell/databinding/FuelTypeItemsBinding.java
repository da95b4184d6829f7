/*
 * Binds one fuel type item layout: a ConstraintLayout root holding the fuel_info LinearLayout, a
 * fuel_type text view and a tick image. bind requires all three and otherwise throws a
 * NullPointerException naming the first missing ID. The inflate overloads load fuel_type_items
 * before handing the root to bind.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class FuelTypeItemsBinding {
  private final ConstraintLayout rootView;

  public final LinearLayout fuelInfo;

  public final TextView fuelType;

  public final ImageView tick;

  private FuelTypeItemsBinding(ConstraintLayout rootView, LinearLayout fuelInfo, TextView fuelType,
      ImageView tick) {
    this.rootView = rootView;
    this.fuelInfo = fuelInfo;
    this.fuelType = fuelType;
    this.tick = tick;
  }

  public static FuelTypeItemsBinding bind(View view) {
    int id;
    // The lookup order is fuel_info, fuel_type, tick. If fuel_info is absent, the other two are
    // never looked up and the message names fuel_info.
    missingId: {
      LinearLayout fuelInfo;
      id = R.id.fuel_info;
      fuelInfo = (LinearLayout) ViewBindings.findChildViewById(view, R.id.fuel_info);
      if (fuelInfo != null) {
        TextView fuelType;
        id = R.id.fuel_type;
        fuelType = (TextView) ViewBindings.findChildViewById(view, R.id.fuel_type);
        if (fuelType != null) {
          ImageView tick;
          id = R.id.tick;
          tick = (ImageView) ViewBindings.findChildViewById(view, R.id.tick);
          if (tick != null) {
            // The root cast means bind accepts only a ConstraintLayout.
            return new FuelTypeItemsBinding((ConstraintLayout) view, fuelInfo, fuelType, tick);
          }
        }
      }
      break missingId;
    }
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  public static FuelTypeItemsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FuelTypeItemsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToRoot false so that inflate returns this item's own root, even when a
    // parent is given for layout params.
    View root = inflater.inflate(R.layout.fuel_type_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public View getRoot() {
    return rootView;
  }

  /**
   * Same root as getRoot, typed as ConstraintLayout.
   */
  public ConstraintLayout getRootView() {
    return rootView;
  }
}
