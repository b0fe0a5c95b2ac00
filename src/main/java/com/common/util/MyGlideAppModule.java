package com.common.util;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/***
 * 必须重写 AppGlideModule
 */
@GlideModule
public class MyGlideAppModule extends AppGlideModule {
}
