/*
 * Binds the rewards screen layout, which has a LinearLayout root. It exposes the terms text, the
 * rewards list, the list's container layout, the tab bar and a DwWebView as typed fields. The
 * inflate overloads build the layout and pass its root to bind, which checks every view before it
 * builds the binding.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvario.drivewell.R;
import com.talvario.drivewell.widgets.DwWebView;
import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBindings;

public final class FragmentRewardsBinding {
    /**
     * Cast from the inflated root in bind, so the layout must have a LinearLayout at its top.
     */
    private final LinearLayout rootView;

    public final TextView rewardsGeneralTerms;

    public final RecyclerView rewardsList;

    public final LinearLayout rewardsListLayout;

    public final TabLayout rewardsTabs;

    public final DwWebView webView;

    /**
     * Reached only through bind, which has proven all five views non-null.
     */
    private FragmentRewardsBinding(LinearLayout rootView, TextView rewardsGeneralTerms,
            RecyclerView rewardsList, LinearLayout rewardsListLayout, TabLayout rewardsTabs,
            DwWebView webView) {
        this.rootView = rootView;
        this.rewardsGeneralTerms = rewardsGeneralTerms;
        this.rewardsList = rewardsList;
        this.rewardsListLayout = rewardsListLayout;
        this.rewardsTabs = rewardsTabs;
        this.webView = webView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentRewardsBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no container layout params and stays
        // detached.
        return inflate(inflater, null, false);
    }

    public static FragmentRewardsBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached, so bind receives the layout's own root; addView below does
        // the attaching when asked, and it needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_rewards, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentRewardsBinding bind(View rootView) {
        int id;
        // A lookup that returns null breaks here with id still naming that view, and control skips
        // straight to the exception.
        missingId: {
            id = R.id.rewards_general_terms;
            TextView rewardsGeneralTerms = (TextView) ViewBindings.findChildViewById(rootView, R.id.rewards_general_terms);
            if (rewardsGeneralTerms == null) {
                break missingId;
            }

            id = R.id.rewards_list;
            RecyclerView rewardsList = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.rewards_list);
            if (rewardsList == null) {
                break missingId;
            }

            id = R.id.rewards_list_layout;
            LinearLayout rewardsListLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.rewards_list_layout);
            if (rewardsListLayout == null) {
                break missingId;
            }

            id = R.id.rewards_tabs;
            TabLayout rewardsTabs = (TabLayout) ViewBindings.findChildViewById(rootView, R.id.rewards_tabs);
            if (rewardsTabs == null) {
                break missingId;
            }

            id = R.id.webView;
            // Cast to DwWebView, so the layout must declare that exact class for this ID, or the
            // cast throws.
            DwWebView webView = (DwWebView) ViewBindings.findChildViewById(rootView, R.id.webView);
            if (webView == null) {
                break missingId;
            }

            // Reached only after all five lookups have returned views.
            return new FragmentRewardsBinding((LinearLayout) rootView, rewardsGeneralTerms,
                    rewardsList, rewardsListLayout, rewardsTabs, webView);
        }
        // Resolves the failing ID to its resource name so the exception says which view the layout
        // lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
