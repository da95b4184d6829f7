package com.talvario.drivewell.data.service;

import fc.r_2;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.h_2;

public interface CrashFlowManager {
    h_2 getActiveCrash();

    /**
     * Both take a Continuation and return Object, the Java form of Kotlin suspend functions.
     */
    Object startTriage(String crashId, Continuation<? super r_2> continuation);

    Object endTriage(Continuation<? super r_2> continuation);
}
