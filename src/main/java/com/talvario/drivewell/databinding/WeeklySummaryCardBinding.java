/*
 * Binds the weekly_summary_card layout: a CardView root containing an included section bound by
 * SummaryCardCollapsedBinding, a View divider and a title TextView. bind finds the included
 * section's view by ID and passes it to SummaryCardCollapsedBinding.bind. It stores the resulting
 * nested binding instead of the raw view, then resolves the other two children.
 */
package com.talvario.drivewell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.talvario.drivewell.R;

import androidx.viewbinding.ViewBindings;

public final class WeeklySummaryCardBinding {
    private final CardView rootView;

    public final SummaryCardCollapsedBinding summaryCardCollapsed;

    public final View titleDivider;

    public final TextView weeklySummaryCardTitle;

    private WeeklySummaryCardBinding(CardView rootView,
            SummaryCardCollapsedBinding summaryCardCollapsed, View titleDivider,
            TextView weeklySummaryCardTitle) {
        this.rootView = rootView;
        this.summaryCardCollapsed = summaryCardCollapsed;
        this.titleDivider = titleDivider;
        this.weeklySummaryCardTitle = weeklySummaryCardTitle;
    }

    public CardView getRootView() {
        return this.rootView;
    }

    public View getRoot() {
        return getRootView();
    }

    public static WeeklySummaryCardBinding bind(View rootView) {
        int id;
        missingId: {
            SummaryCardCollapsedBinding summaryCardCollapsed;
            id = R.id.summary_card_collapsed;
            // Checked for null before delegating, so a missing section is reported here under
            // summary_card_collapsed. Once found, the nested bind handles the lookups inside that
            // section.
            View viewsummaryCardCollapsed = ViewBindings.findChildViewById(rootView, id);
            if (viewsummaryCardCollapsed == null) {
                break missingId;
            }
            summaryCardCollapsed = SummaryCardCollapsedBinding.bind(viewsummaryCardCollapsed);

            View titleDivider;
            id = R.id.title_divider;
            titleDivider = ViewBindings.findChildViewById(rootView, id);
            if (titleDivider == null) {
                break missingId;
            }

            TextView weeklySummaryCardTitle;
            id = R.id.weekly_summary_card_title;
            weeklySummaryCardTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (weeklySummaryCardTitle == null) {
                break missingId;
            }

            // Reached only when all three parts are resolved; the root must be a CardView for this
            // cast.
            return new WeeklySummaryCardBinding((CardView) rootView, summaryCardCollapsed, titleDivider, weeklySummaryCardTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static WeeklySummaryCardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WeeklySummaryCardBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // false plus a separate addView keeps the returned view as the card root; parent must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.weekly_summary_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
