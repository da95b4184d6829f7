package com.talvario.drivewell.features.faq.ui;

/**
 * Sets the injected members of a FaqItemFragment; the component that Hilt_FaqItemFragment asks for (its generatedComponent)
 * implements it.
 */
public interface FaqItemFragment_GeneratedInjector {
    void injectFaqItemFragment(FaqItemFragment faqItemFragment);
}
