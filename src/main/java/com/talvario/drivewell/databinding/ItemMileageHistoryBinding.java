package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

import views.ViewFinder;

/**
 * Binding for item_mileage_history. rootView and contentRoot refer to the same FrameLayout object.
 */
public final class ItemMileageHistoryBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout averageContainer;

  @NonNull
  public final ImageView averageDashLine;

  @NonNull
  public final TextView averageTextView;

  @NonNull
  public final TextView averageValue;

  @NonNull
  public final FrameLayout contentRoot;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView earnedSavingsText;

  @NonNull
  public final LinearLayout mileageContentContainer;

  @NonNull
  public final TextView noDrivingPlansTextView;

  private ItemMileageHistoryBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout averageContainer, @NonNull ImageView averageDashLine,
      @NonNull TextView averageTextView, @NonNull TextView averageValue,
      @NonNull FrameLayout contentRoot, @NonNull View divider, @NonNull TextView earnedSavingsText,
      @NonNull LinearLayout mileageContentContainer, @NonNull TextView noDrivingPlansTextView) {
    this.rootView = rootView;
    this.averageContainer = averageContainer;
    this.averageDashLine = averageDashLine;
    this.averageTextView = averageTextView;
    this.averageValue = averageValue;
    this.contentRoot = contentRoot;
    this.divider = divider;
    this.earnedSavingsText = earnedSavingsText;
    this.mileageContentContainer = mileageContentContainer;
    this.noDrivingPlansTextView = noDrivingPlansTextView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMileageHistoryBinding bind(@NonNull View view) {
    int id;
    missingId: {
      id = R.ViewIds.average_container;
      // Lookup order decides which missing ID is reported: the first null in this chain wins, and
      // later views are not checked.
      LinearLayout averageContainer = (LinearLayout) ViewFinder.find(R.ViewIds.average_container, view);
      if (averageContainer != null) {
        id = R.ViewIds.average_dash_line;
        ImageView averageDashLine = (ImageView) ViewFinder.find(R.ViewIds.average_dash_line, view);
        if (averageDashLine != null) {
          id = R.ViewIds.average_text_view;
          TextView averageTextView = (TextView) ViewFinder.find(R.ViewIds.average_text_view, view);
          if (averageTextView != null) {
            id = R.ViewIds.average_value;
            TextView averageValue = (TextView) ViewFinder.find(R.ViewIds.average_value, view);
            if (averageValue != null) {
              // contentRoot comes from casting the root, not from a lookup. id is not updated for
              // it, so it never appears in the missing-view message. A non-FrameLayout root throws
              // ClassCastException here, before divider is looked up.
              FrameLayout contentRoot = (FrameLayout) view;
              id = R.ViewIds.divider;
              // divider has no cast, so any view type carrying this ID satisfies the binding.
              View divider = ViewFinder.find(R.ViewIds.divider, view);
              if (divider != null) {
                id = R.ViewIds.earned_savings_text;
                TextView earnedSavingsText = (TextView) ViewFinder.find(R.ViewIds.earned_savings_text, view);
                if (earnedSavingsText != null) {
                  id = R.ViewIds.mileage_content_container;
                  LinearLayout mileageContentContainer = (LinearLayout) ViewFinder.find(R.ViewIds.mileage_content_container, view);
                  if (mileageContentContainer != null) {
                    id = R.ViewIds.no_driving_plans_text_view;
                    TextView noDrivingPlansTextView = (TextView) ViewFinder.find(R.ViewIds.no_driving_plans_text_view, view);
                    if (noDrivingPlansTextView != null) {
                      return new ItemMileageHistoryBinding((FrameLayout) view, averageContainer,
                          averageDashLine, averageTextView, averageValue, contentRoot, divider,
                          earnedSavingsText, mileageContentContainer, noDrivingPlansTextView);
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
    // Here id still holds the ID set just before the failing lookup, which is the one that
    // returned null.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemMileageHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMileageHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding by hand keeps bind's argument the FrameLayout item. A null
    // parent with attachToParent true throws NullPointerException in addView.
    View root = inflater.inflate(R.layout.item_mileage_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
