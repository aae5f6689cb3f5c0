// The ask bars (问吧) of the backend stand-in: stubs/data/askbar_bars.json gives each bar and its
// questions; follows, new questions and praises are kept in memory.
package backend;

import static backend.Pages.parseInt;
import static backend.Pages.uid;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class AskBarPart implements BackendServer.Part {
    /** The bars by aid (without their questions), loaded on first use. */
    private Map<String, JsonObject> bars;
    /** Each bar's questions, newest first. */
    private final Map<String, List<JsonObject>> questions = new HashMap<>();
    /** The uids following each bar. */
    private final Map<String, Set<String>> followers = new HashMap<>();
    /** "qid:who" for each praise given. */
    private final Set<String> praises = new HashSet<>();
    private int pageSize;
    private int nextQid;

    @Override
    public synchronized String answer(BackendServer server, String path, Map<String, String> params, String base) throws IOException {
        String sid = params.containsKey("sid") ? params.get("sid") : "";
        switch (path) {
            case "getAskBarPlusInfo":
                return BackendServer.fill(info(server, params), base, sid);
            case "getAskBarPlusQuestions":
                return BackendServer.fill(questionPage(server, params), base, sid);
            case "followAskBar":
                return follow(server, params).toString();
            case "submitAskBarQuestion":
                return submit(server, params).toString();
            case "praiseAskBarQuestion":
                return praise(server, params).toString();
            default:
                return null;
        }
    }

    private void load(BackendServer server) throws IOException {
        if (bars != null) {
            return;
        }
        JsonObject file = server.data("askbar_bars").getAsJsonObject();
        pageSize = file.get("pageSize").getAsInt();
        Map<String, JsonObject> map = new LinkedHashMap<>();
        for (JsonElement element : file.getAsJsonArray("bars")) {
            JsonObject bar = element.getAsJsonObject().deepCopy();
            String aid = bar.get("aid").getAsString();
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement question : bar.remove("questions").getAsJsonArray()) {
                list.add(question.getAsJsonObject());
                nextQid = Math.max(nextQid, question.getAsJsonObject().get("qid").getAsInt() + 1);
            }
            map.put(aid, bar);
            questions.put(aid, list);
            followers.put(aid, new HashSet<String>());
        }
        bars = map;
    }

    /** {success, model}: the bar with this user's follow state and the live counts; null for no such bar. */
    private JsonObject info(BackendServer server, Map<String, String> params) throws IOException {
        load(server);
        String aid = params.get("aid");
        JsonObject bar = aid == null ? null : bars.get(aid);
        if (bar == null) {
            return null;
        }
        JsonObject model = bar.deepCopy();
        model.addProperty("interestCount", interestCount(aid));
        model.addProperty("askCount", questions.get(aid).size());
        model.addProperty("isFollow", followers.get(aid).contains(uid(params)) ? 1 : 0);
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.add("model", model);
        return answer;
    }

    /** {success, list}: page "page" (from 0) of the bar's questions, newest first. */
    private JsonObject questionPage(BackendServer server, Map<String, String> params) throws IOException {
        load(server);
        String aid = params.get("aid");
        List<JsonObject> all = aid == null ? null : questions.get(aid);
        if (all == null) {
            return null;
        }
        int page = parseInt(params.get("page"));
        JsonArray list = new JsonArray();
        for (int i = Math.max(page, 0) * pageSize; i < all.size() && list.size() < pageSize; i++) {
            list.add(all.get(i).deepCopy());
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.add("list", list);
        return answer;
    }

    /** type 1 follows the bar, 0 unfollows it, for a known user. */
    private JsonObject follow(BackendServer server, Map<String, String> params) throws IOException {
        load(server);
        String aid = params.get("aid");
        String uid = uid(params);
        JsonObject answer = new JsonObject();
        if (aid == null || !bars.containsKey(aid)) {
            return failure(answer, "没有这个问吧");
        }
        if (!knownUser(server, uid)) {
            return failure(answer, "未登录");
        }
        if ("1".equals(params.get("type"))) {
            followers.get(aid).add(uid);
        } else {
            followers.get(aid).remove(uid);
        }
        answer.addProperty("success", true);
        answer.addProperty("interestCount", interestCount(aid));
        answer.addProperty("msg", "");
        return answer;
    }

    /** A known user's question (content) to a bar that is taking questions; it goes first in the list. */
    private JsonObject submit(BackendServer server, Map<String, String> params) throws IOException {
        load(server);
        String aid = params.get("aid");
        String uid = uid(params);
        String content = params.containsKey("content") ? params.get("content").trim() : "";
        JsonObject answer = new JsonObject();
        if (aid == null || !bars.containsKey(aid)) {
            return failure(answer, "没有这个问吧");
        }
        if (!knownUser(server, uid)) {
            return failure(answer, "未登录");
        }
        if (!running(bars.get(aid))) {
            return failure(answer, "不在提问时间内");
        }
        if (content.isEmpty()) {
            return failure(answer, "请输入内容");
        }
        JsonObject question = new JsonObject();
        question.addProperty("qid", nextQid++);
        question.addProperty("userName", params.containsKey("userName") ? params.get("userName") : "");
        question.addProperty("content", content);
        question.addProperty("answerContent", "");
        question.addProperty("praiseCount", 0);
        questions.get(aid).add(0, question);
        answer.addProperty("success", true);
        answer.addProperty("qid", question.get("qid").getAsInt());
        answer.addProperty("msg", "");
        return answer;
    }

    /** One praise of question qid per user (or, for a guest, per device); the count either way. */
    private JsonObject praise(BackendServer server, Map<String, String> params) throws IOException {
        load(server);
        String qid = params.containsKey("qid") ? params.get("qid") : "";
        String uid = uid(params);
        String who = uid.isEmpty() ? "device:" + (params.containsKey("deviceID") ? params.get("deviceID") : "") : uid;
        JsonObject answer = new JsonObject();
        for (List<JsonObject> list : questions.values()) {
            for (JsonObject question : list) {
                if (question.get("qid").getAsString().equals(qid)) {
                    boolean added = praises.add(qid + ":" + who);
                    if (added) {
                        question.addProperty("praiseCount", question.get("praiseCount").getAsInt() + 1);
                    }
                    answer.addProperty("success", added);
                    answer.addProperty("qid", question.get("qid").getAsInt());
                    answer.addProperty("praiseCount", question.get("praiseCount").getAsInt());
                    return answer;
                }
            }
        }
        return failure(answer, "没有这个提问");
    }

    private int interestCount(String aid) {
        return bars.get(aid).get("interestCount").getAsInt() + followers.get(aid).size();
    }

    /** Not ended (publishStatus 3) and now between its begin and end times. */
    private static boolean running(JsonObject bar) {
        if (bar.get("publishStatus").getAsInt() == 3) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            Date now = new Date();
            return now.after(format.parse(bar.get("beginTime").getAsString()))
                    && now.before(format.parse(bar.get("endTime").getAsString()));
        } catch (ParseException e) {
            return false;
        }
    }

    private static boolean knownUser(BackendServer server, String uid) throws IOException {
        for (JsonElement user : server.data("users").getAsJsonObject().getAsJsonArray("users")) {
            if (user.getAsJsonObject().get("uid").getAsString().equals(uid)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject failure(JsonObject answer, String msg) {
        answer.addProperty("success", false);
        answer.addProperty("msg", msg);
        return answer;
    }
}
