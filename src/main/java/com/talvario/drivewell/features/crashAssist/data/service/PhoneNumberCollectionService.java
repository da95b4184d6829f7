/*
 * Declares two suspending calls in Kotlin's continuation form. Each takes an access token and a
 * body and produces a Flow: one requests phone number verification, the other verifies the number.
 */
package com.talvario.drivewell.features.crashAssist.data.service;

import com.talvario.drivewell.features.crashAssist.data.model.PNCVerificationBody;
import com.talvario.drivewell.features.crashAssist.data.model.RequestPNCVerificationBody;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface PhoneNumberCollectionService {
    /**
     * The Object result is either the Flow or Kotlin's suspension marker, in which case the Flow
     * arrives through the continuation.
     */
    Object requestPhoneNumberVerification(
            String accessToken,
            RequestPNCVerificationBody body,
            Continuation<? super Flow> continuation
    );

    Object verifyPhoneNumber(
            String accessToken,
            PNCVerificationBody body,
            Continuation<? super Flow> continuation
    );
}
