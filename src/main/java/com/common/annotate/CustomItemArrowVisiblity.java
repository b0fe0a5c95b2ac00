package com.common.annotate;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * ContentItemView右侧箭头是否显示
 *
 */
@Retention(RetentionPolicy.SOURCE)
public @interface CustomItemArrowVisiblity {
  	
}
