package com.talvario.mobilesdk.core.internal;

/**
 * RedactorSingleton is one implementation, bound through StringTransformerFactory.
 */
public interface StringMapper2 {
    String mapInput(String inputString);

    String mapKeyName(String keyName);

    String mapKey(String key);

    String mapDefaultValue(String defaultValue);

    String mapOperationType(String operationType);

    String mapBaseUrl(String baseUrl);

    String mapValue(String value);
}
