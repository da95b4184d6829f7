/*
 * Binds the family management layout: a RelativeLayout root holding two FrameLayout containers, a
 * floating add-member button, a LinearLayout list area, a progress bar and a leanback
 * VerticalGridView of members. Callers get an instance from bind, or from an inflate overload that
 * inflates the layout and then binds it. bind checks the six children in order and throws at the
 * first missing ID, so a returned binding always holds every view.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.VerticalGridView;

import com.talvario.drivewell.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.viewbinding.ViewBindings;

public final class FragmentFamilyManagementBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FrameLayout familyListContainer;

    @NonNull
    public final FrameLayout frmFamilyMapContainer;

    @NonNull
    public final FloatingActionButton imgAddMember;

    @NonNull
    public final LinearLayout listLayout;

    @NonNull
    public final ProgressBar prgLoading;

    /**
     * VerticalGridView from the leanback library extends RecyclerView, so it takes a RecyclerView
     * adapter.
     */
    @NonNull
    public final VerticalGridView vgvFamilyMembers;

    private FragmentFamilyManagementBinding(@NonNull RelativeLayout rootView,
            @NonNull FrameLayout familyListContainer, @NonNull FrameLayout frmFamilyMapContainer,
            @NonNull FloatingActionButton imgAddMember, @NonNull LinearLayout listLayout,
            @NonNull ProgressBar prgLoading, @NonNull VerticalGridView vgvFamilyMembers) {
        this.rootView = rootView;
        this.familyListContainer = familyListContainer;
        this.frmFamilyMapContainer = frmFamilyMapContainer;
        this.imgAddMember = imgAddMember;
        this.listLayout = listLayout;
        this.prgLoading = prgLoading;
        this.vgvFamilyMembers = vgvFamilyMembers;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentFamilyManagementBinding bind(@NonNull View rootView) {
        int id = R.id.family_list_container;
        FrameLayout familyListContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (familyListContainer == null) return bindMissing(rootView, id);

        id = R.id.frm_family_map_container;
        FrameLayout frmFamilyMapContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (frmFamilyMapContainer == null) return bindMissing(rootView, id);

        id = R.id.img_add_member;
        FloatingActionButton imgAddMember = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
        if (imgAddMember == null) return bindMissing(rootView, id);

        id = R.id.listLayout;
        LinearLayout listLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (listLayout == null) return bindMissing(rootView, id);

        // The profile bindings look up this same R.id.prg_loading constant. Each search is
        // confined to the rootView passed in, so here it finds this layout's own progress bar.
        id = R.id.prg_loading;
        ProgressBar prgLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
        if (prgLoading == null) return bindMissing(rootView, id);

        id = R.id.vgv_family_members;
        VerticalGridView vgvFamilyMembers = (VerticalGridView) ViewBindings.findChildViewById(rootView, id);
        if (vgvFamilyMembers == null) return bindMissing(rootView, id);

        // All six lookups have succeeded by this point. The casts of rootView and of each child
        // fix the class that every layout entry must have.
        return new FragmentFamilyManagementBinding((RelativeLayout) rootView, familyListContainer,
                frmFamilyMapContainer, imgAddMember, listLayout, prgLoading, vgvFamilyMembers);
    }

    /**
     * Always throws. getResourceName turns the int ID into its package:type/entry name so the
     * message points at the layout entry. An ID unknown to the view's resources would make that
     * call throw first.
     */
    @NonNull
    private static FragmentFamilyManagementBinding bindMissing(View view, int id) {
        String name = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @NonNull
    public static FragmentFamilyManagementBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent means the root's layout_ attributes give no LayoutParams until
        // some container adds the view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFamilyManagementBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false and adding the view afterwards keeps the return value
        // as the layout root itself, which bind needs as rootView.
        View root = inflater.inflate(R.layout.fragment_family_management, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
