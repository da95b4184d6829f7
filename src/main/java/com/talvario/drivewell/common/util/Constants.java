/*
 * Shared string keys for fragment results and dialog metadata, plus integer request codes in the
 * nested Permission holder; neither class can be instantiated outside itself.
 */
package com.talvario.drivewell.common.util;

public final class Constants {
    public static final int $stable = 0;
    /**
     * Its value is the launch-items result key without the _result suffix, so the two keys differ.
     */
    public static final String DASH_FRAGMENT_RESULT_KEY = "dash_run_launch_items";
    public static final String DASH_REFRESH_ENG_BANNERS_RESULT_KEY = "dash_refresh_eng_banners_result";
    public static final String DASH_RUN_LAUNCH_ITEMS_RESULT_KEY = "dash_run_launch_items_result";
    public static final String DIALOG_APPEARED_ON_SCREEN_META_DATA = "dialog_appeared_on_screen_meta_data";
    public static final Constants INSTANCE = new Constants();

    private Constants() {
    }

    public static final class Permission {
        public static final int $stable = 0;
        public static final Permission INSTANCE = new Permission();
        /**
         * The three request codes, 102 to 104, must stay distinct so that each result maps back to
         * its request.
         */
        public static final int PICK_CONTACT = 103;
        public static final int REQUEST_ADD_CONTACTS_PERMISSION = 104;
        public static final int REQUEST_CONTACTS_PERMISSION = 102;

        private Permission() {
        }
    }
}
