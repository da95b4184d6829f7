/*
 * Wraps one inflated vehicle detail row, a LinearLayout root holding body and title text, a bottom
 * border view and a navigation image, and exposes each of these as a final field. Callers can use
 * one of the inflate overloads, which both end in bind, or pass an already inflated view straight
 * to bind. bind looks up every child, and the private constructor runs only once all four are
 * found, so no field is ever null.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentVehicleDetailRowBinding {
  private final LinearLayout rootView;

  public final TextView body;

  public final View borderBottom;

  public final ImageView navigationImage;

  public final TextView title;

  private FragmentVehicleDetailRowBinding(LinearLayout rootView, TextView body, View borderBottom,
      ImageView navigationImage, TextView title) {
    this.rootView = rootView;
    this.body = body;
    this.borderBottom = borderBottom;
    this.navigationImage = navigationImage;
    this.title = title;
  }

  public static FragmentVehicleDetailRowBinding bind(View view) {
    int id;
    // The labelled block sends every failed lookup to one shared throw. id is set before each
    // lookup, so if body and borderBottom resolve but navigationImage does not, the message names
    // navigationImage.
    missingId: {
      TextView body;
      id = R.id.body;
      body = (TextView) ViewBindings.findChildViewById(view, R.id.body);
      if (body != null) {
        View borderBottom;
        id = R.id.borderBottom;
        borderBottom = ViewBindings.findChildViewById(view, R.id.borderBottom);
        if (borderBottom != null) {
          ImageView navigationImage;
          id = R.id.navigationImage;
          navigationImage = (ImageView) ViewBindings.findChildViewById(view, R.id.navigationImage);
          if (navigationImage != null) {
            TextView title;
            id = R.id.title;
            title = (TextView) ViewBindings.findChildViewById(view, R.id.title);
            if (title != null) {
              // The root cast throws ClassCastException if the view handed to bind is not a
              // LinearLayout.
              return new FragmentVehicleDetailRowBinding((LinearLayout) view, body, borderBottom, navigationImage, title);
            }
          }
        }
      }
      break missingId;
    }
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  public static FragmentVehicleDetailRowBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentVehicleDetailRowBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_vehicle_detail_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public View getRoot() {
    return rootView;
  }

  public LinearLayout getRootView() {
    return rootView;
  }
}
