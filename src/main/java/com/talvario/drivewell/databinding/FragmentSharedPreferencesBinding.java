/*
 * Gives typed access to the list, header text and inner layout of the shared preferences layout,
 * plus its root. An instance comes from inflate, which builds the layout and passes it to bind, or
 * from bind directly on a view inflated elsewhere. bind resolves each required child once and
 * throws if any is absent, so no field of a returned instance is null.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentSharedPreferencesBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView sharedPreferencesList;

  @NonNull
  public final TextView sharedPreferencesListHeader;

  @NonNull
  public final LinearLayout sharedPreferencesListLayout;

  private FragmentSharedPreferencesBinding(@NonNull LinearLayout rootView,
      @NonNull ListView sharedPreferencesList, @NonNull TextView sharedPreferencesListHeader,
      @NonNull LinearLayout sharedPreferencesListLayout) {
    this.rootView = rootView;
    this.sharedPreferencesList = sharedPreferencesList;
    this.sharedPreferencesListHeader = sharedPreferencesListHeader;
    this.sharedPreferencesListLayout = sharedPreferencesListLayout;
  }

  @NonNull
  public View getRoot() {
    // Same object as getRootLayout, returned as a plain View.
    return getRootLayout();
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static FragmentSharedPreferencesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSharedPreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params and is told not to attach; attaching happens
    // through addView, which throws NullPointerException if attachToParent is true while parent is
    // null.
    View root = inflater.inflate(R.layout.fragment_shared_preferences, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSharedPreferencesBinding bind(@NonNull View rootView) {
    // id keeps the last id tried, so breaking out of the labeled block lets the message name the
    // view that was not found.
    int id;
    missingId: {
      id = R.id.shared_preferences_list;
      ListView sharedPreferencesList = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (sharedPreferencesList == null) {
        break missingId;
      }

      id = R.id.shared_preferences_list_header;
      TextView sharedPreferencesListHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sharedPreferencesListHeader == null) {
        break missingId;
      }

      id = R.id.shared_preferences_list_layout;
      LinearLayout sharedPreferencesListLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (sharedPreferencesListLayout == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the root is cast to LinearLayout, so a root
      // of another type throws ClassCastException.
      return new FragmentSharedPreferencesBinding((LinearLayout) rootView, sharedPreferencesList,
          sharedPreferencesListHeader, sharedPreferencesListLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
