/*
 * Plain carrier classes for EventBus: a poster builds one with its constructor and posts it, and
 * subscribers pick it by class, so each class is one kind of message and its fields are the
 * payload. The fields are public and mutable, and no class checks its arguments, so null ids or
 * messages pass through as given. Id types differ per event: some carry column ids as String and
 * others as int, so a subscriber comparing them must convert.
 */
package com.galvovex.meishan.common;

import com.galvovex.meishan.memberCenter.beans.Account;
import com.galvovex.meishan.memberCenter.beans.AccountBaseInfo;

/**
 * The app's EventBus events.
 */
public class EventMessages {

    // ---- account ----

    /** The login info changed; account is null after a logout. */
    public static class LoginInfoEvent2 {
        public Account account;

        public LoginInfoEvent2(Account account) {
            this.account = account;
        }
    }

    /** A page to load again after login. */
    public static class LoginInfoEvent {
        public String url;

        public LoginInfoEvent(String url) {
            this.url = url;
        }
    }

    /** The user was logged out; out is the reason. */
    public static class LoginEvent {
        public String out;

        public LoginEvent(String out) {
            this.out = out;
        }
    }

    /**
     * Only a state string; nothing here limits its values.
     */
    public static class LoginOutEvent {
        public String state;

        public LoginOutEvent(String state) {
            this.state = state;
        }
    }

    /** The server rejected the login; message is its reason. */
    public static class AccountFailedEvent {
        public String message;

        public AccountFailedEvent(String message) {
            this.message = message;
        }
    }

    /** The score and profile changed. */
    public static class UserScoreEvent {
        /**
         * Fields start at 0 or null, so a subscriber can't tell an unset addScore or inviteNum
         * from a real zero.
         */
        public int addScore;
        /** below 0 = keep the stored total */
        public int totalScore = -1;
        public int inviteNum;
        public String faceUrl;
        public String address;
        public String nickName;
        public AccountBaseInfo.InteractionEntity interactionEntity;

        /**
         * Leaves every field for the poster to set one by one; only totalScore has a non-zero
         * default.
         */
        public UserScoreEvent() {
        }
    }

    /**
     * The flag is the whole payload and false can be posted as well as true, so a subscriber must
     * read refresh rather than act on arrival alone.
     */
    public static class ScoreMallRefreshEvent {
        public boolean refresh;

        public ScoreMallRefreshEvent(boolean refresh) {
            this.refresh = refresh;
        }
    }

    /**
     * Same shape as ScoreMallRefreshEvent but a distinct class, so each subscriber receives only
     * the one it names.
     */
    public static class UserCenterRefreshEvent {
        public boolean refresh;

        public UserCenterRefreshEvent(boolean refresh) {
            this.refresh = refresh;
        }
    }

    // ---- columns ----

    /** The home screen moved from one bottom tab to another. */
    public static class ColumnSwitchEvent {
        public int lastIndex;
        public int currentIndex;

        public ColumnSwitchEvent(int lastIndex, int currentIndex) {
            this.lastIndex = lastIndex;
            this.currentIndex = currentIndex;
        }
    }

    /** A column's list should reload. */
    public static class ColumnRefreshEvent {
        public boolean refresh;
        public String columnId;
        public String childColumnId;

        /**
         * Leaves childColumnId null, so subscribers must treat null as "no sub-column given".
         */
        public ColumnRefreshEvent(boolean refresh, String columnId) {
            this.refresh = refresh;
            this.columnId = columnId;
        }

        public ColumnRefreshEvent(boolean refresh, String columnId, String childColumnId) {
            this.refresh = refresh;
            this.columnId = columnId;
            this.childColumnId = childColumnId;
        }
    }

    /**
     * The column editor opened or closed, or the page changed, so players of type type
     * pause (isPause) or go on. index is the pager index, the same as viewPagerIndex.
     */
    public static class ColumnEditEvent {
        public String type;
        public boolean isPause;
        /**
         * Set from the same argument as isPause so subscribers reading either name agree; a later
         * write to one does not change the other.
         */
        public boolean pause;
        public int homeIndex;
        public int viewPagerIndex;
        /**
         * A copy of viewPagerIndex with the same caveat: the two are equal only as constructed.
         */
        public int index;

        public ColumnEditEvent(String type, boolean isPause, int homeIndex, int viewPagerIndex) {
            this.type = type;
            this.isPause = isPause;
            this.pause = isPause;
            this.homeIndex = homeIndex;
            this.viewPagerIndex = viewPagerIndex;
            this.index = viewPagerIndex;
        }
    }

    /** A column got a new name. */
    public static class ColumnNameEvent {
        /**
         * An int id, unlike the String column ids of ColumnRefreshEvent and SubscribeEvent; column
         * 12 arrives here as 12 but there as "12".
         */
        public int columnId;
        public String columnName;

        public ColumnNameEvent(int columnId, String columnName) {
            this.columnId = columnId;
            this.columnName = columnName;
        }
    }

    /** Select the bottom tab of this column. */
    public static class LevelOneColumnEvent {
        /**
         * Also an int column id, so it must be converted before matching String ids.
         */
        public int columnId;

        public LevelOneColumnEvent(int columnId) {
            this.columnId = columnId;
        }
    }

    /** A tab title (and picture) to show for a column; clickFrom "top_tab" = from the top tabs. */
    public static class TabTitleEvent {
        public String clickFrom;
        public String columnName;
        public String columnId;
        public String imgUrl;

        public TabTitleEvent(String clickFrom, String columnName, String columnId, String imgUrl) {
            this.clickFrom = clickFrom;
            this.columnName = columnName;
            this.columnId = columnId;
            this.imgUrl = imgUrl;
        }
    }

    /** Scroll the list of this column to the top. */
    public static class ListViewToTopEvent {
        public String columnId;
        public String tag;

