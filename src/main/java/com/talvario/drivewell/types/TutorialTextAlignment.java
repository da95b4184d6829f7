/*
 * Three tutorial text alignments mapped by Gson from the strings center, left and right, with a
 * Kotlin entries list built once from values().
 */
package com.talvario.drivewell.types;

import kotlin.enums.EnumEntriesKt;

import com.google.gson.annotations.SerializedName;

public enum TutorialTextAlignment {

	@SerializedName("center")
	CENTER,
	@SerializedName("left")
	LEFT,
	@SerializedName("right")
	RIGHT;

	private static final kotlin.enums.EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

	public static kotlin.enums.EnumEntries getEntries() {
		return $ENTRIES;
	}
}
