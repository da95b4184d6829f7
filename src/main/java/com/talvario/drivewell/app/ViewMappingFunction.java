/*
 * Maps each emitted View to a banner delay observable, passing the stored kind to the base
 * fragment's factory.
 */
package com.talvario.drivewell.app;

import android.view.View;

public final class ViewMappingFunction implements io.reactivex.functions.Function {
    public final int kind;

    public ViewMappingFunction(int i) {
        this.kind = i;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        return DwFragment.createBannerDelayObservable(this.kind, (View) obj);
    }
}
