/*
 * Tests the skin loader on screens that register views for recolouring. SkinnedActivity adds a
 * TextView whose text colour is tied to the colour resource white. buildSkin runs aapt to pack a
 * resource-only package in which white is red. Loading that package through SkinManager must turn
 * the title red, and restoring the default must turn it white again. The second test waits for the
 * application's startup skin check, then starts MainActivity. It expects the named skin to be
 * downloaded into Constant.SKIN_DIR and applied to the bottom bar.
 */
package com.common.library;

import android.Manifest;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.R;
import com.common.base.BaseActivity;
import com.common.common.Constant;
import com.common.library.skinLoader.listener.ILoaderListener;
import com.common.library.skinLoader.loader.SkinManager;
import com.common.util.SpUtil;
import com.obbevel.sports.MainActivity;
import com.obbevel.sports.tinker.app.BaseApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SkinTest {

    /**
     * Skin sources and the packed skin live in a folder deleted after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    public static class SkinnedActivity extends BaseActivity {
        TextView title;

        @Override
        public int initLayout() {
            // The layout's content is not used; the title is added to the window's content view in
            // initView.
            return R.layout.dialog_loading;
        }

        @Override
        public void initViewIds() {
        }

        @Override
        public void initView() {
            title = new TextView(this);
            title.setTextColor(getColor(R.color.white));
            ((ViewGroup) findViewById(android.R.id.content)).addView(title);
            // Registers the title's textColor against R.color.white, so a loaded skin or a restore
            // rewrites its colour from that resource.
            dynamicAddSkinEnableView(title, "textColor", R.color.white);
        }

        @Override
        public void initData(Bundle savedInstanceState) {
        }
    }

    /** Packs a skin whose colour "white" is red, as a skin package is built. */
    private File buildSkin() throws Exception {
        // The values folder sits in a folder named res, which is what -S below receives through
        // res.getParent().
        File res = new File(folder.newFolder("res"), "values");
        res.mkdirs();
        Files.write(new File(res, "colors.xml").toPath(),
                "<resources><color name=\"white\">#FF0000</color></resources>".getBytes(StandardCharsets.UTF_8));
        File manifest = folder.newFile("AndroidManifest.xml");
        Files.write(manifest.toPath(), ("<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" "
                + "package=\"com.obbevel.sports.skin\"><application/></manifest>").getBytes(StandardCharsets.UTF_8));
        File skin = new File(folder.getRoot(), "red.skin");
        // Needs aapt on the PATH and the framework resources at that fixed path. -f overwrites, -I
        // links against the framework, and -F names the output package; a nonzero exit fails the
        // test.
        Process aapt = new ProcessBuilder("aapt", "package", "-f", "-M", manifest.getPath(), "-S", res.getParent(),
                "-I", "/usr/share/android-framework-res/framework-res.apk", "-F", skin.getPath())
                .inheritIO().start();
        assertEquals(0, aapt.waitFor());
        return skin;
    }

    @Test
    public void loadedSkinRecoloursViewsAndDefaultRestoresThem() throws Exception {
        SpUtil.init(RuntimeEnvironment.getApplication());
        // The default theme is restored first, so a skin left loaded by another test does not
        // change the starting colour.
        SkinManager.getInstance().init(RuntimeEnvironment.getApplication());
        // the skin manager lives for the whole JVM, as in an app's process
        SkinManager.getInstance().restoreDefaultTheme();
        SkinnedActivity activity = Robolectric.buildActivity(SkinnedActivity.class).setup().get();
        assertEquals(Color.WHITE, activity.title.getCurrentTextColor());

        File skin = buildSkin();
        // A one-element array lets the anonymous listener set the flag the loop reads.
        boolean[] loaded = new boolean[1];
        SkinManager.getInstance().load(skin.getPath(), new ILoaderListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess() {
                loaded[0] = true;
            }

            @Override
            public void onFailed() {
            }
        });
        // Up to 500 rounds: the sleep gives the loader's own thread time, and idling runs the
        // success callback posted to the main thread.
        for (int i = 0; i < 500 && !loaded[0]; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(loaded[0]);
        assertEquals(Color.RED, activity.title.getCurrentTextColor());
        // The manager reports the loaded file as its current skin path.
        assertEquals(skin.getPath(), SkinManager.getInstance().getSkinPath());

        SkinManager.getInstance().restoreDefaultTheme();
        assertEquals(Color.WHITE, activity.title.getCurrentTextColor());
    }

    @Test
    public void startDownloadsTheSkinTheCheckNamesAndAppliesIt() throws Exception {
        // the skin check the application sent when it started names the served skin
        idle(() -> BaseApplication.isChangeSkin);
        // Storage permissions are granted before MainActivity starts, so its start needs no
        // permission answer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SpUtil.put("sp_is_click_guide_page", true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String skin = Constant.SKIN_DIR + "JingQiuSkin.skin";
        // Waits until the manager's current skin is the file under SKIN_DIR with the served skin's
        // name.
        idle(() -> SkinManager.getInstance().getSkinPath().equals(skin));
        // The bottom bar's background must be the colour from the downloaded skin rather than the
        // default.
        assertEquals(0xFFD32F2F, ((ColorDrawable) activity.findViewById(R.id.ll_bottom).getBackground()).getColor());
        // Leaves the shared manager unskinned for later tests in the same JVM.
        SkinManager.getInstance().restoreDefaultTheme();
    }

    /**
     * Waits up to 30 seconds of real time; each round sleeps 10 ms and advances the main looper 20
     * ms, and the final assertion fails if the condition never held.
     */
    private static void idle(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 30_000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.getAsBoolean());
    }
}
