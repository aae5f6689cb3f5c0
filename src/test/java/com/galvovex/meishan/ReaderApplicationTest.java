/*
 * Checks the application object before and after privacy consent. The first test sees the state
 * left by the runner's own onCreate with no consent stored: caches, typeface and screen width are
 * set, but the flag is off and the SDKs checked here hold no context of the app. The second test
 * stores consent in mCache and runs onCreate again, after which those SDKs hold the app as their
 * context and locationUtil exists.
 */
package com.galvovex.meishan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.galvovex.meishan.common.ColumnCache;
import com.iflytek.cloud.SpeechUtility;
import com.mob.MobSDK;
import com.shuwen.analytics.l;
import com.youzan.androidsdk.YouzanSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReaderApplicationTest {

    @Test
    public void themeDataIsTheApplicationAndWithoutConsentTheGatedSdksStayOff() {
        ThemeData app = (ThemeData) RuntimeEnvironment.getApplication();
        assertSame(app, ReaderApplication.getInstace());
        assertNotNull(app.mCache);
        assertSame(ColumnCache.getInstance(), app.mCacheColumns);
        assertNotNull(app.getTypeface());
        assertTrue(app.screenWidth > 0);
        assertFalse(app.isAgreePrivacy);
        // The assertion wants Boolean.FALSE rather than null, so the grant result must be recorded
        // as a refusal, not left unset.
        assertEquals(Boolean.FALSE, MobSDK.getPolicyGrantResult());
        assertNull(app.locationUtil);
        assertNotSame(app, l.startedWith());
        assertNotSame(app, YouzanSDK.getContext());
        assertNotSame(app, MobSDK.getContext());
    }

    @Test
    public void withConsentTheGatedSdksStart() {
        ThemeData app = (ThemeData) RuntimeEnvironment.getApplication();
        // The value is the string "true"; onCreate is called again so that it reads the stored
        // consent and starts the SDKs.
        app.mCache.put("cache_private_where_or_not_approve", "true");
        app.onCreate();
        assertTrue(app.isAgreePrivacy && app.isInitedSDK);
        assertEquals(Boolean.TRUE, MobSDK.getPolicyGrantResult());
        assertSame(app, l.startedWith());
        assertSame(app, YouzanSDK.getContext());
        assertSame(app, MobSDK.getContext());
        assertSame(app, SpeechUtility.getUtility().getContext());
        assertNotNull(app.locationUtil);
    }
}
