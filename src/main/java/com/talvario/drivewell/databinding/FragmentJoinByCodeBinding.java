/*
 * Holds typed references to the join-by-code screen: a join button, a code input, a filler view,
 * an image and a description text. inflate builds the tree, and bind resolves the five children in
 * order, throwing on the first one that is absent. The ScrollView root is stored both as rootView
 * and as the public field top.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

/**
 A view binding for R.layout.fragment_join_by_code.
 */
public final class FragmentJoinByCodeBinding {
  /**
   * The same object as top.
   */
  private final ScrollView rootView;

  /**
   * from R.id.but_join_group
   */
  public final Button butJoinGroup;

  /**
   * from R.id.edit_invitation_code
   */
  public final EditText editInvitationCode;

  /**
   *  from R.id.filler
   */
  public final View filler;

  /**
   *  from R.id.image
   */
  public final ImageView image;

  /**
   * bind sets this from the root and never by a lookup, so it is never null and equals getRoot().
   */
  public final ScrollView top;

  /**
   * from R.id.txt_join_desc
   */
  public final TextView txtJoinDesc;

  /**
   * Private; bind supplies only non-null views and passes the root twice.
   */
  private FragmentJoinByCodeBinding(ScrollView rootView, Button butJoinGroup,
      EditText editInvitationCode, View filler, ImageView image, ScrollView top,
      TextView txtJoinDesc) {
    this.rootView = rootView;
    this.butJoinGroup = butJoinGroup;
    this.editInvitationCode = editInvitationCode;
    this.filler = filler;
    this.image = image;
    this.top = top;
    this.txtJoinDesc = txtJoinDesc;
  }

  public ScrollView getRoot() {
    return rootView;
  }

  public static FragmentJoinByCodeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentJoinByCodeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout's root for bind; if attaching is requested, addView
    // does it and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_join_by_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentJoinByCodeBinding bind(View rootView) {
    int id;
    missingId: {
      // id names the view being looked up; if edit_invitation_code is absent after but_join_group
      // is found, id stays R.id.edit_invitation_code for the message.
      id = R.id.but_join_group;
      Button butJoinGroup = (Button) ViewBindings.findChildViewById(rootView, R.id.but_join_group);
      if (butJoinGroup == null) {
        break missingId;
      }

      id = R.id.edit_invitation_code;
      EditText editInvitationCode = (EditText) ViewBindings.findChildViewById(rootView, R.id.edit_invitation_code);
      if (editInvitationCode == null) {
        break missingId;
      }

      id = R.id.filler;
      // Typed as a plain View, so a view of any class with this id is accepted; only its absence
      // fails.
      View filler = ViewBindings.findChildViewById(rootView, R.id.filler);
      if (filler == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, R.id.image);
      if (image == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ScrollView; id is left unchanged because
      // the root cannot be missing.
      ScrollView top = (ScrollView) rootView;

      // id must be reset here because the root step above did not change it; otherwise a missing
      // txt_join_desc would be reported as image.
      id = R.id.txt_join_desc;
      TextView txtJoinDesc = (TextView) ViewBindings.findChildViewById(rootView, R.id.txt_join_desc);
      if (txtJoinDesc == null) {
        break missingId;
      }

      return new FragmentJoinByCodeBinding((ScrollView) rootView, butJoinGroup, editInvitationCode,
          filler, image, top, txtJoinDesc);
    }
    // Turns the failing id into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
