/*
 * Turns a column bean or an article map into an Intent for the matching screen and starts it. The
 * article openers share articleIntent, which fills the id, title and URL extras and adds
 * FLAG_ACTIVITY_NEW_TASK when the context is not an Activity; each opener then adds its own
 * extras. openListArticle dispatches on articleType, and the search and alias entry points hand
 * off to it or to the same openers. A change to one route therefore affects every caller.
 */
package com.galvovex.meishan.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.galvovex.meishan.askbarPlus.ui.AskBarPlusDetailActivity;
import com.galvovex.meishan.askbarPlus.ui.AskBarPlusQuestionDetailActivity;
import com.galvovex.meishan.ReaderApplication;
import com.galvovex.meishan.ThemeData;
import com.galvovex.meishan.config.UrlConfig;
import com.galvovex.meishan.home.ui.service.ServiceComonActivityK;
import com.galvovex.meishan.newsdetail.ImageViewActivity;
import com.galvovex.meishan.newsdetail.LinkAndAdvDetailService;
import com.galvovex.meishan.newsdetail.NewsDetailService;
import com.galvovex.meishan.newsdetail.NewsSpecialActivity;
import com.galvovex.meishan.smallVideo.SmallVideoListPlayerActivity;
import com.galvovex.meishan.tvcast.ui.TvCastDetailsActivity;
import com.galvovex.meishan.videoPlayer.ui.VideoDetailsActivity;
import com.galvovex.meishan.welcome.beans.ColumnClassifyResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Opens the screens that articles and columns lead to.
 */
public class ArticleNavigator {
    /** The app's theme (colour, grey mode) for the screens opened from here. */
    public static ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;

