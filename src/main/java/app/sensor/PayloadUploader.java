/*
 * Suspending upload of a byte payload tagged with a string, resolving to an UploadResult.
 */
package app.sensor;

import com.dratetec.mobilesdk.sensorengine.internal.uploader.model.UploadResult;

import kotlin.coroutines.Continuation;

public interface PayloadUploader {
    Object upload(byte[] bArr, String str, Continuation<? super UploadResult> continuation);
}
