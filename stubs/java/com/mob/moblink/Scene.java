// Stand-in for the MobLink SDK (not served by any registry): only the members this app calls.
package com.mob.moblink;

import java.io.Serializable;
import java.util.HashMap;

/** A restored link: its path and its parameters (the app reads params directly and casts values to String). */
public class Scene implements Serializable {
    private static final long serialVersionUID = 1L;

    public String path;
    public HashMap<String, Object> params;

    public Scene(String path, HashMap<String, Object> params) {
        this.path = path;
        this.params = params != null ? params : new HashMap<String, Object>();
    }

    public String getPath() {
        return path;
    }

    public HashMap<String, Object> getParams() {
        return params;
    }
}
