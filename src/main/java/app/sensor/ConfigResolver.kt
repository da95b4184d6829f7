package app.sensor

/**
 * Downloads the model a request names and saves it where the request says.
 */
internal interface ConfigResolver {
    suspend fun resolve(request: ModelDownloadRequest): TempDirectoryResult
}
