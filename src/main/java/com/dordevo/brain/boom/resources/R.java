package com.dordevo.brain.boom.resources;

/**
 * 保存资源索引内容类
 */

public final class R {

    private R() {
    }

    public static final class id {

        private id() {
        }
        /**
         * The view that is used to show the advertiser.
         */
        public final static int ad_advertiser = 0x7f08003b;
        /**
         * The view used to display an icon.
         */
        public final static int ad_app_icon = 0x7f08003c;
        /**
         * The view used as the call to action.
         */
        public final static int ad_call_to_action = 0x7f08003d;
        /**
         * The view used to display the headline.
         */
        public final static int ad_headline = 0x7f08003f;
        public final static int ad_layout_contain_plugin = 0x7f080041;
        /**
         * The view used to display the media.
         */
        public final static int ad_media = 0x7f080042;
        /**
         * The view used to display the price.
         */
        public final static int ad_price = 0x7f080043;
        /**
         * The view used to display the stars.
         */
        public final static int ad_stars = 0x7f080046;
        /**
         * The view used to display the store.
         */
        public final static int ad_store = 0x7f080047;
        public final static int ad_unifiedNative_contain_plugin = 0x7f080049;

    }

    public static final class layout {
        private layout() {
        }
        /**
         * The resource ID to use for native ads.
         */
        public final static int ad_unified = 0x7f0b001c;
    }
}
