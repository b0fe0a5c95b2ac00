package com.common.annotate;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 标题显示类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface CustomTitleType {

}
