/*
 * Binds a dashboard card summarizing fuel savings: title, description, a view-all link, two value
 * and month text pairs, and three divider views. Both inflate overloads delegate to bind, which
 * walks ten child IDs in a fixed order. It throws a NullPointerException naming the first absent
 * one; otherwise it builds an instance whose fields are all non-null. rootView and
 * fuelSummaryDashboardParent refer to the same ConstraintLayout.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentFuelSummaryDashboardCardBinding {
  private final ConstraintLayout rootView;

  public final AppCompatTextView fuelSavingsCost;

  public final AppCompatTextView fuelSavingsCostMonthTv;

  public final AppCompatTextView fuelSavingsValue;

  public final AppCompatTextView fuelSavingsValueMonthTv;

  public final AppCompatTextView fuelSummaryDashboardDesc;

  /**
   * Kept as a plain View, so bind accepts any view class under this ID without a cast. The other
   * two splitter fields work the same way.
   */
  public final View fuelSummaryDashboardHeaderSplitter;

  public final View fuelSummaryDashboardHeaderSplitterThree;

  public final View fuelSummaryDashboardHeaderSplitterTwo;

  /**
   * Same object as rootView and getRoot(), assigned in bind without a lookup.
   */
  public final ConstraintLayout fuelSummaryDashboardParent;

  public final AppCompatTextView fuelSummaryDashboardTitle;

  public final AppCompatTextView fuelSummaryDashboardViewAll;

  /**
   * Seven parameters are AppCompatTextView and three are View, all passed by position. Reordering
   * either this list or the call in bind compiles silently and mislabels fields.
   */
  private FragmentFuelSummaryDashboardCardBinding(ConstraintLayout rootView,
      AppCompatTextView fuelSavingsCost,
      AppCompatTextView fuelSavingsCostMonthTv,
      AppCompatTextView fuelSavingsValue,
      AppCompatTextView fuelSavingsValueMonthTv,
      AppCompatTextView fuelSummaryDashboardDesc, View fuelSummaryDashboardHeaderSplitter,
      View fuelSummaryDashboardHeaderSplitterThree,
      View fuelSummaryDashboardHeaderSplitterTwo,
      ConstraintLayout fuelSummaryDashboardParent, AppCompatTextView fuelSummaryDashboardTitle,
      AppCompatTextView fuelSummaryDashboardViewAll) {
    this.rootView = rootView;
    this.fuelSavingsCost = fuelSavingsCost;
    this.fuelSavingsCostMonthTv = fuelSavingsCostMonthTv;
    this.fuelSavingsValue = fuelSavingsValue;
    this.fuelSavingsValueMonthTv = fuelSavingsValueMonthTv;
    this.fuelSummaryDashboardDesc = fuelSummaryDashboardDesc;
    this.fuelSummaryDashboardHeaderSplitter = fuelSummaryDashboardHeaderSplitter;
    this.fuelSummaryDashboardHeaderSplitterThree = fuelSummaryDashboardHeaderSplitterThree;
    this.fuelSummaryDashboardHeaderSplitterTwo = fuelSummaryDashboardHeaderSplitterTwo;
    this.fuelSummaryDashboardParent = fuelSummaryDashboardParent;
    this.fuelSummaryDashboardTitle = fuelSummaryDashboardTitle;
    this.fuelSummaryDashboardViewAll = fuelSummaryDashboardViewAll;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentFuelSummaryDashboardCardBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentFuelSummaryDashboardCardBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to build layout params. The root is attached by the explicit
    // addView below, and only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_fuel_summary_dashboard_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentFuelSummaryDashboardCardBinding bind(View rootView) {
    int id;
    // Each lookup assigns id first, so breaking out of this block carries the absent view's ID to
    // the error path. Because the checks run in this order, if fuel_savings_cost_month_tv and
    // fuel_summary_dashboard_title are both absent, the message names the month text view.
    missingId: {
      id = R.id.fuel_savings_cost;
      // An element with this ID that is not an AppCompatTextView throws ClassCastException here
      // instead of reaching the missing-view message.
      AppCompatTextView fuelSavingsCost = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (fuelSavingsCost == null) {
        break missingId;
      }

      id = R.id.fuel_savings_cost_month_tv;
      AppCompatTextView fuelSavingsCostMonthTv = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (fuelSavingsCostMonthTv == null) {
        break missingId;
      }

      id = R.id.fuel_savings_value;
      AppCompatTextView fuelSavingsValue = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (fuelSavingsValue == null) {
        break missingId;
      }

      id = R.id.fuel_savings_value_month_tv;
      AppCompatTextView fuelSavingsValueMonthTv = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (fuelSavingsValueMonthTv == null) {
        break missingId;
      }

      id = R.id.fuel_summary_dashboard_desc;
      AppCompatTextView fuelSummaryDashboardDesc = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (fuelSummaryDashboardDesc == null) {
        break missingId;
      }

      id = R.id.fuel_summary_dashboard_header_splitter;
      View fuelSummaryDashboardHeaderSplitter = ViewBindings.findChildViewById(rootView, id);
      if (fuelSummaryDashboardHeaderSplitter == null) {
        break missingId;
      }

      id = R.id.fuel_summary_dashboard_header_splitter_three;
      View fuelSummaryDashboardHeaderSplitterThree = ViewBindings.findChildViewById(rootView, id);
      if (fuelSummaryDashboardHeaderSplitterThree == null) {
        break missingId;
      }

      id = R.id.fuel_summary_dashboard_header_splitter_two;
      View fuelSummaryDashboardHeaderSplitterTwo = ViewBindings.findChildViewById(rootView, id);
      if (fuelSummaryDashboardHeaderSplitterTwo == null) {
        break missingId;
      }

      // Cast from rootView itself, between the splitter and title lookups. A root that is not a
      // ConstraintLayout therefore fails here with ClassCastException, after the first eight
      // lookups have passed.
      ConstraintLayout fuelSummaryDashboardParent = (ConstraintLayout) rootView;

      id = R.id.fuel_summary_dashboard_title;
      AppCompatTextView fuelSummaryDashboardTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (fuelSummaryDashboardTitle == null) {
        break missingId;
      }

      id = R.id.fuel_summary_dashboard_view_all;
      AppCompatTextView fuelSummaryDashboardViewAll = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (fuelSummaryDashboardViewAll == null) {
        break missingId;
      }

      return new FragmentFuelSummaryDashboardCardBinding((ConstraintLayout) rootView, fuelSavingsCost,
          fuelSavingsCostMonthTv, fuelSavingsValue, fuelSavingsValueMonthTv, fuelSummaryDashboardDesc,
          fuelSummaryDashboardHeaderSplitter, fuelSummaryDashboardHeaderSplitterThree,
          fuelSummaryDashboardHeaderSplitterTwo, fuelSummaryDashboardParent, fuelSummaryDashboardTitle,
          fuelSummaryDashboardViewAll);
    }
    // Resolves the numeric ID to its resource name only on this failure path. getResourceName
    // itself throws if the ID has no name in the view's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
