package com.vivo.datashare.sport.data.share;

/**
 * R类
 */
public final class R {
    private R() {
    }

    /**
     * string字段ID
     */
    public static final class string {
        /**
         * app_name字段ID
         */
        public static final int app_name = 0x7f0f001c;

        private string() {
        }
    }
}
