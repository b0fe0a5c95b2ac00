/*
 * Describes one skinnable view attribute and applies it. create returns null for anything that
 * cannot be skinned: resources outside the app's own package, attributes other than background,
 * textColor and src, and resource types that the attribute cannot use. Callers simply drop those
 * null entries. apply then asks SkinManager for the resource under the current skin and sets it
 * with the setter that fits the attribute and the resource type.
 */
package com.common.library.skinLoader.entity;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.library.skinLoader.loader.SkinManager;

/**
 * 控件上一个可换肤的属性: 属性名 + 引用的本应用资源id (color/drawable/mipmap)
 */
public class SkinAttr {
    public static final String BACKGROUND = "background";
    public static final String TEXT_COLOR = "textColor";
    public static final String SRC = "src";

    private static final String TYPE_COLOR = "color";

    public final String attrName;
    public final int resId;
    // 资源类型: color / drawable / mipmap
    public final String typeName;

    private SkinAttr(String attrName, int resId, String typeName) {
        this.attrName = attrName;
        this.resId = resId;
        this.typeName = typeName;
    }

    /**
     * 不支持的属性或资源(非本应用资源、非 color/drawable/mipmap)返回 null
     */
    public static SkinAttr create(Context context, String attrName, int resId) {
        // 只处理本应用的资源(0x7f 开头), 系统资源不换
        if (resId == 0 || (resId >>> 24) != 0x7f) {
            return null;
        }
        if (!BACKGROUND.equals(attrName) && !TEXT_COLOR.equals(attrName) && !SRC.equals(attrName)) {
            return null;
        }
        String typeName;
        try {
            // The type name is kept so that apply can choose between colour and drawable setters
            // without looking it up again. An id the app's resources don't know yields null.
            typeName = context.getResources().getResourceTypeName(resId);
        } catch (Resources.NotFoundException e) {
            return null;
        }
        boolean isColor = TYPE_COLOR.equals(typeName);
        // textColor accepts only color resources, while background and src accept color, drawable
        // or mipmap. For example, a textColor that refers to a drawable returns null.
        if (TEXT_COLOR.equals(attrName) ? !isColor
                : !isColor && !"drawable".equals(typeName) && !"mipmap".equals(typeName)) {
            return null;
        }
        return new SkinAttr(attrName, resId, typeName);
    }

    /**
     * 按当前皮肤设置到控件上
     */
    public void apply(View view) {
        SkinManager skin = SkinManager.getInstance();
        boolean isColor = TYPE_COLOR.equals(typeName);
        if (BACKGROUND.equals(attrName)) {
            if (isColor) {
                view.setBackgroundColor(skin.getColor(resId));
            } else {
                view.setBackground(skin.getDrawable(resId));
            }
        } else if (TEXT_COLOR.equals(attrName)) {
            // textColor is ignored on views that are not a TextView, and src on views that are not
            // an ImageView. For src, a color resource is wrapped in a ColorDrawable.
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(skin.getColorStateList(resId));
            }
        } else if (SRC.equals(attrName)) {
            if (view instanceof ImageView) {
                ((ImageView) view).setImageDrawable(isColor
                        ? new ColorDrawable(skin.getColor(resId)) : skin.getDrawable(resId));
            }
        }
    }
}
