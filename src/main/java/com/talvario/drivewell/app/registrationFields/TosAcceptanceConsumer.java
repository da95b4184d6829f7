/*
 * Routes a clicked link URL from the terms-of-service field to the matching handler on that field,
 * chosen by a fixed case index given at construction.
 */
package com.talvario.drivewell.app.registrationFields;

import io.reactivex.functions.Consumer;

public final class TosAcceptanceConsumer implements Consumer {
    public final int caseIndex;
    public final TOSAcceptanceField tosField;

    public TosAcceptanceConsumer(TOSAcceptanceField tOSAcceptanceField, int i) {
        this.caseIndex = i;
        this.tosField = tOSAcceptanceField;
    }

    @Override
    public final void accept(Object obj) {
        int index = this.caseIndex;
        TOSAcceptanceField tOSAcceptanceField = this.tosField;
        // The cast throws ClassCastException if the emitted item is not a String.
        String url = (String) obj;
        // Only index 0 goes to the licence handler; every other index, negative ones included,
        // falls to the privacy policy handler.
        switch (index) {
            case 0:
                TOSAcceptanceField.onMobileLicenceClick(tOSAcceptanceField, url);
                return;
            default:
                TOSAcceptanceField.onPrivacyPolicyClick(tOSAcceptanceField, url);
                return;
        }
    }
}
