// The search calls of the backend stand-in: hot words and topics, the news search over the
// articles of stubs/data/search_articles.json, and the political search over
// stubs/data/search_political.json.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SearchPart implements BackendServer.Part {
    private static final int DEFAULT_COUNT = 10;

    @Override
    public String answer(BackendServer server, String path, Map<String, String> params, String base) throws IOException {
        String sid = params.containsKey("sid") ? params.get("sid") : "";
        switch (path) {
            case "getHotSearch": {
                JsonObject answer = server.data("search_hot").getAsJsonObject();
                answer.addProperty("success", true);
                return BackendServer.fill(answer, base, sid);
            }
            case "search":
                return BackendServer.fill(search(server, params), base, sid);
            case "searchPolitical":
                return BackendServer.fill(searchPolitical(server, params), base, sid);
            default:
                return null;
        }
    }

    /** The articles whose title or abstract holds the keyword, a page from row start on. */
    private JsonObject search(BackendServer server, Map<String, String> params) throws IOException {
        String keyword = params.get("keyword");
        List<JsonObject> matches = new ArrayList<>();
        for (JsonElement item : server.data("search_articles").getAsJsonObject().getAsJsonArray("list")) {
            JsonObject article = item.getAsJsonObject();
            if (matches(keyword, article, "title", "abstract")) {
                matches.add(article);
            }
        }
        return page(matches, number(params.get("start"), 0), number(params.get("count"), DEFAULT_COUNT));
    }

    /**
     * The political items whose title or content holds the keyword, newest (highest fileID) first:
     * after the item lastFileID when it is given, else from row start on.
     */
    private JsonObject searchPolitical(BackendServer server, Map<String, String> params) throws IOException {
        String keyword = params.get("keyword");
        int lastFileId = number(params.get("lastFileID"), 0);
        List<JsonObject> matches = new ArrayList<>();
        for (JsonElement item : server.data("search_political").getAsJsonObject().getAsJsonArray("list")) {
            JsonObject political = item.getAsJsonObject();
            if (matches(keyword, political, "title", "content")
                    && (lastFileId <= 0 || political.get("fileID").getAsInt() < lastFileId)) {
                matches.add(political);
            }
        }
        matches.sort(Comparator.comparingInt((JsonObject o) -> o.get("fileID").getAsInt()).reversed());
        return page(matches, lastFileId > 0 ? 0 : number(params.get("start"), 0), number(params.get("count"), DEFAULT_COUNT));
    }

    /** A blank keyword matches nothing; otherwise any of the fields holding it, ignoring case. */
    private static boolean matches(String keyword, JsonObject item, String... fields) {
        if (keyword == null || keyword.trim().isEmpty()) {
            return false;
        }
        String wanted = keyword.trim().toLowerCase(Locale.ROOT);
        for (String field : fields) {
            if (item.has(field) && item.get(field).getAsString().toLowerCase(Locale.ROOT).contains(wanted)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject page(List<JsonObject> all, int start, int count) {
        JsonArray list = new JsonArray();
        int from = Math.max(0, start);
        int to = Math.min(all.size(), from + Math.max(0, count));
        for (int i = from; i < to; i++) {
            list.add(all.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.add("list", list);
        answer.addProperty("hasMore", to < all.size());
        return answer;
    }

    private static int number(String text, int fallback) {
        try {
            return text == null ? fallback : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
