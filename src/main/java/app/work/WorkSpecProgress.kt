/*
 * Immutable pairing of a work spec id with its progress value.
 */
package app.work

class WorkSpecProgress(workSpecId: String, progress: androidx.work.f_2) {

    @JvmField
    val workSpecId: String

    @JvmField
    val progress: androidx.work.f_2

    init {
        this.workSpecId = workSpecId
        this.progress = progress
    }
}
