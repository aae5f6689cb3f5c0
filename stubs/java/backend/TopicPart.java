// The backend stand-in's calls for the activities tab, the topic detail and the discussion detail.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Activity groups and their lists (stubs/data/topic_activities.json), topics and their
 * discussions (topic_topics.json), and the comments of discussions (topic_comments.json, source
 * type 5). Follows, praises and comments made through the app are kept in memory.
 */
public class TopicPart implements BackendServer.Part {
    /** The key the app signs a praise with: HMAC-SHA256 of sid + discussID, lower-case hex. */
    private static final String SIGN_KEY = "YOUR_SIGN_KEY";
    /** The source type of a discussion's comments. */
    private static final String TOPIC_SOURCE = "5";
    private static final int PAGE_SIZE = 10;
    private static final int HOT_MAX = 5;

    /** The uids following each topic, by topic id. */
    public final Map<String, Set<String>> followers = new ConcurrentHashMap<>();
    /** The praises received here, by discussion id. */
    public final Map<Integer, Integer> praises = new ConcurrentHashMap<>();
    /** The comments: the data file's, then changed by the app; loaded on first use. */
    private List<JsonObject> comments;
    private int hotPraise;
    private int nextCommentId;

    @Override
    public synchronized String answer(BackendServer server, String path, Map<String, String> params, String base) throws IOException {
        String sid = param(params, "sid");
        switch (path) {
            case "getActivityGroups":
                return BackendServer.fill(activityGroups(server, param(params, "cid")), base, sid);
            case "getActivityList":
                return BackendServer.fill(activityList(server, param(params, "attID"), number(params, "pageNum")), base, sid);
            case "getTopicDetail":
                return BackendServer.fill(topicDetail(server, param(params, "topicID"), param(params, "uid")), base, sid);
            case "getTopicDiscussList":
                return BackendServer.fill(discussList(server, param(params, "topicID"), number(params, "page")), base, sid);
            case "topicFollow":
                return follow(server, params);
            case "getTopicDiscussDetail":
                return BackendServer.fill(discussDetail(server, number(params, "discussID")), base, sid);
            case "discussPraise":
            case "topicApi/discussPraise":
                return praise(server, params);
            case "getHotComments":
                return TOPIC_SOURCE.equals(params.get("sourceType")) ? BackendServer.fill(hotComments(server, number(params, "id")), base, sid) : null;
            case "getNormalComments":
                return TOPIC_SOURCE.equals(params.get("sourceType"))
                        ? BackendServer.fill(normalComments(server, number(params, "id"), number(params, "offset"), param(params, "lastFileId")), base, sid)
                        : null;
            case "submitComment":
                return TOPIC_SOURCE.equals(params.get("sourceType")) ? submitComment(server, params) : null;
            case "deleteComment":
                return deleteComment(server, params);
            default:
                return null;
        }
    }

    // ---- activities ----

    /** The groups of an activities column, or a failure when it has none. */
    private JsonObject activityGroups(BackendServer server, String cid) throws IOException {
        JsonObject groups = server.data("topic_activities").getAsJsonObject().getAsJsonObject("groups");
        if (!groups.has(cid)) {
            return result(false, "暂无活动");
        }
        JsonObject answer = result(true, "");
        answer.add("list", groups.get(cid));
        return answer;
    }

    private JsonObject activityList(BackendServer server, String groupId, int page) throws IOException {
        JsonObject lists = server.data("topic_activities").getAsJsonObject().getAsJsonObject("lists");
        JsonArray all = lists.has(groupId) ? lists.getAsJsonArray(groupId) : new JsonArray();
        JsonObject answer = result(true, "");
        answer.add("list", page(all, page * PAGE_SIZE));
        return answer;
    }

    // ---- topics and discussions ----

    private JsonObject topic(BackendServer server, String topicId) throws IOException {
        for (JsonElement topic : server.data("topic_topics").getAsJsonObject().getAsJsonArray("topics")) {
            if (topic.getAsJsonObject().get("topicID").getAsString().equals(topicId)) {
                return topic.getAsJsonObject();
            }
        }
        return null;
    }

