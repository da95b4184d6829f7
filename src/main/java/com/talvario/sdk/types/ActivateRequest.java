/*
 * Immutable holder of an enrollment code and birth date for an activation request; toString prints
 * both values as given.
 */
package com.talvario.sdk.types;

public class ActivateRequest {
    final String enrollmentCode;
    final String birthDate;

    public ActivateRequest(String enrollmentCode, String birthDate) {
        this.enrollmentCode = enrollmentCode;
        this.birthDate = birthDate;
    }

    @Override
    public String toString() {
        return "ActivateRequest{" +
                "enrollmentCode='" + enrollmentCode + '\'' +
                ", birthDate='" + birthDate + '\'' +
                '}';
    }
}
