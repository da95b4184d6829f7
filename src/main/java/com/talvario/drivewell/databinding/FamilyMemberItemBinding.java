/*
 * Binds the family_member_item layout to typed fields. The layout has a FrameLayout root and
 * seventeen child views, among them buttons, text labels, nested containers, a
 * ClickableLinearLayout and a RoundedImageView, each stored in a final public field. inflate
 * builds the tree and hands its root to bind. bind looks up every child by id in field order and
 * passes them to the private constructor, so an instance exists only when all seventeen were
 * found. Callers read and change the views through the fields; the binding keeps no other state.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.talvario.drivewell.R;
import com.talvario.drivewell.widgets.ClickableLinearLayout;
import com.makeramen.roundedimageview.RoundedImageView;

import androidx.viewbinding.ViewBindings;

public final class FamilyMemberItemBinding implements ViewBinding {
  /**
   * The FrameLayout returned by getRoot; bind casts the view it is given to this type, so a layout
   * with any other root type fails with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button butToggleSharing;

  @NonNull
  public final ConstraintLayout cnstMemberItemSlidingContainer;

  @NonNull
  public final FrameLayout frmMemberIconContainer;

  @NonNull
  public final ImageView imgDeleteIcon;

  /**
   * Bound as a TextView, so the layout must declare this id on a TextView or a subclass, or bind's
   * cast fails.
   */
  @NonNull
  public final TextView imgMemberNameAbv;

  @NonNull
  public final Button inviteDriversButton;

  /**
   * ClickableLinearLayout comes from the app's widgets package; the view in the layout must be
   * that class or a subclass for bind's cast to succeed.
   */
  @NonNull
  public final ClickableLinearLayout linDeleteContainer;

  @NonNull
  public final LinearLayout linSharingItemContainer;

  @NonNull
  public final ImageView navigateArrow;

  @NonNull
  public final RelativeLayout relUserItemContainer;

  /**
   * RoundedImageView comes from the roundedimageview library, and the same cast rule applies to
   * it.
   */
  @NonNull
  public final RoundedImageView rimgProfilePhoto;

  @NonNull
  public final TextView txtAdminLabel;

  @NonNull
  public final TextView txtLastLocation;

  @NonNull
  public final TextView txtMemberScore;

  @NonNull
  public final TextView txtMemberUsername;

  @NonNull
  public final TextView txtRemoveMember;

  /**
   * Typed as plain View, so any view type with this id is accepted and bind makes no cast for it.
   */
  @NonNull
  public final View viewDivider;

  /**
   * Private, so bind is the only way to get an instance, and bind passes each argument only after
   * checking it is non-null.
   */
  private FamilyMemberItemBinding(@NonNull FrameLayout rootView, @NonNull Button butToggleSharing,
      @NonNull ConstraintLayout cnstMemberItemSlidingContainer,
      @NonNull FrameLayout frmMemberIconContainer, @NonNull ImageView imgDeleteIcon,
      @NonNull TextView imgMemberNameAbv, @NonNull Button inviteDriversButton,
      @NonNull ClickableLinearLayout linDeleteContainer,
      @NonNull LinearLayout linSharingItemContainer, @NonNull ImageView navigateArrow,
      @NonNull RelativeLayout relUserItemContainer, @NonNull RoundedImageView rimgProfilePhoto,
      @NonNull TextView txtAdminLabel, @NonNull TextView txtLastLocation,
      @NonNull TextView txtMemberScore, @NonNull TextView txtMemberUsername,
      @NonNull TextView txtRemoveMember, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.butToggleSharing = butToggleSharing;
    this.cnstMemberItemSlidingContainer = cnstMemberItemSlidingContainer;
    this.frmMemberIconContainer = frmMemberIconContainer;
    this.imgDeleteIcon = imgDeleteIcon;
    this.imgMemberNameAbv = imgMemberNameAbv;
    this.inviteDriversButton = inviteDriversButton;
    this.linDeleteContainer = linDeleteContainer;
    this.linSharingItemContainer = linSharingItemContainer;
    this.navigateArrow = navigateArrow;
    this.relUserItemContainer = relUserItemContainer;
    this.rimgProfilePhoto = rimgProfilePhoto;
    this.txtAdminLabel = txtAdminLabel;
    this.txtLastLocation = txtLastLocation;
    this.txtMemberScore = txtMemberScore;
    this.txtMemberUsername = txtMemberUsername;
    this.txtRemoveMember = txtRemoveMember;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyMemberItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller adds the root where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyMemberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's layout params from parent
    // without adding the root to it. When attachToParent is true, parent must be non-null, since
    // addView is then called on it.
    View root = inflater.inflate(R.layout.family_member_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyMemberItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each lookup sets id before calling ViewBindings, so a break always reports the view just
    // searched. When several views are missing, only the first in this order is named.
    missingId: {
      // For example, if the layout lacked both but_toggle_sharing and view_divider, the exception
      // would name but_toggle_sharing.
      id = R.id.but_toggle_sharing;
      Button butToggleSharing = (Button) ViewBindings.findChildViewById(rootView, id);
      if (butToggleSharing == null) {
        break missingId;
      }

      id = R.id.cnst_member_item_sliding_container;
      // Each lookup casts to the declared field type, so a view found with the right id but a
      // different type throws ClassCastException here rather than the missing-view exception.
      ConstraintLayout cnstMemberItemSlidingContainer =
          (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (cnstMemberItemSlidingContainer == null) {
        break missingId;
      }

      id = R.id.frm_member_icon_container;
      FrameLayout frmMemberIconContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frmMemberIconContainer == null) {
        break missingId;
      }

      id = R.id.img_delete_icon;
      ImageView imgDeleteIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgDeleteIcon == null) {
        break missingId;
      }

      id = R.id.img_member_name_abv;
      TextView imgMemberNameAbv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (imgMemberNameAbv == null) {
        break missingId;
      }

      id = R.id.invite_drivers_button;
      Button inviteDriversButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (inviteDriversButton == null) {
        break missingId;
      }

      id = R.id.lin_delete_container;
      ClickableLinearLayout linDeleteContainer =
          (ClickableLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linDeleteContainer == null) {
        break missingId;
      }

      id = R.id.lin_sharing_item_container;
      LinearLayout linSharingItemContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linSharingItemContainer == null) {
        break missingId;
      }

      id = R.id.navigate_arrow;
      ImageView navigateArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (navigateArrow == null) {
        break missingId;
      }

      id = R.id.rel_user_item_container;
      RelativeLayout relUserItemContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (relUserItemContainer == null) {
        break missingId;
      }

      id = R.id.rimg_profile_photo;
      RoundedImageView rimgProfilePhoto = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
      if (rimgProfilePhoto == null) {
        break missingId;
      }

      id = R.id.txt_admin_label;
      TextView txtAdminLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtAdminLabel == null) {
        break missingId;
      }

      // txt_last_location is also looked up in the family_member_location_item binding. Each
      // lookup is scoped to rootView, so the same id in another layout does not interfere.
      id = R.id.txt_last_location;
      TextView txtLastLocation = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtLastLocation == null) {
        break missingId;
      }

      id = R.id.txt_member_score;
      TextView txtMemberScore = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtMemberScore == null) {
        break missingId;
      }

      id = R.id.txt_member_username;
      TextView txtMemberUsername = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtMemberUsername == null) {
        break missingId;
      }

      id = R.id.txt_remove_member;
      TextView txtRemoveMember = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtRemoveMember == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups returned non-null; the root is cast to
      // FrameLayout for the constructor.
      return new FamilyMemberItemBinding((FrameLayout) rootView, butToggleSharing,
          cnstMemberItemSlidingContainer, frmMemberIconContainer, imgDeleteIcon, imgMemberNameAbv,
          inviteDriversButton, linDeleteContainer, linSharingItemContainer, navigateArrow,
          relUserItemContainer, rimgProfilePhoto, txtAdminLabel, txtLastLocation, txtMemberScore,
          txtMemberUsername, txtRemoveMember, viewDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name from getResourceName, in package:type/entry form,
    // rather than the numeric id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
