package com.common.annotate;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * ToolBar的可见类型
 *
 */
@Retention(RetentionPolicy.SOURCE)
public @interface CustomToolbarVisiblity {
  	
}
