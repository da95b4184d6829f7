package com.talvario.mobilesdk.core.internal;

/**
 * RedactorSingleton is one implementation, bound through StringTransformerFactory.
 */
public interface StringMapper2 {
    String redactPhoneNumber(String inputString);

    String redactEmail(String keyName);

    String redactName(String key);

    String redactAddress(String defaultValue);

    String redactLocation(String operationType);

    String redactToken(String baseUrl);

    String redactUserId(String value);
}
