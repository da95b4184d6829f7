package com.talvario.drivewell.types;

import kotlin.enums.a_2;

import wa.b_2;

public enum TutorialViewType {

	@b_2("image")
	IMAGE,
	@b_2("text")
	TEXT,
	@b_2("title")
	TITLE,
	@b_2("subtitle")
	SUBTITLE,
	@b_2("body")
	BODY,
	@b_2("primary_button")
	PRIMARY_BUTTON,
	@b_2("secondary_button")
	SECONDARY_BUTTON,
	@b_2("bullet_list")
	BULLET_LIST,
	@b_2("image_list")
	IMAGE_LIST,
	@b_2("ordered_list")
	ORDERED_LIST,
	@b_2("live_map")
	LIVE_MAP,
	@b_2("page_control_indicator")
	PAGE_PROGRESS_INDICATOR,
	/**
	 * This is the only constant without an annotation string. Every other constant has one.
	 */
	UNKNOWN;

	/**
	 * Created once at class load, so getEntries always returns the same object.
	 */
	private static final jc.a_2 $ENTRIES = a_2.a(values());

	public static jc.a_2 getEntries() {
		return $ENTRIES;
	}
}
