/*
 * Binds the impact-detected screen: a prompt with confirm and decline buttons, detail text for
 * date, location and an impact identifier, an icon, a map inside a card, and two guidelines. Both
 * inflate overloads feed bind, which checks twelve child IDs in order. It throws a
 * NullPointerException naming the first absent one; otherwise every field is non-null. rootView
 * and scrollview are the same ConstraintLayout.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.talvario.drivewell.R;
import com.google.android.gms.maps.MapView;

import androidx.viewbinding.ViewBindings;

public final class FragmentImpactDetectedBinding {
  private final ConstraintLayout rootView;

  public final Button confirmButton;

  public final TextView dateTime;

  public final Button declineButton;

  public final LinearLayout detailsLayout;

  public final ImageView icon;

  /**
   * Guidelines are looked up and null-checked like any other child. Removing one from the layout
   * therefore makes bind throw, even though a guideline draws nothing.
   */
  public final Guideline iconGuide;

  public final TextView impactId;

  public final TextView location;

  /**
   * Only a reference is held. Nothing in this class calls MapView lifecycle methods such as
   * onCreate, so whoever owns the binding has to forward them.
   */
  public final MapView map;

  public final CardView mapContainer;

  public final Guideline mapGuide;

  public final TextView prompt;

  /**
   * Same object as rootView, set in bind from the root without a search.
   */
  public final ConstraintLayout scrollview;

  /**
   * Thirteen view arguments follow rootView by position, and several share a type: two Button,
   * four TextView and two Guideline. A reordered call would compile and swap fields.
   */
  private FragmentImpactDetectedBinding(ConstraintLayout rootView,
      Button confirmButton, TextView dateTime, Button declineButton,
      LinearLayout detailsLayout, ImageView icon, Guideline iconGuide,
      TextView impactId, TextView location, MapView map,
      CardView mapContainer, Guideline mapGuide, TextView prompt,
      ConstraintLayout scrollview) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.dateTime = dateTime;
    this.declineButton = declineButton;
    this.detailsLayout = detailsLayout;
    this.icon = icon;
    this.iconGuide = iconGuide;
    this.impactId = impactId;
    this.location = location;
    this.map = map;
    this.mapContainer = mapContainer;
    this.mapGuide = mapGuide;
    this.prompt = prompt;
    this.scrollview = scrollview;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentImpactDetectedBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentImpactDetectedBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attaching forced off and adds the root manually when requested. parent may be
    // null only while attachToParent is false.
    View root = inflater.inflate(R.layout.fragment_impact_detected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentImpactDetectedBinding bind(View rootView) {
    int id;
    // id is written before every lookup so the code after this block can name the failing one. For
    // example, with only map absent, the first eight lookups pass and the message names R.id.map.
    missingId: {
      id = R.id.confirm_button;
      Button confirmButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.date_time;
      TextView dateTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dateTime == null) {
        break missingId;
      }

      id = R.id.decline_button;
      Button declineButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (declineButton == null) {
        break missingId;
      }

      id = R.id.details_layout;
      LinearLayout detailsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_guide;
      Guideline iconGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (iconGuide == null) {
        break missingId;
      }

      id = R.id.impact_id;
      TextView impactId = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (impactId == null) {
        break missingId;
      }

      id = R.id.location;
      TextView location = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.map;
      MapView map = (MapView) ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.map_container;
      CardView mapContainer = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.map_guide;
      Guideline mapGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (mapGuide == null) {
        break missingId;
      }

      id = R.id.prompt;
      TextView prompt = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (prompt == null) {
        break missingId;
      }

      // Cast from rootView after all twelve lookups. A root of the wrong class throws
      // ClassCastException only once every child has been found.
      ConstraintLayout scrollview = (ConstraintLayout) rootView;

      return new FragmentImpactDetectedBinding((ConstraintLayout) rootView, confirmButton, dateTime,
          declineButton, detailsLayout, icon, iconGuide, impactId, location, map, mapContainer,
          mapGuide, prompt, scrollview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
