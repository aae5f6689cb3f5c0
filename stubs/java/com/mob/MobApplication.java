// Stand-in for the MobSDK (not served by any registry): only the members this app calls.
package com.mob;

import android.app.Application;

/** Base application class; the app's subclass overrides onCreate and attachBaseContext. */
public class MobApplication extends Application {
}
