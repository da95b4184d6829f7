/*
 * Holds typed references to the views of the invite-drivers screen, and all eight of them are
 * required. inflate creates the tree from the layout, adds it to a parent if asked, and passes the
 * root to bind. bind looks up the children in a fixed order and either returns a filled binding or
 * throws with the name of the first absent id. The root must be a ScrollView.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

/**
 A view binding for R.layout.fragment_invite_drivers.
 */
public final class FragmentInviteDriversBinding {
  /**
   * Root of the tree, reachable only through getRoot.
   */
  private final ScrollView rootView;

  /**
   *  from R.id.connected_layout
   */
  public final LinearLayout connectedLayout;

  /**
   *  from R.id.connected_title
   */
  public final TextView connectedTitle;

  /**
   *  from R.id.continue_button
   */
  public final Button continueButton;

  /**
   *  from R.id.details
   */
  public final TextView details;

  /**
   *  from R.id.invitation_layout
   */
  public final LinearLayout invitationLayout;

  /**
   *  from R.id.root_linear_layout
   */
  public final LinearLayout rootLinearLayout;

  /**
   *  from R.id.skip_button
   */
  public final Button skipButton;

  /**
   *  from R.id.title
   */
  public final TextView title;

  /**
   * Private, so bind is the only way to get an instance, and bind passes only non-null views.
   */
  private FragmentInviteDriversBinding(ScrollView rootView, LinearLayout connectedLayout,
      TextView connectedTitle, Button continueButton, TextView details,
      LinearLayout invitationLayout, LinearLayout rootLinearLayout, Button skipButton,
      TextView title) {
    this.rootView = rootView;
    this.connectedLayout = connectedLayout;
    this.connectedTitle = connectedTitle;
    this.continueButton = continueButton;
    this.details = details;
    this.invitationLayout = invitationLayout;
    this.rootLinearLayout = rootLinearLayout;
    this.skipButton = skipButton;
    this.title = title;
  }

  /**
   * Returns the ScrollView that was given to bind.
   */
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * A null parent with no attachment leaves the result detached, with layout parameters not taken
   * from any container.
   */
  public static FragmentInviteDriversBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentInviteDriversBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the call return the layout's root itself, which bind needs; addView
    // handles attaching.
    View root = inflater.inflate(R.layout.fragment_invite_drivers, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentInviteDriversBinding bind(View rootView) {
    int id;
    // A break out of this block means a required view was not found, and id then names it.
    missingId: {
      // Lookups follow the field order; if connected_layout and connected_title exist but
      // continue_button does not, id stays R.id.continue_button and the message names that
      // resource.
      id = R.id.connected_layout;
      LinearLayout connectedLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.connected_layout);
      if (connectedLayout == null) {
        break missingId;
      }

      id = R.id.connected_title;
      TextView connectedTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.connected_title);
      if (connectedTitle == null) {
        break missingId;
      }

      id = R.id.continue_button;
      Button continueButton = (Button) ViewBindings.findChildViewById(rootView, R.id.continue_button);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.details;
      TextView details = (TextView) ViewBindings.findChildViewById(rootView, R.id.details);
      if (details == null) {
        break missingId;
      }

      id = R.id.invitation_layout;
      LinearLayout invitationLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.invitation_layout);
      if (invitationLayout == null) {
        break missingId;
      }

      id = R.id.root_linear_layout;
      LinearLayout rootLinearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.root_linear_layout);
      if (rootLinearLayout == null) {
        break missingId;
      }

      id = R.id.skip_button;
      Button skipButton = (Button) ViewBindings.findChildViewById(rootView, R.id.skip_button);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        break missingId;
      }

      // The cast to ScrollView runs only after all eight lookups succeed, so a root of another
      // type fails here with ClassCastException.
      return new FragmentInviteDriversBinding((ScrollView) rootView, connectedLayout,
          connectedTitle, continueButton, details, invitationLayout, rootLinearLayout, skipButton,
          title);
    }
    // getResourceName gives the package-qualified name of the id, which makes the message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
