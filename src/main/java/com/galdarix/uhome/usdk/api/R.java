package com.galdarix.uhome.usdk.api;

public final class R {

    private R() {
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131689522;
    }

    public static final class array {
        private array() {
        }

        public static final int hostname = 2130903041;
    }
}
