/*
 * Binds a family member's trips screen to typed references: the trip list, its loading indicator,
 * a hint label, a placeholder image, and the no-data notice with its container. bind does the work
 * for both inflate overloads. It checks children in a fixed order and throws a
 * NullPointerException naming the first absent ID, so on success every public field is non-null.
 * The fields rootView and relativeLayout hold the same ConstraintLayout object.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentFamilymemberTripsBinding {
  /**
   * Same object as relativeLayout; getRoot returns it.
   */
  private final ConstraintLayout rootView;

  public final FrameLayout frmNoDataNoticeContainer;

  public final ConstraintLayout relativeLayout;

  public final RecyclerView tripList;

  public final TextView tripListLabelHint;

  public final ProgressBar tripListLoading;

  public final ImageView tripPlaceholder;

  public final TextView txtNoDataNotice;

  private FragmentFamilymemberTripsBinding(ConstraintLayout rootView,
      FrameLayout frmNoDataNoticeContainer,
      ConstraintLayout relativeLayout, RecyclerView tripList,
      TextView tripListLabelHint, ProgressBar tripListLoading,
      ImageView tripPlaceholder, TextView txtNoDataNotice) {
    this.rootView = rootView;
    this.frmNoDataNoticeContainer = frmNoDataNoticeContainer;
    this.relativeLayout = relativeLayout;
    this.tripList = tripList;
    this.tripListLabelHint = tripListLabelHint;
    this.tripListLoading = tripListLoading;
    this.tripPlaceholder = tripPlaceholder;
    this.txtNoDataNotice = txtNoDataNotice;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentFamilymemberTripsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches directly. When attachToParent is true, the root is added through
   * addView, which needs a non-null parent.
   */
  public static FragmentFamilymemberTripsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_familymember_trips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentFamilymemberTripsBinding bind(View rootView) {
    int id;
    // Any failed lookup breaks to the error path below with id still naming that view. For
    // example, if only tripList is absent, the first check has passed and the message ends with
    // the resource name for R.id.tripList.
    missingId: {
      id = R.id.frm_no_data_notice_container;
      FrameLayout frmNoDataNoticeContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frmNoDataNoticeContainer == null) {
        break missingId;
      }

      // Taken from rootView itself instead of searched for, so it needs no null check. A root that
      // is not a ConstraintLayout throws ClassCastException here, before the remaining lookups
      // run.
      ConstraintLayout relativeLayout = (ConstraintLayout) rootView;

      id = R.id.tripList;
      RecyclerView tripList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (tripList == null) {
        break missingId;
      }

      id = R.id.tripListLabelHint;
      TextView tripListLabelHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tripListLabelHint == null) {
        break missingId;
      }

      id = R.id.tripListLoading;
      ProgressBar tripListLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (tripListLoading == null) {
        break missingId;
      }

      id = R.id.trip_placeholder;
      ImageView tripPlaceholder = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (tripPlaceholder == null) {
        break missingId;
      }

      id = R.id.txt_no_data_notice;
      TextView txtNoDataNotice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtNoDataNotice == null) {
        break missingId;
      }

      return new FragmentFamilymemberTripsBinding((ConstraintLayout) rootView,
          frmNoDataNoticeContainer, relativeLayout, tripList, tripListLabelHint, tripListLoading,
          tripPlaceholder, txtNoDataNotice);
    }
    // Turns the integer ID into its resource name for the message. This runs only after a break,
    // never after the return above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
