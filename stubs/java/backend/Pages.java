// What the parts share: numbers and the uid read from a call's parameters, and a column's page of a list.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

final class Pages {
    private Pages() {
    }

    /** The "uid" parameter, "" without one. */
    static String uid(Map<String, String> params) {
        return params.containsKey("uid") ? params.get("uid") : "";
    }

    /** s as a number; 0 when it is none. */
    static int parseInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** value as a number (spaces around it allowed); otherwise when it is missing, empty or no number. */
    static int number(String value, int otherwise) {
        try {
            return value == null || value.isEmpty() ? otherwise : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /**
     * {success, columnID, list, hasMore}: the items of all from row start (kept within the list),
     * at most count of them (pageSize when count is missing or not above 0).
     */
    static JsonObject columnPage(JsonArray all, int start, String count, int pageSize, String cid) {
        int size = number(count, pageSize);
        if (size <= 0) {
            size = pageSize;
        }
        start = Math.max(0, Math.min(start, all.size()));
        int end = Math.min(all.size(), start + size);

        JsonArray list = new JsonArray();
        for (int i = start; i < end; i++) {
            list.add(all.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.addProperty("columnID", cid);
        answer.add("list", list);
        answer.addProperty("hasMore", end < all.size());
        return answer;
    }
}
