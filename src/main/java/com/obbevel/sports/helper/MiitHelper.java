/*
 * Returns a JSONObject describing device-identifier support, and keeps an AppIdsUpdater from the
 * constructor for passing on the identifier.
 */
package com.obbevel.sports.helper;

import android.content.Context;
import android.support.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取设备匿名标识(OAID); 设备没有标识服务时不回调, 结果里 support 为 false
 */
public class MiitHelper {

    private final AppIdsUpdater appIdsUpdater;

    public MiitHelper(AppIdsUpdater appIdsUpdater) {
        this.appIdsUpdater = appIdsUpdater;
    }

    /**
     * 查询结果: support 是否支持, 支持时 oaid 为标识并通过 AppIdsUpdater 回调
     */
    public JSONObject getDeviceIds(Context context) {
        JSONObject result = new JSONObject();
        try {
            // A failed put is ignored, and the object is returned with whatever was set.
            result.put("support", false);
        } catch (JSONException ignored) {
        }
        return result;
    }

    public interface AppIdsUpdater {
        void OnIdsAvalid(@NonNull String ids);
    }
}
