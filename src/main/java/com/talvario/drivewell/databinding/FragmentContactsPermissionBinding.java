/*
 * Binds the contacts-permission layout to typed fields. Under a LinearLayout root, these are an
 * icon, title and description texts, an open-settings Button, and a skip control typed as a
 * TextView rather than a Button. inflate builds the layout and calls bind. bind looks up five ids
 * in order and either returns a binding with every field set or throws, naming the first missing
 * id.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentContactsPermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView contactsIcon;

  @NonNull
  public final TextView description;

  @NonNull
  public final Button openSettingsButton;

  /**
   * Typed as TextView, so only TextView and View API is available here, including click listeners.
   */
  @NonNull
  public final TextView skipButton;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances exist only after bind has found all five views.
   */
  private FragmentContactsPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView contactsIcon, @NonNull TextView description,
      @NonNull Button openSettingsButton, @NonNull TextView skipButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.contactsIcon = contactsIcon;
    this.description = description;
    this.openSettingsButton = openSettingsButton;
    this.skipButton = skipButton;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and attachToParent false.
   */
  @NonNull
  public static FragmentContactsPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated against parent for layout params but not attached. The explicit addView
   * runs only when attachToParent is true, and it needs a non-null parent.
   */
  @NonNull
  public static FragmentContactsPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_contacts_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout; the cast in the return throws ClassCastException otherwise.
   */
  @NonNull
  public static FragmentContactsPermissionBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run icon, description, open settings, skip, title. The first null breaks here with
    // id still holding that view's id.
    missingId: {
      id = R.id.contacts_icon;
      ImageView contactsIcon = ViewBindings.findChildViewById(rootView, id);
      if (contactsIcon == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.open_settings_button;
      Button openSettingsButton = ViewBindings.findChildViewById(rootView, id);
      if (openSettingsButton == null) {
        break missingId;
      }

      id = R.id.skip_button;
      TextView skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FragmentContactsPermissionBinding((LinearLayout) rootView, contactsIcon, description,
          openSettingsButton, skipButton, title);
    }
    // Example: if only title is missing, the first four lookups pass, id is left at R.id.title,
    // and its full resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
