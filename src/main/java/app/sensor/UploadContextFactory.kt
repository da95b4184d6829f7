/*
 * Builds an UploadContext on each call from networkState availability, sent as 1 or 0, and the
 * third and first values of versionInfo, all read fresh every time.
 */
package app.sensor

import android.os.Build

import com.dratetec.mobilesdk.sensorengine.internal.uploader.model.UploadContext

/**
 * Factory for the upload context.
 */
internal class UploadContextFactory(
    private val versionInfo: DeviceIdentifiers,
    private val networkState: WifiConnectionState,
) : UploadContextProvider {

    override fun buildUploadContext(): UploadContext {
        val model = Build.MODEL
        val osVersion = Build.VERSION.RELEASE
        return UploadContext(
            if (networkState.isAvailable()) 1 else 0,
            versionInfo.getThird(),
            versionInfo.getFirst(),
        )
    }
}
