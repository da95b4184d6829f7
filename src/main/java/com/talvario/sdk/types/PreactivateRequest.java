/*
 * Holds an enrollment code for a preactivation request; toString prints it between single quotes,
 * and a null code prints as null.
 */
package com.talvario.sdk.types;

public class PreactivateRequest {

    final String enrollmentCode;

    public PreactivateRequest(String enrollmentCode) {
        this.enrollmentCode = enrollmentCode;
    }

    @Override
    public String toString() {
        return "PreactivateRequest{" +
                "enrollmentCode='" + enrollmentCode + '\'' +
                '}';
    }
}
