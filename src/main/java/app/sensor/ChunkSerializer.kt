/*
 * Serializes an UploadChunk by turning it into a Gson JSON tree, writing that tree as MessagePack
 * through an adapter, and gzip-compressing the output in memory. The isMetaData flag chooses which
 * adapter factory is used.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.uploader.model.UploadChunk
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.util.zip.GZIPOutputStream
import org.msgpack.core.MessagePack
import org.msgpack.core.buffer.OutputStreamBufferOutput

internal class ChunkSerializer(
  private val eventDataPackerFactory: NumericTypeAdapterFactory,
  private val defaultPackerFactory: NumericTypeAdapterFactory,
) : UploadChunkSerializer {
  /**
   * serializeNulls keeps null fields in the tree as JSON nulls instead of omitting them.
   */
  private val gson: Gson = GsonBuilder().serializeNulls().create()

  override fun serialize(
    chunk: UploadChunk,
    isMetaData: Boolean,
  ): ByteArray {
    // Metadata chunks use the default factory, and all other chunks use the event-data factory.
    val adapterFactory = if (isMetaData) {
      defaultPackerFactory
    } else {
      eventDataPackerFactory
    }

    val rawChunkStream = ByteArrayOutputStream()
    // The nested use blocks close the packer first, then gzip, then the buffer, so the gzip
    // trailer is written before the bytes are read.
    rawChunkStream.use { stream ->
      BufferedOutputStream(stream).use { it ->
        GZIPOutputStream(it, false).use {
          // Packer writing into the gzip stream through an 8 KiB buffer
          val packerConfig = MessagePack.DEFAULT_PACKER_CONFIG
          val bufferOutput = OutputStreamBufferOutput(it, 8192)
          packerConfig.newPacker(bufferOutput)
            .use { packer ->
              val jsonTree = gson.toJsonTree(chunk, UploadChunk::class.java)
              // The factory must return a BaseMsgPackAdapter, or the cast below throws.
              val adapter = adapterFactory.createProcessor(packer)
              (adapter as BaseMsgPackAdapter).writeField(jsonTree, null)
            }
        }
      }
    }
    // This read happens after every stream is closed; reading inside the blocks would return
    // truncated gzip data.
    return rawChunkStream.toByteArray()
  }
}
