/*
 * Contract for registering a view created in code, together with its skinnable attributes.
 */
package com.common.library.skinLoader.listener;

import android.view.View;

import com.common.library.skinLoader.entity.DynamicAttr;

import java.util.List;

/**
 * 代码中动态创建的控件加入换肤
 */
public interface IDynamicNewView {

    void dynamicAddView(View view, List<DynamicAttr> pDAttrs);
}
