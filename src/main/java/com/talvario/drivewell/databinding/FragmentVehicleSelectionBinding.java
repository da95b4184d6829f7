/*
 * Gives typed references to every view of the vehicle selection screen. The FrameLayout root holds
 * a car image, title and description text, fuel type and vehicle class rows with their titles,
 * arrows and dividers, a done button, a do-later text and a loading progress bar. bind resolves
 * all fifteen children in a fixed order and builds the object only when all are present, so every
 * public field is non-null after construction. Both inflate overloads inflate the
 * fragment_vehicle_selection layout and then call bind. getRoot and getRootView return the same
 * FrameLayout.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentVehicleSelectionBinding {
  /**
   * Private and exposed through getRoot and getRootView. It is the view passed to bind itself, not
   * a looked-up child.
   */
  private final FrameLayout rootView;

  public final ImageView carView;

  public final View dividerTop;

  public final TextView doLaterTextview;

  public final Button doneButton;

  public final View fuelTypeDivider;

  public final TextView fuelTypeNavigateArrow;

  public final RelativeLayout fuelTypeRow;

  public final TextView fuelTypeTitle;

  public final ProgressBar loadingProgressBar;

  public final TextView selectionDescription;

  public final TextView selectionTitle;

  public final RelativeLayout vehicleClassRow;

  public final TextView vehicleClassTitle;

  public final View vehicleRowDivider;

  public final TextView vehicleTypeNavigateArrow;

  /**
   * Private so that instances come only from bind, which passes each argument only after its null
   * check.
   */
  private FragmentVehicleSelectionBinding(FrameLayout rootView, ImageView carView,
      View dividerTop, TextView doLaterTextview, Button doneButton, View fuelTypeDivider,
      TextView fuelTypeNavigateArrow, RelativeLayout fuelTypeRow, TextView fuelTypeTitle,
      ProgressBar loadingProgressBar, TextView selectionDescription, TextView selectionTitle,
      RelativeLayout vehicleClassRow, TextView vehicleClassTitle, View vehicleRowDivider,
      TextView vehicleTypeNavigateArrow) {
    this.rootView = rootView;
    this.carView = carView;
    this.dividerTop = dividerTop;
    this.doLaterTextview = doLaterTextview;
    this.doneButton = doneButton;
    this.fuelTypeDivider = fuelTypeDivider;
    this.fuelTypeNavigateArrow = fuelTypeNavigateArrow;
    this.fuelTypeRow = fuelTypeRow;
    this.fuelTypeTitle = fuelTypeTitle;
    this.loadingProgressBar = loadingProgressBar;
    this.selectionDescription = selectionDescription;
    this.selectionTitle = selectionTitle;
    this.vehicleClassRow = vehicleClassRow;
    this.vehicleClassTitle = vehicleClassTitle;
    this.vehicleRowDivider = vehicleRowDivider;
    this.vehicleTypeNavigateArrow = vehicleTypeNavigateArrow;
  }

  /**
   * Each nested level performs one lookup and goes deeper only if that lookup succeeded. The first
   * null ends the chain, and the remaining views are never searched.
   */
  public static FragmentVehicleSelectionBinding bind(View view) {
    int id;
    // id always holds the ID of the lookup being tried, so when control leaves this block it names
    // the first view that came back null. For example, a layout that lacks only fuel_type_row
    // fails on the seventh lookup, with fuel_type_row in the message.
    missingId: {
      ImageView carView;
      id = R.id.car_view;
      // Each cast to the field's widget type throws ClassCastException if the view found under
      // that ID is of another type, before any null check runs.
      carView = (ImageView) ViewBindings.findChildViewById(view, R.id.car_view);
      if (carView != null) {
        View dividerTop;
        id = R.id.divider_top;
        dividerTop = ViewBindings.findChildViewById(view, R.id.divider_top);
        if (dividerTop != null) {
          TextView doLaterTextview;
          id = R.id.do_later_textview;
          doLaterTextview = (TextView) ViewBindings.findChildViewById(view, R.id.do_later_textview);
          if (doLaterTextview != null) {
            Button doneButton;
            id = R.id.done_button;
            doneButton = (Button) ViewBindings.findChildViewById(view, R.id.done_button);
            if (doneButton != null) {
              View fuelTypeDivider;
              id = R.id.fuel_type_divider;
              fuelTypeDivider = ViewBindings.findChildViewById(view, R.id.fuel_type_divider);
              if (fuelTypeDivider != null) {
                TextView fuelTypeNavigateArrow;
                id = R.id.fuel_type_navigate_arrow;
                fuelTypeNavigateArrow = (TextView) ViewBindings.findChildViewById(view, R.id.fuel_type_navigate_arrow);
                if (fuelTypeNavigateArrow != null) {
                  RelativeLayout fuelTypeRow;
                  id = R.id.fuel_type_row;
                  fuelTypeRow = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.fuel_type_row);
                  if (fuelTypeRow != null) {
                    TextView fuelTypeTitle;
                    id = R.id.fuel_type_title;
                    fuelTypeTitle = (TextView) ViewBindings.findChildViewById(view, R.id.fuel_type_title);
                    if (fuelTypeTitle != null) {
                      ProgressBar loadingProgressBar;
                      id = R.id.loading_progress_bar;
                      loadingProgressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.loading_progress_bar);
                      if (loadingProgressBar != null) {
                        TextView selectionDescription;
                        id = R.id.selection_description;
                        selectionDescription = (TextView) ViewBindings.findChildViewById(view, R.id.selection_description);
                        if (selectionDescription != null) {
                          TextView selectionTitle;
                          id = R.id.selection_title;
                          selectionTitle = (TextView) ViewBindings.findChildViewById(view, R.id.selection_title);
                          if (selectionTitle != null) {
                            RelativeLayout vehicleClassRow;
                            id = R.id.vehicle_class_row;
                            vehicleClassRow = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.vehicle_class_row);
                            if (vehicleClassRow != null) {
                              TextView vehicleClassTitle;
                              id = R.id.vehicle_class_title;
                              vehicleClassTitle = (TextView) ViewBindings.findChildViewById(view, R.id.vehicle_class_title);
                              if (vehicleClassTitle != null) {
                                View vehicleRowDivider;
                                id = R.id.vehicle_row_divider;
                                vehicleRowDivider = ViewBindings.findChildViewById(view, R.id.vehicle_row_divider);
                                if (vehicleRowDivider != null) {
                                  TextView vehicleTypeNavigateArrow;
                                  id = R.id.vehicle_type_navigate_arrow;
                                  vehicleTypeNavigateArrow = (TextView) ViewBindings.findChildViewById(view, R.id.vehicle_type_navigate_arrow);
                                  if (vehicleTypeNavigateArrow != null) {
                                    // The root cast requires the view given to bind to be a
                                    // FrameLayout.
                                    return new FragmentVehicleSelectionBinding((FrameLayout) view, carView, dividerTop, doLaterTextview, doneButton, fuelTypeDivider, fuelTypeNavigateArrow, fuelTypeRow, fuelTypeTitle, loadingProgressBar, selectionDescription, selectionTitle, vehicleClassRow, vehicleClassTitle, vehicleRowDivider, vehicleTypeNavigateArrow);
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
      // Reached only when some lookup returned null, because a successful bind has already
      // returned above.
      break missingId;
    }
    // getResourceName turns the numeric ID into its full resource name for the message. It throws
    // if the ID cannot be resolved in these resources.
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  public static FragmentVehicleSelectionBinding inflate(LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  public static FragmentVehicleSelectionBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is passed as false so that inflate returns the layout's own root rather than
    // the parent. A given parent still supplies layout params, and attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.fragment_vehicle_selection, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public View getRoot() {
    return rootView;
  }

  /**
   * Same object as getRoot, typed as FrameLayout so callers need no cast.
   */
  public FrameLayout getRootView() {
    return rootView;
  }
}
