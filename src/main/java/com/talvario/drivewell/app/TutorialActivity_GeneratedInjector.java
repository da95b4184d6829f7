package com.talvario.drivewell.app;

/**
 * Sets the injected members of a TutorialActivity; the component that Hilt_TutorialActivity asks for (its generatedComponent)
 * implements it.
 */
public interface TutorialActivity_GeneratedInjector {
    void injectTutorialActivity(TutorialActivity tutorialActivity);
}
