/*
 * Shows two existing card managers inside one combined card. createView inflates the combo layout
 * and then puts each child's view into its own container. It also zeroes the first child's bottom
 * margin after layout and hides the second child's header. Setup, pause and resume are all
 * forwarded to both children, so they share this card's lifecycle.
 */
package com.talvario.drivewell.cards;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.talvario.drivewell.R;
import com.talvario.drivewell.app.DashboardFragment;

public class DashboardComboCardManager extends DashboardCardManager {

    private DashboardCardManager cardOneManager;
    private DashboardCardManager cardTwoManager;

    public DashboardComboCardManager(DashboardCardManager managerOne, DashboardCardManager managerTwo) {
        this(R.layout.dash_combo_card);
        this.cardOneManager = managerOne;
        this.cardTwoManager = managerTwo;
    }

    /**
     * Used by the two-card constructor with the combo layout; called on its own, it leaves both
     * children unset.
     */
    public DashboardComboCardManager(int layoutResourceId) {
        super(layoutResourceId);
    }

    // Removes the first card's bottom margin once it has been laid out
    private void hideBottomMargin(ViewGroup cardOneContainer) {
        // If the first child's layout has no such element, the margin is left as it is.
        final View mView = cardOneContainer.findViewById(cardOneManager.bottomMarginElementResourceId());
        if (mView == null) return;
        ViewTreeObserver vto = mView.getViewTreeObserver();
        // Waits for the first global layout pass, then removes itself so the margin is zeroed only
        // once. The cast assumes the view's parent is a LinearLayout.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mView.getLayoutParams();
                if (lp != null) {
                    lp.bottomMargin = 0;
                    mView.setLayoutParams(lp);
                }
            }
        });
    }

    private void hideHeader(ViewGroup cardTwoContainer) {
        View headerView = cardTwoContainer.findViewById(cardTwoManager.headerResourceId());
        if (headerView != null) {
            headerView.setVisibility(View.GONE);
        }
    }

    private void setupViews() {
        View contentOne = this.cardOneManager.createView();
        View contentTwo = this.cardTwoManager.createView();

        // Each child view is added only if its container exists in the combo layout.
        LinearLayout cardOneContainer = (LinearLayout) mCardView.findViewById(R.id.card_one_content);
        if (cardOneContainer != null) {
            cardOneContainer.addView(contentOne);
        }

        LinearLayout cardTwoContainer = (LinearLayout) mCardView.findViewById(R.id.card_two_content);
        if (cardTwoContainer != null) {
            cardTwoContainer.addView(contentTwo);
        }
        hideBottomMargin(cardOneContainer);
        // Hiding the second child's header leaves the first child's header as the only one in the
        // combined card.
        hideHeader(cardTwoContainer);

    }

    @Override
    public View createView() {
        super.createView();
        setupViews();
        return mCardView;
    }

    @Override
    public View onActivityCreated(DashboardFragment fragment, ViewGroup parentLayout) {
        // Both children get the fragment and parent before this card's own superclass call, and
        // the view returned is the combined card.
        cardOneManager.onActivityCreated(fragment, parentLayout);
        cardTwoManager.onActivityCreated(fragment, parentLayout);
        return super.onActivityCreated(fragment, parentLayout);
    }

    @Override
    public void onDashboardPaused() {
        // Pause and resume both run the superclass first, then card one, then card two.
        super.onDashboardPaused();
        cardOneManager.onDashboardPaused();
        cardTwoManager.onDashboardPaused();
    }

    @Override
    public void onDashboardResumed() {
        super.onDashboardResumed();
        cardOneManager.onDashboardResumed();
        cardTwoManager.onDashboardResumed();
    }
}
