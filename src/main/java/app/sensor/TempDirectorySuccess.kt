package app.sensor

/**
 * Successful result holding a temporary directory.
 *
 * @property tempDirectory The path of the temporary directory.
 */
data class TempDirectorySuccess(
  val tempDirectory: String,
) : TempDirectoryResult() {
  /**
   * Prints "Success" in place of the class name used by the data-class form.
   */
  override fun toString(): String = "Success(tempDirectory=$tempDirectory)"
}
