/*
 * Base response carrying an HTTP status code and raw body; both are transient, so Gson ignores
 * them.
 */
package com.talvario.drivewell.types.v2;

public class AppServerResponseV2 {

  public transient int httpCode = 0;
  public transient String rawBody;

  @Override
  public String toString() {
    return "AppServerResponse [httpCode="
        + httpCode
        + ", rawBody="
        + rawBody
        + "]";
  }
}
