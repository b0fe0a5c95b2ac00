/*
 * Drives a Banner inside a Robolectric activity and checks which images it loads, which dot is
 * selected, how its pager advances, and which page index a click reports. Each test calls start to
 * configure the banner and run its pending main-looper tasks. After that, waitMs moves the
 * looper's virtual clock forward so auto-play fires without real waiting. JUnit builds a new test
 * instance for each test, so the loader and the click list start empty every time.
 */
package com.common.library.banner;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.common.library.banner.loader.ImageLoader;
import com.common.library.banner.transform.DefaultTransformer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {

    /**
     * Remembers which image view each path was loaded into.
     */
    static class RecordingLoader extends ImageLoader {
        /**
         * Keyed by path in insertion order. A path loaded again overwrites its earlier entry, so a
         * lookup returns the last view that path went into.
         */
        final Map<Object, ImageView> loaded = new LinkedHashMap<>();

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            loaded.put(path, imageView);
        }
    }

    private final RecordingLoader loader = new RecordingLoader();
    private final List<Integer> clicks = new ArrayList<>();

    /**
     * Set up the way the home and plan screens do.
     */
    private Banner start(Activity activity, List<String> urls) {
        Banner banner = new Banner(activity, null);
        // Gives the banner a concrete 1080x468 size to lay out its pager and dots in.
        activity.setContentView(banner, new LinearLayout.LayoutParams(1080, 468));
        banner.setBannerStyle(1);
        banner.setImageLoader(loader);
        banner.setImages(urls);
        banner.setBannerAnimation(DefaultTransformer.class);
        banner.isAutoPlay(true);
        banner.setDelayTime(6000);
        banner.setIndicatorGravity(6);
        banner.start();
        // Attached after start(), yet the click checks below show it still receives each clicked
        // page's index.
        banner.setOnBannerListener(clicks::add);
        // Runs the tasks start() left on the main looper, so pages and dots exist before the
        // caller inspects them.
        shadowOf(getMainLooper()).idle();
        return banner;
    }

    /**
     * Both helpers depend on Banner's child order: the pager at index 0 and the dot strip at index
     * 1. Reordering Banner's children breaks them.
     */
    private static ViewPager pager(Banner banner) {
        return (ViewPager) banner.getChildAt(0);
    }

    private static LinearLayout dots(Banner banner) {
        return (LinearLayout) banner.getChildAt(1);
    }

    private static void waitMs(long ms) {
        // Moves the main looper's clock forward by ms and runs every task that falls due in that
        // span.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void showsImagesPlaysOnAndReportsClicks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Banner banner = start(activity, Arrays.asList("http://img/a.png", "http://img/b.png", "http://img/c.png"));

        assertTrue(loader.loaded.containsKey("http://img/a.png"));
        assertEquals(3, dots(banner).getChildCount());
        assertTrue(dots(banner).getChildAt(0).isSelected());

        // one page per delay (a few frames of slack for the page scroll), back to the first after
        // the last
        waitMs(6500);
        assertEquals(1, pager(banner).getCurrentItem());
        assertTrue(dots(banner).getChildAt(1).isSelected());
        // 6500 + 12500 = 19000 ms in all. The advances near 12000 and 18000 move to page 2 and
        // then wrap back to page 0.
        waitMs(12500);
        assertEquals(0, pager(banner).getCurrentItem());

        // Clicking b and then a records 1 and then 0. The index therefore comes from the clicked
        // page, not from the pager's current item, which is 0 here.
        loader.loaded.get("http://img/b.png").performClick();
        loader.loaded.get("http://img/a.png").performClick();
        assertEquals(Arrays.asList(1, 0), clicks);
    }

    @Test
    public void aSingleImageStandsStillWithoutDotsAndStartReplacesThePages() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Banner banner = start(activity, Arrays.asList("http://img/a.png", "http://img/b.png"));

        // the cached list is shown first, then the server's answer restarts the banner
        banner.setImages(Arrays.asList("http://img/new.png"));
        // A second start with a one-image list replaces the adapter. The count of 1 shows the
        // earlier two pages are gone.
        banner.start();
        shadowOf(getMainLooper()).idle();
        assertEquals(1, pager(banner).getAdapter().getCount());
        // With a single image the dot strip gets no children at all.
        assertEquals(0, dots(banner).getChildCount());
        waitMs(12000);
        // 12000 ms is two full delays, and a lone page stays at index 0.
        assertEquals(0, pager(banner).getCurrentItem());
        assertTrue(loader.loaded.containsKey("http://img/new.png"));

        // leaving the screen stops the playing
        banner.setImages(Arrays.asList("http://img/a.png", "http://img/b.png"));
        banner.start();
        ((android.view.ViewGroup) banner.getParent()).removeView(banner);
        waitMs(12000);
        assertEquals(0, pager(banner).getCurrentItem());
    }
}