    /**
     * Opens a TV/radio/video column on its own screen: its sub-columns, or with none its live page
     * (isLive) or video page. list and position are the column's siblings and its place among them;
     * parentId is their parent.
     */
    public static void openColumn(Context context, ColumnClassifyResponse.ColumnBean column,
                                  ArrayList<ColumnClassifyResponse.ColumnBean> list, int parentId, int position, boolean isLive) {
        // A null column opens nothing.
        if (column == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // The bean goes in twice: converted to a NewColumn under "column", and by name and id
        // under separate keys.
        bundle.putSerializable("column", ColumnClassifyResponse.columnsBean2NewColumn(column));
        bundle.putString("theParentColumnName", column.columnName);
        bundle.putInt("thisAttID", column.columnID);
        bundle.putBoolean("isLive", isLive);
        // Null when reached from the one-column overloads below, which also pass 0 for parentID
        // and position.
        bundle.putSerializable("childList", list);
        bundle.putInt("parentID", parentId);
        // childPosition and currentPostion carry the same position under two keys.
        bundle.putInt("childPosition", position);
        bundle.putInt("currentPostion", position);
        // No NEW_TASK flag is added here, unlike the article openers, so the context should be an
        // Activity; Android requires that flag when an activity is started from any other context.
        Intent intent = new Intent(context, TvCastDetailsActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /** Opens a live TV/radio column on its own screen. */
    public static void openLiveColumn(Context context, ColumnClassifyResponse.ColumnBean column) {
        // The column has no siblings here, so the list is null and parent and position are 0.
        openColumn(context, column, null, 0, 0, true);
    }

    /** Opens a TV/radio column of the service grid on its own screen (not live). */
    public static void openColumn(Context context, ColumnClassifyResponse.ColumnBean column) {
        openColumn(context, column, null, 0, 0, false);
    }

    /** Opens an audio column of the service grid on the service screen. */
    public static void openAudio(Context context, String columnID, String columnName) {
        Intent intent = new Intent(context, ServiceComonActivityK.class);
        // A non-Activity context, such as the application, can only start an activity in a new
        // task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("style", "音频");
        // Here the column id goes into thisAttID as a string, whereas openColumn stores it as an
        // int.
        intent.putExtra("thisAttID", columnID);
        intent.putExtra("columnName", columnName);
        context.startActivity(intent);
    }

    // ---- articles of the news lists: maps with fileID, title, articleType, contentUrl ----

    /**
     * Opens an article of a news list by its articleType: 0/7 news, 1 special topic, 2 pictures,
     * 3 link, 4 ask (timed when it has 提问开始时间), 6 survey, 8 ask; others as news.
     */
    public static void openListArticle(Context context, HashMap<String, String> article, int columnID) {
        String type = article.get("articleType");
        String startTime = article.get("提问开始时间");
        // The branch order matters: type 4 with a real start time is tested before the plain 4/8
        // branch. For example, type "4" with a start time of "null" or "" falls through to
        // openAskDetail.
        if ("4".equals(type) && startTime != null && startTime.length() > 0 && !"null".equalsIgnoreCase(startTime)) {
            openTimedAskDetail(context, article);
        } else if ("1".equals(type)) {
            openDetailWithColumn(context, article, columnID);
        } else if ("2".equals(type)) {
            openSpecialDetail(context, article);
        } else if ("3".equals(type)) {
            openLinkDetail(context, article);
        } else if ("4".equals(type) || "8".equals(type)) {
            openAskDetail(context, article, type);
        } else if ("6".equals(type)) {
            openSurveyDetail(context, article);
        } else {
            // Any other type, a missing type or null all open as news.
            openNewsDetail(context, article, columnID);
        }
    }

    /** A news article (types 0 and 7). */
    public static void openNewsDetail(Context context, HashMap<String, String> article, int columnID) {
        Intent intent = articleIntent(context, NewsDetailService.NewsDetailActivity.class, article);
        // columnID is added as an int on top of the common extras.
        intent.putExtra("columnID", columnID);
        context.startActivity(intent);
    }

    /** A special topic (type 1): the special page with its sections. */
    public static void openDetailWithColumn(Context context, HashMap<String, String> article, int columnID) {
        Intent intent = articleIntent(context, NewsSpecialActivity.class, article);
        intent.putExtra("columnID", columnID);
        // The title goes in again as specialTitle, along with linkID and sharePic (as share_pic);
        // a key missing from the map becomes a null extra.
        intent.putExtra("specialTitle", article.get("title"));
        intent.putExtra("linkID", article.get("linkID"));
        intent.putExtra("share_pic", article.get("sharePic"));
        context.startActivity(intent);
    }

    /** A picture article (type 2). */
    public static void openSpecialDetail(Context context, HashMap<String, String> article) {
        // Only the common extras are sent, with no column id.
        context.startActivity(articleIntent(context, ImageViewActivity.class, article));
    }

    /** A link article (type 3): its page. */
    public static void openLinkDetail(Context context, HashMap<String, String> article) {
        context.startActivity(articleIntent(context, LinkAndAdvDetailService.LinkNewsDetailActivity.class, article));
    }

    /** A question of the ask bar (types 4 and 8). */
    public static void openAskDetail(Context context, HashMap<String, String> article, String articleType) {
        Intent intent = articleIntent(context, AskBarPlusQuestionDetailActivity.class, article);
        // The type string is passed on, so types 4 and 8 reach the same screen, each with its own
        // type.
        intent.putExtra("articleType", articleType);
        context.startActivity(intent);
    }

    /** An ask bar with its start time (type 4 with 提问开始时间). */
    public static void openTimedAskDetail(Context context, HashMap<String, String> article) {
        Intent intent = articleIntent(context, AskBarPlusDetailActivity.class, article);
        // The start time goes along as raw text under askbar_time.
        intent.putExtra("askbar_time", article.get("提问开始时间"));
        context.startActivity(intent);
    }

    /** A survey (type 6): its page. */
    public static void openSurveyDetail(Context context, HashMap<String, String> article) {
        // Surveys use the same screen and extras as type 3; only the route through openListArticle
        // differs.
        context.startActivity(articleIntent(context, LinkAndAdvDetailService.LinkNewsDetailActivity.class, article));
    }

    // ---- search results and the Flutter political page ----

    /** A picture article (type 2 in the search). */
    public static void openImageDetail(Context context, HashMap<String, String> article) {
        // Hands off to openSpecialDetail, so this route also opens the picture screen.
        openSpecialDetail(context, article);
    }

    /** A special topic (type 1 in the search). */
    public static void openSubjectDetail(Context context, HashMap<String, String> article, int columnID) {
        // Hands off to openDetailWithColumn, so this route also opens the special page.
        openDetailWithColumn(context, article, columnID);
    }

    /** An ask (types 4 and 8): the timed ask bar when it has 提问开始时间, else the question. */
    public static void openByType(Context context, HashMap<String, String> article, String articleType) {
        String startTime = article.get("提问开始时间");
        // Same start-time test as in openListArticle. Type "8" with a start time still opens the
        // question, because only type 4 is timed.
        if ("4".equals(articleType) && startTime != null && startTime.length() > 0 && !"null".equalsIgnoreCase(startTime)) {
            openTimedAskDetail(context, article);
        } else {
            openAskDetail(context, article, articleType);
        }
    }

    public static void openArticleWithType(Context context, HashMap<String, String> article, String articleType) {
        // Alias of openByType.
        openByType(context, article, articleType);
    }

    /** An article of any type, routed as in the news lists. */
    public static void openArticle(Context context, HashMap<String, String> article, int columnID) {
        // Alias of openListArticle, so its type table applies here.
        openListArticle(context, article, columnID);
    }

    /** A video article (type 6 in the search). */
    public static void openVideoDetail(Context context, HashMap<String, String> article) {
        Intent intent = articleIntent(context, VideoDetailsActivity.class, article);
        // String.valueOf turns a missing columnID into "null", which parseInt maps to 0, while
        // "37" gives 37. The id goes under column_id here, not columnID.
        intent.putExtra("column_id", parseInt(String.valueOf(article.get("columnID"))));
        intent.putExtra("article_type", article.get("articleType"));
        context.startActivity(intent);
    }

    /** Type 99: shown as a news article. */
    public static void openArticleType99(Context context, HashMap<String, String> article) {
        // articleType is ignored and the news screen always opens; the column id is parsed as in
        // openVideoDetail.
        openNewsDetail(context, article, parseInt(String.valueOf(article.get("columnID"))));
    }

    /** A small video (type 21): the player with this one video. */
    public static void openArticleType21(Context context, HashMap<String, String> article) {
        Intent intent = articleIntent(context, SmallVideoListPlayerActivity.class, article);
        // The player takes a list and an index, so a one-item list with index 0 plays just this
        // video.
        ArrayList<Map<String, String>> dataList = new ArrayList<>();
        dataList.add(article);
        intent.putExtra("dataMapList", dataList);
        intent.putExtra("currentPostion", 0);
        intent.putExtra("aid", article.get("fileID"));
        // columnID is passed here as the raw string, not parsed to an int as in openVideoDetail.
        intent.putExtra("columnID", article.get("columnID"));
        context.startActivity(intent);
    }

    /** An activity (type 20): its page on the server, linkID being the activity's id. */
    public static void openActivityDetail(Context context, int activeListType, String linkID, String sourceType,
                                          String columnName, String sharePic) {
        // Built directly rather than through articleIntent, so no news_id, fileID or title extras
        // are set.
        Intent intent = new Intent(context, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("activeListType", activeListType);
        intent.putExtra("linkID", linkID);
        intent.putExtra("sourceType", sourceType);
        intent.putExtra("columnName", columnName);
        intent.putExtra("share_pic", sharePic);
        // linkID is appended as given; for example, linkID 42 gives the base URL followed by
        // /activity/42.
        intent.putExtra("url", UrlConfig.getInstance().getBaseUrl() + "/activity/" + linkID);
        context.startActivity(intent);
    }

    /** A shared article (type 16): the news page with its share picture and comment state. */
    public static void openSharedArticle(Context context, String sharePic, int fileID, int discussClosed, String title,
                                         String content, int columnID, boolean isFromPush) {
        // A small map is built so that articleIntent can fill the id and title; it has no
        // contentUrl, so the url extra is null.
        HashMap<String, String> article = new HashMap<>();
        article.put("fileID", String.valueOf(fileID));
        article.put("title", title);
        Intent intent = articleIntent(context, NewsDetailService.NewsDetailActivity.class, article);
        intent.putExtra("share_pic", sharePic);
        intent.putExtra("discussClosed", discussClosed);
        intent.putExtra("content", content);
        intent.putExtra("columnID", columnID);
        intent.putExtra("isFromPush", isFromPush);
        context.startActivity(intent);
    }

    /** An intent to screen with the article's id (news_id), title and page address (url). */
    private static Intent articleIntent(Context context, Class<?> screen, HashMap<String, String> article) {
        Intent intent = new Intent(context, screen);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        String fileID = article.get("fileID");
        // A non-numeric fileID gives news_id 0, and so does a missing one, while the raw string
        // also goes under fileID. For example, "1024" gives 1024 and "x1" gives 0.
        intent.putExtra("news_id", fileID == null ? 0 : parseInt(fileID));
        intent.putExtra("fileID", fileID);
        intent.putExtra("title", article.get("title"));
        intent.putExtra("news_title", article.get("title"));
        // Null when the map has no contentUrl.
        intent.putExtra("url", article.get("contentUrl"));
        return intent;
    }

    /**
     * Surrounding whitespace is ignored, and any text that cannot be parsed, including a number
     * beyond the int range, yields 0. A null argument is not caught, so callers must pass non-null
     * text.
     */
    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
