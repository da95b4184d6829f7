package com.talvario.drivewell.common.data.service;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function1;

/**
 * Implementations download the image named by the string argument. Taking a Continuation makes
 * this a Kotlin suspend function, so it returns Object: either the Unit or the suspension
 * marker.
 */
public interface ImageDownloadService {
    Object downloadImage(String str, Function1<? super ImageResult, Unit> audioAlert, Continuation<? super Unit> continuation);
}
