// Stand-in for the MobLink SDK (not served by any registry): only the members this app calls.
package com.mob.moblink;

import android.app.Activity;

public interface RestoreSceneListener {
    /** The activity class that should receive the scene. */
    Class<? extends Activity> willRestoreScene(Scene scene);

    void notFoundScene(Scene scene);

    void completeRestore(Scene scene);
}
