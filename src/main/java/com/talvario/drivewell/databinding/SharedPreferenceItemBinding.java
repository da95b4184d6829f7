/*
 * Holds typed references to the views of the shared_preference_item layout: a LinearLayout root
 * with a TextView and a Switch inside it. Both inflate overloads inflate that layout and pass the
 * result to bind. A caller that already has the inflated root can call bind directly. bind finds
 * each child by id and returns a binding, or throws an exception naming the first id it could not
 * find.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class SharedPreferenceItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView sharedPreferenceKey;

  @NonNull
  public final Switch sharedPreferenceValue;

  /**
   * Private, so bind is the only way to create an instance; each field is set once here and never
   * changes.
   */
  private SharedPreferenceItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView sharedPreferenceKey, @NonNull Switch sharedPreferenceValue) {
    this.rootView = rootView;
    this.sharedPreferenceKey = sharedPreferenceKey;
    this.sharedPreferenceValue = sharedPreferenceValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SharedPreferenceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SharedPreferenceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout parameters are resolved against it, but attaching
    // is always left false here and done by hand below. When attachToParent is true, parent must
    // be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.shared_preference_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SharedPreferenceItemBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the current lookup, so a null result that breaks out of this block
    // leaves the missing view's id behind for the message below. For example, a missing switch
    // leaves id at R.id.shared_preference_value.
    missingId: {
      id = R.id.shared_preference_key;
      TextView sharedPreferenceKey = (TextView) ViewBindings.findChildViewById(rootView ,id);
      if (sharedPreferenceKey == null) {
        break missingId;
      }

      id = R.id.shared_preference_value;
      Switch sharedPreferenceValue = (Switch) ViewBindings.findChildViewById(rootView, R.id.shared_preference_value);
      if (sharedPreferenceValue == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws a ClassCastException.
      return new SharedPreferenceItemBinding((LinearLayout) rootView, sharedPreferenceKey,
          sharedPreferenceValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
