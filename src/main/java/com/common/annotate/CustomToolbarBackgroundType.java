package com.common.annotate;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Toolbar TitleColor当前类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface CustomToolbarBackgroundType {
  	
}
