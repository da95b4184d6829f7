package com.talvario.drivewell.types;

import kotlin.enums.a_2;

import wa.b_2;

public enum TutorialTextAlignment {

	@b_2("center")
	CENTER,
	@b_2("left")
	LEFT,
	@b_2("right")
	RIGHT;

	/**
	 * Created once at class load, so getEntries returns the same object each call.
	 */
	private static final jc.a_2 $ENTRIES = a_2.a(values());

	public static jc.a_2 getEntries() {
		return $ENTRIES;
	}
}
