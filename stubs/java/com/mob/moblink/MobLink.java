// Stand-in for the MobLink SDK (not served by any registry): only the members this app calls.
package com.mob.moblink;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.HashMap;

public class MobLink {
    private static volatile RestoreSceneListener restoreSceneListener;
    private static volatile Scene lastScene;

    public static void setRestoreSceneListener(RestoreSceneListener listener) {
        restoreSceneListener = listener;
    }

    public static RestoreSceneListener getRestoreSceneListener() {
        return restoreSceneListener;
    }

    /**
     * Reads a link from the intent's data URI (path and query parameters) and hands it to the
     * activity when it is SceneRestorable; the listener hears completeRestore or notFoundScene.
     * An intent without a hierarchical data URI carries no scene and is ignored.
     */
    public static void updateNewIntent(Intent intent, Activity activity) {
        Uri data = intent != null ? intent.getData() : null;
        if (data == null || !data.isHierarchical()) {
            return;
        }
        HashMap<String, Object> params = new HashMap<String, Object>();
        for (String key : data.getQueryParameterNames()) {
            params.put(key, data.getQueryParameter(key));
        }
        Scene scene = new Scene(data.getPath(), params);
        lastScene = scene;
        RestoreSceneListener listener = restoreSceneListener;
        if (activity instanceof SceneRestorable) {
            ((SceneRestorable) activity).onReturnSceneData(scene);
            if (listener != null) {
                listener.completeRestore(scene);
            }
        } else if (listener != null) {
            listener.notFoundScene(scene);
        }
    }

    /** The scene read by the last updateNewIntent, or null. */
    public static Scene getLastScene() {
        return lastScene;
    }
}
