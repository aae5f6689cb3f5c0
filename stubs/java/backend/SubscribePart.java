// The subscription tab of the backend stand-in: stubs/data/subscribe_columns.json gives the
// columns one can subscribe to, each with its articles (newest first); who subscribes to what is
// kept in memory.
package backend;

import static backend.Pages.parseInt;
import static backend.Pages.uid;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class SubscribePart implements BackendServer.Part {
    /** The data file, loaded on first use. */
    private JsonObject file;
    /** The columns by id, in the file's order. */
    private Map<String, JsonObject> columns;
    /** Each uid's subscribed column ids, in the order subscribed. */
    private final Map<String, Set<String>> subscriptions = new HashMap<>();

    @Override
    public synchronized String answer(BackendServer server, String path, Map<String, String> params, String base) throws IOException {
        String sid = params.containsKey("sid") ? params.get("sid") : "";
        switch (path) {
            case "getRecSubColumns":
                return BackendServer.fill(recommended(server, params), base, sid);
            case "getMySubscribe":
                return BackendServer.fill(mySubscribe(server, params), base, sid);
            case "subscribeColumns":
                return subscribe(server, params).toString();
            default:
                return null;
        }
    }

    private void load(BackendServer server) throws IOException {
        if (file != null) {
            return;
        }
        JsonObject data = server.data("subscribe_columns").getAsJsonObject();
        Map<String, JsonObject> map = new LinkedHashMap<>();
        for (JsonElement column : data.getAsJsonArray("columns")) {
            map.put(column.getAsJsonObject().get("columnID").getAsString(), column.getAsJsonObject());
        }
        columns = map;
        file = data;
    }

    /** RecSubscribeBean: every column, marked isSubscribed for uid. */
    private JsonObject recommended(BackendServer server, Map<String, String> params) throws IOException {
        load(server);
        Set<String> mine = subscriptionsOf(uid(params));
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonObject> entry : columns.entrySet()) {
            JsonObject column = entry.getValue();
            JsonObject item = new JsonObject();
            item.add("columnID", column.get("columnID"));
            item.add("columnName", column.get("columnName"));
            item.add("imgUrl", column.get("imgUrl"));
            item.add("columnStyle", column.get("columnStyle"));
            item.addProperty("isSubscribed", mine.contains(entry.getKey()));
            list.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.add("recSubCols", list);
        answer.add("recName", file.get("recName"));
        answer.add("recTag", file.get("recTag"));
        answer.add("subShowStyle", file.get("subShowStyle"));
        return answer;
    }

    /**
     * HomeSubscribeBean: page "page" (from 0) of the articles of each column uid subscribes to
     * (columns with none left on that page are left out); sublistSize is the number of columns
     * subscribed. With no uid there is nobody to ask for: success false, sublistSize -1.
     */
    private JsonObject mySubscribe(BackendServer server, Map<String, String> params) throws IOException {
        load(server);
        String uid = uid(params);
        JsonObject answer = new JsonObject();
        JsonArray sublist = new JsonArray();
        if (uid.isEmpty()) {
            answer.addProperty("success", false);
            answer.addProperty("msg", "未登录");
            answer.add("sublist", sublist);
            answer.addProperty("sublistSize", -1);
            return answer;
        }
        int pageSize = file.get("pageSize").getAsInt();
        int page = Math.max(parseInt(params.get("page")), 0);
        Set<String> mine = subscriptionsOf(uid);
        for (String cid : mine) {
            JsonObject column = columns.get(cid);
            JsonArray all = column.getAsJsonArray("articles");
            JsonArray articles = new JsonArray();
            for (int i = page * pageSize; i < all.size() && articles.size() < pageSize; i++) {
                articles.add(all.get(i).deepCopy());
            }
            if (articles.size() == 0) {
                continue;
            }
            JsonObject subcolumn = new JsonObject();
            subcolumn.add("columnID", column.get("columnID"));
            subcolumn.add("columnName", column.get("columnName"));
            subcolumn.add("imgUrl", column.get("imgUrl"));
            JsonObject item = new JsonObject();
            item.add("subcolumn", subcolumn);
            item.add("subArticallist", articles);
            sublist.add(item);
        }
        answer.addProperty("success", true);
        answer.add("sublist", sublist);
        answer.addProperty("sublistSize", mine.size());
        return answer;
    }

    /**
     * FolSubscribeBean: type "1" subscribes uid to each of cids (joined by ","), "0" cancels them;
     * one entry per id, and subCount, the number of columns uid now subscribes to.
     */
    private JsonObject subscribe(BackendServer server, Map<String, String> params) throws IOException {
        load(server);
        String uid = uid(params);
        boolean add = !"0".equals(params.get("type"));
        String cids = params.containsKey("cids") ? params.get("cids") : "";
        JsonArray results = new JsonArray();
        boolean any = false;
        for (String cid : cids.split(",")) {
            cid = cid.trim();
            if (cid.isEmpty()) {
                continue;
            }
            boolean ok = !uid.isEmpty() && columns.containsKey(cid);
            if (ok) {
                Set<String> mine = subscriptions.get(uid);
                if (mine == null) {
                    mine = new LinkedHashSet<>();
                    subscriptions.put(uid, mine);
                }
                if (add) {
                    mine.add(cid);
                } else {
                    mine.remove(cid);
                }
            }
            JsonObject result = new JsonObject();
            result.addProperty("cid", cid);
            result.addProperty("success", ok);
            results.add(result);
            any |= ok;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", any);
        answer.add("cids", results);
        answer.addProperty("subCount", subscriptionsOf(uid).size());
        if (uid.isEmpty()) {
            answer.addProperty("msg", "未登录");
        }
        return answer;
    }

    private Set<String> subscriptionsOf(String uid) {
        Set<String> mine = subscriptions.get(uid);
        return mine == null ? new LinkedHashSet<String>() : mine;
    }
}
