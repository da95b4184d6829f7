/*
 * Wraps the fuel_type_list layout, a ConstraintLayout root containing one RecyclerView, and
 * exposes that RecyclerView as fuelTypeList. bind throws a NullPointerException naming
 * fuel_type_list if that child is absent. Otherwise the object is built with both references
 * non-null.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class FuelTypeListBinding {
  private final ConstraintLayout rootView;

  public final RecyclerView fuelTypeList;

  private FuelTypeListBinding(ConstraintLayout rootView, RecyclerView fuelTypeList) {
    this.rootView = rootView;
    this.fuelTypeList = fuelTypeList;
  }

  public static FuelTypeListBinding bind(View view) {
    int id;
    // With only one required child, the labelled block has two exits: success returns inside it,
    // and the break leads straight to the throw.
    missingId: {
      RecyclerView fuelTypeList;
      id = R.id.fuel_type_list;
      fuelTypeList = (RecyclerView) ViewBindings.findChildViewById(view, R.id.fuel_type_list);
      if (fuelTypeList != null) {
        return new FuelTypeListBinding((ConstraintLayout) view, fuelTypeList);
      }
      break missingId;
    }
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  public static FuelTypeListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FuelTypeListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so that bind receives the layout root. attachToParent true needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.fuel_type_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public View getRoot() {
    return rootView;
  }

  public ConstraintLayout getRootView() {
    return rootView;
  }
}
