/*
 * Binds a map marker info window built from RelativeLayouts: a content block with title,
 * description and feedback texts, plus an InfoWindowTipView. bind resolves the five children in
 * order and throws on the first one that is absent. It then reuses the root as parentLayout. The
 * result exposes each view as a final field, so code filling an info window needs no ID lookups.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;
import com.talvario.drivewell.widgets.InfoWindowTipView;

import androidx.viewbinding.ViewBindings;

public final class MapMarkerInfoWindowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout infowindowContent;

  @NonNull
  public final TextView infowindowDescription;

  @NonNull
  public final TextView infowindowFeedback;

  @NonNull
  public final InfoWindowTipView infowindowTipview;

  @NonNull
  public final TextView infowindowTitle;

  /**
   * This is the same object as rootView. bind assigns it by casting the root rather than by
   * searching for an ID.
   */
  @NonNull
  public final RelativeLayout parentLayout;

  private MapMarkerInfoWindowBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout infowindowContent, @NonNull TextView infowindowDescription,
      @NonNull TextView infowindowFeedback, @NonNull InfoWindowTipView infowindowTipview,
      @NonNull TextView infowindowTitle, @NonNull RelativeLayout parentLayout) {
    this.rootView = rootView;
    this.infowindowContent = infowindowContent;
    this.infowindowDescription = infowindowDescription;
    this.infowindowFeedback = infowindowFeedback;
    this.infowindowTipview = infowindowTipview;
    this.infowindowTitle = infowindowTitle;
    this.parentLayout = parentLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapMarkerInfoWindowBinding inflate(@NonNull LayoutInflater inflater) {
    // This form uses no parent, so the info window root's layout_ attributes are not applied as
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapMarkerInfoWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The info window is inflated with parent for layout parameters but not attached by inflate.
    // It is added explicitly only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.map_marker_info_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapMarkerInfoWindowBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress. Leaving this block early sends control to the throw with
    // id naming the missing child, so the later children are never searched.
    missingId: {
      id = R.id.infowindow_content;
      RelativeLayout infowindowContent = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.infowindow_content);
      if (infowindowContent == null) {
        break missingId;
      }

      id = R.id.infowindow_description;
      TextView infowindowDescription = (TextView) ViewBindings.findChildViewById(rootView, R.id.infowindow_description);
      if (infowindowDescription == null) {
        break missingId;
      }

      id = R.id.infowindow_feedback;
      TextView infowindowFeedback = (TextView) ViewBindings.findChildViewById(rootView, R.id.infowindow_feedback);
      if (infowindowFeedback == null) {
        break missingId;
      }

      id = R.id.infowindow_tipview;
      InfoWindowTipView infowindowTipview = (InfoWindowTipView) ViewBindings.findChildViewById(rootView, R.id.infowindow_tipview);
      if (infowindowTipview == null) {
        break missingId;
      }

      id = R.id.infowindow_title;
      TextView infowindowTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.infowindow_title);
      if (infowindowTitle == null) {
        break missingId;
      }

      // The root cast comes after the five lookups. A root that is not a RelativeLayout throws
      // ClassCastException here instead of the missing-view exception.
      RelativeLayout parentLayout = (RelativeLayout) rootView;

      return new MapMarkerInfoWindowBinding((RelativeLayout) rootView, infowindowContent,
          infowindowDescription, infowindowFeedback, infowindowTipview, infowindowTitle,
          parentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
