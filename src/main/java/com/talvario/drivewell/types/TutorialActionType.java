package com.talvario.drivewell.types;

import kotlin.enums.a_2;

import wa.b_2;

public enum TutorialActionType {

	@b_2("dismiss")
	DISMISS,
	@b_2("next_step")
	NEXT,
	@b_2("crash_assist_add_contact")
	CRASH_ASSIST_CONTACT,
	@b_2("disable_hard_brake_alert")
	DISABLE_HARD_BRAKE_ALERT;

	/**
	 * Built once from values() when the class loads, so every call returns the same object.
	 */
	private static final jc.a_2 $ENTRIES = a_2.a(values());

	public static jc.a_2 getEntries() {
		return $ENTRIES;
	}
}
