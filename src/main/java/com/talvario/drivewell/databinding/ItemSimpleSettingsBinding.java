/*
 * Binds the item_simple_settings layout: a LinearLayout root with an ImageView and a TextView.
 * inflate builds the views and calls bind, which resolves both IDs in order. bind throws a
 * NullPointerException naming the first absent ID; otherwise it returns a holder whose getRoot
 * yields the LinearLayout.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class ItemSimpleSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView settingsItemNextPointer;

  @NonNull
  public final TextView settingsItemTextView;

  /**
   * Private, so every instance comes through bind, where each argument has already been checked
   * for null.
   */
  private ItemSimpleSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView settingsItemNextPointer, @NonNull TextView settingsItemTextView) {
    this.rootView = rootView;
    this.settingsItemNextPointer = settingsItemNextPointer;
    this.settingsItemTextView = settingsItemTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSimpleSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSimpleSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to the next step, so the inflater returns this item's root and not the
    // parent.
    View root = inflater.inflate(R.layout.item_simple_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSimpleSettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Setting id before the lookup keeps the error message tied to the view that was being
      // sought.
      id = R.id.settings_item_next_pointer;
      ImageView settingsItemNextPointer = ViewBindings.findChildViewById(rootView, R.id.settings_item_next_pointer);
      if (settingsItemNextPointer == null) {
        break missingId;
      }

      id = R.id.settings_item_text_view;
      TextView settingsItemTextView = ViewBindings.findChildViewById(rootView, R.id.settings_item_text_view);
      if (settingsItemTextView == null) {
        break missingId;
      }

      // A ClassCastException results if the root is not a LinearLayout.
      return new ItemSimpleSettingsBinding((LinearLayout) rootView, settingsItemNextPointer,
          settingsItemTextView);
    }
    // getResourceName throws Resources.NotFoundException if the ID is unknown to the resources of
    // rootView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
