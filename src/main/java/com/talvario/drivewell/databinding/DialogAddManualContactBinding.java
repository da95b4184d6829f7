/*
 * Wraps the add-manual-contact dialog layout, R.layout.dialog_add_manual_contact, in one object
 * with a typed, non-null field per view, so callers reach the name, phone and button views without
 * separate lookups. Either inflate method builds the view tree and hands its root to bind. bind
 * finds all eleven child views by id and builds the object, and it can also be called on a tree
 * inflated elsewhere. A layout lacking any expected id fails in bind with a NullPointerException
 * instead of yielding a partly filled binding.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class DialogAddManualContactBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and reached through getRoot; bind casts the passed
   * view to ConstraintLayout, so a root of another type throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button addContactButton;

  @NonNull
  public final TextView cancelButton;

  /**
   * The four Guideline fields are ConstraintLayout helpers that are never drawn; they are bound
   * like the other views so code can read or adjust their positions.
   */
  @NonNull
  public final Guideline defaultMarginBottom;

  @NonNull
  public final Guideline defaultMarginEnd;

  @NonNull
  public final Guideline defaultMarginStart;

  @NonNull
  public final Guideline defaultMarginTop;

  @NonNull
  public final AppCompatTextView dialogTitle;

  @NonNull
  public final View dragIcon;

  @NonNull
  public final EditText firstNameEditView;

  @NonNull
  public final EditText lastNameEditView;

  @NonNull
  public final EditText phoneNumberEditView;

  /**
   * Private, so every instance comes from bind, which passes only views already checked for null.
   */
  private DialogAddManualContactBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button addContactButton, @NonNull TextView cancelButton,
      @NonNull Guideline defaultMarginBottom, @NonNull Guideline defaultMarginEnd,
      @NonNull Guideline defaultMarginStart, @NonNull Guideline defaultMarginTop,
      @NonNull AppCompatTextView dialogTitle, @NonNull View dragIcon,
      @NonNull EditText firstNameEditView, @NonNull EditText lastNameEditView,
      @NonNull EditText phoneNumberEditView) {
    this.rootView = rootView;
    this.addContactButton = addContactButton;
    this.cancelButton = cancelButton;
    this.defaultMarginBottom = defaultMarginBottom;
    this.defaultMarginEnd = defaultMarginEnd;
    this.defaultMarginStart = defaultMarginStart;
    this.defaultMarginTop = defaultMarginTop;
    this.dialogTitle = dialogTitle;
    this.dragIcon = dragIcon;
    this.firstNameEditView = firstNameEditView;
    this.lastNameEditView = lastNameEditView;
    this.phoneNumberEditView = phoneNumberEditView;
  }

  /**
   * Returns ConstraintLayout rather than View, narrowing the ViewBinding return type so callers
   * need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so nothing is attached and the root's layout_ attributes are not
   * resolved against any container.
   */
  @NonNull
  public static DialogAddManualContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddManualContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent while returning the inflated root itself, which bind needs; attaching is then done by
    // hand below.
    View root = inflater.inflate(R.layout.dialog_add_manual_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddManualContactBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception can name the first missing view.
    int id;
    // The labeled block has one exit to the throw below: every failed lookup breaks out of it,
    // while success returns from inside it.
    missingId: {
      id = R.id.add_contact_button;
      Button addContactButton = ViewBindings.findChildViewById(rootView, id);
      if (addContactButton == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.default_margin_bottom;
      Guideline defaultMarginBottom = ViewBindings.findChildViewById(rootView, id);
      if (defaultMarginBottom == null) {
        break missingId;
      }

      id = R.id.default_margin_end;
      Guideline defaultMarginEnd = ViewBindings.findChildViewById(rootView, id);
      if (defaultMarginEnd == null) {
        break missingId;
      }

      id = R.id.default_margin_start;
      Guideline defaultMarginStart = ViewBindings.findChildViewById(rootView, id);
      if (defaultMarginStart == null) {
        break missingId;
      }

      id = R.id.default_margin_top;
      Guideline defaultMarginTop = ViewBindings.findChildViewById(rootView, id);
      if (defaultMarginTop == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      AppCompatTextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.drag_icon;
      View dragIcon = ViewBindings.findChildViewById(rootView, id);
      if (dragIcon == null) {
        break missingId;
      }

      id = R.id.first_name_edit_view;
      EditText firstNameEditView = ViewBindings.findChildViewById(rootView, id);
      if (firstNameEditView == null) {
        break missingId;
      }

      id = R.id.last_name_edit_view;
      EditText lastNameEditView = ViewBindings.findChildViewById(rootView, id);
      if (lastNameEditView == null) {
        break missingId;
      }

      id = R.id.phone_number_edit_view;
      EditText phoneNumberEditView = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberEditView == null) {
        break missingId;
      }

      return new DialogAddManualContactBinding((ConstraintLayout) rootView, addContactButton,
          cancelButton, defaultMarginBottom, defaultMarginEnd, defaultMarginStart, defaultMarginTop,
          dialogTitle, dragIcon, firstNameEditView, lastNameEditView, phoneNumberEditView);
    }
    // For example, if add_contact_button and phone_number_edit_view were both absent, the first
    // lookup breaks with id still set to R.id.add_contact_button, so the message names only that
    // view, in a form like package:id/add_contact_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
