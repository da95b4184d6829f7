package com.talvario.drivewell.common.data.service;

import result.VoidResult;

import kotlin.coroutines.Continuation;

import alert.AudioAlert;

/**
 * Implementations download the image named by the string argument. Taking a Continuation makes
 * this a Kotlin suspend function, so it returns Object: either the VoidResult or the suspension
 * marker.
 */
public interface ImageDownloadService {
    Object downloadImage(String str, AudioAlert audioAlert, Continuation<? super VoidResult> continuation);
}
