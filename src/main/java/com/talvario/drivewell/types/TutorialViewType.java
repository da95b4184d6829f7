/*
 * Tutorial view element kinds, each read by Gson from its annotated snake_case JSON string, plus a
 * cached Kotlin entries list.
 */
package com.talvario.drivewell.types;

import kotlin.enums.EnumEntriesKt;

import com.google.gson.annotations.SerializedName;

public enum TutorialViewType {

	@SerializedName("image")
	IMAGE,
	@SerializedName("text")
	TEXT,
	@SerializedName("title")
	TITLE,
	@SerializedName("subtitle")
	SUBTITLE,
	@SerializedName("body")
	BODY,
	@SerializedName("primary_button")
	PRIMARY_BUTTON,
	@SerializedName("secondary_button")
	SECONDARY_BUTTON,
	@SerializedName("bullet_list")
	BULLET_LIST,
	@SerializedName("image_list")
	IMAGE_LIST,
	@SerializedName("ordered_list")
	ORDERED_LIST,
	@SerializedName("live_map")
	LIVE_MAP,
	@SerializedName("page_control_indicator")
	PAGE_PROGRESS_INDICATOR,
	/**
	 * UNKNOWN has no annotation, so Gson maps it only from the exact string UNKNOWN, not from
	 * unrecognised values.
	 */
	UNKNOWN;

	private static final kotlin.enums.EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

	public static kotlin.enums.EnumEntries getEntries() {
		return $ENTRIES;
	}
}
