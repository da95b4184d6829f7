/*
 * Binds the monthly-miles layout, a LinearLayout root holding one required RecyclerView. inflate
 * creates the root without attaching it, adds it to the parent on request, then calls bind. bind
 * either returns the binding or throws and names the missing list id.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentMonthlyMilesBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView monthlyMilesList;

  private FragmentMonthlyMilesBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView monthlyMilesList) {
    this.rootView = rootView;
    this.monthlyMilesList = monthlyMilesList;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMonthlyMilesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMonthlyMilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by the addView below rather than by the inflater; a true attachToParent
    // with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.fragment_monthly_miles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMonthlyMilesBinding bind(@NonNull View rootView) {
    // Breaking out leaves id set to the first view that was not found.
    int id;
    missingId: {
      id = R.id.monthly_miles_list;
      RecyclerView monthlyMilesList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (monthlyMilesList == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's top element is not a
      // LinearLayout.
      return new FragmentMonthlyMilesBinding((LinearLayout) rootView, monthlyMilesList);
    }
    // Only one lookup exists, so when this line is reached id is always monthly_miles_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
