/*
 * Resolves the launcher activity through the package manager, as the system would for an
 * ACTION_MAIN/CATEGORY_LAUNCHER intent, then builds and sets it up with Robolectric and checks
 * that it is the Lobby. It then draws the window's decor view into a bitmap and writes it as a
 * PNG. Native graphics mode makes draw produce real pixels, and the qualifiers fix a 1024x768 dp
 * landscape mdpi screen that the image size follows.
 */
package org.zallevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command: starts the manifest's launcher activity, takes it to resumed and
 * saves a screenshot of its window under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1024dp-h768dp-land-mdpi")
public class StartAppTest {

    @Test
    public void launcherStartsAndShowsTheLobby() throws Exception {
        AppHost.start();
        // setPackage limits resolution to this app, so the result names the activity its manifest
        // marks as launcher.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(main, 0);
        assertNotNull(launcher);
        main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        // The class is loaded by its manifest name, so the test follows whatever activity the
        // manifest declares instead of naming Lobby up front.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls =
                (Class<? extends Activity>) Class.forName(launcher.activityInfo.name);
        ActivityController<? extends Activity> controller =
                Robolectric.buildActivity(cls, main).setup();
        // Runs tasks posted to the main looper during setup before the class check and the
        // drawing.
        ShadowLooper.idleMainLooper();
        Activity activity = controller.get();
        assertEquals(Lobby.class, activity.getClass());

        View root = activity.getWindow().getDecorView();
        // Width and height come from the layout done during setup; if either were zero,
        // createBitmap would throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative, so it resolves against the JVM's working directory, and mkdirs
        // creates the screenshots folder on the first run.
        File png = new File("target/screenshots/" + activity.getClass().getSimpleName() + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
