/*
 * Process-wide singleton that holds the active skin as a Resources object built from an
 * uninstalled APK file, together with that package's name. init must run first, because every
 * lookup and package parse goes through the application context it stores. A skin arrives in one
 * of two ways. At startup, load() reads the path saved in SpUtil synchronously. load(path,
 * callback) parses on a worker thread, then swaps the state and notifies observers on the main
 * thread. getColor, getColorStateList and getDrawable map an app resource id to the resource with
 * the same name and type in the skin, and fall back to the app's own resource.
 */
package com.common.library.skinLoader.loader;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.common.library.skinLoader.listener.ILoaderListener;
import com.common.library.skinLoader.listener.ISkinUpdate;
import com.common.util.LogUtil;
import com.common.util.SpUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 换肤管理: 皮肤包是一个apk文件, 加载后按资源名从皮肤包取资源, 皮肤包里没有的用应用自己的资源
 */
public class SkinManager {
    // 当前皮肤包路径, 空为默认皮肤
    private static final String KEY_SKIN_PATH = "skin_path";

    private static final SkinManager instance = new SkinManager();

    private Context mContext;
    // 皮肤包的资源和包名, null 表示默认皮肤(应用自己的资源)
    private Resources mSkinResources;
    private String mSkinPackageName;
    private final List<ISkinUpdate> mSkinObservers = new ArrayList<>();
    /**
     * Bound to the main looper so that the results of background parsing are published on the UI
     * thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private SkinManager() {
    }

    public static SkinManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * 启动时同步加载上次保存的皮肤, 之后创建的界面直接显示该皮肤; 皮肤包已失效则回到默认皮肤
     */
    public void load() {
        String skinPath = getSkinPath();
        if (TextUtils.isEmpty(skinPath)) {
            // No saved path means the default skin, so the fields stay null.
            return;
        }
        PackageInfo info = parseSkinPackage(skinPath);
        Resources resources = createResources(info);
        if (resources == null) {
            // Clears the saved path when the package can no longer be read, so later launches do
            // not try it again.
            SpUtil.put(KEY_SKIN_PATH, "");
            return;
        }
        mSkinResources = resources;
        mSkinPackageName = info.packageName;
    }

    /**
     * 在子线程解析皮肤包, 成功后保存路径并通知所有界面换肤; 回调都在主线程
     */
    public void load(final String skinPath, final ILoaderListener callback) {
        // onStart runs synchronously on the caller's thread, before the worker thread starts.
        if (callback != null) {
            callback.onStart();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final PackageInfo info = parseSkinPackage(skinPath);
                final Resources resources = createResources(info);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (resources == null) {
                            if (callback != null) {
                                callback.onFailed();
                            }
                            return;
                        }
                        // The fields are written on the main thread. The path is saved only after
                        // a successful parse, so a failed load leaves the previous skin active.
                        mSkinResources = resources;
                        mSkinPackageName = info.packageName;
                        SpUtil.put(KEY_SKIN_PATH, skinPath);
                        notifySkinUpdate();
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                });
            }
        }, "skin-loader").start();
    }

    /**
     * 恢复默认皮肤(应用自己的资源)
     */
    public void restoreDefaultTheme() {
        SpUtil.put(KEY_SKIN_PATH, "");
        mSkinResources = null;
        mSkinPackageName = null;
        notifySkinUpdate();
    }

    /**
     * 是否正在使用外部皮肤包
     */
    public boolean isExternalSkin() {
        return mSkinResources != null;
    }

    /**
     * 保存的皮肤包路径, 默认皮肤时为 ""
     */
    public String getSkinPath() {
        return SpUtil.sp.getString(KEY_SKIN_PATH, "");
    }

    public void attach(ISkinUpdate observer) {
        // A duplicate registration is ignored, so each observer is notified once per update.
        if (!mSkinObservers.contains(observer)) {
            mSkinObservers.add(observer);
        }
    }

    public void detach(ISkinUpdate observer) {
        mSkinObservers.remove(observer);
    }

    public void notifySkinUpdate() {
        // Iterates over a copy so that observers can attach or detach from inside onThemeUpdate.
        for (ISkinUpdate observer : new ArrayList<>(mSkinObservers)) {
            observer.onThemeUpdate();
        }
    }

    public int getColor(int resId) {
        // For example, with an active skin, an app color entry named title resolves to the skin's
        // color named title. If the skin has none (id 0) or the lookup throws, the app's own title
        // color is returned.
        int skinResId = getSkinResId(resId);
        if (skinResId != 0) {
            try {
                return mSkinResources.getColor(skinResId);
            } catch (Resources.NotFoundException ignored) {
            }
        }
        return mContext.getResources().getColor(resId);
    }

    public ColorStateList getColorStateList(int resId) {
        int skinResId = getSkinResId(resId);
        if (skinResId != 0) {
            try {
                return mSkinResources.getColorStateList(skinResId);
            } catch (Resources.NotFoundException ignored) {
            }
        }
        return mContext.getResources().getColorStateList(resId);
    }

    public Drawable getDrawable(int resId) {
        int skinResId = getSkinResId(resId);
        if (skinResId != 0) {
            try {
                return mSkinResources.getDrawable(skinResId);
            } catch (Resources.NotFoundException ignored) {
            }
        }
        return mContext.getResources().getDrawable(resId);
    }

    /**
     * 皮肤包里同名同类型资源的id, 没有皮肤或皮肤包里没有时返回 0
     */
    private int getSkinResId(int resId) {
        // Copies the field to a local so that the null check and the lookup use the same object.
        Resources skinResources = mSkinResources;
        if (skinResources == null) {
            return 0;
        }
        try {
            Resources res = mContext.getResources();
            // Matches by entry name and type name, because ids differ between the app and the skin
            // package. getIdentifier returns 0 when the skin lacks the resource.
            return skinResources.getIdentifier(res.getResourceEntryName(resId),
                    res.getResourceTypeName(resId), mSkinPackageName);
        } catch (Resources.NotFoundException e) {
            return 0;
        }
    }

    /**
     * 读取皮肤包apk的包信息, 文件不存在或不是apk时返回 null
     */
    private PackageInfo parseSkinPackage(String skinPath) {
        if (TextUtils.isEmpty(skinPath) || !new File(skinPath).isFile()) {
            return null;
        }
        PackageInfo info = mContext.getPackageManager().getPackageArchiveInfo(skinPath, 0);
        if (info == null || info.applicationInfo == null) {
            return null;
        }
        // 未安装的apk需指定路径才能取到其资源
        info.applicationInfo.sourceDir = skinPath;
        info.applicationInfo.publicSourceDir = skinPath;
        return info;
    }

    private Resources createResources(PackageInfo info) {
        if (info == null) {
            return null;
        }
        try {
            return mContext.getPackageManager().getResourcesForApplication(info.applicationInfo);
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            LogUtil.e("skin load failed: " + e);
            return null;
        }
    }
}
