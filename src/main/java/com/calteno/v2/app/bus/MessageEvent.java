/*
 * A general-purpose message that pairs a string tag with an arbitrary payload object and an
 * optional second tag, so one class can carry many kinds of notice. EventsName gathers string
 * constants that can serve as the tag. The nested classes give two common payload shapes: an int
 * position with a post id, and title, content and file path strings.
 */
package com.calteno.v2.app.bus;

import androidx.annotation.Nullable;

public class MessageEvent {
    @Nullable
    public final String tag;
    @Nullable
    public final Object object;
    /**
     * Set from hwTag by the three-argument constructor, which may pass null; the two-argument
     * constructor never leaves it null.
     */
    public final String specialTag;

    /**
     * Use when no second tag is needed.
     */
    public MessageEvent(@Nullable String tag, @Nullable Object object) {
        this.tag = tag;
        this.object = object;
        this.specialTag = "";
    }

    /**
     * Use when a second tag must travel with the message; hwTag lands in specialTag.
     */
    public MessageEvent(@Nullable String tag, @Nullable String hwTag, @Nullable Object object) {
        this.tag = tag;
        this.object = object;
        this.specialTag = hwTag;
    }

    /**
     * Payload holding an int position and a post id; the no-argument form leaves the position at 0
     * and postId null until assigned.
     */
    public static class EventDelPostObj {
        public int mCurrentPosition;
        public String postId;

        public EventDelPostObj(int mCurrentPosition, String postId) {
            this.mCurrentPosition = mCurrentPosition;
            this.postId = postId;
        }

        public EventDelPostObj() {

        }
    }

    /**
     * Interface fields are implicitly public static final. Most values equal their own constant
     * names, but WEB holds a lowercase value and TARGET_PROFILE a different word, so compare
     * against the constant, never against its name.
     */
    public interface EventsName {
        String WEB = "web";
        String REFRESH = "REFRESH";
        String DEL_SELF_POST = "DEL_SELF_POST";
        String PROFLIE_UPDATE = "PROFLIE_UPDATE";
        String SIGNUP_OR_LOGIN = "SIGNUP_OR_LOGIN";
        String SHARE_URL = "SHARE_URL";
        String SHOP_ITEM = "SHOP_ITEM";
        String SHARE_POST = "SHARE_POST";
        String TIPS_POPUP_MEMBER = "TIPS_POPUP_MEMBER";
        String TIPS_POPUP_DISCOVER_BANNER = "TIPS_POPUP_DISCOVER_BANNER";
        String POST_LOOKS_SEARCH_SCREEN_CLOSE = "POST_LOOKS_SEARCH_SCREEN_CLOSE";
        String POST_LOOKS_SELECTED_UPDATE_GRIDLIST = "POST_LOOKS_SELECTED_UPDATE_GRIDLIST";
        String POST_LOOKS_SELECTED_UPDATE = "POST_LOOKS_SELECTED_UPDATE";
        String LIKE_LIST = "LIKE_LIST";
        String COMMENT_LIST = "COMMENT_LIST";
        String OPEN_CALTENO_CIRCLE_FAQ = "OPEN_CALTENO_CIRCLE_FAQ";
        String OPEN_CALTENO_CIRCLE_POP_UP = "OPEN_CALTENO_CIRCLE_POP_UP";
        String OPEN_CALTENO_CIRCLE_COVER_VIDEO = "OPEN_CALTENO_CIRCLE_COVER_VIDEO";
        String OPEN_CALTENO_CIRCLE_REPORT_MISSING_ORDER = "OPEN_CALTENO_CIRCLE_REPORT_MISSING_ORDER";
        String OPEN_CALTENO_CIRCLE_REDEEM_GIFT_CARD = "OPEN_CALTENO_CIRCLE_REDEEM_GIFT_CARD";
        String OPEN_CALTENO_CIRCLE_EXPIRING_POINTS = "OPEN_CALTENO_CIRCLE_EXPIRING_POINTS";
        String OPEN_CALTENO_CIRCLE_TERMS = "OPEN_CALTENO_CIRCLE_TERMS";
        String OPEN_ABOUT_CALTENO_CIRCLE = "OPEN_ABOUT_CALTENO_CIRCLE";

        String REGISTER_PUSH_TOKEN = "REGISTER_PUSH_TOKEN";
        String REPLACE_FRAGMENT = "REPLACE_FRAGMENT";

        String UPDATE_CURRENCY = "UPDATE_CURRENCY";
        String POST_STORY_TAB = "POST_STORY_TAB";

        String TARGET_PROFILE = "TargetUserProfile";

        String GO_TO_SEARCH_TAB = "GO_TO_SEARCH_TAB";
        String HOME_TAB = "HOME_TAB";
    }

    /**
     * Payload whose three strings start as empty strings rather than null until a caller assigns
     * them.
     */
    public static class ShopItem {
        public String mmTitle = "";
        public String mmContent = "";
        public String mmFilePath = "";
    }
}
