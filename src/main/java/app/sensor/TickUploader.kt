/*
 * Uploads a tick file through UploadApi, tagged with the driver id from the current session and
 * the file's own name. The file contents are sent as a JSON request body.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.DriverIdMissingException
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.idprovider.SensorEngineIdProvider
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.idprovider.SessionInfo
import kotlinx.coroutines.flow.first
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

class TickUploader(
   private val idProvider: SensorEngineIdProvider,
   private val tickFileApi: UploadApi,
) : TickFileSender {

   override suspend fun uploadFile(file: File) {
      tickFileApi.uploadFile(
         fetchDriverId(),
         file.name,
         file.asRequestBody("application/json; charset=utf-8".toMediaType())
      )
   }

   private suspend fun fetchDriverId(): String {
      // Only the first session emission is used. A null session or a null driverId throws
      // DriverIdMissingException before any upload starts.
      return (idProvider.getSessionInfo().first() as SessionInfo?)?.driverId ?: throw DriverIdMissingException()
   }
}
