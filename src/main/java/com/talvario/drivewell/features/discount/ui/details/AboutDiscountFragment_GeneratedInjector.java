package com.talvario.drivewell.features.discount.ui.details;

/**
 * Sets the injected members of a AboutDiscountFragment; the component that Hilt_AboutDiscountFragment asks for (its generatedComponent)
 * implements it.
 */
public interface AboutDiscountFragment_GeneratedInjector {
    void injectAboutDiscountFragment(AboutDiscountFragment aboutDiscountFragment);
}
