/*
 * Binds a layout whose LinearLayout root holds one ViewPager under R.id.map_trip_slider. inflate
 * always routes to bind, which either returns a binding with that pager set or throws a
 * NullPointerException naming the id.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentTripSliderBinding {
  private final LinearLayout rootView;

  public final ViewPager mapTripSlider;

  private FragmentTripSliderBinding(LinearLayout rootView,
      ViewPager mapTripSlider) {
    this.rootView = rootView;
    this.mapTripSlider = mapTripSlider;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentTripSliderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentTripSliderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attachment happens by hand through addView, so attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_trip_slider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentTripSliderBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.map_trip_slider;
      ViewPager mapTripSlider = (ViewPager) ViewBindings.findChildViewById(rootView, R.id.map_trip_slider);
      if (mapTripSlider == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise ClassCastException is thrown even though the
      // pager lookup succeeded.
      return new FragmentTripSliderBinding((LinearLayout) rootView, mapTripSlider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