    private List<JsonObject> discussions(BackendServer server) throws IOException {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement discuss : server.data("topic_topics").getAsJsonObject().getAsJsonArray("discussions")) {
            list.add(discuss.getAsJsonObject());
        }
        return list;
    }

    /** A discussion with its praise and comment counts as they stand. */
    private JsonObject withCounts(BackendServer server, JsonObject discuss) throws IOException {
        JsonObject copy = discuss.deepCopy();
        int id = discuss.get("discussID").getAsInt();
        int praised = praises.containsKey(id) ? praises.get(id) : 0;
        copy.addProperty("praiseCount", discuss.get("praiseCount").getAsInt() + praised);
        copy.addProperty("commentCount", commentsOf(server, id).size());
        return copy;
    }

    /** The topic's head; isFollow tells whether uid follows it. */
    private JsonObject topicDetail(BackendServer server, String topicId, String uid) throws IOException {
        JsonObject topic = topic(server, topicId);
        if (topic == null) {
            return null;
        }
        Set<String> fans = followersOf(topicId);
        JsonObject answer = topic.deepCopy();
        answer.addProperty("success", true);
        answer.addProperty("isFollow", !uid.isEmpty() && fans.contains(uid) ? 1 : 0);
        answer.addProperty("interestCount", topic.get("interestCount").getAsInt() + fans.size());
        return answer;
    }

    private JsonObject discussList(BackendServer server, String topicId, int page) throws IOException {
        if (topic(server, topicId) == null) {
            return null;
        }
        JsonArray all = new JsonArray();
        for (JsonObject discuss : discussions(server)) {
            if (discuss.get("topicID").getAsString().equals(topicId)) {
                all.add(withCounts(server, discuss));
            }
        }
        JsonObject answer = result(true, "");
        answer.add("list", page(all, page * PAGE_SIZE));
        return answer;
    }

    /** One discussion, with its topic's title, picture and words. */
    private JsonObject discussDetail(BackendServer server, int discussId) throws IOException {
        for (JsonObject discuss : discussions(server)) {
            if (discuss.get("discussID").getAsInt() == discussId) {
                JsonObject answer = withCounts(server, discuss);
                JsonObject topic = topic(server, discuss.get("topicID").getAsString());
                answer.addProperty("success", true);
                answer.add("title", topic.get("title"));
                answer.add("imgUrl", topic.get("imgUrl"));
                answer.add("config", topic.get("config"));
                return answer;
            }
        }
        return null;
    }

    /** type 1 follows the topic for uid, type 0 unfollows it. */
    private String follow(BackendServer server, Map<String, String> params) throws IOException {
        String uid = param(params, "uid");
        String topicId = param(params, "topicID");
        if (uid.isEmpty() || "0".equals(uid)) {
            return result(false, "未登录").toString();
        }
        JsonObject topic = topic(server, topicId);
        if (topic == null) {
            return result(false, "话题不存在").toString();
        }
        Set<String> fans = followersOf(topicId);
        boolean follow = "1".equals(params.get("type"));
        if (follow) {
            fans.add(uid);
        } else {
            fans.remove(uid);
        }
        JsonObject answer = result(true, "");
        answer.addProperty("isFollow", follow ? 1 : 0);
        answer.addProperty("interestCount", topic.get("interestCount").getAsInt() + fans.size());
        return answer.toString();
    }

    private Set<String> followersOf(String topicId) {
        Set<String> fans = followers.get(topicId);
        if (fans == null) {
            fans = ConcurrentHashMap.newKeySet();
            followers.put(topicId, fans);
        }
        return fans;
    }

    /** One more praise of a discussion, when signed with the app's key. */
    private String praise(BackendServer server, Map<String, String> params) throws IOException {
        String id = param(params, "discussID");
        if (!sign(param(params, "sid") + id).equals(params.get("sign"))) {
            return result(false, "签名错误").toString();
        }
        JsonObject discuss = discussDetail(server, parse(id));
        if (discuss == null) {
            return result(false, "讨论不存在").toString();
        }
        int discussId = parse(id);
        praises.put(discussId, (praises.containsKey(discussId) ? praises.get(discussId) : 0) + 1);
        JsonObject answer = result(true, "");
        answer.addProperty("discussID", discussId);
        answer.addProperty("praiseCount", discuss.get("praiseCount").getAsInt() + 1);
        return answer.toString();
    }

    // ---- comments ----

    private List<JsonObject> comments(BackendServer server) throws IOException {
        if (comments == null) {
            JsonObject file = server.data("topic_comments").getAsJsonObject();
            hotPraise = file.get("hotPraise").getAsInt();
            comments = new ArrayList<>();
            for (JsonElement comment : file.getAsJsonArray("comments")) {
                comments.add(comment.getAsJsonObject());
                nextCommentId = Math.max(nextCommentId, comment.getAsJsonObject().get("commentID").getAsInt() + 1);
            }
        }
        return comments;
    }

    /** The comments of a discussion, newest first. */
    private List<JsonObject> commentsOf(BackendServer server, int discussId) throws IOException {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject comment : comments(server)) {
            if (comment.get("rootID").getAsInt() == discussId) {
                list.add(comment);
            }
        }
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return b.get("commentID").getAsInt() - a.get("commentID").getAsInt();
            }
        });
        return list;
    }

    /** The most praised comments (at least hotPraise praises), most praised first. */
    private JsonObject hotComments(BackendServer server, int discussId) throws IOException {
        List<JsonObject> hot = new ArrayList<>();
        for (JsonObject comment : commentsOf(server, discussId)) {
            if (comment.get("praiseCount").getAsInt() >= hotPraise) {
                hot.add(comment);
            }
        }
        Collections.sort(hot, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return b.get("praiseCount").getAsInt() - a.get("praiseCount").getAsInt();
            }
        });
        JsonArray list = new JsonArray();
        for (int i = 0; i < hot.size() && i < HOT_MAX; i++) {
            list.add(hot.get(i));
        }
        JsonObject answer = result(true, "");
        answer.add("list", list);
        return answer;
    }

    /** The page of comments after the first offset ones; lastFileId is the last one served. */
    private JsonObject normalComments(BackendServer server, int discussId, int offset, String lastFileId) throws IOException {
        JsonArray all = new JsonArray();
        for (JsonObject comment : commentsOf(server, discussId)) {
            all.add(comment);
        }
        JsonArray page = page(all, offset);
        JsonObject answer = result(true, "");
        answer.add("list", page);
        answer.addProperty("hasMore", offset + page.size() < all.size());
        answer.addProperty("lastFileId", page.size() > 0
                ? page.get(page.size() - 1).getAsJsonObject().get("commentID").getAsString() : lastFileId);
        return answer;
    }

    /** A comment (parentID 0) or a reply on a discussion. */
    private String submitComment(BackendServer server, Map<String, String> params) throws IOException {
        int discussId = parse(param(params, "rootID"));
        String content = param(params, "content").trim();
        if (content.isEmpty()) {
            return result(false, "内容为空").toString();
        }
        if (discussDetail(server, discussId) == null) {
            return result(false, "讨论不存在").toString();
        }
        String uid = param(params, "uid");
        int parentId = parse(param(params, "parentID"));
        JsonObject comment = new JsonObject();
        comment.addProperty("commentID", nextCommentId++);
        comment.addProperty("rootID", discussId);
        comment.addProperty("sourceType", 5);
        comment.addProperty("parentID", parentId);
        comment.addProperty("uid", parse(uid));
        JsonObject user = user(server, uid);
        String name = param(params, "userName");
        if (name.isEmpty()) {
            name = user != null && !user.get("nickName").getAsString().isEmpty() ? user.get("nickName").getAsString() : "网友" + uid;
        }
        comment.addProperty("userName", name);
        comment.addProperty("faceUrl", user != null ? user.get("faceUrl").getAsString() : "");
        comment.addProperty("content", content);
        comment.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        comment.addProperty("praiseCount", 0);
        for (JsonObject parent : comments(server)) {
            if (parentId != 0 && parent.get("commentID").getAsInt() == parentId) {
                comment.add("parentUserName", parent.get("userName"));
            }
        }
        comments(server).add(comment);
        JsonObject answer = result(true, "");
        answer.add("commentID", comment.get("commentID"));
        return answer.toString();
    }

    /** Deletes one of these comments for its author; null for a comment of another part. */
    private String deleteComment(BackendServer server, Map<String, String> params) throws IOException {
        int commentId = parse(param(params, "commentID"));
        for (JsonObject comment : comments(server)) {
            if (comment.get("commentID").getAsInt() == commentId) {
                if (!comment.get("uid").getAsString().equals(param(params, "uid"))) {
                    return result(false, "只能删除自己的评论").toString();
                }
                comments(server).remove(comment);
                return result(true, "").toString();
            }
        }
        return null;
    }

    private static JsonObject user(BackendServer server, String uid) throws IOException {
        for (JsonElement user : server.data("users").getAsJsonObject().getAsJsonArray("users")) {
            if (user.getAsJsonObject().get("uid").getAsString().equals(uid)) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    // ---- plumbing ----

    private static JsonArray page(JsonArray all, int from) {
        JsonArray page = new JsonArray();
        for (int i = Math.max(from, 0); i < all.size() && i < from + PAGE_SIZE; i++) {
            page.add(all.get(i));
        }
        return page;
    }

    private static JsonObject result(boolean success, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", success);
        answer.addProperty("msg", msg);
        return answer;
    }

    private static String sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(SIGN_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(data.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String param(Map<String, String> params, String name) {
        return params.containsKey(name) && params.get(name) != null ? params.get(name) : "";
    }

    private static int number(Map<String, String> params, String name) {
        return parse(param(params, name));
    }

    private static int parse(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
