/*
 * True only when shouldValidatePhoneNumber is false and a number was entered; app must also be
 * true unless sms is true.
 */
package com.talvario.drivewell.features.crashAssist.ui.pnc.collection

internal class EnableNumberSubmitCondition {

    operator fun invoke(shouldValidatePhoneNumber: Boolean, hasInputPhoneNumber: Boolean, app: Boolean, sms: Boolean): Boolean {
        return if (sms) {
            !shouldValidatePhoneNumber && hasInputPhoneNumber
        } else {
            !shouldValidatePhoneNumber && hasInputPhoneNumber && app
        }
    }

}
