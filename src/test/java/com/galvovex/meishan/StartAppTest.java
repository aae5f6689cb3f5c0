/*
 * Runs the app's start once, end to end, and keeps a record of the first screen.
 * TestBackend.startHome takes the launcher intent through the splash into HomeActivity. The test
 * then checks the theme colour in the stored config, draws the decor view into a PNG, and writes
 * the texts of the visible view tree next to it, one per line in UTF-8.
 */
package com.galvovex.meishan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvovex.meishan.home.ui.HomeActivity;
import com.galvovex.meishan.welcome.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * The app's start, as the README's start command runs it: the launcher intent from the manifest
 * opens the splash, which stores the config and opens the home screen; once its columns have
 * loaded, a screenshot and the texts on screen are written under target/screenshots.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartAppTest {

    @Test
    public void launcherStartsTheAppAndItsFirstScreenLoads() throws Exception {
        ThemeData app = (ThemeData) RuntimeEnvironment.getApplication();
        assertEquals(SplashActivity.class.getName(),
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent().getClassName());
        HomeActivity home = TestBackend.startHome();
        // The greedy .* on both sides replaces the whole config with the last themeColor value, so
        // {"theme":{"themeColor":"#D32F2F"}} becomes #D32F2F; with no match the full string comes
        // back and the failed assertion shows it.
        assertEquals("#D32F2F", app.mCache.getAsString("cache_config").replaceAll(".*\"themeColor\":\"(#\\w+)\".*", "$1"));
        // The condition already holds, so this is one full idle of the main looper before drawing.
        TestBackend.await(() -> true);

        View root = home.getWindow().getDecorView();
        Bitmap bitmap = TestBackend.drawFrames(root);
        File dir = new File("target/screenshots");
        // mkdirs returns false when the directory already exists; the result is ignored, so a
        // rerun overwrites both files.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "first_screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        try (Writer out = new OutputStreamWriter(new FileOutputStream(new File(dir, "first_screen.txt")), "UTF-8")) {
            out.write(texts.toString());
        }
        // 服务 is one of the bottom bar's titles, so finding it shows that the columns reached the
        // bar.
        assertTrue(texts.toString().contains("服务"));
    }

    private static void collectTexts(View view, StringBuilder out) {
        // A hidden or gone view is skipped together with its whole subtree, so a visible TextView
        // inside a hidden parent is left out.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
