/*
 * Binds the emergency-contact layout under a FrameLayout root: two action views, an icon, title
 * and description texts, and a DWLinearProgressIndicator. inflate builds the tree, and bind fills
 * the six fields by searching below the root in declaration order. bind stops at the first ID it
 * cannot find and throws a NullPointerException with that resource's name, so a returned binding
 * has no null fields.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;
import com.talvario.drivewell.common.ui.theme.DWLinearProgressIndicator;

import androidx.viewbinding.ViewBindings;

public final class FragmentEmergencyContactBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button button1;

  /**
   * bind casts this view to TextView, so the view under this ID must be a TextView or a subclass
   * of it.
   */
  @NonNull
  public final TextView button2;

  @NonNull
  public final ImageView contactsIcon;

  @NonNull
  public final TextView description;

  @NonNull
  public final DWLinearProgressIndicator loading;

  @NonNull
  public final TextView title;

  private FragmentEmergencyContactBinding(@NonNull FrameLayout rootView, @NonNull Button button1,
      @NonNull TextView button2, @NonNull ImageView contactsIcon, @NonNull TextView description,
      @NonNull DWLinearProgressIndicator loading, @NonNull TextView title) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button2 = button2;
    this.contactsIcon = contactsIcon;
    this.description = description;
    this.loading = loading;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmergencyContactBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the tree is built with no parent and left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmergencyContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so only the addView below attaches the root. With attachToParent
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_emergency_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmergencyContactBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so the error path after the block knows which ID failed.
    // For example, if contacts_icon is missing, button1 and button2 are found first and the
    // exception names contacts_icon.
    missingId: {
      id = R.id.button1;
      // findChildViewById checks only descendants of the root and returns null rather than
      // throwing when nothing matches.
      Button button1 = (Button) ViewBindings.findChildViewById(rootView, R.id.button1);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button2;
      TextView button2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.button2);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.contacts_icon;
      ImageView contactsIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.contacts_icon);
      if (contactsIcon == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, R.id.description);
      if (description == null) {
        break missingId;
      }

      id = R.id.loading;
      // The cast needs a DWLinearProgressIndicator or a subclass under this ID; any other view
      // type throws ClassCastException.
      DWLinearProgressIndicator loading = (DWLinearProgressIndicator) ViewBindings.findChildViewById(rootView, R.id.loading);
      if (loading == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. The cast fails if the layout root is not a
      // FrameLayout.
      return new FragmentEmergencyContactBinding((FrameLayout) rootView, button1, button2,
          contactsIcon, description, loading, title);
    }
    // Turns the failed numeric ID into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
