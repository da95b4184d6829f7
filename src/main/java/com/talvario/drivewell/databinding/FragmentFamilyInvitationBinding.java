/*
 * Holds typed references to the views of the family invitation layout, whose root must be a
 * RelativeLayout: the join button, the ignore text view, the inviter picture frame, a rounded
 * profile photo and three more text views. Both inflate overloads inflate the layout and then call
 * bind, and bind also accepts a view inflated elsewhere. Either way, each child is resolved once
 * by ID, and binding stops with an exception at the first one not found. Beyond these final
 * references the object keeps no state.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.drivewell.R;
import com.makeramen.roundedimageview.RoundedImageView;

import androidx.viewbinding.ViewBindings;

/**
 * The constructor is private, so bind is the only way to get an instance, and every field is
 * non-null once one exists.
 */
public final class FragmentFamilyInvitationBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button butJoinGroup;

    @NonNull
    public final TextView butTxtIgnoreInvitation;

    @NonNull
    public final FrameLayout frmInviterPictureFrm;

    @NonNull
    public final RoundedImageView rimgProfilePhoto;

    @NonNull
    public final TextView txtInvitationDescription;

    @NonNull
    public final TextView txtInvitationGreeting;

    @NonNull
    public final TextView txtMemberNameAbv;

    private FragmentFamilyInvitationBinding(@NonNull RelativeLayout rootView, @NonNull Button butJoinGroup,
            @NonNull TextView butTxtIgnoreInvitation, @NonNull FrameLayout frmInviterPictureFrm,
            @NonNull RoundedImageView rimgProfilePhoto, @NonNull TextView txtInvitationDescription,
            @NonNull TextView txtInvitationGreeting, @NonNull TextView txtMemberNameAbv) {
        this.rootView = rootView;
        this.butJoinGroup = butJoinGroup;
        this.butTxtIgnoreInvitation = butTxtIgnoreInvitation;
        this.frmInviterPictureFrm = frmInviterPictureFrm;
        this.rimgProfilePhoto = rimgProfilePhoto;
        this.txtInvitationDescription = txtInvitationDescription;
        this.txtInvitationGreeting = txtInvitationGreeting;
        this.txtMemberNameAbv = txtMemberNameAbv;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Resolves each required ID below rootView in a fixed order and casts the result. A view that
     * has the ID but another class throws ClassCastException instead of the missing-view error.
     */
    @NonNull
    public static FragmentFamilyInvitationBinding bind(@NonNull View rootView) {
        int id = R.id.but_join_group;
        Button butJoinGroup = (Button) ViewBindings.findChildViewById(rootView, id);
        // A null lookup ends binding here because bindMissing always throws. Only this first
        // absent ID is reported, and the ones after it are never checked.
        if (butJoinGroup == null) return bindMissing(rootView, id);

        id = R.id.but_txt_ignore_invitation;
        TextView butTxtIgnoreInvitation = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (butTxtIgnoreInvitation == null) return bindMissing(rootView, id);

        id = R.id.frm_inviter_picture_frm;
        FrameLayout frmInviterPictureFrm = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (frmInviterPictureFrm == null) return bindMissing(rootView, id);

        id = R.id.rimg_profile_photo;
        RoundedImageView rimgProfilePhoto = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
        if (rimgProfilePhoto == null) return bindMissing(rootView, id);

        id = R.id.txt_invitation_description;
        TextView txtInvitationDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (txtInvitationDescription == null) return bindMissing(rootView, id);

        id = R.id.txt_invitation_greeting;
        TextView txtInvitationGreeting = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (txtInvitationGreeting == null) return bindMissing(rootView, id);

        id = R.id.txt_member_name_abv;
        TextView txtMemberNameAbv = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (txtMemberNameAbv == null) return bindMissing(rootView, id);

        // Casting the root means bind accepts only a RelativeLayout, or a subclass, as the top of
        // the tree.
        return new FragmentFamilyInvitationBinding((RelativeLayout) rootView, butJoinGroup,
                butTxtIgnoreInvitation, frmInviterPictureFrm, rimgProfilePhoto,
                txtInvitationDescription, txtInvitationGreeting, txtMemberNameAbv);
    }

    /**
     * Declared to return a binding only so that bind can write return bindMissing(...). It always
     * throws, with a message built from the ID's full resource name.
     */
    @NonNull
    private static FragmentFamilyInvitationBinding bindMissing(View view, int id) {
        String name = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @NonNull
    public static FragmentFamilyInvitationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFamilyInvitationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false is passed even when attaching. The parent only supplies the root's LayoutParams
        // here, and the view is added by hand below.
        View root = inflater.inflate(R.layout.fragment_family_invitation, parent, false);
        // With attachToParent true, parent must be non-null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
