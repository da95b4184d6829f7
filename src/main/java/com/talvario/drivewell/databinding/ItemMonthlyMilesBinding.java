/*
 * Binds the item_monthly_miles layout, exposing a MonthlyMilesView, two TextViews and a plain View
 * found under a ConstraintLayout root. inflate creates the tree and delegates to bind. bind checks
 * four IDs in order and fails with a NullPointerException naming the first one that is absent.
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

public final class ItemMonthlyMilesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MonthlyMilesView monthlyMilesView;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final View view;

  private ItemMonthlyMilesBinding(@NonNull ConstraintLayout rootView,
      @NonNull MonthlyMilesView monthlyMilesView, @NonNull TextView txtDate,
      @NonNull TextView txtTitle, @NonNull View view) {
    this.rootView = rootView;
    this.monthlyMilesView = monthlyMilesView;
    this.txtDate = txtDate;
    this.txtTitle = txtTitle;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMonthlyMilesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMonthlyMilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; attaching happens on the next line, so the
    // returned root is the inflated item itself.
    View root = inflater.inflate(R.layout.item_monthly_miles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMonthlyMilesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.monthly_miles_view;
      // The lookup is generic, so the result is cast to MonthlyMilesView by the assignment; a view
      // of another class carrying this ID would fail with ClassCastException.
      MonthlyMilesView monthlyMilesView = ViewBindings.findChildViewById(rootView, R.id.monthly_miles_view);
      if (monthlyMilesView == null) {
        break missingId;
      }

      id = R.id.txt_date;
      TextView txtDate = ViewBindings.findChildViewById(rootView, R.id.txt_date);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, R.id.txt_title);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, R.id.view);
      if (view == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a ConstraintLayout.
      return new ItemMonthlyMilesBinding((ConstraintLayout) rootView, monthlyMilesView, txtDate,
          txtTitle, view);
    }
    // id still holds the last ID tried, for example R.id.txt_title if txtDate was found but
    // txtTitle was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
