/*
 * Tutorial action kinds, each bound by Gson to its annotated JSON string.
 */
package com.talvario.drivewell.types;

import kotlin.enums.EnumEntriesKt;

import com.google.gson.annotations.SerializedName;

public enum TutorialActionType {

	@SerializedName("dismiss")
	DISMISS,
	@SerializedName("next_step")
	NEXT,
	@SerializedName("crash_assist_add_contact")
	CRASH_ASSIST_CONTACT,
	@SerializedName("disable_hard_brake_alert")
	DISABLE_HARD_BRAKE_ALERT;

	/**
	 * Built once from values() when the class loads, so getEntries returns the same list on every
	 * call.
	 */
	private static final kotlin.enums.EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

	public static kotlin.enums.EnumEntries getEntries() {
		return $ENTRIES;
	}
}
