package app.sensor

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import org.apache.commons.compress.compressors.bzip2.BZip2CompressorOutputStream

class BatchCompressor(private val uploadConfigProvider: UploadConfigStore) : FileUploader {
    companion object {
        @JvmField
        val NEWLINE_BYTES = "\n".toByteArray()
    }

    override suspend fun uploadFiles(files: List<File>, fileStore: FileStore) {
        val uploadConfig = uploadConfigProvider.uploadConfigFlow().value
        val maxBytesHintForMerging = uploadConfig.maxBytesHintForMerging

        compressBatches(files, fileStore, maxBytesHintForMerging)
    }

    suspend fun compressBatches(
        patches: List<File>,
        fileStore: FileStore,
        maxBytesHintForMerging: Int
    ) {
        // The copy's iterator is shared by every batch, so each batch resumes at the first patch
        // the previous batch did not take.
        val patchIterator = patches.toList().iterator()
        // Keeps track of files that have already been compressed into a batch. Prevents duplicates.
        val addedHeartbeatAndPatchNames: MutableList<String> = mutableListOf()
        for (head in patches) {
            // Skips patches already merged into an earlier batch.
            if (head.name in addedHeartbeatAndPatchNames) {
                continue
            }
            // Each batch file is named after the first patch it holds.
            val file = fileStore.getFileByName("${head.name}.bz2")
            val fileNames = mutableListOf<String>()
            // Writes the patches to a single compressed stream. Once the size of the batch exceeds
            // the threshold, the batch file is closed. If there are still files left, repeat the process.
            BZip2CompressorOutputStream(
                BufferedOutputStream(FileOutputStream(file), 8192),
                3
            ).use { out ->
                var totalBytesWritten = 0L
                // The limit is checked before each patch, so a batch can overshoot by one whole
                // patch. For example, with a limit of 100 and three 60-byte patches, the first
                // batch holds 120 bytes and the second 60.
                while (totalBytesWritten <= maxBytesHintForMerging && patchIterator.hasNext()) {
                    // A newline separates patches but never comes before the first one.
                    if (totalBytesWritten != 0L) {
                        out.write(NEWLINE_BYTES)
                    }
                    val patch = patchIterator.next()
                    patch.forEachBlock(65536) { buffer, bytesRead ->
                        out.write(buffer, 0, bytesRead)
                    }
                    // Counts uncompressed input bytes, not compressed output.
                    totalBytesWritten += patch.length()
                    fileNames.add(patch.name)

                    patch.delete()
                }
            }

            addedHeartbeatAndPatchNames.addAll(fileNames)
        }
    }
}
