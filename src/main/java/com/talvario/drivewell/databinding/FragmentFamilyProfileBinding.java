/*
 * Binds the family profile layout. Under a RelativeLayout root sit a header, a score header, a
 * rounded profile photo with an indicator frame, and a text view named txtProfileAbv. There are
 * also three values (overall score, scored miles, scored trips), each with a label view, plus a
 * TabLayout, a ViewPager and a progress bar. The inflate overloads inflate
 * R.layout.fragment_family_profile and pass its root to bind, which resolves all fourteen children
 * and throws at the first missing one. The fields are final and never reassigned, so one instance
 * stays tied to one view tree.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.talvario.drivewell.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBindings;

/**
 * The private constructor and static factories mean a caller can only obtain a fully bound
 * instance.
 */
public final class FragmentFamilyProfileBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FrameLayout frmProfileIndicatorContainer;

    @NonNull
    public final LinearLayout linHeader;

    @NonNull
    public final ProgressBar prgLoading;

    /**
     * Typed LinearLayout, and bind casts to that type, so the rel_score_header entry in the layout
     * must be a LinearLayout or a subclass.
     */
    @NonNull
    public final LinearLayout relScoreHeader;

    @NonNull
    public final RoundedImageView rimgProfilePhoto;

    @NonNull
    public final TabLayout tblFamilyProfileTabs;

    @NonNull
    public final TextView txtOverallScore;

    @NonNull
    public final TextView txtOverallScoreLabel;

    @NonNull
    public final TextView txtProfileAbv;

    @NonNull
    public final TextView txtScoredMileLabel;

    @NonNull
    public final TextView txtScoredMiles;

    @NonNull
    public final TextView txtScoredTrips;

    @NonNull
    public final TextView txtScoredTripsLabel;

    /**
     * This is the androidx.viewpager ViewPager class, which is unrelated to ViewPager2. A layout
     * that declares a ViewPager2 under this ID fails the cast in bind.
     */
    @NonNull
    public final ViewPager vpFamilyProfilePages;

    /**
     * Seven parameters share the TextView type and two share LinearLayout. Reordering arguments at
     * the call in bind would still compile but bind the wrong views, so the argument order must
     * match this parameter list.
     */
    private FragmentFamilyProfileBinding(@NonNull RelativeLayout rootView,
            @NonNull FrameLayout frmProfileIndicatorContainer, @NonNull LinearLayout linHeader,
            @NonNull ProgressBar prgLoading, @NonNull LinearLayout relScoreHeader,
            @NonNull RoundedImageView rimgProfilePhoto, @NonNull TabLayout tblFamilyProfileTabs,
            @NonNull TextView txtOverallScore, @NonNull TextView txtOverallScoreLabel,
            @NonNull TextView txtProfileAbv, @NonNull TextView txtScoredMileLabel,
            @NonNull TextView txtScoredMiles, @NonNull TextView txtScoredTrips,
            @NonNull TextView txtScoredTripsLabel, @NonNull ViewPager vpFamilyProfilePages) {
        this.rootView = rootView;
        this.frmProfileIndicatorContainer = frmProfileIndicatorContainer;
        this.linHeader = linHeader;
        this.prgLoading = prgLoading;
        this.relScoreHeader = relScoreHeader;
        this.rimgProfilePhoto = rimgProfilePhoto;
        this.tblFamilyProfileTabs = tblFamilyProfileTabs;
        this.txtOverallScore = txtOverallScore;
        this.txtOverallScoreLabel = txtOverallScoreLabel;
        this.txtProfileAbv = txtProfileAbv;
        this.txtScoredMileLabel = txtScoredMileLabel;
        this.txtScoredMiles = txtScoredMiles;
        this.txtScoredTrips = txtScoredTrips;
        this.txtScoredTripsLabel = txtScoredTripsLabel;
        this.vpFamilyProfilePages = vpFamilyProfilePages;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Resolves fourteen IDs in the order written. For example, if the layout lacked
     * txt_scored_trips, the first eleven lookups would succeed and the twelfth would throw naming
     * that ID. txt_scored_trips_label and vp_family_profile_pages would never be checked.
     */
    @NonNull
    public static FragmentFamilyProfileBinding bind(@NonNull View rootView) {
        int id = R.id.frm_profile_indicator_container;
        FrameLayout frmProfileIndicatorContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (frmProfileIndicatorContainer == null) return bindMissing(rootView, id);

        id = R.id.lin_header;
        LinearLayout linHeader = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (linHeader == null) return bindMissing(rootView, id);

        id = R.id.prg_loading;
        ProgressBar prgLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
        if (prgLoading == null) return bindMissing(rootView, id);

        id = R.id.rel_score_header;
        LinearLayout relScoreHeader = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (relScoreHeader == null) return bindMissing(rootView, id);

        id = R.id.rimg_profile_photo;
        RoundedImageView rimgProfilePhoto = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
        if (rimgProfilePhoto == null) return bindMissing(rootView, id);

        id = R.id.tbl_family_profile_tabs;
        TabLayout tblFamilyProfileTabs = (TabLayout) ViewBindings.findChildViewById(rootView, id);
        if (tblFamilyProfileTabs == null) return bindMissing(rootView, id);

        id = R.id.txt_overall_score;
        TextView txtOverallScore = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (txtOverallScore == null) return bindMissing(rootView, id);

        id = R.id.txt_overall_score_label;
        TextView txtOverallScoreLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (txtOverallScoreLabel == null) return bindMissing(rootView, id);

        id = R.id.txt_profile_abv;
        TextView txtProfileAbv = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (txtProfileAbv == null) return bindMissing(rootView, id);

        id = R.id.txt_scored_mile_label;
        TextView txtScoredMileLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (txtScoredMileLabel == null) return bindMissing(rootView, id);

        id = R.id.txt_scored_miles;
        TextView txtScoredMiles = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (txtScoredMiles == null) return bindMissing(rootView, id);

        id = R.id.txt_scored_trips;
        TextView txtScoredTrips = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (txtScoredTrips == null) return bindMissing(rootView, id);

        id = R.id.txt_scored_trips_label;
        TextView txtScoredTripsLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (txtScoredTripsLabel == null) return bindMissing(rootView, id);

        id = R.id.vp_family_profile_pages;
        ViewPager vpFamilyProfilePages = (ViewPager) ViewBindings.findChildViewById(rootView, id);
        if (vpFamilyProfilePages == null) return bindMissing(rootView, id);

        // Every reference passed here came through a null check above, which is what lets the
        // fields carry @NonNull.
        return new FragmentFamilyProfileBinding((RelativeLayout) rootView,
                frmProfileIndicatorContainer, linHeader, prgLoading, relScoreHeader, rimgProfilePhoto,
                tblFamilyProfileTabs, txtOverallScore, txtOverallScoreLabel, txtProfileAbv,
                txtScoredMileLabel, txtScoredMiles, txtScoredTrips, txtScoredTripsLabel,
                vpFamilyProfilePages);
    }

    @NonNull
    private static FragmentFamilyProfileBinding bindMissing(View view, int id) {
        // Always throws and never produces a binding. The message uses the ID's entry name, so the
        // missing view can be traced to its place in the layout resource.
        String name = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @NonNull
    public static FragmentFamilyProfileBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root's layout_ size attributes are not turned into LayoutParams
        // until the view is added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFamilyProfileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated detached so that inflate returns the layout root rather than
        // parent, which is what bind needs. The parent still shapes the root's LayoutParams.
        View root = inflater.inflate(R.layout.fragment_family_profile, parent, false);
        // Attaching after inflation adds the view as parent's last child. A null parent with
        // attachToParent true throws here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
