/*
 * Declares an empty final class with no members or behavior.
 */
package com.talvario.drivewell.di;

public final class HiltWrapper_ResourcesModule {
}
