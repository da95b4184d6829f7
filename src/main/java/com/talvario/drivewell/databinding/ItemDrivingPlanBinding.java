/*
 * Gives typed access to a driving-plan list item whose root is a LinearLayout holding a select
 * button and six text views, so callers skip repeated ID lookups. Both inflate overloads build the
 * layout and pass its root to bind, and bind can also wrap a view inflated elsewhere. bind
 * resolves each child in a fixed order and throws a NullPointerException naming the first ID it
 * cannot find. All references are final and set once in the private constructor, so a binding
 * stays tied to the one view tree it was built from.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class ItemDrivingPlanBinding {
  /**
   * Kept private and exposed only through getRoot, typed as the LinearLayout that bind casts the
   * passed view to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonSelect;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView milesMonth;

  @NonNull
  public final TextView milesYear;

  @NonNull
  public final TextView planFeatures;

  @NonNull
  public final TextView planTitle;

  @NonNull
  public final TextView valueYear;

  private ItemDrivingPlanBinding(@NonNull LinearLayout rootView, @NonNull Button buttonSelect,
      @NonNull TextView description, @NonNull TextView milesMonth, @NonNull TextView milesYear,
      @NonNull TextView planFeatures, @NonNull TextView planTitle, @NonNull TextView valueYear) {
    this.rootView = rootView;
    this.buttonSelect = buttonSelect;
    this.description = description;
    this.milesMonth = milesMonth;
    this.milesYear = milesYear;
    this.planFeatures = planFeatures;
    this.planTitle = planTitle;
    this.valueYear = valueYear;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDrivingPlanBinding bind(@NonNull View view) {
    // Before each lookup, id is set to the ID about to be searched. If any lookup returns null, id
    // names the first missing child in the order button_select, description, miles_month,
    // miles_year, plan_features, plan_title, value_year.
    int id;
    // Only the success path returns from inside this labeled block, so the code after it runs only
    // when some child was missing.
    missingId: {
      id = R.id.button_select;
      Button buttonSelect = (Button) ViewBindings.findChildViewById(view, R.id.button_select);
      if (buttonSelect != null) {
        id = R.id.description;
        TextView description = (TextView) ViewBindings.findChildViewById(view, R.id.description);
        if (description != null) {
          id = R.id.miles_month;
          TextView milesMonth = (TextView) ViewBindings.findChildViewById(view, R.id.miles_month);
          if (milesMonth != null) {
            id = R.id.miles_year;
            TextView milesYear = (TextView) ViewBindings.findChildViewById(view, R.id.miles_year);
            if (milesYear != null) {
              id = R.id.plan_features;
              TextView planFeatures = (TextView) ViewBindings.findChildViewById(view, R.id.plan_features);
              if (planFeatures != null) {
                id = R.id.plan_title;
                TextView planTitle = (TextView) ViewBindings.findChildViewById(view, R.id.plan_title);
                if (planTitle != null) {
                  id = R.id.value_year;
                  TextView valueYear = (TextView) ViewBindings.findChildViewById(view, R.id.value_year);
                  if (valueYear != null) {
                    // The passed view must itself be a LinearLayout, and each child must be of the
                    // class it is cast to; otherwise a ClassCastException is thrown instead of the
                    // missing-view error.
                    return new ItemDrivingPlanBinding((LinearLayout) view, buttonSelect,
                        description, milesMonth, milesYear, planFeatures, planTitle, valueYear);
                  }
                }
              }
            }
          }
        }
      }
      break missingId;
    }
    // getResourceName turns the integer ID into a "package:type/entry" string, so a missing
    // description ends the message with ":id/description".
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemDrivingPlanBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater creates no layout params for the root, so whoever adds the view
    // later must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDrivingPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, so it returns the item root rather than the
    // parent, which is what bind needs; the parent only supplies layout params.
    View root = inflater.inflate(R.layout.item_driving_plan, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and parent must then be non-null or this call
      // throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }
}
