/*
 * Binds the family streaks layout: a RelativeLayout root with a no-data frame and its text, a
 * loading progress bar, and a RecyclerView for streaks. An inflate overload or a direct call to
 * bind produces the instance. bind resolves the four child IDs in order and throws on the first
 * absent one, so the four public fields are always set.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentFamilyStreaksBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FrameLayout frmNoDataNoticeContainer;

    @NonNull
    public final ProgressBar loadingProgressBar;

    /**
     * A plain RecyclerView that the binding only locates. Nothing here sets an adapter or layout
     * manager on it.
     */
    @NonNull
    public final RecyclerView streaksList;

    @NonNull
    public final TextView txtNoDataNotice;

    private FragmentFamilyStreaksBinding(@NonNull RelativeLayout rootView,
            @NonNull FrameLayout frmNoDataNoticeContainer, @NonNull ProgressBar loadingProgressBar,
            @NonNull RecyclerView streaksList, @NonNull TextView txtNoDataNotice) {
        this.rootView = rootView;
        this.frmNoDataNoticeContainer = frmNoDataNoticeContainer;
        this.loadingProgressBar = loadingProgressBar;
        this.streaksList = streaksList;
        this.txtNoDataNotice = txtNoDataNotice;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentFamilyStreaksBinding bind(@NonNull View rootView) {
        int id = R.id.frm_no_data_notice_container;
        FrameLayout frmNoDataNoticeContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (frmNoDataNoticeContainer == null) return bindMissing(rootView, id);

        id = R.id.loading_progress_bar;
        ProgressBar loadingProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
        if (loadingProgressBar == null) return bindMissing(rootView, id);

        id = R.id.streaks_list;
        RecyclerView streaksList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (streaksList == null) return bindMissing(rootView, id);

        id = R.id.txt_no_data_notice;
        TextView txtNoDataNotice = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (txtNoDataNotice == null) return bindMissing(rootView, id);

        // All four lookups have succeeded by this point. The cast of rootView requires the
        // outermost layout element to be a RelativeLayout.
        return new FragmentFamilyStreaksBinding((RelativeLayout) rootView,
                frmNoDataNoticeContainer, loadingProgressBar, streaksList, txtNoDataNotice);
    }

    /**
     * Always throws, naming the missing ID by its resource name. The binding return type only
     * serves the return bindMissing(...) form used in bind.
     */
    @NonNull
    private static FragmentFamilyStreaksBinding bindMissing(View view, int id) {
        String name = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @NonNull
    public static FragmentFamilyStreaksBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFamilyStreaksBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so that inflate returns the layout root, not parent. If a parent is
        // given, it still supplies the root's LayoutParams.
        View root = inflater.inflate(R.layout.fragment_family_streaks, parent, false);
        // Passing true with a null parent throws a NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
