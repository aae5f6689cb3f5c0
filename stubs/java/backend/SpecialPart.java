// The special-topic and live-article calls of the backend stand-in.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Map;

/**
 * getSpecialDetail?fileID= : a special topic (stubs/data/special_topics.json by fileID) with its
 * sections and their articles. getLiveDetail?fileID= : a live article (stubs/data/special_lives.json
 * by fileID) with its stream lines and their states.
 */
public class SpecialPart implements BackendServer.Part {

    @Override
    public String answer(BackendServer server, String path, Map<String, String> params, String base) throws IOException {
        String sid = params.containsKey("sid") ? params.get("sid") : "";
        switch (path) {
            case "getSpecialDetail":
                return byFileId(server, "special_topics", params.get("fileID"), base, sid);
            case "getLiveDetail":
                return byFileId(server, "special_lives", params.get("fileID"), base, sid);
            default:
                return null;
        }
    }

    /** The entry fileID of the data file with success true, or success false when there is none. */
    private static String byFileId(BackendServer server, String file, String fileId, String base, String sid) throws IOException {
        JsonObject all = server.data(file).getAsJsonObject();
        JsonElement entry = fileId == null ? null : all.get(fileId);
        JsonObject answer;
        if (entry == null) {
            answer = new JsonObject();
            answer.addProperty("success", false);
            answer.addProperty("msg", "not found");
        } else {
            answer = entry.getAsJsonObject().deepCopy();
            answer.addProperty("success", true);
        }
        return BackendServer.fill(answer, base, sid);
    }
}
