/*
 * Holds typed references to the vehicles screen. The RelativeLayout root has header and footer
 * containers, intro title and body text, an add-vehicle button, the enableTagHelp and
 * enableTagSkip text views, and a loading progress bar. It also has a vehicle ListView with its
 * header, empty-state text and two enclosing LinearLayouts. bind checks thirteen child IDs in turn
 * and throws on the first missing one, so the constructor only ever receives non-null views. Both
 * inflate overloads load fragment_vehicles and pass the root to bind.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentVehiclesBinding {
  private final RelativeLayout rootView;

  public final Button addVehicleButton;

  public final TextView enableTagHelp;

  public final TextView enableTagSkip;

  public final LinearLayout footer;

  public final LinearLayout header;

  public final TextView introHeaderBody;

  public final TextView introHeaderTitle;

  public final ProgressBar loading;

  public final ListView vehiclesList;

  /**
   * Looked up as a separate required child. bind does not link it to vehiclesList as that list's
   * empty view.
   */
  public final TextView vehiclesListEmpty;

  public final TextView vehiclesListHeader;

  public final LinearLayout vehiclesListLayout;

  public final LinearLayout vehiclesListParent;

  private FragmentVehiclesBinding(RelativeLayout rootView, Button addVehicleButton,
      TextView enableTagHelp, TextView enableTagSkip, LinearLayout footer, LinearLayout header,
      TextView introHeaderBody, TextView introHeaderTitle, ProgressBar loading,
      ListView vehiclesList, TextView vehiclesListEmpty, TextView vehiclesListHeader,
      LinearLayout vehiclesListLayout, LinearLayout vehiclesListParent) {
    this.rootView = rootView;
    this.addVehicleButton = addVehicleButton;
    this.enableTagHelp = enableTagHelp;
    this.enableTagSkip = enableTagSkip;
    this.footer = footer;
    this.header = header;
    this.introHeaderBody = introHeaderBody;
    this.introHeaderTitle = introHeaderTitle;
    this.loading = loading;
    this.vehiclesList = vehiclesList;
    this.vehiclesListEmpty = vehiclesListEmpty;
    this.vehiclesListHeader = vehiclesListHeader;
    this.vehiclesListLayout = vehiclesListLayout;
    this.vehiclesListParent = vehiclesListParent;
  }

  /**
   * Lookups run in the order the fields are declared, and each one must succeed before the next is
   * tried. A view with none of the IDs fails on the first one, addVehicleButton.
   */
  public static FragmentVehiclesBinding bind(View view) {
    int id;
    // Setting id before every lookup lets the single throw after this block report the exact view
    // that was missing. If the first nine resolve and vehiclesList_empty does not, the message
    // names vehiclesList_empty.
    missingId: {
      Button addVehicleButton;
      id = R.id.addVehicleButton;
      addVehicleButton = (Button) ViewBindings.findChildViewById(view, R.id.addVehicleButton);
      if (addVehicleButton != null) {
        TextView enableTagHelp;
        id = R.id.enableTagHelp;
        enableTagHelp = (TextView) ViewBindings.findChildViewById(view, R.id.enableTagHelp);
        if (enableTagHelp != null) {
          TextView enableTagSkip;
          id = R.id.enableTagSkip;
          enableTagSkip = (TextView) ViewBindings.findChildViewById(view, R.id.enableTagSkip);
          if (enableTagSkip != null) {
            LinearLayout footer;
            id = R.id.footer;
            footer = (LinearLayout) ViewBindings.findChildViewById(view, R.id.footer);
            if (footer != null) {
              LinearLayout header;
              id = R.id.header;
              header = (LinearLayout) ViewBindings.findChildViewById(view, R.id.header);
              if (header != null) {
                TextView introHeaderBody;
                id = R.id.intro_header_body;
                introHeaderBody = (TextView) ViewBindings.findChildViewById(view, R.id.intro_header_body);
                if (introHeaderBody != null) {
                  TextView introHeaderTitle;
                  id = R.id.intro_header_title;
                  introHeaderTitle = (TextView) ViewBindings.findChildViewById(view, R.id.intro_header_title);
                  if (introHeaderTitle != null) {
                    ProgressBar loading;
                    id = R.id.loading;
                    // Cast to ProgressBar. A different widget under the loading ID throws
                    // ClassCastException here rather than being reported as missing.
                    loading = (ProgressBar) ViewBindings.findChildViewById(view, R.id.loading);
                    if (loading != null) {
                      ListView vehiclesList;
                      id = R.id.vehiclesList;
                      vehiclesList = (ListView) ViewBindings.findChildViewById(view, R.id.vehiclesList);
                      if (vehiclesList != null) {
                        TextView vehiclesListEmpty;
                        id = R.id.vehiclesList_empty;
                        vehiclesListEmpty = (TextView) ViewBindings.findChildViewById(view, R.id.vehiclesList_empty);
                        if (vehiclesListEmpty != null) {
                          TextView vehiclesListHeader;
                          id = R.id.vehicles_list_header;
                          vehiclesListHeader = (TextView) ViewBindings.findChildViewById(view, R.id.vehicles_list_header);
                          if (vehiclesListHeader != null) {
                            LinearLayout vehiclesListLayout;
                            id = R.id.vehicles_list_layout;
                            vehiclesListLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.vehicles_list_layout);
                            if (vehiclesListLayout != null) {
                              LinearLayout vehiclesListParent;
                              id = R.id.vehiclesListParent;
                              vehiclesListParent = (LinearLayout) ViewBindings.findChildViewById(view, R.id.vehiclesListParent);
                              if (vehiclesListParent != null) {
                                // Requires the root passed to bind to be a RelativeLayout;
                                // otherwise the cast throws.
                                return new FragmentVehiclesBinding((RelativeLayout) view, addVehicleButton, enableTagHelp, enableTagSkip, footer, header, introHeaderBody, introHeaderTitle, loading, vehiclesList, vehiclesListEmpty, vehiclesListHeader, vehiclesListLayout, vehiclesListParent);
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
      break missingId;
    }
    // The message is built from the resource name, not the raw integer, so it reads as the layout
    // ID. An unknown ID makes getResourceName itself throw.
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  public static FragmentVehiclesBinding inflate(LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  public static FragmentVehiclesBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false makes inflate return the new root instead of parent, and bind needs that root
    // to find the children. The parent still provides layout params.
    View root = inflater.inflate(R.layout.fragment_vehicles, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null, or this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public View getRoot() {
    return rootView;
  }

  public RelativeLayout getRootView() {
    // Returns the same field as getRoot, keeping its RelativeLayout type.
    return rootView;
  }
}
