/*
 * Routes clicks from several views to three ImpactDetectedFragment handlers through one listener
 * class. The int given at construction picks the static handler that receives the fragment and the
 * clicked view.
 */
package com.talvario.drivewell.app.impact;

import android.view.View;

/** Forwards clicks to the fragment handler selected by the action index. */
public final class ImpactDetectedClickListener implements View.OnClickListener {
    public final int action;
    public final ImpactDetectedFragment fragment;

    public ImpactDetectedClickListener(ImpactDetectedFragment impactDetectedFragment, int i) {
        this.action = i;
        this.fragment = impactDetectedFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ImpactDetectedFragment.onFirstActionClick(this.fragment, view);
                return;
            case 1:
                ImpactDetectedFragment.onSecondActionClick(this.fragment, view);
                return;
            // Any index other than 0 or 1, including negative values, goes to the third handler.
            default:
                ImpactDetectedFragment.onThirdActionClick(this.fragment, view);
                return;
        }
    }
}
