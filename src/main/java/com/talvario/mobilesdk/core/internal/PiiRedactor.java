/*
 * Contract with one method per kind of personal value. Each method takes the raw string and
 * returns its redacted form.
 */
package com.talvario.mobilesdk.core.internal;

/**
 * RedactorSingleton is one implementation, bound through StringTransformerFactory.
 */
public interface PiiRedactor {
    String redactPhoneNumber(String input);

    String redactEmail(String input);

    String redactName(String input);

    String redactAddress(String input);

    String redactLocation(String input);

    String redactToken(String input);

    String redactUserId(String input);
}
