/*
 * Binds the monthly miles card, a ConstraintLayout holding a custom MonthlyMilesView, four text
 * views for miles used and left, a date text view and a plain View. Callers inflate the layout or
 * hand an existing root to bind, which resolves the seven children in one pass and fails fast on
 * the first that is absent. Each field is final and non-null once construction succeeds, so the
 * views can be read without null checks.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;
import com.talvario.drivewell.widgets.MonthlyMilesView;

import androidx.viewbinding.ViewBindings;

public final class MonthlyMilesCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MonthlyMilesView monthlyMilesView;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtMilesLeft;

  @NonNull
  public final TextView txtMilesLeftValue;

  @NonNull
  public final TextView txtMilesUsed;

  @NonNull
  public final TextView txtMilesUsedValue;

  /**
   * Stored as plain View with id view, so no type check is applied to it in bind.
   */
  @NonNull
  public final View view;

  /**
   * Private so the non-null guarantee on every field rests on bind's checks.
   */
  private MonthlyMilesCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull MonthlyMilesView monthlyMilesView, @NonNull TextView txtDate,
      @NonNull TextView txtMilesLeft, @NonNull TextView txtMilesLeftValue,
      @NonNull TextView txtMilesUsed, @NonNull TextView txtMilesUsedValue, @NonNull View view) {
    this.rootView = rootView;
    this.monthlyMilesView = monthlyMilesView;
    this.txtDate = txtDate;
    this.txtMilesLeft = txtMilesLeft;
    this.txtMilesLeftValue = txtMilesLeftValue;
    this.txtMilesUsed = txtMilesUsed;
    this.txtMilesUsedValue = txtMilesUsedValue;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MonthlyMilesCardBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    // Each failed lookup leaves id pointing at that view, so the throw after the block names it.
    // For example, if txt_miles_left_value is absent, id equals R.id.txt_miles_left_value when the
    // break runs, and the message ends with that resource's full name.
    missingId: {
      id = R.id.monthly_miles_view;
      // Cast to the project's MonthlyMilesView; a different view class under this id throws
      // ClassCastException.
      MonthlyMilesView monthlyMilesView = (MonthlyMilesView) ViewBindings.findChildViewById(rootView, R.id.monthly_miles_view);
      if (monthlyMilesView == null) {
        break missingId;
      }

      id = R.id.txt_date;
      TextView txtDate = (TextView) ViewBindings.findChildViewById(rootView, R.id.txt_date);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txt_miles_left;
      TextView txtMilesLeft = (TextView) ViewBindings.findChildViewById(rootView, R.id.txt_miles_left);
      if (txtMilesLeft == null) {
        break missingId;
      }

      id = R.id.txt_miles_left_value;
      TextView txtMilesLeftValue = (TextView) ViewBindings.findChildViewById(rootView, R.id.txt_miles_left_value);
      if (txtMilesLeftValue == null) {
        break missingId;
      }

      id = R.id.txt_miles_used;
      TextView txtMilesUsed = (TextView) ViewBindings.findChildViewById(rootView, R.id.txt_miles_used);
      if (txtMilesUsed == null) {
        break missingId;
      }

      id = R.id.txt_miles_used_value;
      TextView txtMilesUsedValue = (TextView) ViewBindings.findChildViewById(rootView, R.id.txt_miles_used_value);
      if (txtMilesUsedValue == null) {
        break missingId;
      }

      id = R.id.view;
      // Uncast because the field is a plain View.
      View view = ViewBindings.findChildViewById(rootView, R.id.view);
      if (view == null) {
        break missingId;
      }

      // Fails with ClassCastException unless the root is a ConstraintLayout.
      return new MonthlyMilesCardBinding((ConstraintLayout) rootView, monthlyMilesView, txtDate,
          txtMilesLeft, txtMilesLeftValue, txtMilesUsed, txtMilesUsedValue, view);
    }
    // getResourceName gives the package:type/name string for the stored id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MonthlyMilesCardBinding inflate(@NonNull LayoutInflater inflater) {
    // A parentless inflate gives a detached root with default layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MonthlyMilesCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the card root itself. The parent is still passed so its
    // layout params apply.
    View root = inflater.inflate(R.layout.monthly_miles_card, parent, false);
    // A null parent with this flag set fails in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
