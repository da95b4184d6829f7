package com.talvario.drivewell.features.faq.ui;

/**
 * Sets the injected members of a FAQFragment; the component that Hilt_FAQFragment asks for (its generatedComponent)
 * implements it.
 */
public interface FAQFragment_GeneratedInjector {
    void injectFAQFragment(FAQFragment fAQFragment);
}
