// The news tab's calls on the server stand-in: the articles of a news column, a page at a time.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Map;

/**
 * getArticles?cid=&lastFileID=&rowNumber=&count= : the articles of column cid from
 * stubs/data/news_articles.json ("articles" by column id), from the one after lastFileID (or, with
 * none, from row rowNumber), at most count of them (the file's pageSize without count). Answers
 * {success, columnID, list, hasMore}; a column without articles has an empty list.
 */
public class NewsPart implements BackendServer.Part {

    @Override
    public String answer(BackendServer server, String path, Map<String, String> params, String base) throws IOException {
        if (!"getArticles".equals(path)) {
            return null;
        }
        String sid = params.containsKey("sid") ? params.get("sid") : "";
        JsonObject file = server.data("news_articles").getAsJsonObject();
        String cid = params.containsKey("cid") ? params.get("cid") : "";
        JsonObject byColumn = file.getAsJsonObject("articles");
        JsonArray all = byColumn.has(cid) ? byColumn.getAsJsonArray(cid) : new JsonArray();

        int start = Pages.number(params.get("rowNumber"), 0);
        String lastFileID = params.get("lastFileID");
        if (lastFileID != null && !lastFileID.isEmpty()) {
            for (int i = 0; i < all.size(); i++) {
                if (lastFileID.equals(all.get(i).getAsJsonObject().get("fileID").getAsString())) {
                    start = i + 1;
                    break;
                }
            }
        }
        JsonObject answer = Pages.columnPage(all, start, params.get("count"), file.get("pageSize").getAsInt(), cid);
        return BackendServer.fill(answer, base, sid);
    }
}
