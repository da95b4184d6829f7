package com.talvario.drivewell.types;

/**
 * Which part of a marketing material a web view shows: its link, its text, its HTML body, or a
 * local page.
 */
public enum MarketingMaterialContentType {
    URL,
    TEXT,
    HTML,
    LOCAL
}
