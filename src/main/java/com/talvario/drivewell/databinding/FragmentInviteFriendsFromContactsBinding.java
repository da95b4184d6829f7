/*
 * Holds typed references to the views of the contacts-based invite screen: header, list, loading
 * indicator, empty-result layout, search field and two text views. inflate creates the tree and
 * hands its root to bind. bind resolves the eight required children in order and throws with the
 * name of the first absent one. The root is stored twice, as rootView and as driveListLayout, so
 * both names refer to the same RelativeLayout.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

/**
 A view binding for R.layout.fragment_invite_friends_from_contacts.
 */
public final class FragmentInviteFriendsFromContactsBinding {
  /**
   * The same object as driveListLayout.
   */
  private final RelativeLayout rootView;

  /**
   *  from R.id.contactsHeader
   */
  public final LinearLayout contactsHeader;

  /**
   *  from R.id.contactsList
   */
  public final ListView contactsList;

  /**
   *  from R.id.contactsLoading
   */
  public final ProgressBar contactsLoading;

  /**
   *  from R.id.contactsNoContactsFoundLayout
   */
  public final LinearLayout contactsNoContactsFoundLayout;

  /**
   *  from R.id.contactsPseudoResult
   */
  public final RelativeLayout contactsPseudoResult;

  /**
   *  from R.id.contactsSearchEditText
   */
  public final EditText contactsSearchEditText;

  /**
   * bind fills this from the root view rather than by an id lookup, so it is never null and always
   * equals getRoot().
   */
  public final RelativeLayout driveListLayout;

  /**
   *  from R.id.noContactFoundText
   */
  public final TextView noContactFoundText;

  /**
   *  from R.id.suggestedEmailAddress
   */
  public final TextView suggestedEmailAddress;

  /**
   * Private, so only bind creates instances; bind passes all ten arguments non-null, and the first
   * and eighth are the same view.
   */
  private FragmentInviteFriendsFromContactsBinding(RelativeLayout rootView,
      LinearLayout contactsHeader, ListView contactsList, ProgressBar contactsLoading,
      LinearLayout contactsNoContactsFoundLayout, RelativeLayout contactsPseudoResult,
      EditText contactsSearchEditText, RelativeLayout driveListLayout, TextView noContactFoundText,
      TextView suggestedEmailAddress) {
    this.rootView = rootView;
    this.contactsHeader = contactsHeader;
    this.contactsList = contactsList;
    this.contactsLoading = contactsLoading;
    this.contactsNoContactsFoundLayout = contactsNoContactsFoundLayout;
    this.contactsPseudoResult = contactsPseudoResult;
    this.contactsSearchEditText = contactsSearchEditText;
    this.driveListLayout = driveListLayout;
    this.noContactFoundText = noContactFoundText;
    this.suggestedEmailAddress = suggestedEmailAddress;
  }

  /**
   * Returns the root, which is identical to driveListLayout.
   */
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attachment, so the returned tree is detached.
   */
  public static FragmentInviteFriendsFromContactsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentInviteFriendsFromContactsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater's return value as the layout's root rather than the parent,
    // and bind expects that root.
    View root = inflater.inflate(R.layout.fragment_invite_friends_from_contacts, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentInviteFriendsFromContactsBinding bind(View rootView) {
    int id;
    // Breaking out of this labeled block skips the return and lands on the throw, with id naming
    // the view that was not found.
    missingId: {
      // The order of lookups decides which id is reported when several are absent: if both
      // contactsList and suggestedEmailAddress are missing, the break happens at contactsList, so
      // only that id appears in the message.
      id = R.id.contactsHeader;
      LinearLayout contactsHeader = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.contactsHeader);
      if (contactsHeader == null) {
        break missingId;
      }

      id = R.id.contactsList;
      // A ListView is required here; a view of another type with this id makes the cast throw
      // ClassCastException.
      ListView contactsList = (ListView) ViewBindings.findChildViewById(rootView, R.id.contactsList);
      if (contactsList == null) {
        break missingId;
      }

      id = R.id.contactsLoading;
      ProgressBar contactsLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.contactsLoading);
      if (contactsLoading == null) {
        break missingId;
      }

      id = R.id.contactsNoContactsFoundLayout;
      LinearLayout contactsNoContactsFoundLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.contactsNoContactsFoundLayout);
      if (contactsNoContactsFoundLayout == null) {
        break missingId;
      }

      id = R.id.contactsPseudoResult;
      RelativeLayout contactsPseudoResult = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.contactsPseudoResult);
      if (contactsPseudoResult == null) {
        break missingId;
      }

      id = R.id.contactsSearchEditText;
      EditText contactsSearchEditText = (EditText) ViewBindings.findChildViewById(rootView, R.id.contactsSearchEditText);
      if (contactsSearchEditText == null) {
        break missingId;
      }

      // No id assignment or null check is needed because the root is always present; a root that
      // is not a RelativeLayout throws ClassCastException here, before the remaining lookups.
      RelativeLayout driveListLayout = (RelativeLayout) rootView;

      // This reset matters because the root step did not change id; without it, a missing
      // noContactFoundText would be reported as contactsSearchEditText.
      id = R.id.noContactFoundText;
      TextView noContactFoundText = (TextView) ViewBindings.findChildViewById(rootView, R.id.noContactFoundText);
      if (noContactFoundText == null) {
        break missingId;
      }

      id = R.id.suggestedEmailAddress;
      TextView suggestedEmailAddress = (TextView) ViewBindings.findChildViewById(rootView, R.id.suggestedEmailAddress);
      if (suggestedEmailAddress == null) {
        break missingId;
      }

      return new FragmentInviteFriendsFromContactsBinding((RelativeLayout) rootView, contactsHeader,
          contactsList, contactsLoading, contactsNoContactsFoundLayout, contactsPseudoResult,
          contactsSearchEditText, driveListLayout, noContactFoundText, suggestedEmailAddress);
    }
    // Looks up the full resource name of the failing id so the error is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
