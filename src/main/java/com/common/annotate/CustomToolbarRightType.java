package com.common.annotate;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * ToolBar右侧显示类型
 *
 */
@Retention(RetentionPolicy.SOURCE)
public @interface CustomToolbarRightType {
  	
}
