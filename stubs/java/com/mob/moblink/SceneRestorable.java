// Stand-in for the MobLink SDK (not served by any registry): only the members this app calls.
package com.mob.moblink;

/** Implemented by an activity that takes restored link scenes. */
public interface SceneRestorable {
    void onReturnSceneData(Scene scene);
}
