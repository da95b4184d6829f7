/*
 * Plain holder for the names of fields that conflicted in a server error.
 */
package com.talvario.sdk.types;

import java.util.List;

public class AppServerErrorInfo {
    public List<String> conflictFields;

    @Override
    public String toString() {
        return "AppServerErrorInfo{conflictFields=" + conflictFields + '}';
    }
}
