/*
 * Expands a column payload into list rows. Each article in the payload's "sub" JSON array becomes
 * a string map that also carries the payload's other fields, and an article key overrides a
 * payload key of the same name.
 */
package com.galvovex.meishan.common;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Turns a list of articles, as the backend's JSON, into the rows the list adapters show: one
 * string map per article.
 */
public class ArticleListConverter {

    /**
     * data["sub"] is the JSON array of articles; every other entry of data (the column id, name,
     * icon...) is copied into each row as text. The first skip articles are left out. An absent
     * or empty "sub" gives no rows.
     */
    public static ArrayList<HashMap<String, String>> toArticleList(Map<String, Object> data, int skip) throws JSONException {
        ArrayList<HashMap<String, String>> rows = new ArrayList<>();
        Object sub = data.get("sub");
        if (sub == null || sub.toString().trim().isEmpty()) {
            return rows;
        }
        // A "sub" that is not a JSON array, or an element that is not an object, throws
        // JSONException to the caller.
        JSONArray articles = new JSONArray(sub.toString());
        // A negative skip counts as 0. For example, 5 articles with skip 2 give rows for articles
        // 2, 3 and 4, and a skip of 5 or more gives none.
        for (int i = Math.max(skip, 0); i < articles.length(); i++) {
            JSONObject article = articles.getJSONObject(i);
            HashMap<String, String> row = new HashMap<>();
            for (Map.Entry<String, Object> entry : data.entrySet()) {
                if (!"sub".equals(entry.getKey())) {
                    // A null payload value becomes the text "null" here.
                    row.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            Iterator<String> keys = article.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // A JSON null becomes "", unlike the payload values copied above.
                row.put(key, article.isNull(key) ? "" : article.get(key).toString());
            }
            rows.add(row);
        }
        return rows;
    }
}
