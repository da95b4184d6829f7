package com.talvario.drivewell.types;

/**
 * The cards of the crash-assist screen, as its item-order configuration names them.
 */
public enum CrashAssistOptionCardID {
    crashAssist,
    crashDetected,
    crashAssistRequirements,
    crashSceneTips
}
