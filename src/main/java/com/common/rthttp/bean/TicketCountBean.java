package com.common.rthttp.bean;

/**
 * 票卡数量. No code in this tree reads its members yet.
 */
public class TicketCountBean {
}
