/*
 * Forwards a switch's checked-state change to one of two fragment handlers, chosen by the int
 * passed at construction.
 */
package com.talvario.drivewell.features.ecoscore.ui.presentation;

import android.widget.CompoundButton;

import com.talvario.drivewell.app.DwFragment;
import com.talvario.drivewell.features.trends.ui.TrendsFragment;

public final class FragmentCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int branch;
    public final DwFragment fragment;

    /**
     * The caller must pass a fragment whose type matches the branch, since onCheckedChanged casts
     * it without checking.
     */
    public FragmentCheckedChangeListener(DwFragment dwFragment, int i) {
        this.branch = i;
        this.fragment = dwFragment;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // 0 goes to EcoScoreDetailsFragment; any other value goes to TrendsFragment, and a
        // fragment of the wrong type throws ClassCastException.
        switch (this.branch) {
            case 0:
                EcoScoreDetailsFragment.onSummarySwitchChanged((EcoScoreDetailsFragment) this.fragment, compoundButton, z);
                return;
            default:
                TrendsFragment.onCumulativeSwitchChecked((TrendsFragment) this.fragment, compoundButton, z);
                return;
        }
    }
}
