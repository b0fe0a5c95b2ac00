/*
 * Hooks into layout inflation to create the views marked skin:enable and collect their skinnable
 * attributes. Each such view and its attribute list are kept in an insertion-ordered map. Views
 * built in code join the same map through dynamicAddSkinEnableView. applySkin walks the map and
 * reapplies every attribute from SkinManager's current resources. clean empties the map, which
 * holds strong references to the views, so clean is what releases them when the screen goes away.
 */
package com.common.library.skinLoader.loader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.common.library.skinLoader.entity.DynamicAttr;
import com.common.library.skinLoader.entity.SkinAttr;
import com.common.util.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 布局加载时记录需要换肤的控件, 换肤时把皮肤资源设置到这些控件上.
 * 布局中声明 xmlns:skin="http://schemas.android.com/android/skin", 控件加 skin:enable="true",
 * 其 background / textColor / src 引用的资源会随皮肤更换
 */
public class SkinInflaterFactory implements LayoutInflater.Factory {
    private static final String NAMESPACE = "http://schemas.android.com/android/skin";
    private static final String ATTR_SKIN_ENABLE = "enable";
    // 布局中不带包名的控件所在的包
    private static final String[] CLASS_PREFIXES = {"android.widget.", "android.view.", "android.webkit."};

    // 需换肤的控件和它的换肤属性
    private final Map<View, List<SkinAttr>> mSkinViews = new LinkedHashMap<>();

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // 未标记的控件交给 LayoutInflater 自己创建
        if (!Boolean.parseBoolean(attrs.getAttributeValue(NAMESPACE, ATTR_SKIN_ENABLE))) {
            return null;
        }
        View view = createView(name, context, attrs);
        if (view == null) {
            return null;
        }
        List<SkinAttr> skinAttrs = new ArrayList<>();
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            // Each attribute's resource reference is read with a default of 0. Literal values such
            // as "#fff" give 0, and SkinAttr.create rejects them.
            SkinAttr attr = SkinAttr.create(context, attrs.getAttributeName(i), attrs.getAttributeResourceValue(i, 0));
            if (attr != null) {
                skinAttrs.add(attr);
            }
        }
        addSkinView(view, skinAttrs);
        return view;
    }

    private View createView(String name, Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        try {
            // A dotted name is a fully qualified class, such as a custom view, and is created as
            // given. Bare names such as TextView are tried against each framework package in order
            // until one resolves.
            if (name.indexOf('.') != -1) {
                return inflater.createView(name, null, attrs);
            }
            for (String prefix : CLASS_PREFIXES) {
                try {
                    return inflater.createView(name, prefix, attrs);
                } catch (ClassNotFoundException ignored) {
                }
            }
        } catch (Exception e) {
            // Any other failure is logged and null is returned, which lets the inflater try to
            // create the view itself.
            LogUtil.e("skin createView failed: " + name + " " + e);
        }
        return null;
    }

    /**
     * 代码中创建的控件加入换肤, 如 attrName 为 "background", attrValueResId 为 R.color.xxx
     */
    public void dynamicAddSkinEnableView(Context context, View view, String attrName, int attrValueResId) {
        dynamicAddSkinEnableView(context, view, Collections.singletonList(new DynamicAttr(attrName, attrValueResId)));
    }

    public void dynamicAddSkinEnableView(Context context, View view, List<DynamicAttr> pDAttrs) {
        List<SkinAttr> skinAttrs = new ArrayList<>();
        for (DynamicAttr dynamicAttr : pDAttrs) {
            SkinAttr attr = SkinAttr.create(context, dynamicAttr.attrName, dynamicAttr.refResId);
            if (attr != null) {
                skinAttrs.add(attr);
            }
        }
        addSkinView(view, skinAttrs);
    }

    private void addSkinView(View view, List<SkinAttr> skinAttrs) {
        if (skinAttrs.isEmpty()) {
            return;
        }
        // A view registered again keeps its earlier attributes and gains the new ones.
        List<SkinAttr> saved = mSkinViews.get(view);
        if (saved == null) {
            mSkinViews.put(view, new ArrayList<>(skinAttrs));
        } else {
            saved.addAll(skinAttrs);
        }
        // 已在使用外部皮肤时, 新控件立即显示皮肤
        if (SkinManager.getInstance().isExternalSkin()) {
            for (SkinAttr attr : skinAttrs) {
                attr.apply(view);
            }
        }
    }

    /**
     * 把当前皮肤应用到记录的所有控件
     */
    public void applySkin() {
        for (Map.Entry<View, List<SkinAttr>> entry : mSkinViews.entrySet()) {
            for (SkinAttr attr : entry.getValue()) {
                attr.apply(entry.getKey());
            }
        }
    }

    /**
     * 界面销毁时清除记录的控件
     */
    public void clean() {
        mSkinViews.clear();
    }
}
