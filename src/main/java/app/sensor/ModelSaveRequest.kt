/*
 * Holds the id, model descriptor, directories and file name for one model save. toString lists all
 * five fields, including the private descriptor.
 */
package app.sensor

data class ModelSaveRequest(
    val id: Int,
    private val modelDescriptor: CompositeKey,
    val tempDirectory: String,
    val destinationDirectory: String,
    val fileName: String
) {
    override fun toString(): String = "ModelSaveRequest(id=$id, modelDescriptor=$modelDescriptor, tempDirectory=$tempDirectory, destinationDirectory=$destinationDirectory, fileName=$fileName)"
}
