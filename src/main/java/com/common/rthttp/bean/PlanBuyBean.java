package com.common.rthttp.bean;

/**
 * Reply to buying a plan. Callers only check that the request succeeded.
 */
public class PlanBuyBean {
}
