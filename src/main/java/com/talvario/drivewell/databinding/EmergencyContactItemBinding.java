/*
 * Binds the emergency_contact_item layout, a ConstraintLayout root holding the TextView
 * contactName and the ImageButton removeMark. inflate builds the tree and passes its root to bind,
 * which finds each child by id and hands them to the private constructor. bind can also wrap a
 * tree inflated elsewhere.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class EmergencyContactItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView contactName;

  @NonNull
  public final ImageButton removeMark;

  private EmergencyContactItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView contactName, @NonNull ImageButton removeMark) {
    this.rootView = rootView;
    this.contactName = contactName;
    this.removeMark = removeMark;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmergencyContactItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmergencyContactItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root parent's layout params. When
    // attachToParent is true, parent must be non-null, since addView is then called on it.
    View root = inflater.inflate(R.layout.emergency_contact_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmergencyContactItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.contact_name;
      // If both children are missing, contact_name is the one reported, because it is looked up
      // first.
      TextView contactName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (contactName == null) {
        break missingId;
      }

      id = R.id.remove_mark;
      // The view with this id must be an ImageButton; any other type makes this cast throw
      // ClassCastException instead of the missing-view NullPointerException.
      ImageButton removeMark = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (removeMark == null) {
        break missingId;
      }

      return new EmergencyContactItemBinding((ConstraintLayout) rootView, contactName, removeMark);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
