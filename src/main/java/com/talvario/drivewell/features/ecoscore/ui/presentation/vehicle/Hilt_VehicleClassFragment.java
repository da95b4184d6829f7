/*
 * Wires Hilt injection into the lifecycle of VehicleClassFragment. On attach it wraps the host
 * context in a component context, then injects the fragment once; getContext and the layout
 * inflater both hand out wrapped contexts, so lookups go through the fragment's component. The
 * attach-by-Activity path also checks that an instance is not reattached to a different activity.
 */
package com.talvario.drivewell.features.ecoscore.ui.presentation.vehicle;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.talvario.drivewell.app.DwFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

public abstract class Hilt_VehicleClassFragment extends DwFragment {
    private ContextWrapper componentContext;
    /**
     * Read from the host context when the wrapper is first created; while false, getContext
     * returns null whenever super.getContext() is null.
     */
    private boolean disableGetContextFix;
    private boolean injected = false;

    private void initializeComponentContext() {
        // Built only once; later attaches reuse the same wrapper and flag.
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override
    public void inject() {
        // Guard so the two onAttach overloads, which both call inject, inject the fragment only
        // once.
        if (!this.injected) {
            this.injected = true;
            ((VehicleClassFragment_GeneratedInjector) generatedComponent()).injectVehicleClassFragment((VehicleClassFragment) this);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        boolean attachedToSameActivity = true;
        ContextWrapper contextWrapper = this.componentContext;
        // Fails only if an earlier attach left a wrapper for another activity; on the first attach
        // the wrapper is still null and the check passes.
        if (contextWrapper != null && FragmentComponentManager.findActivity(contextWrapper) != activity) {
            attachedToSameActivity = false;
        }
        dagger.hilt.internal.Preconditions.checkState(attachedToSameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }
}
