package com.talvario.drivewell.util;

/**
 * US/Canadian (North American numbering plan) mobile numbers: validation, the stored form
 * ("1" + ten digits, e.g. "15551234567") and the displayed form ("(555) 123-4567").
 */
public final class SMSUtils {

    private SMSUtils() {
    }

    /**
     * The ten national digits of a US/Canadian number, or null when the input is not one. Spaces,
     * dashes, dots, brackets and a leading "+1" or "1" are accepted.
     */
    private static String nationalDigits(String input) {
        if (input == null) {
            return null;
        }
        String digits = input.replaceAll("[\\s().\\-]", "");
        if (digits.startsWith("+")) {
            digits = digits.substring(1);
        }
        if (!digits.matches("\\d+")) {
            return null;
        }
        if (digits.length() == 11 && digits.startsWith("1")) {
            digits = digits.substring(1);
        }
        // Area code and exchange both start with 2-9.
        if (digits.length() != 10 || digits.charAt(0) < '2' || digits.charAt(3) < '2') {
            return null;
        }
        return digits;
    }

    public static boolean isValidUSCanadianNumber(String input) {
        return nationalDigits(input) != null;
    }

    /**
     * The stored form "1" + ten digits; an input that is not a US/Canadian number is returned
     * unchanged.
     */
    public static String formatInputToUSCanadianNumber(String input) {
        String digits = nationalDigits(input);
        return digits == null ? input : "1" + digits;
    }

    /**
     * The displayed form "(555) 123-4567"; an input that is not a US/Canadian number is returned
     * unchanged.
     */
    public static String prettifyUSCanadianNumber(String input) {
        String digits = nationalDigits(input);
        if (digits == null) {
            return input;
        }
        return "(" + digits.substring(0, 3) + ") " + digits.substring(3, 6) + "-" + digits.substring(6);
    }
}
