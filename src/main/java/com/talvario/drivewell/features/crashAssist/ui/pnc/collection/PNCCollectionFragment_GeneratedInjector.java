package com.talvario.drivewell.features.crashAssist.ui.pnc.collection;

/**
 * Sets the injected members of a PNCCollectionFragment; the component that Hilt_PNCCollectionFragment asks for (its generatedComponent)
 * implements it.
 */
public interface PNCCollectionFragment_GeneratedInjector {
    void injectPNCCollectionFragment(PNCCollectionFragment pNCCollectionFragment);
}
