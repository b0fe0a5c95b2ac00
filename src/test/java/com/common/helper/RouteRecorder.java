package com.common.helper;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.service.PretreatmentService;
import com.alibaba.android.arouter.launcher.ARouter;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * While started, ARouter hands every page it is asked to open to this recorder first, which keeps
 * the postcard (path and extras) and opens nothing, whether the target page is in the build or not.
 * Registered as ARouter's pretreatment service in its route tables; stop() takes it out again.
 */
public class RouteRecorder implements PretreatmentService {

    /**
     * Only names the recorder's entry in the route table; no page has this path.
     */
    private static final String PATH = "/test/route_recorder";
    /**
     * Static because ARouter builds its own instance from the class, and the static helpers must
     * read what that instance records.
     */
    private static final List<Postcard> POSTCARDS = new CopyOnWriteArrayList<>();

    public static void start(Application app) throws Exception {
        // The tables are written after init, once ARouter has set itself up.
        ARouter.init(app);
        RouteMeta meta = RouteMeta.build(RouteType.PROVIDER, RouteRecorder.class, PATH, "test", -1, Integer.MIN_VALUE);
        table("routes").put(PATH, meta);
        // ARouter finds the pretreatment service by the interface name in providersIndex, which
        // points at this route.
        table("providersIndex").put(PretreatmentService.class.getName(), meta);
        // Clears anything an earlier test left. stop() does not clear the record.
        POSTCARDS.clear();
    }

    /** Whether no page was asked for since the last take. */
    public static boolean none() {
        return POSTCARDS.isEmpty();
    }

    public static void stop() throws Exception {
        table("providersIndex").remove(PretreatmentService.class.getName());
        table("routes").remove(PATH);
    }

    /** The only page asked for since the last call, which clears the record. */
    public static Postcard take() {
        // Fails unless exactly one page was asked for, listing the paths when there were none or
        // several.
        if (POSTCARDS.size() != 1) throw new AssertionError("pages asked for: " + paths());
        Postcard postcard = POSTCARDS.get(0);
        POSTCARDS.clear();
        return postcard;
    }

    private static String paths() {
        StringBuilder builder = new StringBuilder();
        for (Postcard postcard : POSTCARDS) builder.append(postcard.getPath()).append(' ');
        return builder.toString();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, RouteMeta> table(String name) throws Exception {
        // Warehouse's tables are private static maps reached by reflection. A renamed field makes
        // start and stop throw NoSuchFieldException.
        Field field = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField(name);
        field.setAccessible(true);
        return (Map<String, RouteMeta>) field.get(null);
    }

    @Override
    public boolean onPretreatment(Context context, Postcard postcard) {
        POSTCARDS.add(postcard);
        // Returning false halts the navigation, so no activity starts and a target missing from
        // the build does not matter.
        return false;
    }

    @Override
    public void init(Context context) {
    }
}
