// The service tab's calls on the server stand-in: the books of a bookshelf column, a page at a time.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Map;

/**
 * getBookcaseArticles?cid=&lastFileID=&count= : the books of column cid from
 * stubs/data/service_books.json ("books" by column id), from the one after lastFileID (from the
 * first with none or 0), at most count of them (the file's pageSize without count). Answers
 * {success, columnID, list, hasMore}; past the last book the list is empty.
 */
public class ServicePart implements BackendServer.Part {

    @Override
    public String answer(BackendServer server, String path, Map<String, String> params, String base) throws IOException {
        if (!"getBookcaseArticles".equals(path)) {
            return null;
        }
        String sid = params.containsKey("sid") ? params.get("sid") : "";
        JsonObject file = server.data("service_books").getAsJsonObject();
        String cid = params.containsKey("cid") ? params.get("cid") : "";
        JsonObject byColumn = file.getAsJsonObject("books");
        JsonArray all = byColumn.has(cid) ? byColumn.getAsJsonArray(cid) : new JsonArray();

        int start = 0;
        String lastFileID = params.get("lastFileID");
        if (lastFileID != null && !lastFileID.isEmpty() && !"0".equals(lastFileID)) {
            // An unknown lastFileID gives an empty page.
            start = all.size();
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
