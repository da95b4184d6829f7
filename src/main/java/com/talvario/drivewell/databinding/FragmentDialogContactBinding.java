/*
 * Ties the views of the fragment_dialog_contact layout to typed fields, so callers reach the close
 * and send buttons, the email field, and the error and warning views without doing their own
 * lookups. Either inflate method builds the view tree and hands its root to bind. bind finds each
 * required child by ID in a fixed order and only then builds the object through the private
 * constructor. If any of the thirteen child IDs is absent, bind throws a NullPointerException
 * naming the first missing one, so no instance ever holds a null field.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

/**
 * Only bind creates instances, because the constructor is private. Every public field is final and
 * set once, so a binding always points at the views of the one tree it was built from.
 */
public final class FragmentDialogContactBinding {
  /**
   * Kept private and typed as RelativeLayout, because bind casts the root to that class. getRoot
   * is the only way callers reach it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final EditText customEmailEditText;

  @NonNull
  public final ImageView dialogBadgeImage;

  @NonNull
  public final LinearLayout emailLayout;

  @NonNull
  public final TextView enterValidEmail;

  @NonNull
  public final RelativeLayout errorLayout;

  @NonNull
  public final ImageView inviteEmailImageView;

  @NonNull
  public final TextView messageDialog;

  @NonNull
  public final RelativeLayout registerEmailLayout;

  @NonNull
  public final Button sendEmailButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView warningArrow;

  /**
   * Stores views that bind has already checked for null, and does nothing else.
   */
  private FragmentDialogContactBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull Button closeButton,
      @NonNull EditText customEmailEditText, @NonNull ImageView dialogBadgeImage,
      @NonNull LinearLayout emailLayout, @NonNull TextView enterValidEmail,
      @NonNull RelativeLayout errorLayout, @NonNull ImageView inviteEmailImageView,
      @NonNull TextView messageDialog, @NonNull RelativeLayout registerEmailLayout,
      @NonNull Button sendEmailButton, @NonNull TextView title, @NonNull ImageView warningArrow) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.closeButton = closeButton;
    this.customEmailEditText = customEmailEditText;
    this.dialogBadgeImage = dialogBadgeImage;
    this.emailLayout = emailLayout;
    this.enterValidEmail = enterValidEmail;
    this.errorLayout = errorLayout;
    this.inviteEmailImageView = inviteEmailImageView;
    this.messageDialog = messageDialog;
    this.registerEmailLayout = registerEmailLayout;
    this.sendEmailButton = sendEmailButton;
    this.title = title;
    this.warningArrow = warningArrow;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so it returns the layout root rather than
    // the parent, which is the view bind needs. A non-null parent still lets the inflater build
    // layout params for the root. Attaching is then done by hand below.
    @NonNull View root = inflater.inflate(R.layout.fragment_dialog_contact, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogContactBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
    int id;
    // Lookups run in this order, so when several views are absent only the first one reached is
    // reported. For example, with both close_button and title missing, id holds R.id.close_button
    // at the break.
    missingId: {
      id = R.id.bottom_layout;
      LinearLayout bottomLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.close_button;
      Button closeButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.customEmailEditText;
      EditText customEmailEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (customEmailEditText == null) {
        break missingId;
      }

      id = R.id.dialog_badge_image;
      ImageView dialogBadgeImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (dialogBadgeImage == null) {
        break missingId;
      }

      id = R.id.emailLayout;
      LinearLayout emailLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.enterValidEmail;
      TextView enterValidEmail = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (enterValidEmail == null) {
        break missingId;
      }

      id = R.id.errorLayout;
      RelativeLayout errorLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.inviteEmailImageView;
      ImageView inviteEmailImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (inviteEmailImageView == null) {
        break missingId;
      }

      id = R.id.message_dialog;
      TextView messageDialog = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messageDialog == null) {
        break missingId;
      }

      id = R.id.registerEmailLayout;
      RelativeLayout registerEmailLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (registerEmailLayout == null) {
        break missingId;
      }

      id = R.id.send_email_button;
      Button sendEmailButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (sendEmailButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.warningArrow;
      ImageView warningArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (warningArrow == null) {
        break missingId;
      }

      return new FragmentDialogContactBinding((RelativeLayout) rootView, bottomLayout, closeButton,
          customEmailEditText, dialogBadgeImage, emailLayout, enterValidEmail, errorLayout,
          inviteEmailImageView, messageDialog, registerEmailLayout, sendEmailButton, title,
          warningArrow);
    }
    // Reached only through a break. getResourceName turns the numeric ID back into its full
    // resource name, so the message is "Missing required view with ID: " followed by a name ending
    // in, for example, id/close_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
