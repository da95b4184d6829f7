/*
 * Models two shapes of server error body for kotlinx.serialization, with ApiV1 nesting its detail
 * text in a Description object and MobileV3 carrying a numeric code.
 */
package com.talvario.mobilesdk.core.internal.network.common.interceptor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal sealed class ServerErrorResponse {
  @Serializable
  data class ApiV1(
    @SerialName("error_code_str")
    val errorMessage: String,
    @SerialName("error_detail")
    val description: Description,
  ) : ServerErrorResponse()

  @Serializable
  data class Description(
    val description: String,
  )

  /**
   * Both text fields default to null, so a body holding only error_code still decodes.
   */
  @Serializable
  data class MobileV3(
    @SerialName("error_code")
    val errorCode: Int,
    @SerialName("error_message")
    val errorMessage: String? = null,
    @SerialName("error_details")
    val errorDetails: String? = null,
  ) : ServerErrorResponse()
}