        public ListViewToTopEvent(String columnId, String tag) {
            this.columnId = columnId;
            this.tag = tag;
        }
    }

    /** action "refresh" = back to the first tab and reload. */
    public static class RefreshEvent {
        /**
         * The type allows any action string; only "refresh" has a stated meaning.
         */
        public String action;

        public RefreshEvent(String action) {
            this.action = action;
        }
    }

    /**
     * No payload: the class itself is the message, and posting it reaches every RedirectEvent
     * subscriber.
     */
    public static class RedirectEvent {

        public RedirectEvent() {
        }
    }

    // ---- subscriptions ----

    /** A column was (un)subscribed; subscribeState "0" = unsubscribed. */
    public static class SubscribeEvent {
        public boolean refresh;
        public String columnId;
        /**
         * A String flag, so subscribers compare it with "0" by string equality rather than parsing
         * a number.
         */
        public String subscribeState;

        public SubscribeEvent(boolean refresh, String columnId, String subscribeState) {
            this.refresh = refresh;
            this.columnId = columnId;
            this.subscribeState = subscribeState;
        }
    }

    /** Reload the recommended columns; state "1" = the user still has subscriptions. */
    public static class SubRecEvent {
        public boolean refresh;
        /**
         * Also a String flag compared with "1", not a boolean.
         */
        public String state;

        public SubRecEvent(boolean refresh, String state) {
            this.refresh = refresh;
            this.state = state;
        }
    }

    /** Scroll the subscription list of this column to the top. */
    public static class SubTopEvent {
        public String columnId;

        public SubTopEvent(String columnId) {
            this.columnId = columnId;
        }
    }

    // ---- topics and ask bar ----

    /** A topic was (un)followed; followFlag 1 = followed. */
    public static class TopicFollowEvent {
        public boolean refresh;
        public String topicId;
        /**
         * An int flag compared with 1, unlike the String flags of the subscription events.
         */
        public int followFlag;

        public TopicFollowEvent(boolean refresh, String topicId, int followFlag) {
            this.refresh = refresh;
            this.topicId = topicId;
            this.followFlag = followFlag;
        }
    }

    public static class UpdateTopicListEvent {
        /**
         * Only the flag; a subscriber must read isUpdate rather than act on receipt.
         */
        public boolean isUpdate;

        public UpdateTopicListEvent(boolean isUpdate) {
            this.isUpdate = isUpdate;
        }
    }

    /** New praise and comment counts of a discussion. */
    public static class TopicDataUpdateEvent {
        /**
         * discussId is an int here, while topic and question ids in other events are Strings.
         */
        public int discussId;
        public int praiseCount;
        public int commentCount;

        public TopicDataUpdateEvent(int discussId, int praiseCount, int commentCount) {
            this.discussId = discussId;
            this.praiseCount = praiseCount;
            this.commentCount = commentCount;
        }
    }

    /**
     * Posted by the discussion screen. A subclass of TopicDataUpdateEvent, so (with EventBus's
     * event inheritance) the topic screen's TopicDataUpdateEvent subscriber receives it too.
     */
    public static class DiscussCountChangedEvent extends TopicDataUpdateEvent {

        /**
         * Passes all three counts up unchanged; a subscriber of this subclass alone does not
         * receive a plain TopicDataUpdateEvent.
         */
        public DiscussCountChangedEvent(int discussId, int praiseCount, int commentCount) {
            super(discussId, praiseCount, commentCount);
        }
    }

    /** An ask bar was (un)followed; followFlag 1 = followed. */
    public static class FollowEvent {
        public boolean refresh;
        public String id;
        public int followFlag;

        public FollowEvent(boolean refresh, String id, int followFlag) {
            this.refresh = refresh;
            this.id = id;
            this.followFlag = followFlag;
        }
    }

    /** A question's new praise count. */
    public static class PraiseEvent {
        public String qid;
        /**
         * The new total to show, to be set rather than added to the old count.
         */
        public int praiseCount;

        public PraiseEvent(String qid, int praiseCount) {
            this.qid = qid;
            this.praiseCount = praiseCount;
        }
    }

    public static class AskBarRefreshEvent {
        /**
         * Two independent flags, so one post can ask to redraw the list, reload it, both or
         * neither.
         */
        public boolean notifyList;
        public boolean reloadList;

        public AskBarRefreshEvent(boolean notifyList, boolean reloadList) {
            this.notifyList = notifyList;
            this.reloadList = reloadList;
        }
    }

    // ---- other ----

    /** A banner message; hideTitle hides its title. */
    public static class NotificationEvent {
        public String message;
        public boolean hideTitle;

        public NotificationEvent(String message, boolean hideTitle) {
            this.message = message;
            this.hideTitle = hideTitle;
        }
    }

    /** A share channel was tapped. */
    public static class ShareEvent {
        /**
         * The channel's code and name travel side by side; nothing here keeps the two consistent.
         */
        public int code;
        public String channel;
        public String type;

        public ShareEvent(int code, String channel, String type) {
            this.code = code;
            this.channel = channel;
            this.type = type;
        }
    }

    /** Ask the political screen to add its Flutter view. */
    public static class AddPoliticalView {
        public String message;

        public AddPoliticalView(String message) {
            this.message = message;
        }
    }

    /** The user's answer to a WeChat subscription message request. */
    public static class WxSubmsgMessage {
        /**
         * All four values are stored as given, with no parsing, and any may be null.
         */
        public String openId;
        public String templateId;
        public String extraData;
        public String scene;

        public WxSubmsgMessage(String openId, String templateId, String extraData, String scene) {
            this.openId = openId;
            this.templateId = templateId;
            this.extraData = extraData;
            this.scene = scene;
        }
    }
}
